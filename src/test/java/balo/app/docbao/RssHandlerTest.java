/*
 * Feeds small RSS documents straight into RssHandler through a namespace-aware SAX reader, as
 * RssParser does. It checks which source each item takes its image from and which copy of a
 * repeated field it keeps.
 */
package balo.app.docbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import balo.app.docbao.parser.RSSItem;
import balo.app.docbao.parser.RssHandler;

@RunWith(RobolectricTestRunner.class)
public class RssHandlerTest {

    /** The items of a feed read as RssParser reads it. */
    private static RSSItem parse(String items) throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        XMLReader xr = spf.newSAXParser().getXMLReader();
        RssHandler handler = new RssHandler();
        xr.setContentHandler(handler);
        xr.parse(new InputSource(new StringReader("<rss><channel><title>Kênh</title>"
                + "<description>Mô tả kênh</description>" + items + "</channel></rss>")));
        ArrayList<Object> list = handler.getItemList();
        return (RSSItem) list.get(list.size() - 1);
    }

    @Test
    public void imageComesFromTheDescriptionFirstThenEnclosureThenSummaryImg() throws Exception {
        String other = "<enclosure url=\"http://x.vn/e.jpg\"/><summaryImg>/s.jpg</summaryImg>";
        // An img tag in the description wins over enclosure and summaryImg for jpg, png,
        // upper-case JPG and gif alike.
        for (String ext : new String[] { "jpg", "png", "JPG", "gif" }) {
            RSSItem item = parse("<item><description><![CDATA[<p><img src=\"http://x.vn/a." + ext
                    + "\" alt=\"\"/></p>]]></description>" + other + "</item>");
            assertEquals("http://x.vn/a." + ext, item.getImage());
        }
        // Without a description img the enclosure url is used, with or without a description; with
        // neither, summaryImg is used with the 24h.com.vn host put in front.
        assertEquals("http://x.vn/e.jpg", parse("<item><description>d</description>" + other + "</item>").getImage());
        assertEquals("http://x.vn/e.jpg", parse("<item>" + other + "</item>").getImage());
        assertEquals("http://www.24h.com.vn/s.jpg",
                parse("<item><description>d</description><summaryImg>/s.jpg</summaryImg></item>").getImage());
    }

    @Test
    public void onlyTheFirstOfEachFieldIsKeptAndTheChannelsNeverReachAnItem() throws Exception {
        // Each field keeps its first value when it is repeated.
        RSSItem item = parse("<item><title>T1</title><title>T2</title><link>L1</link><link>L2</link>"
                + "<pubDate>D1</pubDate><pubDate>D2</pubDate><description>X1</description>"
                + "<description>X2</description></item>");
        assertEquals("T1", item.getTitle());
        assertEquals("L1", item.get_link());
        assertEquals("D1", item.getDate());
        assertEquals("X1", item.getDescription());
        // An item without a title keeps null, and the channel's title and description, though read
        // first, never fill an item.
        RSSItem bare = parse("<item><description>X</description></item>");
        assertNull(bare.getTitle());
        assertEquals("X", bare.getDescription());
    }
}
