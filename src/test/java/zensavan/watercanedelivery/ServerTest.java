/*
 * Base for Robolectric tests that answer the app's HTTP calls from a local MockWebServer. Before
 * each test it starts the server and sets the system property named by
 * ServiceWrapper.BASE_URL_PROPERTY to the server's root URL; after each test it shuts the server
 * down. Tests queue JSON with reply, built from row and list, then call settle to run the main
 * looper until the plain progress dialog is gone, and read what was sent with sent.
 */
package zensavan.watercanedelivery;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import zensavan.watercanedelivery.WebServices.ServiceWrapper;
import zensavan.watercanedelivery.home.HomeActivity;

/** Points ServiceWrapper at a MockWebServer and waits for the app's requests to be answered. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty(ServiceWrapper.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        // Each incoming request takes the next queued reply, in the order queued.
        server.enqueue(new MockResponse().setBody(json));
    }

    /** The next request that the app sent. */
    protected RecordedRequest sent() throws InterruptedException {
        // Gives null if no request arrives within one second, instead of blocking the test.
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    static String row(String id, String name, String plan) {
        // All values are JSON strings; row("101", "Arun", "Mineral 1L") gives address "Arun
        // Street", phone "98400101" and wallet "1010".
        return "{\"userid\":\"" + id + "\",\"name\":\"" + name + "\",\"address\":\"" + name + " Street\",\"phone\":\"98400"
                + id + "\",\"wallet\":\"" + id + "0\",\"interval\":\"Daily\",\"planname\":\"" + plan
                + "\",\"no_of_bottle\":\"3\",\"finalprice\":\"90\",\"deliverydate\":\"2026-12-15\"}";
    }

    static String list(String... rows) {
        // With no rows this gives an empty regular array.
        return "{\"status\":1,\"msg\":\"\",\"Information\":{\"regular\":[" + String.join(",", rows) + "]}}";
    }

    /** HomeActivity with the two customers Arun (with an add-on plan) and Meena (without). */
    HomeActivity home() throws Exception {
        // Queued before the activity is built, so the reply is already waiting when the first
        // request arrives.
        reply(list(row("101", "Arun", "Mineral 1L"), row("102", "Meena", "")));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main thread until no request is in progress: the app shows its progress dialog then. */
    protected void settle() throws InterruptedException {
        // The five-second cap ends the wait even if a dialog never closes; the do-while idles the
        // looper at least once even when nothing is loading.
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(5);
            shadowMainLooper().idle();
        } while (loading() && System.currentTimeMillis() < end);
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The exact class check counts only plain Dialog instances, so subclasses such as
            // AlertDialog are not taken for the progress dialog.
            if (dialog.getClass() == Dialog.class && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
