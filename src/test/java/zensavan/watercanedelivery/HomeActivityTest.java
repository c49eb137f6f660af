/*
 * Exercises the splash screen and the customer list screen against a local HTTP server. Tests
 * cover the list load, search, refresh, error and offline handling, and the drawer's header and
 * its home, language and logout items. Each test builds the screen, queues replies in request
 * order, settles, and checks the recorded requests, views, toasts and saved values.
 */
package zensavan.watercanedelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zensavan.watercanedelivery.Utility.SharePreferenceUtils;
import zensavan.watercanedelivery.home.HomeActivity;
import zensavan.watercanedelivery.splash.SplashActivity;

public class HomeActivityTest extends ServerTest {

    static RecyclerView rows(HomeActivity activity) {
        return activity.findViewById(R.id.recycler_namelist);
    }

    @Test
    public void splashOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds covers the 1500 ms splash delay.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsCustomers() throws Exception {
        // The first row is expected to carry an add-on and the second none, so the add-on block is
        // shown or hidden row by row.
        RecyclerView list = rows(home());
        assertEquals("/getuserdetails", sent().getPath());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Arun", text(first, R.id.cust_name));
        assertEquals("Arun Street", text(first, R.id.cust_address));
        assertEquals("98400101", text(first, R.id.cust_phone));
        assertEquals("Rs. 1010", text(first, R.id.cust_wallet));
        assertEquals("Mineral 1L", text(first, R.id.cust_addonplanname));
        assertEquals("3", text(first, R.id.cust_nobottle));
        assertEquals("90", text(first, R.id.cust_price));
        assertEquals(View.VISIBLE, first.findViewById(R.id.addon_lay).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.addon_lay).getVisibility());
    }

    @Test
    public void searchReplacesRowsAndBlankTextSendsNothing() throws Exception {
        HomeActivity activity = home();
        sent();
        EditText search = activity.findViewById(R.id.search);
        // Text that is only whitespace counts as blank, so the search button sends nothing and the
        // count stays at the single initial load.
        search.setText("  ");
        activity.findViewById(R.id.imgSearch).performClick();
        settle();
        assertEquals(1, server.getRequestCount());

        reply(list(row("102", "Meena", "")));
        search.setText("mee");
        // The keyboard's Go action searches just as the button does.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        RecordedRequest request = sent();
        assertEquals("/getusersearch", request.getPath());
        // The query is sent as typed, form-encoded after the security code.
        assertEquals("securecode=1234&search=mee", request.getBody().readUtf8());
        // Search results replace the earlier rows instead of adding to them.
        assertEquals(1, rows(activity).getAdapter().getItemCount());
        assertEquals("Meena", text(rows(activity).getChildAt(0), R.id.cust_name));
    }

    @Test
    public void refreshReloadsAllCustomers() throws Exception {
        HomeActivity activity = home();
        // Three rows are queued so the reload can be told apart from the initial two.
        reply(list(row("101", "Arun", ""), row("102", "Meena", ""), row("103", "Karthik", "")));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        settle();
        // The first recorded request is the initial load; the second is the refresh.
        sent();
        assertEquals("/getuserdetails", sent().getPath());
        assertEquals(3, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void badRepliesShowMessageAndKeepRows() throws Exception {
        HomeActivity activity = home();
        // A status-0 reply: its msg is toasted and the old rows stay.
        reply("{\"status\":0,\"msg\":\"No customers\"}");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        settle();
        assertEquals("No customers", ShadowToast.getTextOfLatestToast());
        // An HTTP 500 counts as a network error, and again the rows are kept, still two.
        server.enqueue(new MockResponse().setResponseCode(500));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        settle();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void offlineSendsNothingAndFailedConnectionIsReported() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the screen shows the not-connected text and sends no request at
        // all.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(activity.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // Restoring the network but stopping the server makes the refresh fail to connect, which
        // this screen reports with the fail-to-get-result text.
        shadowOf(manager).setActiveNetworkInfo(network);
        server.shutdown();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        settle();
        assertEquals(activity.getString(R.string.fail_to_get_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerShowsUserAndHomeClosesIt() throws Exception {
        // Saved under the keys the drawer header shows.
        SharePreferenceUtils.getInstance().saveString("USER_name", "Ravi");
        SharePreferenceUtils.getInstance().saveString("USER_email", "ravi@example.com");
        HomeActivity activity = home();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Ravi", text(nav.getHeaderView(0), R.id.username));
        assertEquals("ravi@example.com", text(nav.getHeaderView(0), R.id.user_email));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so only the closing slide needs stepping.
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // Sixty 16 ms frames give the slide about a second to finish before the drawer reports
        // closed.
        for (int frame = 0; frame < 60; frame++) {
            // Nothing draws here, so the drawer's slide is run frame by frame.
            shadowMainLooper().idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void languageDialogShowsScreenInTamil() throws Exception {
        // Two replies: one for the first load and one for the load after the language choice
        // recreates the screen.
        reply(list(row("101", "Arun", "")));
        reply(list(row("101", "Arun", "")));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        NavigationView nav = controller.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_language, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second entry of LANGUAGE_NAMES, which saves code "ta" and recreates
        // the activity.
        dialog.getListView().performItemClick(null, 1, 1);
        settle();
        // Read after the recreate, the search hint comes from the Tamil strings.
        EditText search = controller.get().findViewById(R.id.search);
        assertEquals("வாடிக்கையாளரைத் தேடு", search.getHint().toString());
    }

    @Test
    public void logoutClearsValuesAndOpensSplash() throws Exception {
        SharePreferenceUtils.getInstance().saveString("USER_name", "Ravi");
        HomeActivity activity = home();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout leaves the user's values empty but intro set to done.
        assertEquals("", SharePreferenceUtils.getInstance().getString("USER_name"));
        assertEquals("done", SharePreferenceUtils.getInstance().getString("intro"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash opens as the root of a fresh task, clearing the back stack, and this screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
