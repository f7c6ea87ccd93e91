package balo.app.docbao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;

import stubs.Launcher;
import stubs.NewsServer;

/**
 * The tests' own news sites on 127.0.0.1:80 (stubs/hosts names them), and the steps that the
 * feed tests share.
 */
final class Sites {
    static Path root;
    static NewsServer server;

    static void start() throws Exception {
        root = Files.createTempDirectory("news");
        server = new NewsServer(root, 80);
    }

    static void stop() {
        server.stop();
    }

    /** Online, with the image loader set up anew by the next list, as in a new app process. */
    static void fresh() {
        Launcher.network(true);
        // Destroying the singleton makes the next list initialise it again, so no cached images or
        // settings carry over between tests.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Serves body at url, written as UTF-8. */
    static void put(String url, String body) throws Exception {
        put(url, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a JPEG image at url. */
    static void image(String url) throws Exception {
        // The JPEG is read from a path relative to the working directory.
        put(url, Files.readAllBytes(Paths.get("stubs/news/dantri.com.vn/img/1.jpg")));
    }

    private static void put(String url, byte[] body) throws Exception {
        Path file = root.resolve(url.substring("http://".length()));
        Files.createDirectories(file.getParent());
        Files.write(file, body);
    }

    /** A feed of the given items, with a channel title and description of its own. */
    static String rss(String... items) {
        // The channel title and description let tests check they never end up in an item.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
                + "<title>Kênh tin</title><description>Mô tả kênh</description>"
                + String.join("", items) + "</channel></rss>";
    }

    static String item(String title, String link, String date, String image) {
        return "<item><title>" + title + "</title><link>" + link + "</link><pubDate>" + date
                + "</pubDate><description>Tóm tắt</description>"
                + (image == null ? "" : "<enclosure url=\"" + image + "\" type=\"image/jpeg\"/>") + "</item>";
    }

    /** Opens a site's list as the home grid does, and lets its feed load. */
    static ActivityController<DanTri_Lst> open(String site) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanTri_Lst.class);
        intent.putExtra("namesite", site);
        ActivityController<DanTri_Lst> c = Robolectric.buildActivity(DanTri_Lst.class, intent).setup();
        Launcher.waitForLoads();
        return c;
    }

    static View row(DanTri_Lst list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.lvDatadantri);
        // A null convertView makes the adapter build a fresh row.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** Waits, bounded, for the row's thumbnail to be a loaded image rather than a resource. */
    static boolean thumbnailLoaded(View row) throws InterruptedException {
        ImageView thumb = (ImageView) row.findViewById(R.id.thumb);
        // At most 200 tries of 25 ms, about five seconds. A drawable made from a resource id above
        // 0 is still the placeholder.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (thumb.getDrawable() != null
                    && ((ShadowDrawable) Shadow.extract(thumb.getDrawable())).getCreatedFromResId() <= 0) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
