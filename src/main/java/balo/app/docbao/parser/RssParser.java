/*
 * Downloads an RSS feed over HTTP, parses it with RssHandler and keeps only the items that ended
 * up with an image. The response text is turned back into bytes before parsing, using ISO-8859-1
 * for two specific feeds and UTF-8 for all others. On a connection or parse failure it prints the
 * stack trace, writes a message to the result TextView if one is set, and returns null instead of
 * a list.
 */
package balo.app.docbao.parser;

import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RssParser {
	private TextView result;
	

	public ArrayList<Object> getNewList(String link) {
		ArrayList<Object> mListNew;
		try {
			String EncodeType = "UTF-8";
            // For these two feeds each char of the text is written back as one ISO-8859-1 byte;
            // for any other link the text is written out as UTF-8.
            if(link.equalsIgnoreCase("http://www.24h.com.vn/upload/rss/tintuctrongngay.rss") || 
            		link.equalsIgnoreCase("http://linkhay.com/te-nan/tin-moi/rss")){
            	EncodeType = "ISO-8859-1";
            }
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(link);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(EntityUtils
					.toString(entity).getBytes(EncodeType));
			InputSource in = new InputSource();
			in.setByteStream(byteIn);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			// Namespace awareness makes the parser supply localName, which RssHandler matches
			// element names against.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the remote feed; ignored where unsupported
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			RssHandler mRssHandler = new RssHandler();
			xr.setContentHandler(mRssHandler);
			xr.parse(in);
			ArrayList<Object> mList = mRssHandler.getItemList();
			mListNew = new ArrayList<Object>();
			// The filter only requires a non-null image, so an item whose image is an empty string
			// still passes.
			for (Object item : mList)
				if (((RSSItem) item).getImage() != null)
					mListNew.add(item);
			return mListNew;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			if (result != null)
				result.setText("Cannot connect RSS!");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			if (result != null)
				result.setText("Cannot connect RSS!");
		} catch (SAXException e) {
			e.printStackTrace();
			if (result != null)
				result.setText("Cannot connect RSS!");
		} catch (IOException e) {
			e.printStackTrace();
			if (result != null)
				result.setText("Cannot connect RSS!");
		}
		// Reached only after one of the caught exceptions, so callers must handle a null result.
		return null;

	}
}
