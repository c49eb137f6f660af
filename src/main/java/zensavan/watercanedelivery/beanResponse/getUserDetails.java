/*
 * Holds the customer list and search replies: status, msg and Information, whose regular list has
 * one Regular per customer with id, contact details, wallet, interval, plan, bottles, price and
 * delivery date, all kept as strings.
 */
package zensavan.watercanedelivery.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getUserDetails {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no Information key, as in a status-0 reply that carries only status
     * and msg.
     */
    @SerializedName("Information")
    @Expose
    private Information information;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Information getInformation() {
        return information;
    }

    public class Information {

        @SerializedName("regular")
        @Expose
        private List<Regular> regular = null;

        public List<Regular> getRegular() {
            return regular;
        }
    }

    public class Regular {

        /**
         * userid is the customer id that the detail and delivery calls later send as custid.
         */
        @SerializedName("userid")
        @Expose
        private String userid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("wallet")
        @Expose
        private String wallet;
        @SerializedName("interval")
        @Expose
        private String interval;
        @SerializedName("planname")
        @Expose
        private String planname;
        /**
         * Counts and prices stay strings, so any arithmetic on them needs parsing first.
         */
        @SerializedName("no_of_bottle")
        @Expose
        private String noOfBottle;
        @SerializedName("finalprice")
        @Expose
        private String finalprice;
        @SerializedName("deliverydate")
        @Expose
        private String deliverydate;

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getWallet() {
            return wallet;
        }

        public String getInterval() {
            return interval;
        }

        public String getPlanname() {
            return planname;
        }

        public String getNoOfBottle() {
            return noOfBottle;
        }

        public String getFinalprice() {
            return finalprice;
        }

        public String getDeliverydate() {
            return deliverydate;
        }
    }
}
