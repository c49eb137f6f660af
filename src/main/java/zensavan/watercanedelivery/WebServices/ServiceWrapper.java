/*
 * Builds a Retrofit implementation of ServiceInterface for each instance and forwards every call
 * method to it unchanged, returning the Call for the caller to enqueue or execute. All instances
 * share one OkHttpClient, and an optional interceptor gets its own client derived from it. Replies
 * are decoded with Gson, and callbacks are posted to the main looper.
 */
package zensavan.watercanedelivery.WebServices;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import zensavan.watercanedelivery.beanResponse.DailyDeliveryRes;
import zensavan.watercanedelivery.beanResponse.GetUserDeliveyList;
import zensavan.watercanedelivery.beanResponse.GetUserDetailsPlan;
import zensavan.watercanedelivery.beanResponse.getUserDetails;

public class ServiceWrapper {

    /**
     * The server's address: the system property "watercane.baseurl", by default this machine.
     */
    public static final String BASE_URL_PROPERTY = "watercane.baseurl";
    /**
     * Retrofit needs a base URL that ends in a slash so that relative paths such as getuserdetails
     * resolve under it.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * Every request makes a new wrapper, so they share one client and its connections.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ServiceInterface mServiceInterface;

    public ServiceWrapper(Interceptor headerInterceptor) {
        // newBuilder shares CLIENT's connection pool and dispatcher, so adding an interceptor
        // opens no separate set of connections; a null interceptor keeps the plain client.
        OkHttpClient client = headerInterceptor == null ? CLIENT
                : CLIENT.newBuilder().addInterceptor(headerInterceptor).build();
        // Tied to the main looper whichever thread constructs the wrapper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mServiceInterface = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks update views, so they run on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // post queues the callback instead of running it inline, so it runs on a
                        // later turn of the main loop.
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(ServiceInterface.class);
    }

    public Call<getUserDetails> getUserDetailsCall(String securecode) {
        return mServiceInterface.getUserDetailsCall(securecode);
    }

    public Call<getUserDetails> getUserSearchCall(String securecode, String search) {
        return mServiceInterface.getUserSearchCall(securecode, search);
    }

    public Call<GetUserDetailsPlan> getUserDetailsPlanCall(String securecode, String custid) {
        return mServiceInterface.getUserDetailsPlanCall(securecode, custid);
    }

    public Call<GetUserDeliveyList> getUserDeliveyListCall(String securecode, String custid) {
        return mServiceInterface.getUserDeliveyListCall(securecode, custid);
    }

    public Call<DailyDeliveryRes> addDailyDeliverycall(String securecode, String custid, String delivered,
                                                       String collect, String customerhaving) {
        return mServiceInterface.addDailyDeliverycall(securecode, custid, delivered, collect, customerhaving);
    }

    public Call<DailyDeliveryRes> addAddOnDeliverycall(String securecode, String custid, String addonid,
                                                       String qty, String finalcost) {
        return mServiceInterface.addAddOnDeliverycall(securecode, custid, addonid, qty, finalcost);
    }
}
