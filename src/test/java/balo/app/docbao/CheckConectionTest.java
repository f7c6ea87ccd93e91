/*
 * Checks under Robolectric that CheckConection.checkMobileInternetConn reports online when either
 * the mobile or the Wi-Fi network is connected. It installs shadow NetworkInfo for both types
 * before each check.
 */
package balo.app.docbao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import balo.app.docbao.parser.CheckConection;

@RunWith(RobolectricTestRunner.class)
public class CheckConectionTest {

    private static boolean online(Boolean mobile, Boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(mobile, ConnectivityManager.TYPE_MOBILE));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI));
        return new CheckConection(app).checkMobileInternetConn();
    }

    /**
     * A null flag installs no NetworkInfo for that type, so the check must cope with a missing
     * network as well as a disconnected one; true gives CONNECTED and false gives DISCONNECTED.
     */
    private static NetworkInfo info(Boolean connected, int type) {
        return connected == null ? null : ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void onlineWhenMobileOrWifiIsConnected() {
        // The cases are mobile only, Wi-Fi only with no mobile info at all, both disconnected, and
        // both absent.
        assertEquals(true, online(true, false));
        assertEquals(true, online(null, true));
        assertEquals(false, online(false, false));
        assertEquals(false, online(null, null));
    }
}
