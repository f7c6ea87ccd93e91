/*
 * Shows the app's home screen: a ViewFlipper starts on its first child, and a Runnable posted four
 * seconds later flips to the grid of news sites and creates the shared ProgressDialog. Before
 * that, onCreate updates a launch counter in SharedPreferences. The counter gates the ad banner,
 * is handed to MainAdapter to pick the ALTP tile icon, and decides what tapping that tile does.
 * Tapping any other tile opens DanTri_Lst with the tile's label when
 * CheckConection.checkMobileInternetConn reports a connection, and shows the loading dialog that
 * onResume later cancels; without a connection an alert is shown instead.
 */
package balo.app.docbao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import balo.app.docbao.adapter.MainAdapter;
import balo.app.docbao.parser.CheckConection;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeDanTri extends Activity {
	ViewFlipper vfHome;
	GridView mGridView;
	/**
	 * Array order is grid order. Each label is also matched case-insensitively by MainAdapter to
	 * choose the icon, and is passed unchanged as the namesite extra, so renaming an entry affects
	 * both.
	 */
	static final String[] mWebSite = new String[] { "DanTri", "TuoiTre",
			"DanViet", "VnExpress", "GiaDinh", "NongNghiep", "NLD", "DSPL",
			"VietBao", "Vov", "VHTT", "ALTP" };

	CheckConection online;
	int altp;
	Handler h = new Handler();
	ProgressDialog dialog;

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_dan_tri);

		// Count app launches (capped) to decide on ads and the ALTP tile
		SharedPreferences pre = getSharedPreferences("my_data", MODE_PRIVATE);
		altp = pre.getInt("altp", 0);
		// The counter stops at 11: a stored 10 becomes 11, and a stored 11 stays 11. The first
		// launch stores 1, so ads load from the fourth launch (altp 4) and the ALTP tile opens
		// LoadSh from the third (altp 3).
		if (altp <= 10) {
			altp++;
		}
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt("altp", altp);
		edit.commit();

		if (altp > 3) {
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}

		// Must run before the lines below: mGridView, online and the vfHome used by myShowGrid are
		// all assigned there.
		doKhoiTao();
		h.postDelayed(myShowGrid, 4000);

		final MainAdapter websiteAdapter = new MainAdapter(this, mWebSite, altp);
		mGridView.setAdapter(websiteAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The site name is read back from the tapped cell's label rather than from
				// position, since MainAdapter exposes no item objects.
				String web = ((TextView) view.findViewById(R.id.grid_item_label))
						.getText().toString();
				if (web.toLowerCase().trim().equals("altp")) {
					if (altp > 2) {
						Intent itAltp = new Intent(HomeDanTri.this,
								LoadSh.class);
						startActivity(itAltp);
					} else {
						Share();
					}
				} else {
					if (online.checkMobileInternetConn()) {
						Intent myIntent = new Intent(HomeDanTri.this,
								DanTri_Lst.class);
						myIntent.putExtra("namesite", web);
						startActivity(myIntent);
						dialog.setMessage("Đang tải...");
						dialog.setIndeterminate(true);
						dialog.setCancelable(true);
						dialog.show();
					} else {
						addAlertDialogNull().show();
					}
				}
			}
		});
	}

	// Switches from the splash view to the site grid
	Runnable myShowGrid = new Runnable() {

		@Override
		public void run() {
			onClickShowBackRight(1);
			// The loading dialog exists only from this point on, which is why onResume checks it
			// for null.
			dialog = new ProgressDialog(HomeDanTri.this);
		}
	};

	/**
	 * Offers a plain-text chooser carrying this app's store listing address, built from the
	 * package name. Without a connection it shows the same alert as the grid. Any exception thrown
	 * while doing this is discarded.
	 */
	public void Share() {

		try {
			if (online.checkMobileInternetConn()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_SUBJECT, "Doc Bao");
				share.putExtra(Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName());
				startActivity(Intent.createChooser(share, "Chia sẻ cho bạn bè !"));
			} else {
				addAlertDialogNull().show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds a new, non-cancelable alert on each call; its OK button only dismisses it.
	 */
	private AlertDialog addAlertDialogNull() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeDanTri.this);
		builder.setTitle("Thông Báo !");
		builder.setMessage("Cần có kết nối mạng internet để tiếp tục !");
		builder.setCancelable(false);
		builder.setIcon(R.drawable.dantri);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return builder.create();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cancels the loading dialog that was shown when a site list was opened, so it is gone
		// when the user returns to this screen.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	void doKhoiTao() {
		vfHome = (ViewFlipper) findViewById(R.id.vfDanTri);
		mGridView = (GridView) findViewById(R.id.gridViewWebSite);
		online = new CheckConection(getApplicationContext());

	}

	/**
	 * The three flip helpers differ only in their animations: inback/outback here, none in
	 * onClickShowBackNull, and innext/outnext in onClickShowBackLeft. Any exception, including one
	 * from a still-null vfHome, is discarded.
	 */
	public void onClickShowBackRight(int indexview) {
		try {
			vfHome.setInAnimation(HomeDanTri.this, R.anim.inback);
			vfHome.setOutAnimation(HomeDanTri.this, R.anim.outback);
			vfHome.setDisplayedChild(indexview);
		} catch (Exception e) {
		}
	}

	public void onClickShowBackNull(int indexview) {
		try {
			vfHome.setInAnimation(null);
			vfHome.setOutAnimation(null);
			vfHome.setDisplayedChild(indexview);
		} catch (Exception e) {
		}
	}

	public void onClickShowBackLeft(int indexview) {
		try {
			vfHome.setInAnimation(HomeDanTri.this, R.anim.innext);
			vfHome.setOutAnimation(HomeDanTri.this, R.anim.outnext);
			vfHome.setDisplayedChild(indexview);
		} catch (Exception e) {
		}
	}

	/**
	 * Exiting needs two back presses within 2000 ms: the first sets this flag and shows a toast,
	 * and a delayed Runnable clears the flag again.
	 */
	private boolean backPressed = false;

	@Override
	public void onBackPressed() {
		if (backPressed) {
			super.onBackPressed();
		} else {
			backPressed = true;
			Toast.makeText(this, getString(R.string.back), Toast.LENGTH_SHORT)
					.show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backPressed = false;
				}
			}, 2000);
		}
	}
}
