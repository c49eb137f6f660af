/*
 * Binds CustName_Model rows to the home list. Each row shows the name, address, phone and wallet,
 * plus an add-on block only when an add-on plan name is present. Tapping a row opens the customer
 * details screen with that customer's id. The adapter reads the caller's list directly, so what it
 * shows changes only when the caller refills that list and calls notifyDataSetChanged.
 */
package zensavan.watercanedelivery.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zensavan.watercanedelivery.Profile.Customerdetails;
import zensavan.watercanedelivery.R;

import java.util.ArrayList;

public class HomeCustname_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "homecust_adapter";

    /**
     * Not copied: getItemCount and onBindViewHolder read whatever the owning activity currently
     * holds in this list.
     */
    private ArrayList<CustName_Model> mModelList;
    private Context mContext;


    public HomeCustname_Adapter(Context mContext, ArrayList<CustName_Model> mModelList) {
        this.mContext = mContext;
        this.mModelList = mModelList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters are resolved against it.
        View listItem = layoutInflater.inflate(R.layout.activity_homecust_item, parent, false);
        return new NewProductHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Final so the click listener can capture it. The casts below hold because
        // onCreateViewHolder creates only NewProductHolder. The wallet text gets an "Rs. " prefix,
        // so a value of 150 shows as "Rs. 150".
        final CustName_Model model = mModelList.get(position);
        ((NewProductHolder) holder).custname.setText(model.getName());
        ((NewProductHolder) holder).address.setText(model.getAddress());
        ((NewProductHolder) holder).phone.setText(model.getPhone());
        ((NewProductHolder) holder).cust_wallet.setText("Rs. " + model.getWallet());

        ((NewProductHolder) holder).mainlay.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled row opens the customer it
            // currently shows; the id travels under the extra key "custid".
            @Override
            public void onClick(View view) {
                Intent nextscreen = new Intent(mContext, Customerdetails.class);
                nextscreen.putExtra("custid", model.getCustid());
                mContext.startActivity(nextscreen);
            }
        });

        // Both branches set visibility because rows are recycled. Without the GONE branch, a row
        // reused from a customer with an add-on would keep showing that block. An empty plan name
        // hides the block, and a null one would throw here.
        if (!model.getAddonplan().equalsIgnoreCase("")) {
            ((NewProductHolder) holder).cust_addonplanname.setText(model.getAddonplan());
            ((NewProductHolder) holder).cust_nobottle.setText(model.getNobottle());
            ((NewProductHolder) holder).cust_price.setText(model.getPrice());
            ((NewProductHolder) holder).addon_lay.setVisibility(View.VISIBLE);
        } else {
            ((NewProductHolder) holder).addon_lay.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }


    /**
     * Looks up each child view once when the row is created, so binding only sets text, visibility
     * and the click listener.
     */
    private class NewProductHolder extends RecyclerView.ViewHolder {

        TextView custname, address, phone;
        TextView cust_wallet;
        RelativeLayout mainlay;

        RelativeLayout addon_lay;
        TextView cust_addonplanname, cust_nobottle, cust_price;

        public NewProductHolder(View itemView) {
            super(itemView);
            custname = (TextView) itemView.findViewById(R.id.cust_name);
            address = (TextView) itemView.findViewById(R.id.cust_address);
            phone = (TextView) itemView.findViewById(R.id.cust_phone);
            mainlay = (RelativeLayout) itemView.findViewById(R.id.mainlay);
            cust_wallet = (TextView) itemView.findViewById(R.id.cust_wallet);
            cust_addonplanname= (TextView) itemView.findViewById(R.id.cust_addonplanname);
            cust_nobottle= (TextView) itemView.findViewById(R.id.cust_nobottle);
            cust_price= (TextView) itemView.findViewById(R.id.cust_price);


            addon_lay = (RelativeLayout) itemView.findViewById(R.id.addon_lay);
        }

    }

}
