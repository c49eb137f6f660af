/*
 * Holds one customer row for the home list as eleven strings set once in the constructor. There
 * are no setters, and the package-private fields let classes in this package reach them directly.
 */
package zensavan.watercanedelivery.home;

public class CustName_Model {

    String custid;
    String name;
    String address;
    String phone;
    String wallet;
    String interval;
    String lastdelivery;
    String addonplan;
    String nobottle;
    String price;
    String deliverydate;


    /**
     * Every argument is a String matched by position, so swapping two of them still compiles but
     * shows the wrong data. HomeActivity always passes an empty lastdelivery.
     */
    public CustName_Model(String custid, String name, String address, String phone, String wallet, String interval, String lastdelivery,String addonplan,String nobottle,String price,String deliverydate) {
        this.custid=custid;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.wallet = wallet;
        this.interval = interval;
        this.lastdelivery = lastdelivery;
        this.addonplan = addonplan;
        this.nobottle = nobottle;
        this.price = price;
        this.deliverydate = deliverydate;
    }

    /**
     * The adapter calls equalsIgnoreCase on this value, so it must be non-null. An empty string
     * hides the add-on block for the row.
     */
    public String getAddonplan() {
        return addonplan;
    }

    public String getNobottle() {
        return nobottle;
    }

    public String getPrice() {
        return price;
    }

    public String getDeliverydate() {
        return deliverydate;
    }


    public String getInterval() {
        return interval;
    }

    public String getLastdelivery() {
        return lastdelivery;
    }

    public String getWallet() {
        return wallet;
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

    public String getCustid() { return custid;
    }
}
