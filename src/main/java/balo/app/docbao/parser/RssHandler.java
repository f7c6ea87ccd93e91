package balo.app.docbao.parser;

import android.annotation.SuppressLint;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one RSSItem per item element and collects them in document order.
 */
public class RssHandler extends DefaultHandler {
	private ArrayList<Object> mItemList;
	private RSSItem mItem;
	private StringBuilder msBuilder;
	private boolean started;
	private final Charset UTF8_CHARSET = Charset.forName("utf-8");
	private final Charset ISO_8859 = Charset.forName("ISO-8859-1");

	@SuppressLint("NewApi")
	byte[] encodeUTF8(String string) {
		return string.getBytes(ISO_8859);
	}

	@SuppressLint("NewApi")
	String convertUTF8(String string) {
		byte[] bytes = encodeUTF8(string);
		return new String(bytes, UTF8_CHARSET);
	}

	public RssHandler() {
		this.mItemList = new ArrayList<Object>();
		this.msBuilder = new StringBuilder();
		this.started = false;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is gathered only after the first item starts, so channel-level title and
		// description never reach the buffer.
		if (started){
			if(msBuilder != null)
			this.msBuilder.append(ch, start, length);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("item")) {
			this.mItem = new RSSItem();
			started = true;
		} 
		else if (localName.equalsIgnoreCase("enclosure")) {
			// Assumes an enclosure appears inside an item; before the first item mItem is null.
			if(mItem.getImage() == null){
				String sImage = attributes.getValue("", "url");
				mItem.setImage(sImage);
			}
			
		} 
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("item")) {
			// An image found in the description overrides any enclosure or summaryImg image; an
			// empty one (src= with no known extension) only fills an item that has none. This
			// check compares references, so it relies on getImageDes returning the literal "not".
			String sImageDes = getImageDes(mItem.getDescription());
			if(sImageDes != "not" && (mItem.getImage() == null || sImageDes.length() > 0)){
				mItem.setImage(sImageDes);
			}
			this.mItemList.add(this.mItem);
		} else if(started) {
			if (localName.equalsIgnoreCase("title")) {
				// Only the first occurrence of each field is kept, so nested or repeated tags
				// cannot overwrite it.
				if(mItem.getTitle() == null)
					mItem.setTitle(this.msBuilder.toString().trim());
			} else if (localName.equalsIgnoreCase("description")) {
				if(mItem.getDescription() == null)
					mItem.setDescription(this.msBuilder.toString().trim());
			}  else if (localName.equalsIgnoreCase("pubDate")) {
				if(mItem.getDate() == null)
					mItem.setDate(this.msBuilder.toString().trim());
			}  else if (localName.equalsIgnoreCase("link")) {
				if(mItem.get_link() == null)
					mItem.set_link(this.msBuilder.toString().trim());
			}  else if (localName.equalsIgnoreCase("summaryImg")) {
				if(mItem.getImage() == null){
					String sImage = "http://www.24h.com.vn" + this.msBuilder.toString().trim();
					mItem.setImage(sImage);
				}
			} 
			
			
			// The buffer is reset only after a non-item end tag, so item text carries into the
			// next field's buffer.
			this.msBuilder = new StringBuilder();
		}
	}
	
	public ArrayList<Object> getItemList(){
		return this.mItemList;
	}
	/**
	 * Cuts from after src= plus the quote up to the extension. For des = "<img src=\"a.jpg\">",
	 * src is 5, jpg is 12, giving substring(10, 15) = "a.jpg". Returns "" when src= has no known
	 * extension, and "not" when there is no src= or no description.
	 */
	private String getImageDes(String des) {
		String sImage = "";
		int src = des == null ? -1 : des.indexOf("src=");
		if (src != -1) {
			int jpg = des.indexOf("jpg", src);
			int JPG = des.indexOf("JPG", src);
			int png = des.indexOf("png", src);
			int gif = des.indexOf("gif", src);
			if (jpg != -1)
				sImage = des.substring(1 + 4 + src, 3 + jpg);
			else if (png != -1)
				sImage = des.substring(1 + 4 + src, 3 + png);
			else if (JPG != -1)
				sImage = des.substring(1 + 4 + src, 3 + JPG);
			else if (gif != -1)
				sImage = des.substring(1 + 4 + src, 3 + gif);
		} else
			sImage = "not";
		return sImage;
	}
}
