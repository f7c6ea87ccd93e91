/*
 * Drives the DanTri_Lst news list under Robolectric against feeds that Sites writes and serves at
 * fixed URLs before all tests; each test starts online with a new image loader. The tests cover
 * which feed items become rows, the offline alert, the drawer that swaps feeds, opening an article
 * in the WebView, back navigation and how links are rewritten to mobile form. Rows are read
 * straight through the list's adapter, and waitForLoads lets each feed load finish before the
 * asserts.
 */
package balo.app.docbao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import balo.app.docbao.parser.RSSItem;
import stubs.Launcher;

@RunWith(RobolectricTestRunner.class)
public class DanTriLstTest {
    static final String IMG = "http://vnexpress.net/img/1.jpg";

    @BeforeClass
    public static void serve() throws Exception {
        Sites.start();
        Sites.image(IMG);
        // Three VnExpress items: one with an enclosure image, one whose image is only an img tag
        // inside the CDATA description, and one with no image at all.
        Sites.put("http://vnexpress.net/rss/tin-moi-nhat.rss", Sites.rss(
                Sites.item("Giá xăng giảm", "http://vnexpress.net/a.html", "Thu, 10 Dec 2026", IMG),
                "<item><title>Video: Mưa lớn</title><link>http://video.vnexpress.net/b.html</link>"
                        + "<pubDate>Fri, 11 Dec 2026</pubDate><description><![CDATA[<img src=\"" + IMG
                        + "\"/>]]></description></item>",
                Sites.item("Không có ảnh", "http://vnexpress.net/c.html", "Sat, 12 Dec 2026", null)));
        Sites.put("http://vnexpress.net/rss/thoi-su.rss",
                Sites.rss(Sites.item("Thời sự hôm nay", "http://vnexpress.net/d.html", "Sat", IMG)));
        Sites.put("http://giadinh.net.vn/rss/xa-hoi",
                Sites.rss(Sites.item("Gia đình trang đầu", "http://giadinh.net.vn/e.htm", "Sat", IMG)));
        Sites.put("http://giadinh.net.vn/xa-hoi.rss",
                Sites.rss(Sites.item("Gia đình xã hội", "http://giadinh.net.vn/f.htm", "Sat", IMG)));
        Sites.put("http://www.doisongphapluat.com/trang-chu.rss", Sites.rss(
                Sites.item("a", "http://www.doisongphapluat.com/vov.vn/tin.html", "Sat", IMG),
                Sites.item("b", "http://vov.vn/xa-hoi/b.vov", "Sat", IMG),
                Sites.item("c", "http://laodong.com.vn/c.htm", "Sat", IMG),
                Sites.item("d", "http://dantri.com.vn/d.htm?id=1", "Sat", IMG)));
    }

    @AfterClass
    public static void stop() {
        Sites.stop();
    }

    @Before
    public void fresh() {
        Sites.fresh();
    }

    private static int rows(DanTri_Lst list) {
        return list.adapter.getCount();
    }

    /**
     * Clicks row i with the row view that Sites builds; position and id are both i.
     */
    private static void tapRow(DanTri_Lst list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.lvDatadantri);
        lv.performItemClick(Sites.row(list, i), i, i);
    }

    /**
     * The last URL the shadow WebView was asked to load, or null before any load.
     */
    private static String url(DanTri_Lst list) {
        return shadowOf(list.mWebview).getLastLoadedUrl();
    }

    @Test
    public void headlinesShowEachItemWithAnImageInFeedOrder() throws Exception {
        DanTri_Lst list = Sites.open("VnExpress").get();
        // Two rows, not three: the item with no image is dropped, while the video item's
        // description img is enough to keep it.
        assertEquals(2, rows(list));
        View first = Sites.row(list, 0);
        assertEquals("Giá xăng giảm", Sites.title(first));
        assertEquals("Thu, 10 Dec 2026", ((TextView) first.findViewById(R.id.date)).getText().toString());
        assertEquals("Video: Mưa lớn", Sites.title(Sites.row(list, 1)));
        // The stored link already has ?mobile=true appended.
        assertEquals("http://vnexpress.net/a.html?mobile=true", ((RSSItem) list.adapter.getItem(0)).get_link());
        assertTrue(Sites.thumbnailLoaded(first));
    }

    @Test
    public void offlineAtTheStartAlertsAndLoadsNothing() throws Exception {
        Launcher.network(false);
        DanTri_Lst list = Sites.open("VnExpress").get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, rows(list));
    }

    @Test
    public void drawerItemLoadsItsFeedForTheSiteOnTheListPage() throws Exception {
        DanTri_Lst list = Sites.open("VnExpress").get();
        // An article is opened first, so the test also shows that a drawer tap brings the flipper
        // back to the list (child 0).
        tapRow(list, 0);
        Launcher.menu(list);
        ListView drawer = (ListView) list.findViewById(R.id.nav_view);
        assertTrue(drawer.isShown());
        // VnExpress has 26 drawer entries; entry 1, labelled Xã hội, loads thoi-su.rss, as the
        // served title Thời sự hôm nay shows.
        assertEquals(26, drawer.getCount());
        assertEquals("Xã hội", drawer.getItemAtPosition(1).toString());
        drawer.performItemClick(null, 1, 1);
        // Right after the tap the adapter is already empty and the drawer closed, before the new
        // feed arrives.
        assertEquals(0, rows(list));
        assertFalse(drawer.isShown());
        assertEquals(0, list.viewFlipper.getDisplayedChild());
        Launcher.waitForLoads();
        assertEquals(1, rows(list));
        assertEquals("Thời sự hôm nay", Sites.title(Sites.row(list, 0)));

        // GiaDinh uses its own drawer, nav_view2, with 21 entries; its first load reads rss/xa-hoi
        // and its entry 9 reads xa-hoi.rss.
        DanTri_Lst giaDinh = Sites.open("GiaDinh").get();
        assertEquals("Gia đình trang đầu", Sites.title(Sites.row(giaDinh, 0)));
        Launcher.menu(giaDinh);
        ListView gd = (ListView) giaDinh.findViewById(R.id.nav_view2);
        assertEquals(21, gd.getCount());
        assertEquals("Xã hội", gd.getItemAtPosition(9).toString());
        gd.performItemClick(null, 9, 9);
        Launcher.waitForLoads();
        assertEquals("Gia đình xã hội", Sites.title(Sites.row(giaDinh, 0)));
    }

    @Test
    public void rowOpensItsArticleWithJavaScriptOnlyForVideo() throws Exception {
        DanTri_Lst list = Sites.open("VnExpress").get();
        // Offline at the tap: an alert shows, the flipper stays on the list and the WebView loads
        // nothing.
        Launcher.network(false);
        tapRow(list, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, list.viewFlipper.getDisplayedChild());
        assertNull(url(list));

        Launcher.network(true);
        // JavaScript is on for the video.vnexpress.net link and off again for the plain article,
        // so the setting is applied on every open.
        tapRow(list, 1);
        assertEquals(1, list.viewFlipper.getDisplayedChild());
        assertEquals("http://video.vnexpress.net/b.html?mobile=true", url(list));
        assertTrue(list.mWebview.getSettings().getJavaScriptEnabled());
        tapRow(list, 0);
        assertEquals("http://vnexpress.net/a.html?mobile=true", url(list));
        assertFalse(list.mWebview.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backLeavesTheArticleThenTheList() throws Exception {
        DanTri_Lst list = Sites.open("VnExpress").get();
        tapRow(list, 0);
        // From the article, back returns to the list without finishing the activity.
        Launcher.back(list);
        assertEquals(0, list.viewFlipper.getDisplayedChild());
        assertFalse(list.isFinishing());
        // The article URL is still the last load at 850 ms, and Loading... is the last load at 900
        // ms, so a delayed load replaces the article between those times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(850));
        assertEquals("http://vnexpress.net/a.html?mobile=true", url(list));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Loading...", url(list));
        tapRow(list, 0);
        ((Button) list.LstToolbar.getChildAt(0)).performClick();
        assertEquals(0, list.viewFlipper.getDisplayedChild());
        Launcher.back(list);
        assertTrue(list.isFinishing());

        // Opened from home tile 4: after leaving that list and restarting home, no dialog is
        // showing and home is still on its site grid (child 1).
        ActivityController<HomeDanTri> home = HomeDanTriTest.launchController();
        HomeDanTriTest.tap(home.get(), 4);
        ActivityController<DanTri_Lst> giaDinh = Sites.open(
                shadowOf(home.get()).getNextStartedActivity().getStringExtra("namesite"));
        home.pause().stop();
        Launcher.back(giaDinh.get());
        assertTrue(giaDinh.get().isFinishing());
        home.restart().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, home.get().vfHome.getDisplayedChild());
    }

    @Test
    public void linksTakeTheirMobileFormByTheFirstRuleThatMatches() throws Exception {
        // Each DSPL link follows a different rule. A doisongphapluat.com link gets the m. host
        // plus ?mobile=true, a vov.vn or laodong.com.vn link gets the m. host only, and a dantri
        // link with a query gets &mobile=true. The first link's path contains vov.vn, yet it
        // follows the doisongphapluat rule, so the rules are tried in order and the first match
        // wins.
        DanTri_Lst list = Sites.open("DSPL").get();
        List<String> links = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            links.add(((RSSItem) list.adapter.getItem(i)).get_link());
        }
        assertEquals(Arrays.asList("http://m.doisongphapluat.com/vov.vn/tin.html?mobile=true",
                "http://m.vov.vn/xa-hoi/b.vov", "http://m.laodong.com.vn/c.htm",
                "http://dantri.com.vn/d.htm?id=1&mobile=true"), links);
    }
}
