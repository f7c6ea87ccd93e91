/*
 * Checks RssParser and the row adapter MyBaseAdapter against feeds served by Sites. Items without
 * an image are dropped, and both a bad feed and an unreachable host give null. Feeds are read
 * differently depending on their URL, and row titles are re-decoded or have their entities
 * replaced, depending on the link.
 */
package balo.app.docbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import balo.app.docbao.adapter.MyBaseAdapter;
import balo.app.docbao.parser.RSSItem;
import balo.app.docbao.parser.RssParser;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    static final String IMG = "http://vnexpress.net/img/1.jpg";
    static final String TITLE = "Giá \"vàng\" tăng";
    /**
     * The source has &amp;quot;, so the parsed title keeps the literal entity text &quot;; the
     * second item has no image.
     */
    static final String FEED = Sites.rss(Sites.item("Giá &amp;quot;vàng&amp;quot; tăng", "http://x.vn/a", "Sat", IMG),
            Sites.item("Không có ảnh", "http://x.vn/b", "Sat", null));

    @BeforeClass
    public static void serve() throws Exception {
        Sites.start();
        Sites.image(IMG);
        // Not XML, so parsing fails and the DanTri list shows no rows.
        Sites.put("http://dantri.com.vn/trangchu.rss", "Không phải XML");
        Sites.put("http://www.24h.com.vn/upload/rss/tintuctrongngay.rss", FEED);
        Sites.put("http://linkhay.com/te-nan/tin-moi/rss", FEED);
        Sites.put("http://danviet.vn/rss/home.rss", FEED);
    }

    @AfterClass
    public static void stop() {
        Sites.stop();
    }

    @Before
    public void fresh() {
        Sites.fresh();
    }

    @Test
    public void parserDropsItemsWithoutAnImageAndGivesNullOnFailure() throws Exception {
        RssParser parser = new RssParser();
        ArrayList<Object> items = parser.getNewList("http://danviet.vn/rss/home.rss");
        assertEquals(1, items.size());
        assertEquals("http://x.vn/a", ((RSSItem) items.get(0)).get_link());
        // Null for a parse failure and also for a host that cannot be reached.
        assertNull(parser.getNewList("http://dantri.com.vn/trangchu.rss"));
        assertNull(parser.getNewList("http://khong-co-trang.invalid/rss"));
        assertEquals(0, Sites.open("DanTri").get().adapter.getCount());
    }

    @Test
    public void feedsOf24hAndLinkhayAreReadAsIso88591() throws Exception {
        RssParser parser = new RssParser();
        for (String url : new String[] { "http://www.24h.com.vn/upload/rss/tintuctrongngay.rss",
                "http://linkhay.com/te-nan/tin-moi/rss" }) {
            // The same feed bytes are served at three URLs: the 24h and linkhay titles equal the
            // source text and the danviet.vn title does not.
            assertEquals("Giá &quot;vàng&quot; tăng", ((RSSItem) parser.getNewList(url).get(0)).getTitle());
        }
        assertNotEquals("Giá &quot;vàng&quot; tăng",
                ((RSSItem) parser.getNewList("http://danviet.vn/rss/home.rss").get(0)).getTitle());
    }

    /**
     * Builds one row, through a new MyBaseAdapter with no parent view, for a single item with the
     * given title, link and image.
     */
    private static View row(String title, String link, String image) {
        RSSItem item = new RSSItem();
        item.setTitle(title);
        item.set_link(link);
        item.setImage(image);
        MyBaseAdapter adapter = new MyBaseAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<Object>(Arrays.asList(item)));
        return adapter.getView(0, null, null);
    }

    @Test
    public void rowTitlesAreRedecodedForThreeSitesAndOthersGetEntitiesReplaced() throws Exception {
        // The UTF-8 bytes of the title, read back as ISO-8859-1, come out as the proper title with
        // real quotes for danviet, nguoiduatin and doisongphapluat links.
        String received = new String("Giá &quot;vàng&quot; tăng".getBytes(StandardCharsets.UTF_8),
                StandardCharsets.ISO_8859_1);
        for (String link : new String[] { "http://danviet.vn/a", "http://www.nguoiduatin.vn/b",
                "http://www.doisongphapluat.com/c" }) {
            assertEquals(link, TITLE, Sites.title(row(received, link, IMG)));
        }
        // A null title shows as empty text.
        assertEquals("", Sites.title(row(null, "http://vnexpress.net/d", IMG)));
        // For other links, &apos; and &quot; each become two apostrophes and &#34; becomes a
        // space, which gives ''A'' ''B''  C.
        assertEquals("''A'' ''B''  C", Sites.title(row("&apos;A&apos; &quot;B&quot; &#34;C", "http://vnexpress.net/d", IMG)));
    }

    @Test
    public void rowImageLosesAQuotPrefix() throws Exception {
        // An image value that begins with quot; still loads once that prefix is removed.
        assertTrue(Sites.thumbnailLoaded(row("A", "http://vnexpress.net/d", "quot;" + IMG)));
    }
}
