/*
 * Describes the JSON body of a delivery-list reply for Gson: a numeric status, a message, a list
 * of per-date entries and one add-on object, each filled from the key named in its
 * @SerializedName. Every value inside the two nested types is kept as a String, so counts,
 * quantities, prices and dates must be parsed by whoever reads them.
 */
package zensavan.watercanedelivery.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDeliveyList {

    /**
     * Held as an Integer, so it is null when the key is absent, and unboxing it into an int
     * comparison would then throw NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Keys are matched exactly, so this needs the capitalised "Information" key in the JSON, and
     * it stays null when the key is missing. Callers must check for null before iterating.
     */
    @SerializedName("Information")
    @Expose
    private List<Information> information = null;
    /**
     * A single object rather than a list; it has a getter but no setter here, so its value comes
     * only from the parsed payload.
     */
    @SerializedName("addonreq")
    @Expose
    private Addonreq addonreq;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Information> getInformation() {
        return information;
    }

    public void setInformation(List<Information> information) {
        this.information = information;
    }

    public Addonreq getAddonreq() {
        return addonreq;
    }

    /**
     * Add-on details carried alongside the delivery list. addonid and deliverqty have getters
     * only, so they are read back exactly as received.
     */
    public class Addonreq {

        @SerializedName("addonid")
        @Expose
        private String addonid;
        @SerializedName("planname")
        @Expose
        private String planname;
        @SerializedName("no_of_bottle")
        @Expose
        private String noOfBottle;
        @SerializedName("deliverqty")
        @Expose
        private String deliverqty;
        @SerializedName("finalprice")
        @Expose
        private String finalprice;
        @SerializedName("req_qty")
        @Expose
        private String reqQty;
        @SerializedName("deliverydate")
        @Expose
        private String deliverydate;

        public String getAddonid() {
            return addonid;
        }


        public String getPlanname() {
            return planname;
        }

        public void setPlanname(String planname) {
            this.planname = planname;
        }

        public String getNoOfBottle() {
            return noOfBottle;
        }

        public void setNoOfBottle(String noOfBottle) {
            this.noOfBottle = noOfBottle;
        }

        public String getDeliverqty() {
            return deliverqty;
        }


        public String getFinalprice() {
            return finalprice;
        }

        public void setFinalprice(String finalprice) {
            this.finalprice = finalprice;
        }

        public String getReqQty() {
            return reqQty;
        }

        public void setReqQty(String reqQty) {
            this.reqQty = reqQty;
        }

        public String getDeliverydate() {
            return deliverydate;
        }

        public void setDeliverydate(String deliverydate) {
            this.deliverydate = deliverydate;
        }

    }

    /**
     * One entry of the list. delivered, collect and customerhaving hold whatever text the server
     * sends, so any numeric use of them needs parsing first.
     */
    public class Information {

        @SerializedName("delivered")
        @Expose
        private String delivered;
        @SerializedName("collect")
        @Expose
        private String collect;
        @SerializedName("customerhaving")
        @Expose
        private String customerhaving;
        /**
         * Uses the same key name as the one in Addonreq, but it belongs to each entry, so every
         * entry carries its own date.
         */
        @SerializedName("deliverydate")
        @Expose
        private String deliverydate;

        public String getDelivered() {
            return delivered;
        }

        public void setDelivered(String delivered) {
            this.delivered = delivered;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getCustomerhaving() {
            return customerhaving;
        }

        public void setCustomerhaving(String customerhaving) {
            this.customerhaving = customerhaving;
        }

        public String getDeliverydate() {
            return deliverydate;
        }

        public void setDeliverydate(String deliverydate) {
            this.deliverydate = deliverydate;
        }

    }
}
