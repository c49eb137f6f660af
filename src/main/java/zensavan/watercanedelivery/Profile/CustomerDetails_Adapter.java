/*
 * Shows a customer's delivery history in a RecyclerView, one row per Customer_Model.
 * onCreateViewHolder inflates each row once and wraps it in a HistoryHolder that caches its four
 * text views. onBindViewHolder then copies the four strings of the model at that position into
 * those views as rows come into view.
 */
package zensavan.watercanedelivery.Profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zensavan.watercanedelivery.R;

import java.util.ArrayList;

/**
 * The delivery history. Holds the caller's list by reference; the owner calls a notify method
 * after changing it.
 */
public class CustomerDetails_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Customer_Model> mModelList;

    /**
     * The context is not kept; rows are inflated from the parent's context instead.
     */
    public CustomerDetails_Adapter(Context mContext, ArrayList<Customer_Model> mModelList) {
        this.mModelList = mModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the row to the RecyclerView; attaching it here as well
        // would add it to the parent twice.
        View listItem = layoutInflater.inflate(R.layout.activity_customerdetails_item, parent, false);
        return new HistoryHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Reads the shared list live, so removing items without a notify call can leave position
        // past its end. The cast below holds because onCreateViewHolder only ever makes a
        // HistoryHolder.
        Customer_Model model = mModelList.get(position);
        ((HistoryHolder) holder).delivered.setText(model.getDelivered());
        ((HistoryHolder) holder).collect.setText(model.getCollect());
        ((HistoryHolder) holder).customerhaving.setText(model.getCustomerhaving());
        ((HistoryHolder) holder).deliverydate.setText(model.getDeliverydate());
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {

        TextView delivered, collect, customerhaving, deliverydate;

        public HistoryHolder(View itemView) {
            super(itemView);
            delivered = (TextView) itemView.findViewById(R.id.item_delivered);
            collect = (TextView) itemView.findViewById(R.id.item_collect);
            customerhaving = (TextView) itemView.findViewById(R.id.item_customerhaving);
            deliverydate = (TextView) itemView.findViewById(R.id.item_deliverydate);
        }
    }
}
