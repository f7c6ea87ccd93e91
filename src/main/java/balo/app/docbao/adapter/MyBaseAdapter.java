/*
 * Binds RSSItem objects to item_mau rows: getView hands each item to getLayout, which sets the
 * title, the date and a thumbnail fetched through the Universal Image Loader singleton. The list
 * comes from getData during construction, or later from setItems. Titles from three sites are
 * re-decoded before display, and image URLs lose a stray leading prefix. A thumbnail fades in only
 * the first time its URI finishes loading in this adapter.
 */
package balo.app.docbao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import balo.app.docbao.R;
import balo.app.docbao.parser.RSSItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This is a base adapter for RSS item lists. Subclasses supply rows by overriding getData. A
 * thrown error while building a row gives a fresh, empty row.
 */
public class MyBaseAdapter extends BaseAdapter {

	ArrayList<Object> m_Items;
	Context m_Context;
	int m_SourceOfView;
	protected LayoutInflater m_Inflater;
	static DisplayImageOptions mOptions;

	public MyBaseAdapter(Context context) {

		m_Context = context;
		m_Inflater = (LayoutInflater) getCon().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// m_Items has no initializer, so unless getItems is overridden, this branch always runs
		// and fills the list from getData.
		if (getItems() == null)
			m_Items = getData();

		// mOptions is static, so each construction rebuilds the options shared by all instances.
		// They use the vnexpress icon as the placeholder, for empty URIs and on failure, and cache
		// images in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.vnexpress)
				.showImageForEmptyUri(R.drawable.vnexpress)
				.showImageOnFail(R.drawable.vnexpress).cacheInMemory()
				.cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
		// imageLoader is set by a field initializer, which runs before this constructor body, so
		// it is non-null here.
		imageLoader.init(ImageLoaderConfiguration.createDefault(m_Context));
	}

	public View getLayout(Object obj, View v, int vi) {
		if (v == null) {
			v = m_Inflater.inflate(R.layout.item_mau, null);
		}

		// Any object that is not an RSSItem throws here; getView catches that and returns an empty
		// row.
		RSSItem feed = (RSSItem) obj;

		ImageView iv = (ImageView) v.findViewById(R.id.thumb);
		TextView tvTitle = (TextView) v.findViewById(R.id.title);
		TextView tvDate = (TextView) v.findViewById(R.id.date);

		// These sites deliver titles that need re-decoding as UTF-8 and HTML
		if (feed.get_link().toLowerCase().trim().contains("danviet")
				|| feed.get_link().toLowerCase().trim()
						.contains("nguoiduatin")
				|| feed.get_link().toLowerCase().trim()
						.contains("doisongphapluat")) {
			String name = "";
			// The title's characters are turned back into their ISO-8859-1 bytes and decoded as
			// UTF-8, which reverses text read with the wrong charset: "Ã©" becomes bytes C3 A9,
			// which decode to "é". Html.fromHtml then resolves entities and drops tags. If the
			// charset lookup fails, name stays empty and the title is blank.
			try {
				name = new String(feed.getTitle().getBytes("ISO-8859-1"),
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			tvTitle.setText(Html.fromHtml(name).toString());
		} else {
			// Other titles only get three entity replacements: &apos; and &quot; become two single
			// quotes, and &#34; becomes a space. Any other entity stays literal.
			tvTitle.setText(feed
					.getTitle()
					.replace("&apos;", "''")
					.replace("&quot;", "''")
					.replace("&#34;", " "));
		}
		tvDate.setText(feed.getDate());
		try {
			// A leading "quot;" is five characters long, so substring(5) removes it: "quot;a.jpg"
			// loads "a.jpg". A null image throws, is caught below and shows the vnexpress icon
			// instead.
			String imgchuan = feed.getImage().trim();
			if (imgchuan.startsWith("quot;")) {
				imageLoader.displayImage(imgchuan.substring(5), iv, mOptions,
						animateFirstListener);
			} else {
				imageLoader.displayImage(imgchuan, iv, mOptions,
						animateFirstListener);
			}
		} catch (Exception e) {
			iv.setImageResource(R.drawable.vnexpress);
		}

		return v;
	}

	public ImageLoader imageLoader = ImageLoader.getInstance();

	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Shared by all rows of this adapter and never cleared, so it grows with each distinct URI
		 * that loads. Access to it is synchronized.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI already in the list is shown without the 500 ms fade, so scrolling back to
				// a row does not replay the animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public ArrayList<Object> getData() {
		// Returns a new empty list, so a plain MyBaseAdapter shows no rows until setItems supplies
		// some.
		return new ArrayList<Object>();
	}

	@Override
	public int getCount() {
		// Throws if getData or setItems left m_Items null.
		return m_Items.size();
	}

	@Override
	public Object getItem(int index) {
		return m_Items.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	// === CÁC GET SET ======

	public ArrayList<Object> getItems() {
		return m_Items;
	}

	/**
	 * Only swaps the reference; the grid or list shows the new rows only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setItems(ArrayList<Object> items) {
		m_Items = items;
	}

	public Context getCon() {
		return m_Context;
	}

	public void setCon(Context con) {
		this.m_Context = con;
	}

	@Override
	public View getView(int position, View myview, ViewGroup vGroup) {
		// On any exception a fresh, empty row is returned, never a null or recycled one.
		try {
			myview = getLayout(m_Items.get(position), myview, position);
		} catch (Exception e) {
			myview = m_Inflater.inflate(R.layout.item_mau, null);
		}
		return myview;
	}

}
