/*
 * Keeps one history row's four values as the strings it was given, with no parsing or checks; the
 * adapter shows each one on its own text view.
 */
package zensavan.watercanedelivery.Profile;

/**
 * One row of a customer's delivery history.
 */
public class Customer_Model {

    /**
     * The fields are package-private as well as having getters, so code in this package can also
     * change them.
     */
    String delivered;
    String collect;
    String customerhaving;
    String deliverydate;

    public Customer_Model(String delivered, String collect, String customerhaving, String deliverydate) {
        this.delivered = delivered;
        this.collect = collect;
        this.customerhaving = customerhaving;
        this.deliverydate = deliverydate;
    }

    public String getDelivered() {
        return delivered;
    }

    public String getCollect() {
        return collect;
    }

    public String getCustomerhaving() {
        return customerhaving;
    }

    public String getDeliverydate() {
        return deliverydate;
    }
}
