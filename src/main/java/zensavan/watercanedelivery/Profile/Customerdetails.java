/*
 * Shows one customer's profile, their delivery history and a pending add-on request, and lets the
 * user record a daily delivery or an add-on delivery for that customer. onCreate reads the
 * customer id from the intent and wires the views. onResume then starts getCustdetails, which
 * fills the header and on success chains into getDeliveryReport, which rebuilds the history list
 * and the add-on panel. Both submit handlers post through ServiceWrapper and call
 * getDeliveryReport on any server response, so the screen reloads after each attempt. All four
 * requests share one progress dialog and read the custid field.
 */
package zensavan.watercanedelivery.Profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.watercanedelivery.R;
import zensavan.watercanedelivery.Utility.AppUtilits;
import zensavan.watercanedelivery.Utility.MessageDialog;
import zensavan.watercanedelivery.Utility.NetworkUtility;
import zensavan.watercanedelivery.Utility.Popup_Dialog;
import zensavan.watercanedelivery.Utility.Tools;
import zensavan.watercanedelivery.WebServices.ServiceWrapper;
import zensavan.watercanedelivery.beanResponse.DailyDeliveryRes;
import zensavan.watercanedelivery.beanResponse.GetUserDeliveyList;
import zensavan.watercanedelivery.beanResponse.GetUserDetailsPlan;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects to be started with an intent whose extras hold a "custid" string; every request made by
 * this screen is keyed on it.
 */
public class Customerdetails extends AppCompatActivity {

    /**
     * Used only as the log tag when reading the add-on request fails in getDeliveryReport.
     */
    private String TAG = "custdetails";
    private Toolbar toolbar;
    private RecyclerView recycler_view;
    private FloatingActionButton fab;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private ImageView user_img;
    private TextView name;
    private TextView address;
    private TextView phone;
    private TextView planname;
    private EditText delivered;
    private EditText collected;
    private EditText custhaving;
    private TextView submit;

    private LinearLayout lay_addon;
    private TextView addon_name;
    private TextView addon_reqqty;
    private TextView addonbottle_delivered;
    private TextView submit_addon;

    /**
     * Set once in onCreate from the intent and reused by every service call; a missing key leaves
     * it null.
     */
    private String custid = "";
    /**
     * Filled only by a successful getCustdetails, so the toolbar title is blank until the customer
     * has loaded.
     */
    private String custname = "";
    /**
     * Stays empty until getCustdetails succeeds; until then the call button only shows the
     * invalid-number message.
     */
    private String custphone = "";
    /**
     * These three are copied from the add-on request of the last history report that had one, and
     * add_addondelivery sends them back as they are.
     */
    private String addonid = "";
    private String addonqty = "";
    private String addonfinalcost = "";

    /**
     * The adapter holds this same list instance, so getDeliveryReport clears and refills it in
     * place and then only has to notify the adapter.
     */
    private ArrayList<Customer_Model> modelList = new ArrayList<>();
    private CustomerDetails_Adapter historyAdapter;
    /**
     * One dialog for all requests: getCustdetails dismisses it and then getDeliveryReport shows it
     * again, so on a first load it appears twice in a row.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    /**
     * Passed with the CALL_PHONE request and matched again in onRequestPermissionsResult to place
     * the pending call.
     */
    private int REQUEST_PHONE_CALL = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerdetails_two);

        Intent intent = getIntent();
        // getExtras() returns null when the intent has no extras, so starting this screen without
        // a "custid" extra fails here.
        custid = intent.getExtras().getString("custid");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // custname is still empty at this point; the offset listener below sets the real name once
        // the bar collapses after loading.
        getSupportActionBar().setTitle(custname);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty number means the details have not arrived yet or the server sent none;
                // no call is attempted.
                if (custphone.equalsIgnoreCase("")) {
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.phone_number) + " "
                            + getString(R.string.is_invalid));
                } else {
                    // From API 23 on, CALL_PHONE must be granted at run time. Older versions grant
                    // it at install, so the call goes straight out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean hasPermission = ContextCompat.checkSelfPermission(Customerdetails.this,
                                android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission) {
                            // No call is made now; onRequestPermissionsResult places it if the
                            // user grants the permission, so the button need not be pressed twice.
                            ActivityCompat.requestPermissions(Customerdetails.this, new String[]{android.Manifest.permission.CALL_PHONE},
                                    REQUEST_PHONE_CALL);
                        } else {

                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + custphone));
                            startActivity(callIntent);
                        }
                    } else {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + custphone));
                        startActivity(callIntent);
                    }
                }
            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts as true so that the first callback with the bar expanded clears the title set
            // in onCreate.
            boolean isShow = true;
            // -1 marks "not measured yet"; the range is read once on the first callback and cached
            // after that.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The app bar is fully collapsed when the offset equals minus the range, e.g.
                // range 400 and offset -400. Only then is the customer's name shown in the
                // toolbar. The title is set only when that changes: setting it lays the toolbar
                // out again, and every layout reports the offset again.
                if (scrollRange + verticalOffset == 0 && !isShow) {
                    getSupportActionBar().setTitle(custname);
                    isShow = true;
                } else if (scrollRange + verticalOffset != 0 && isShow) {
                    getSupportActionBar().setTitle("");
                    isShow = false;
                }
            }
        });


        user_img = (ImageView) findViewById(R.id.user_img);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        planname = (TextView) findViewById(R.id.planname);
        delivered = (EditText) findViewById(R.id.delivered);
        collected = (EditText) findViewById(R.id.collected);
        custhaving = (EditText) findViewById(R.id.cust_having);
        submit = (TextView) findViewById(R.id.submit);

        lay_addon = (LinearLayout) findViewById(R.id.lay_addon);
        addon_name = (TextView) findViewById(R.id.addon_name);
        addon_reqqty = (TextView) findViewById(R.id.addon_reqqty);
        addonbottle_delivered = (TextView) findViewById(R.id.addonbottle_delivered);
        submit_addon = (TextView) findViewById(R.id.submit_addon);

        // delivery history list
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new CustomerDetails_Adapter(this, modelList);
        recycler_view.setAdapter(historyAdapter);
        // The list sits inside the collapsing layout's scrolling parent, so it lets that parent
        // handle the scroll and the app bar collapses with it.
        recycler_view.setNestedScrollingEnabled(false);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only emptiness is checked, one field at a time, and the first empty field stops
                // the check; the three texts are sent as typed.
                if (delivered.getText().length() <= 0) {
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.invalid_number));
                } else if (collected.getText().length() <= 0) {
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.invalid_number));
                } else if (custhaving.getText().length() <= 0) {
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.invalid_number));
                } else {
                    adddailydelivery();
                }
            }
        });

        submit_addon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Compares text, not numbers: "" and "0" are rejected, but "00" passes because it
                // is not equal to "0".
                if (addonbottle_delivered.getText().length() <= 0 || addonbottle_delivered.getText().toString().equalsIgnoreCase("0")) {
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.invalid_number));
                } else {
                    // The typed count is only validated here; the request itself sends the stored
                    // requested quantity, addonqty.
                    add_addondelivery();
                }

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PHONE_CALL) {
            // An empty grantResults array, as when the request is interrupted, is treated like a
            // denial and shows the no-permission dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + custphone));
                // ACTION_CALL needs the permission, so it is checked once more right before
                // starting the call.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            } else {
                MessageDialog dialog = new MessageDialog(this, getString(R.string.no_permission));
                dialog.displayMessageShow();
            }
        }

    }

    /**
     * Posts the pending add-on as the last report described it (id, requested quantity, final
     * price) for the current customer, then reloads the history.
     */
    private void add_addondelivery() {

        // With no network, nothing is sent and no dialog is shown, so the screen stays as it was.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<DailyDeliveryRes> call = service.addAddOnDeliverycall("5253154", custid, addonid, addonqty, addonfinalcost);
            call.enqueue(new Callback<DailyDeliveryRes>() {
                @Override
                public void onResponse(Call<DailyDeliveryRes> call, Response<DailyDeliveryRes> response) {
                    progressDialog.dismiss();
                    // Runs on any server response, success or error status, so the list and add-on
                    // panel always reflect the server afterwards; a failed call skips it.
                    getDeliveryReport();
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                            // Cleared only on status 1; on an error status the typed value stays
                            // for a retry, although the reload just started may overwrite it.
                            addonbottle_delivered.setText("");
                        } else {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<DailyDeliveryRes> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Sends the three typed counts for the current customer and then reloads the history the same
     * way add_addondelivery does.
     */
    private void adddailydelivery() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<DailyDeliveryRes> call = service.addDailyDeliverycall("5253154", custid, delivered.getText().toString(),
                    collected.getText().toString(), custhaving.getText().toString());
            call.enqueue(new Callback<DailyDeliveryRes>() {
                @Override
                public void onResponse(Call<DailyDeliveryRes> call, Response<DailyDeliveryRes> response) {
                    progressDialog.dismiss();
                    // Reloads before checking the status, so even a rejected entry refreshes the
                    // history.
                    getDeliveryReport();
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                            // The three fields are cleared only after the server accepts the
                            // entry, so a rejected entry can be corrected and sent again.
                            delivered.setText("");
                            collected.setText("");
                            custhaving.setText("");
                        } else {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<DailyDeliveryRes> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }

    }

    /**
     * Loads the profile and plan for custid; a successful load also sets custname and custphone,
     * which the toolbar title and the call button depend on.
     */
    private void getCustdetails() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<GetUserDetailsPlan> call = service.getUserDetailsPlanCall("534253", custid);
            call.enqueue(new Callback<GetUserDetailsPlan>() {
                @Override
                public void onResponse(Call<GetUserDetailsPlan> call, Response<GetUserDetailsPlan> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {

                            // The history load starts only after a status-1 reply, so a failed
                            // profile load leaves the list and add-on panel as they were.
                            getDeliveryReport();
                            name.setText(response.body().getInformation().getName());
                            custname = response.body().getInformation().getName();
                            address.setText(response.body().getInformation().getAddress());
                            phone.setText(response.body().getInformation().getPhone());
                            custphone = response.body().getInformation().getPhone();
                            // Two lines of text, e.g. plan "Monthly" with 2 bottles gives
                            // "Monthly\nBottles : 2", with "Bottles" taken from the string
                            // resource.
                            planname.setText(response.body().getInformation().getPlanname() + "\n"
                                    + getString(R.string.bottles) + " : " + response.body().getInformation().getNoOfBottle());
                        } else {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetUserDetailsPlan> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Rebuilds the delivery history and the add-on panel from one reply; it is called after the
     * profile loads and after each submit.
     */
    private void getDeliveryReport() {

        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<GetUserDeliveyList> call = service.getUserDeliveyListCall("534253", custid);
            call.enqueue(new Callback<GetUserDeliveyList>() {
                @Override
                public void onResponse(Call<GetUserDeliveyList> call, Response<GetUserDeliveyList> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {


                            // Cleared before refilling so repeated reloads do not duplicate rows;
                            // an empty information list leaves the history empty.
                            modelList.clear();
                            if (response.body().getInformation().size() > 0) {

                                for (int i = 0; i < response.body().getInformation().size(); i++) {

                                    modelList.add(new Customer_Model(response.body().getInformation().get(i).getDelivered(),
                                            response.body().getInformation().get(i).getCollect(),
                                            response.body().getInformation().get(i).getCustomerhaving(),
                                            response.body().getInformation().get(i).getDeliverydate()));
                                }
                            }
                            historyAdapter.notifyDataSetChanged();
                            // Hidden first, so the panel shows only when this reply carries a
                            // pending add-on.
                            lay_addon.setVisibility(View.GONE);
                            // A missing add-on object or plan name makes the check below throw;
                            // the exception is logged and the panel stays hidden, while the
                            // history stays filled.
                            try {
                                // An empty add-on plan name means no pending add-on, and the panel
                                // stays hidden, so a delivered add-on does not linger.
                                if (!response.body().getAddonreq().getPlanname().equalsIgnoreCase("")) {
                                    lay_addon.setVisibility(View.VISIBLE);
                                    addonid = response.body().getAddonreq().getAddonid();
                                    addonqty = response.body().getAddonreq().getReqQty();
                                    addonfinalcost = response.body().getAddonreq().getFinalprice();
                                    addon_name.setText(response.body().getAddonreq().getPlanname() + " / " + getString(R.string.no_of_bottle)
                                            + " - " + response.body().getAddonreq().getNoOfBottle());
                                    addon_reqqty.setText(response.body().getAddonreq().getReqQty());
                                    // The delivered field is pre-filled with the quantity the
                                    // server reports, so it may already read "0", which
                                    // submit_addon rejects.
                                    addonbottle_delivered.setText(response.body().getAddonreq().getDeliverqty());
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "addon req error " + ex.toString());
                            }

                        } else {
                            AppUtilits.displayMessage(Customerdetails.this, response.body().getMsg());
                        }
                    } else {
                        AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<GetUserDeliveyList> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Customerdetails.this, getString(R.string.network_error));
                }
            });
        }
    }


    /**
     * Runs on first start and each time the screen returns to the foreground, so profile, history
     * and add-on are reloaded every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the panel until the reload decides again whether an add-on is pending.
        lay_addon.setVisibility(View.GONE);
        getCustdetails();
    }
}
