/*
 * Declares the server's endpoints for Retrofit. Each method posts a form-encoded body to a path
 * relative to the base URL, and the reply is decoded into the response class it names.
 * ServiceWrapper builds the implementation and passes each call through to it.
 */
package zensavan.watercanedelivery.WebServices;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import zensavan.watercanedelivery.beanResponse.DailyDeliveryRes;
import zensavan.watercanedelivery.beanResponse.GetUserDeliveyList;
import zensavan.watercanedelivery.beanResponse.GetUserDetailsPlan;
import zensavan.watercanedelivery.beanResponse.getUserDetails;

/**
 * The server's calls. Each takes the caller's security code first.
 */
public interface ServiceInterface {

    /**
     * Lists every customer; the reply's Information.regular holds the rows.
     */
    @FormUrlEncoded
    @POST("getuserdetails")
    Call<getUserDetails> getUserDetailsCall(@Field("securecode") String securecode);

    /**
     * Returns the same shape as getuserdetails, so search results fill the same list.
     */
    @FormUrlEncoded
    @POST("getusersearch")
    Call<getUserDetails> getUserSearchCall(@Field("securecode") String securecode,
                                           @Field("search") String search);

    @FormUrlEncoded
    @POST("getuserdetailsplan")
    Call<GetUserDetailsPlan> getUserDetailsPlanCall(@Field("securecode") String securecode,
                                                    @Field("custid") String custid);

    /**
     * Returns one customer's delivery history together with any pending add-on request.
     */
    @FormUrlEncoded
    @POST("getuserdeliverylist")
    Call<GetUserDeliveyList> getUserDeliveyListCall(@Field("securecode") String securecode,
                                                    @Field("custid") String custid);

    /**
     * Records one day's counts; every count is sent as a string in the form, for example
     * delivered=3&collect=2&customerhaving=11.
     */
    @FormUrlEncoded
    @POST("adddailydelivery")
    Call<DailyDeliveryRes> addDailyDeliverycall(@Field("securecode") String securecode,
                                                @Field("custid") String custid,
                                                @Field("delivered") String delivered,
                                                @Field("collect") String collect,
                                                @Field("customerhaving") String customerhaving);

    /**
     * Marks a pending add-on as delivered; addonid and finalcost are the values the history call
     * returned for that add-on.
     */
    @FormUrlEncoded
    @POST("addaddondelivery")
    Call<DailyDeliveryRes> addAddOnDeliverycall(@Field("securecode") String securecode,
                                                @Field("custid") String custid,
                                                @Field("addonid") String addonid,
                                                @Field("qty") String qty,
                                                @Field("finalcost") String finalcost);
}
