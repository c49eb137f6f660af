/*
 * Holds one customer's profile reply: a status and message, plus an Information object with name,
 * address, phone, plan name and bottle count, all kept as strings.
 */
package zensavan.watercanedelivery.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserDetailsPlan {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Stays null when the reply has no Information key, as in a status-0 reply that carries only
     * status and msg.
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

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("planname")
        @Expose
        private String planname;
        /**
         * The bottle count arrives as a string such as "5", which the profile screen shows after a
         * "Bottles : " label.
         */
        @SerializedName("no_of_bottle")
        @Expose
        private String noOfBottle;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlanname() {
            return planname;
        }

        public String getNoOfBottle() {
            return noOfBottle;
        }
    }
}
