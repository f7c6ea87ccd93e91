/*
 * Exercises the HomeDanTri start screen under Robolectric: a four-second splash and a twelve-tile
 * site grid. It also covers a launch count kept in the my_data preferences under altp, the ad from
 * the fourth launch, and tile taps that open DanTri_Lst or alert when offline. The ALTP tile first
 * shares a store link and later opens LoadSh, and back must be pressed twice to leave. Each test
 * starts online, and launchController and tap are reused by DanTriLstTest.
 */
package balo.app.docbao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Launcher;

@RunWith(RobolectricTestRunner.class)
public class HomeDanTriTest {

    @Before
    public void online() {
        Launcher.network(true);
    }

    /** A launch from the launcher intent, still on the splash. */
    private static ActivityController<HomeDanTri> start() {
        // Uses the package's launcher intent, so the activity starts as it would from the home
        // screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("balo.app.docbao");
        return Robolectric.buildActivity(HomeDanTri.class, intent).setup();
    }

    /** A launch from the launcher intent, past the splash. */
    static ActivityController<HomeDanTri> launchController() {
        ActivityController<HomeDanTri> home = start();
        // Four seconds of main-looper time carry the flipper past the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return home;
    }

    private static HomeDanTri launch() {
        return launchController().get();
    }

    /**
     * Builds the tile view from the grid's adapter, not from a laid-out grid, then clicks that
     * position; the tile is returned so that its icon can be checked.
     */
    static View tap(HomeDanTri home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gridViewWebSite);
        View tile = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(tile, position, position);
        return tile;
    }

    private static int icon(View tile) {
        // The resource id that the tile's drawable was created from, read through its shadow.
        return shadowOf(((ImageView) tile.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId();
    }

    private static Intent started() {
        // Takes the next started activity intent off the queue, or null if there is none; each
        // call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchShowsSplashForFourSecondsThenTheSitesAndCountsLaunchesUpToEleven() {
        HomeDanTri home = start().get();
        // At 3.9 s the splash (child 0) still shows; at 4.0 s the grid (child 1) does.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, home.vfHome.getDisplayedChild());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, home.vfHome.getDisplayedChild());
        String[] labels = { "DanTri", "TuoiTre", "DanViet", "VnExpress", "GiaDinh", "NongNghiep", "NLD",
                "DSPL", "VietBao", "Vov", "VHTT", "ALTP" };
        int[] icons = { R.drawable.dantri, R.drawable.thanhnien, R.drawable.danviet, R.drawable.vnexpress,
                R.drawable.giadinh, R.drawable.vietnamnet, R.drawable.nld, R.drawable.doisong, R.drawable.vietbao,
                R.drawable.vov, R.drawable.nguoiduatin, R.drawable.rate };
        GridView grid = (GridView) home.findViewById(R.id.gridViewWebSite);
        assertEquals(12, grid.getCount());
        for (int i = 0; i < 12; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) tile.findViewById(R.id.grid_item_label)).getText().toString());
            assertEquals(labels[i], icons[i], icon(tile));
        }
        // Eleven more launches make twelve in all, yet the stored count is 11, so it stops rising
        // at 11.
        for (int launch = 2; launch <= 12; launch++) {
            launch();
        }
        assertEquals(11, home.getSharedPreferences("my_data", 0).getInt("altp", 0));
    }

    @Test
    public void adLoadsFromTheFourthLaunch() {
        // Three launches leave the ad view GONE and the fourth makes it visible, so the launch
        // count in preferences drives the ad.
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
        }
        assertEquals(View.VISIBLE, launch().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void newsTileOpensTheSiteListWhenOnlineAndAlertsWhenOffline() throws Exception {
        HomeDanTri home = launch();
        tap(home, 3);
        Intent intent = started();
        assertEquals(DanTri_Lst.class.getName(), intent.getComponent().getClassName());
        assertEquals("VnExpress", intent.getStringExtra("namesite"));
        // A news-tile tap also shows a progress dialog reading Đang tải... while the list starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Đang tải...", shadowOf((ProgressDialog) loading).getMessage().toString());
        DanTri_Lst list = Robolectric.buildActivity(DanTri_Lst.class, intent).setup().get();
        assertEquals("VnExpress", list.txtNameWeb.getText().toString());
        // Each site sets its own toolbar colour and title, and GiaDinh also gets the layout with
        // drawer_layout2.
        assertEquals(Color.rgb(159, 35, 79), ((ColorDrawable) list.LstToolbar.getBackground()).getColor());

        tap(home, 4);
        DanTri_Lst giaDinh = Robolectric.buildActivity(DanTri_Lst.class, started()).setup().get();
        assertTrue(giaDinh.findViewById(R.id.drawer_layout2) != null);
        assertEquals("GiaDinh", giaDinh.txtNameWeb.getText().toString());
        assertEquals(Color.rgb(191, 33, 110), ((ColorDrawable) giaDinh.LstToolbar.getBackground()).getColor());
        Launcher.waitForLoads();

        Launcher.network(false);
        tap(home, 0);
        // Offline, no activity starts and an alert asks for an internet connection.
        assertNull(started());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Cần có kết nối mạng internet để tiếp tục !", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void altpTileSharesTheStoreLinkOnTheFirstTwoLaunchesThenOpensLoadSh() {
        HomeDanTri first = launch();
        Launcher.network(false);
        // On the first launch the ALTP tile also needs the network: offline it alerts and starts
        // nothing.
        tap(first, 11);
        assertNull(started());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Launcher.network(true);
        View tile = tap(launch(), 11);
        assertEquals(R.drawable.rate, icon(tile));
        Intent chooser = started();
        // On the second launch it still shows the rate icon and opens a share chooser whose inner
        // intent carries the app's store link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=balo.app.docbao",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // From the third launch on, the tile shows haivl and opens LoadSh instead.
        tile = tap(launch(), 11);
        assertEquals(R.drawable.haivl, icon(tile));
        assertEquals(LoadSh.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomeDanTri home = launch();
        Launcher.back(home);
        // The first back only toasts the back string, and a second back right after it finishes
        // the activity.
        assertEquals(home.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Launcher.back(home);
        assertTrue(home.isFinishing());

        home = launch();
        Launcher.back(home);
        // After 2000 ms the first back no longer counts, so the next back toasts again (the third
        // toast in this test) and the activity stays.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Launcher.back(home);
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }
}
