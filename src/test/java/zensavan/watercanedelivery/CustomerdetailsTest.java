/*
 * Drives the customer details screen against a local HTTP server. Each test queues JSON replies in
 * the order the screen requests them, builds the activity with a custid extra and settles. It then
 * checks the recorded requests, the views and the toasts. Fixture builders make the profile reply
 * and a history reply with a chosen number of rows and an optional add-on object.
 */
package zensavan.watercanedelivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zensavan.watercanedelivery.Profile.Customerdetails;
import zensavan.watercanedelivery.home.HomeActivity;

public class CustomerdetailsTest extends ServerTest {

    /**
     * A status-1 profile reply; the screen joins its planname and no_of_bottle into one line, as
     * the planname assertion shows.
     */
    static final String PLAN = "{\"status\":1,\"msg\":\"\",\"Information\":{\"name\":\"Karthik\",\"address\":\"88 Temple Street\","
            + "\"phone\":\"9840034567\",\"planname\":\"Office 20L\",\"no_of_bottle\":\"5\"}}";
    /**
     * Starts with a comma so it can follow the Information array directly; pass an empty string
     * for a reply with no add-on.
     */
    static final String ADDON = ",\"addonreq\":{\"addonid\":\"501\",\"planname\":\"Chilled 20L\",\"no_of_bottle\":\"2\","
            + "\"deliverqty\":\"0\",\"finalprice\":\"100\",\"req_qty\":\"2\",\"deliverydate\":\"2026-12-17\"}";

    /**
     * Builds a history reply with the given number of rows: row i has delivered set to i, collect
     * 2, customerhaving 10 and a delivery date ending in i. For example, report(2, ADDON) gives
     * rows with delivered 1 and 2, which the second-row assertions read back.
     */
    static String report(int entries, String addon) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= entries; i++) {
            rows.append(i > 1 ? "," : "").append("{\"delivered\":\"").append(i).append("\",\"collect\":\"2\","
                    + "\"customerhaving\":\"10\",\"deliverydate\":\"2026-12-1").append(i).append("\"}");
        }
        return "{\"status\":1,\"msg\":\"\",\"Information\":[" + rows + "]" + addon + "}";
    }

    /** Customerdetails of customer 103, with one history entry and the pending add-on. */
    Customerdetails open() throws Exception {
        // Queued in request order: the screen asks for the profile first, then the history.
        reply(PLAN);
        reply(report(1, ADDON));
        Intent intent = new Intent().putExtra("custid", "103");
        Customerdetails activity = Robolectric.buildActivity(Customerdetails.class, intent).setup().get();
        settle();
        // Consumes both recorded requests, so that a test's later sent() returns the request that
        // test caused.
        sent();
        sent();
        return activity;
    }

    @Test
    public void rowTapShowsProfileHistoryAndAddon() throws Exception {
        HomeActivity home = home();
        sent();
        RecyclerView list = home.findViewById(R.id.recycler_namelist);
        // Child 1 is the second customer row, whose id the profile request then carries as
        // custid=102.
        list.getChildAt(1).findViewById(R.id.mainlay).performClick();
        // The tap only records the Intent; the details screen is built from it, which shows that
        // the custid extra is passed on.
        Intent intent = shadowOf(home).getNextStartedActivity();

        reply(PLAN);
        reply(report(2, ADDON));
        Customerdetails activity = Robolectric.buildActivity(Customerdetails.class, intent).setup().get();
        settle();
        RecordedRequest plan = sent();
        assertEquals("/getuserdetailsplan", plan.getPath());
        assertEquals("securecode=534253&custid=102", plan.getBody().readUtf8());
        assertEquals("/getuserdeliverylist", sent().getPath());
        assertEquals("Karthik", text(activity, R.id.name));
        assertEquals("88 Temple Street", text(activity, R.id.address));
        assertEquals("9840034567", text(activity, R.id.phone));
        assertEquals("Office 20L\nBottles : 5", text(activity, R.id.planname));
        RecyclerView history = activity.findViewById(R.id.recycler_view);
        assertEquals(2, history.getAdapter().getItemCount());
        // Child 1 is the second history row, built from i = 2, so delivered is 2 and its date ends
        // in 2; report fixes collect and customerhaving.
        View second = history.getChildAt(1);
        assertEquals("2", text(second, R.id.item_delivered));
        assertEquals("2", text(second, R.id.item_collect));
        assertEquals("10", text(second, R.id.item_customerhaving));
        assertEquals("2026-12-12", text(second, R.id.item_deliverydate));
        // A pending add-on in the history reply makes the panel visible, with its name and bottle
        // count taken from addonreq.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_addon).getVisibility());
        assertEquals("Chilled 20L / No. of bottles - 2", text(activity, R.id.addon_name));
        assertEquals("2", text(activity, R.id.addon_reqqty));
    }

    @Test
    public void dailyDeliveryIsSentAndHistoryReloads() throws Exception {
        Customerdetails activity = open();
        ((EditText) activity.findViewById(R.id.delivered)).setText("3");
        ((EditText) activity.findViewById(R.id.collected)).setText("2");
        ((EditText) activity.findViewById(R.id.cust_having)).setText("11");
        // The save reply comes first, then the history the screen fetches again after a successful
        // save.
        reply("{\"status\":1,\"msg\":\"Delivery saved\"}");
        reply(report(2, ADDON));
        activity.findViewById(R.id.submit).performClick();
        settle();
        RecordedRequest request = sent();
        assertEquals("/adddailydelivery", request.getPath());
        assertEquals("securecode=5253154&custid=103&delivered=3&collect=2&customerhaving=11",
                request.getBody().readUtf8());
        // The reply's msg is shown as a toast, and the delivered field is cleared after saving.
        assertEquals("Delivery saved", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.delivered));
        // Now two rows, because the reload returned report(2, ...) in place of the first load's
        // single row.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void addonDeliveryIsSentAndPanelHides() throws Exception {
        Customerdetails activity = open();
        ((EditText) activity.findViewById(R.id.addonbottle_delivered)).setText("2");
        reply("{\"status\":1,\"msg\":\"Add-on delivered\"}");
        // This reload carries no addonreq, and that is what hides the add-on panel.
        reply(report(1, ""));
        activity.findViewById(R.id.submit_addon).performClick();
        settle();
        RecordedRequest request = sent();
        assertEquals("/addaddondelivery", request.getPath());
        // addonid and finalcost come from ADDON; qty is the bottle count that was typed.
        assertEquals("securecode=5253154&custid=103&addonid=501&qty=2&finalcost=100", request.getBody().readUtf8());
        assertEquals("/getuserdeliverylist", sent().getPath());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_addon).getVisibility());
    }

    @Test
    public void emptyCountsAreRefused() throws Exception {
        Customerdetails activity = open();
        ((EditText) activity.findViewById(R.id.delivered)).setText("3");
        // Only delivered is filled, so the daily form is refused for its blank fields; the add-on
        // form, with nothing typed, is refused too.
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.submit_addon).performClick();
        assertEquals(activity.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
        // The two requests are the ones open() made, so neither refused submit sent anything.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void fabCallsCustomerOnceAllowed() throws Exception {
        Customerdetails activity = open();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.CALL_PHONE};
        // Replays the permission result by hand with request code 101; a denial must bring up the
        // no-permission alert.
        activity.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Grants the permission on the application too, so the granted state and the replayed
        // result agree.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9840034567", call.getDataString());
    }

    @Test
    public void unknownCustomerHasNoPhoneToCall() throws Exception {
        // A status-0 profile reply with no Information: its msg is toasted and the screen keeps no
        // phone number to dial.
        reply("{\"status\":0,\"msg\":\"Unknown customer\"}");
        Intent intent = new Intent().putExtra("custid", "999");
        Customerdetails activity = Robolectric.buildActivity(Customerdetails.class, intent).setup().get();
        settle();
        assertEquals("Unknown customer", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.phone_number) + " " + activity.getString(R.string.is_invalid),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedConnectionIsReported() throws Exception {
        // With the server down the request fails to connect, and the screen reports its network
        // error string.
        server.shutdown();
        Intent intent = new Intent().putExtra("custid", "103");
        Customerdetails activity = Robolectric.buildActivity(Customerdetails.class, intent).setup().get();
        settle();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collapsedAppBarShowsName() throws Exception {
        Customerdetails activity = open();
        AppBarLayout appBar = activity.findViewById(R.id.app_bar_layout);
        // Collapses the bar without animation; the looper is then idled so offset listeners run
        // before the title check.
        appBar.setExpanded(false, false);
        shadowMainLooper().idle();
        assertEquals("Karthik", activity.getSupportActionBar().getTitle().toString());
        appBar.setExpanded(true, false);
        shadowMainLooper().idle();
        assertEquals("", activity.getSupportActionBar().getTitle().toString());
    }
}
