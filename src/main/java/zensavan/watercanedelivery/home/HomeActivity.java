/*
 * Shows the customer list. onCreate wires up the toolbar, the navigation drawer, the header text
 * from saved preferences and a RecyclerView, then loads all customers through getUserDetails.
 * Searching from the keyboard action or the search icon calls getSearchResult, and the refresh
 * menu item reloads the full list. Both requests run asynchronously through Retrofit and share one
 * progress dialog. On status 1 they clear and refill modelList, the same list instance the adapter
 * reads, and then notify the adapter. The drawer opens the language dialog or logs out, which
 * wipes preferences and restarts at the splash screen in a fresh task.
 */
package zensavan.watercanedelivery.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zensavan.watercanedelivery.R;
import zensavan.watercanedelivery.Utility.AppUtilits;
import zensavan.watercanedelivery.Utility.NetworkUtility;
import zensavan.watercanedelivery.Utility.Popup_Dialog;
import zensavan.watercanedelivery.Utility.SharePreferenceUtils;
import zensavan.watercanedelivery.WebServices.ServiceWrapper;
import zensavan.watercanedelivery.beanResponse.getUserDetails;
import zensavan.watercanedelivery.splash.SplashActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private String TAG = "HomeActivity";

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ImageView imgSearch;

    private EditText search;

    /**
     * Built once in onCreate around modelList; both request callbacks notify it after refilling
     * that list.
     */
    private HomeCustname_Adapter custnameAdapter;
    private RecyclerView recycler_namelist;

    private ArrayList<String> custname = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so it must be cleared and refilled in place. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    private ArrayList<CustName_Model> modelList = new ArrayList<>();

    /**
     * One dialog reused by every request. It is shown just before a call is enqueued and dismissed
     * first in both onResponse and onFailure, so every path that shows it also closes it.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    private Menu mainmenu;

    /**
     * Callers should pass an activity context, because this intent carries no
     * FLAG_ACTIVITY_NEW_TASK and Android requires that flag when starting from a non-activity
     * context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's menu icon. syncState then sets the icon to
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // drawer header shows the logged-in user
        View headerView = navigationView.getHeaderView(0);
        TextView txtusername = (TextView) headerView.findViewById(R.id.username);
        TextView txtuser_email = (TextView) headerView.findViewById(R.id.user_email);
        // Read once here, so a name or email saved while this activity is alive is not shown until
        // the activity is recreated.
        txtusername.setText(SharePreferenceUtils.getInstance().getString("USER_name"));
        txtuser_email.setText(SharePreferenceUtils.getInstance().getString("USER_email"));


        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        search = (EditText) findViewById(R.id.search);
        recycler_namelist = (RecyclerView) findViewById(R.id.recycler_namelist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
        recycler_namelist.setLayoutManager(layoutManager);
        recycler_namelist.setItemAnimator(new DefaultItemAnimator());
        // Attached before the first request, so the list starts empty and fills in when the
        // response arrives.
        custnameAdapter = new HomeCustname_Adapter(HomeActivity.this, modelList);
        recycler_namelist.setAdapter(custnameAdapter);

        //api call
        getUserDetails();


        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done, Go and Send keyboard actions trigger a search; any other action
                // falls through.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND)) {
                    // Whitespace-only text is ignored, but the untrimmed text is what gets sent,
                    // so a query of "  ab " goes out with its spaces.
                    if (!search.getText().toString().trim().equals("") && !search.getText().toString().isEmpty()) {
                        getSearchResult(search.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling,
                // such as closing the keyboard on Done, still runs.
                return false;
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the keyboard path, so both entry points send identical queries.
                if (!search.getText().toString().trim().equals("") && !search.getText().toString().isEmpty()) {
                    getSearchResult(search.getText().toString());
                }
            }
        });
    }

    /**
     * Loads the full customer list. With no connection it only shows a message and leaves the
     * current rows unchanged; otherwise the result arrives later through the callback on the main
     * thread.
     */
    public void getUserDetails() {
        if (!NetworkUtility.isNetworkConnected(HomeActivity.this)) {
            AppUtilits.displayMessage(HomeActivity.this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();

            // Each request builds its own ServiceWrapper and call; enqueue runs the call in the
            // background rather than blocking the UI.
            Call<getUserDetails> call = new ServiceWrapper(null).getUserDetailsCall("1234");
            call.enqueue(new Callback<getUserDetails>() {
                @Override
                public void onResponse(Call<getUserDetails> call, Response<getUserDetails> response) {
                    progressDialog.dismiss();
                    // The body is checked for null before isSuccessful, so a non-2xx reply and an
                    // empty body both end in the network error message rather than a crash.
                    if (response.body() != null && response.isSuccessful()) {
                        // Only status 1 changes the list. Any other status shows the server's msg
                        // and keeps the rows already on screen.
                        if (response.body().getStatus() == 1) {
                            // Cleared before the loop so the response replaces the rows instead of
                            // appending to them; an empty regular list therefore leaves the screen
                            // empty.
                            modelList.clear();
                            for (int i = 0; i < response.body().getInformation().getRegular().size(); i++) {
                                // The arguments mirror the constructor's order, one row per
                                // regular entry, with lastdelivery always passed as an empty
                                // string from this screen.
                                modelList.add(new CustName_Model(response.body().getInformation().getRegular().get(i).getUserid(),
                                        response.body().getInformation().getRegular().get(i).getName(),
                                        response.body().getInformation().getRegular().get(i).getAddress(),
                                        response.body().getInformation().getRegular().get(i).getPhone(),
                                        response.body().getInformation().getRegular().get(i).getWallet(),
                                        response.body().getInformation().getRegular().get(i).getInterval(),
                                        "",
                                        response.body().getInformation().getRegular().get(i).getPlanname(),
                                        response.body().getInformation().getRegular().get(i).getNoOfBottle(),
                                        response.body().getInformation().getRegular().get(i).getFinalprice(),
                                        response.body().getInformation().getRegular().get(i).getDeliverydate()));
                            }
                            // A full refresh, because both the size and the content of the list
                            // may have changed.
                            custnameAdapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(HomeActivity.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(HomeActivity.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<getUserDetails> call, Throwable t) {
                    // Reached when no usable reply arrives, for example a connection error or a
                    // body that cannot be parsed. The existing rows stay as they were.
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(HomeActivity.this, getString(R.string.fail_to_get_result));
                }
            });
        }
    }

    /**
     * Same flow as getUserDetails with the query added to the call. Matching rows replace the
     * whole list, so the refresh item is the way back to all customers.
     */
    public void getSearchResult(String search) {
        if (!NetworkUtility.isNetworkConnected(HomeActivity.this)) {
            AppUtilits.displayMessage(HomeActivity.this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            Call<getUserDetails> call = new ServiceWrapper(null).getUserSearchCall("1234", search);
            call.enqueue(new Callback<getUserDetails>() {
                @Override
                public void onResponse(Call<getUserDetails> call, Response<getUserDetails> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // Clearing here drops the unfiltered rows. If two requests are in
                            // flight, whichever response arrives last decides what the list shows.
                            modelList.clear();
                            for (int i = 0; i < response.body().getInformation().getRegular().size(); i++) {
                                modelList.add(new CustName_Model(response.body().getInformation().getRegular().get(i).getUserid(),
                                        response.body().getInformation().getRegular().get(i).getName(),
                                        response.body().getInformation().getRegular().get(i).getAddress(),
                                        response.body().getInformation().getRegular().get(i).getPhone(),
                                        response.body().getInformation().getRegular().get(i).getWallet(),
                                        response.body().getInformation().getRegular().get(i).getInterval(),
                                        "",
                                        response.body().getInformation().getRegular().get(i).getPlanname(),
                                        response.body().getInformation().getRegular().get(i).getNoOfBottle(),
                                        response.body().getInformation().getRegular().get(i).getFinalprice(),
                                        response.body().getInformation().getRegular().get(i).getDeliverydate()));
                            }
                            custnameAdapter.notifyDataSetChanged();
                        } else {
                            AppUtilits.displayMessage(HomeActivity.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(HomeActivity.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<getUserDetails> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(HomeActivity.this, getString(R.string.fail_to_get_result));
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myaccount_toolbar_menu, menu);
        mainmenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        Log.e(TAG, "  option click " + item.getTitle());
        // Refresh reloads the unfiltered list, which also replaces any search results, but the
        // text in the search box stays.
        if (id == R.id.refresh) {

            getUserDetails();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // already on the home screen
        } else if (id == R.id.nav_language) {

            AppUtilits.setLanguageDialog(HomeActivity.this);

        } else if (id == R.id.nav_logout) {
            // Logout clears every saved preference, then writes "intro" back as "done" so that
            // this one entry survives the wipe.
            SharePreferenceUtils.getInstance().clear();
            SharePreferenceUtils.getInstance().saveString("intro","done");
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // Back from the splash screen cannot return here. finish ends this instance as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }

        // Closes the drawer for every item, nav_home included. Returning true marks the tapped
        // item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
