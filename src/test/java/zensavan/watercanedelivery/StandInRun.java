package zensavan.watercanedelivery;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import zensavan.watercanedelivery.home.HomeActivity;
import zensavan.watercanedelivery.splash.SplashActivity;

/**
 * Starts the app from SplashActivity, with Robolectric as its host, against the server that
 * ServiceWrapper's base URL names (the stand-in in stubs/ by default), and prints the customer
 * list that HomeActivity shows. Not part of the test run: see the README.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class StandInRun {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView rows = home.findViewById(R.id.recycler_namelist);
        for (int wait = 0; wait < 500 && rows.getAdapter().getItemCount() == 0 && ShadowToast.getLatestToast() == null; wait++) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("HomeActivity says: " + ShadowToast.getTextOfLatestToast());
        }
        // Each row as HomeActivity's adapter binds it, whether or not it fits on the screen.
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            System.out.println(ServerTest.text(row, R.id.cust_name) + " | " + ServerTest.text(row, R.id.cust_address)
                    + " | " + ServerTest.text(row, R.id.cust_phone) + " | " + ServerTest.text(row, R.id.cust_wallet)
                    + (row.findViewById(R.id.addon_lay).getVisibility() == View.VISIBLE
                    ? " | add-on: " + ServerTest.text(row, R.id.cust_addonplanname) : ""));
        }
    }
}
