/*
 * Supplies the home grid cells: each position shows the site name from the given array and an icon
 * chosen by comparing that name case-insensitively against a fixed set of names. The launch
 * counter passed in at construction only decides between two icons for the ALTP cell. It is never
 * updated afterwards, so a new adapter is needed to show a changed value.
 */
package balo.app.docbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import balo.app.docbao.R;

public class MainAdapter extends BaseAdapter {
	private Context context;
	private final String[] websiteValues;
	private int altp;

	public MainAdapter(Context context, String[] websiteValues, int altp) {
		this.context = context;
		this.websiteValues = websiteValues;
		this.altp = altp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		// A recycled cell is reused as is, and its label and icon are overwritten below. A name
		// matching no branch would keep the recycled cell's previous icon, but every name in
		// HomeDanTri.mWebSite has a branch.
		if (convertView == null) {

			gridView = inflater.inflate(R.layout.dantri_item_home, null);

		} else {
			gridView = convertView;

		}

		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_item_label);
		textView.setText(websiteValues[position]);

		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_item_image);
		String website = websiteValues[position];
		if (website.toLowerCase().equals("dantri")) {
			imageView.setImageResource(R.drawable.dantri);
		} else if (website.toLowerCase().equals("danviet")) {
			imageView.setImageResource(R.drawable.danviet);
		} else if (website.toLowerCase().equals("vnexpress")) {
			imageView.setImageResource(R.drawable.vnexpress);
		} else if (website.toLowerCase().equals("dspl")) {
			imageView.setImageResource(R.drawable.doisong);
		} else if (website.toLowerCase().equals("nongnghiep")) {
			imageView.setImageResource(R.drawable.vietnamnet);
		} else if (website.toLowerCase().equals("nld")) {
			imageView.setImageResource(R.drawable.nld);
		} else if (website.toLowerCase().equals("giadinh")) {
			imageView.setImageResource(R.drawable.giadinh);
		} else if (website.toLowerCase().equals("vietbao")) {
			imageView.setImageResource(R.drawable.vietbao);
		} else if (website.toLowerCase().equals("vov")) {
			imageView.setImageResource(R.drawable.vov);
		} else if (website.toLowerCase().equals("altp")) {
			// Uses the same threshold as HomeDanTri's tap handler, so the icon matches what a tap
			// does: at 3 or more the haivl image, at 1 or 2 the rate image.
			if (altp > 2) {
				imageView.setImageResource(R.drawable.haivl);
			} else {
				imageView.setImageResource(R.drawable.rate);
			}
		} else if (website.toLowerCase().equals("tuoitre")) {
			imageView.setImageResource(R.drawable.thanhnien);
		} else if (website.toLowerCase().equals("vhtt")) {
			imageView.setImageResource(R.drawable.nguoiduatin);
		}

		return gridView;
	}

	@Override
	public int getCount() {
		return websiteValues.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed; HomeDanTri reads the tapped cell's label text
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
