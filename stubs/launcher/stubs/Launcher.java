/*
 * Drives the app under Robolectric as a phone user would: run reads actions, act turns each into a
 * view call, settle plays out what the action set going, and print describes the top screen. stack
 * holds one controller per open activity, top last. start and settle move activities through
 * pause, stop, restart and destroy in the order Android uses when one screen covers another or
 * finishes. Views are looked up by resource name in the app's package through id, and all walks a
 * view tree depth-first.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone: starts the app from its launcher intent under Robolectric, prints the
 * screen, then does one user action a line from standard input and prints the screen again.
 * Actions: tap LABEL (a home tile), row N (a headline), menu (the toolbar's navigation button),
 * item TITLE (a drawer item), back button (the toolbar's), back (the Back key), ok (the dialog's
 * button), network off|on, reopen, wait N (seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String PACKAGE = "balo.app.docbao";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        network(true);
        launch();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                System.out.println("(" + e.getMessage() + ")");
            }
            print();
        }
    }

    private void act(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        Activity top = top();
        Dialog dialog = dialog(top);
        if (w[0].equals("network")) {
            network(arg.equals("on"));
        } else if (w[0].equals("wait")) {
            // Advances Robolectric's simulated clock and runs the main-looper work that falls due
            // within N seconds, without that real time passing as it would on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
        } else if (w[0].equals("reopen")) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
            launch();
        } else if (top == null) {
            throw new IllegalStateException("the app is closed: reopen starts it");
        } else if (w[0].equals("ok")) {
            if (dialog == null) {
                throw new IllegalStateException("no dialog shows");
            }
            ((TextView) all(dialog.getWindow().getDecorView(), Button.class).get(0)).performClick();
        } else if (dialog != null && !line.equals("back")) {
            throw new IllegalStateException("the dialog is in front: ok closes it");
        } else if (line.equals("back")) {
            if (dialog == null) {
                back(top);
            } else {
                dialog.onBackPressed();
            }
        } else if (line.equals("back button")) {
            View toolbar = top.findViewById(id("toolbar"));
            if (toolbar == null) {
                throw new IllegalStateException("no toolbar shows");
            }
            all(toolbar, Button.class).get(0).performClick();
        } else if (w[0].equals("tap")) {
            GridView grid = (GridView) top.findViewById(id("gridViewWebSite"));
            for (int i = 0; grid != null && grid.isShown() && i < grid.getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                if (text(tile, "grid_item_label").equalsIgnoreCase(arg)) {
                    grid.performItemClick(tile, i, i);
                    settle();
                    return;
                }
            }
            throw new IllegalStateException("no tile " + arg + " shows");
        } else if (w[0].equals("row")) {
            ListView list = (ListView) top.findViewById(id("lvDatadantri"));
            int i = Integer.parseInt(arg) - 1;
            if (list == null || !list.isShown() || i < 0 || i >= list.getAdapter().getCount()) {
                throw new IllegalStateException("no row " + arg + " shows");
            }
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        } else if (line.equals("menu")) {
            menu(top);
        } else if (w[0].equals("item")) {
            ListView drawer = drawer(top);
            for (int i = 0; drawer != null && i < drawer.getCount(); i++) {
                if (drawer.getItemAtPosition(i).toString().equalsIgnoreCase(arg)) {
                    drawer.performItemClick(null, i, i);
                    settle();
                    return;
                }
            }
            throw new IllegalStateException("no drawer item " + arg + " shows");
        } else {
            throw new IllegalStateException("unknown action: " + line);
        }
        settle();
    }

    /** Presses and releases the Back key. */
    public static void back(Activity top) {
        // The key goes straight to the activity rather than to the focused window, so act sends
        // Back to a showing dialog through the dialog's own onBackPressed.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the toolbar's navigation button, the drawer toggle. */
    public static void menu(Activity top) {
        Toolbar toolbar = (Toolbar) top.findViewById(id("toolbar"));
        CharSequence description = toolbar == null ? null : toolbar.getNavigationContentDescription();
        for (View v : all(top.getWindow().getDecorView(), View.class)) {
            if (description != null && description.equals(v.getContentDescription())) {
                v.performClick();
            }
        }
    }

    /** Starts the app as the home screen does: its launcher intent. */
    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        start(intent);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** Runs what the action set going: new activities, finished ones, feed loads, posted work. */
    private void settle() throws Exception {
        // At most 20 rounds run, and anything still pending after that waits for the next action.
        for (int round = 0; round < 20; round++) {
            waitForLoads();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ComponentName c = next == null ? null : next.getComponent();
            if (c != null && c.getPackageName().equals(PACKAGE)) {
                printDialog(top());
                start(next);
            } else if (next != null) {
                // An intent for another package, such as a chooser with its inner intent in
                // EXTRA_INTENT, is only printed and never started, where a phone would open that
                // app or chooser.
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started: " + next.getAction() + " \"" + next.getStringExtra(Intent.EXTRA_TITLE) + "\""
                        + (inner == null ? "" : " " + inner.getAction() + " " + inner.getStringExtra(Intent.EXTRA_TEXT)));
            } else if (top() != null && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                done.pause();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                done.stop().destroy();
            } else {
                return;
            }
        }
    }

    /** Waits, bounded, for the app's feed loads on their worker threads, then runs posted work. */
    public static void waitForLoads() throws InterruptedException {
        // Loads still running after 15 real seconds are left to finish later, and whatever they
        // post then runs only on a later idle.
        long end = System.currentTimeMillis() + 15000;
        while (loading() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A load runs on an unnamed thread ("Thread-N"); one that has not yet reached its task counts too. */
    private static boolean loading() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            boolean starting = t.getKey().getName().startsWith("Thread-");
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().startsWith(PACKAGE + ".DanTri_Lst$") && e.getMethodName().equals("run")) {
                    return true;
                }
                starting &= e.getClassName().equals("java.lang.Thread");
            }
            if (starting) {
                return true;
            }
        }
        return false;
    }

    /** Sets Wi-Fi connected or, with mobile data, disconnected. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            boolean up = on && type == ConnectivityManager.TYPE_WIFI;
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog showing over the given activity, if any. */
    private static Dialog dialog(Activity activity) {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == activity) {
                shown = d;
            }
        }
        return shown;
    }

    private static ListView drawer(Activity top) {
        for (String name : new String[] { "nav_view", "nav_view2" }) {
            View v = top.findViewById(id(name));
            if (v != null && v.isShown()) {
                return (ListView) v;
            }
        }
        return null;
    }

    private void print() {
        Activity top = top();
        if (top == null) {
            System.out.println("== (the app is closed) ==");
        } else {
            System.out.println("== " + top.getClass().getSimpleName() + " ==");
            GridView grid = (GridView) top.findViewById(id("gridViewWebSite"));
            ListView list = (ListView) top.findViewById(id("lvDatadantri"));
            if (grid != null) {
                printHome(top, grid);
            } else if (list != null) {
                printList(top, list);
            } else {
                for (View v : all(top.getWindow().getDecorView(), View.class)) {
                    if (v.isShown() && v instanceof TextView && !(v instanceof Button)) {
                        System.out.println("text: " + ((TextView) v).getText());
                    } else if (v.isShown() && v instanceof ImageView) {
                        System.out.println("image: " + resName(((ImageView) v).getDrawable()));
                    }
                }
            }
            printDialog(top);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.flush();
    }

    private static void printDialog(Activity top) {
        Dialog dialog = dialog(top);
        if (dialog != null) {
            StringBuilder s = new StringBuilder("dialog:");
            for (TextView t : all(dialog.getWindow().getDecorView(), TextView.class)) {
                if (t.isShown() && t.getText().length() > 0) {
                    s.append(t instanceof Button ? " [" + t.getText() + "]" : " " + t.getText());
                }
            }
            System.out.println(s);
        }
    }

    private static void printHome(Activity top, GridView grid) {
        if (!grid.isShown()) {
            System.out.println("splash");
        } else {
            StringBuilder s = new StringBuilder("tiles:");
            for (int i = 0; i < grid.getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                ImageView icon = (ImageView) tile.findViewById(id("grid_item_image"));
                s.append(i % 4 == 0 ? "\n  " : "  ").append(text(tile, "grid_item_label"))
                        .append(" [").append(resName(icon.getDrawable())).append("]");
            }
            System.out.println(s);
        }
        View ad = top.findViewById(id("adView"));
        if (ad.isShown()) {
            System.out.println("ad banner: " + ((TextView) ad).getText());
        }
    }

    private static void printList(Activity top, ListView list) {
        Toolbar toolbar = (Toolbar) top.findViewById(id("toolbar"));
        Drawable bg = toolbar.getBackground();
        System.out.println("toolbar: " + text(toolbar, "txtNameWeb") + (bg instanceof ColorDrawable
                ? String.format(" (colour #%06X)", ((ColorDrawable) bg).getColor() & 0xFFFFFF) : ""));
        ListView drawer = drawer(top);
        if (drawer != null) {
            StringBuilder s = new StringBuilder("drawer open:");
            for (int i = 0; i < drawer.getCount(); i++) {
                s.append(i % 6 == 0 ? "\n  " : " | ").append(drawer.getItemAtPosition(i));
            }
            System.out.println(s);
        }
        ViewFlipper flipper = (ViewFlipper) top.findViewById(id("vfListDantri"));
        WebView web = (WebView) top.findViewById(id("wsDanTridantri"));
        System.out.println("page: " + (flipper.getDisplayedChild() == 0 ? "list" : "article"));
        ListAdapter adapter = list.getAdapter();
        int rows = adapter.getCount() - list.getFooterViewsCount();
        System.out.println("rows: " + rows);
        for (int i = 0; i < rows; i++) {
            View row = adapter.getView(i, null, list);
            System.out.println("  " + (i + 1) + ". " + text(row, "title") + " | " + text(row, "date"));
        }
        System.out.println("webview: " + web.getUrl() + " (JavaScript "
                + (web.getSettings().getJavaScriptEnabled() ? "on" : "off") + ")");
    }

    private static String text(View parent, String name) {
        return ((TextView) parent.findViewById(id(name))).getText().toString();
    }

    private static String resName(Drawable d) {
        int res = d == null ? 0 : ((ShadowDrawable) org.robolectric.shadow.api.Shadow.extract(d)).getCreatedFromResId();
        return res == 0 ? "none" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", PACKAGE);
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }
}
