/*
 * Shows deposit records as RecyclerView rows, one DepositViewHolder per row inflated from
 * item_deposit_record. The constructor stores the caller's list as items by reference. replaceData
 * swaps the contents of that same list and addData appends to it, and each then calls
 * notifyDataSetChanged. onBindViewHolder reads each record through getItem and fills the currency,
 * order id, amount, time, status and transaction id texts. It also puts a
 * DepositRecordClickListener on the transaction id.
 */
package gw.com.sdk.ui.tab3_sub_report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.net.beans.DepositBean;

import app.report.listeners.adapter.DepositRecordClickListener;
import app.util2.IsoDateConverter;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class DepositRecordAdapter extends RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Tag passed to every Logger call in this adapter.
     */
    public String logTag="HistoryWinLossAdapter";
    public List<DepositBean.DataBean.RecordListBean> items;
    public Context context;
    public int position=0;

    public DepositRecordAdapter(Context context, List<DepositBean.DataBean.RecordListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the adapter's public context field, which holds the Context given to the constructor
     * unless it was reassigned later.
     */
    public static Context getContext(DepositRecordAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public @NonNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the row its layout params from
        // the RecyclerView, which attaches the row itself.
        return new DepositViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deposit_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Any exception below ends binding for this row. It is logged and the row's texts and
        // click listener are cleared.
        try{
            Logger.i(logTag, getItemCount() + "position=" + position);
            DepositViewHolder viewHolder = (DepositViewHolder) holder;
            final DepositBean.DataBean.RecordListBean item = getItem(position);
            if(item==null) return;

            // A null currency throws here, and the catch below blanks the row. Only the exact
            // value "USD" gets the "USD-OMNI" label, while any other code, for example "BTC", is
            // shown as given.
            if (item.getPayCurrency().equals("USD")) {
                viewHolder.productView.setText("USD-OMNI");
            } else {
                viewHolder.productView.setText(""+item.getPayCurrency() );
            }

            viewHolder.tradeIdView.setText("" + context.getResources().getString(R.string.order_id) + item.getPno());
            viewHolder.lotView.setText("" + item.getAmount()  );
            // Every '-' in the converted proposal date becomes '/'.
            viewHolder.timeView.setText("" + IsoDateConverter.parseIsoDateTime(item.getProposalDate()).replace("-", "/")  );

            viewHolder.lotView.setText(""+item.getAmount() );

            // Only the status strings "0", "1" and "2" get a status text, and any other value
            // clears it. Switching on a null String throws NullPointerException.
            int intStatus=-1;
            switch (item.getStatus()) {
                case "0":
                    intStatus=0;
                    break;
                case "1":
                    intStatus=1;
                    break;
                case "2":
                    intStatus=2;
                    break;
            }

            // The status strings map onto resources offset by one, so "0" shows
            // deposit_record_status_1, "1" shows _2 and "2" shows _3.
            switch (intStatus){
                case 0:
                    viewHolder.statusView.setText("" + context.getResources().getString(R.string.deposit_record_status_1) );
                    break;
                case 1:
                    viewHolder.statusView.setText("" + context.getResources().getString(R.string.deposit_record_status_2) );
                    break;
                case 2:
                    viewHolder.statusView.setText("" + context.getResources().getString(R.string.deposit_record_status_3) );
                    break;
                default:
                    viewHolder.statusView.setText("");
                    break;
            }

            viewHolder.depositTradeIdView.setText(""+item.getTxid());

            // A new listener is set on each bind, replacing the one from the row this holder
            // showed before. It receives both this adapter and the bound record.
            viewHolder.depositTradeIdView.setOnClickListener(new DepositRecordClickListener(this,item));

        }
        catch (Exception e){
            Logger.e(logTag, "onBindViewHolder position=" + position + ": " + e);
            // This second cast sits outside the try, so a holder of another type would throw from
            // the catch block itself.
            DepositViewHolder viewHolder = (DepositViewHolder) holder;
            viewHolder.productView.setText("");
            viewHolder.tradeIdView.setText("");
            viewHolder.lotView.setText("");
            viewHolder.timeView.setText("");
            viewHolder.statusView.setText("");
            viewHolder.depositTradeIdView.setText("");
            viewHolder.depositTradeIdView.setOnClickListener(null);
        }
    }


    /**
     * Looks up the row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    static class  DepositViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TextView productView;
        public TextView tradeIdView;
        public TextView lotView;
        public TextView timeView;
        public TextView statusView;
        public TextView depositTradeIdView;

        public LinearLayout contentLayout;

        public DepositViewHolder(View view) {

            super(view);
            productView = (TextView) view.findViewById(R.id.tvItemProduct);

            tradeIdView = (TextView) view.findViewById(R.id.tvItemTradeId);
            lotView = (TextView) view.findViewById(R.id.tvItemDepositLot);
            timeView = (TextView) view.findViewById(R.id.tvItemDepositTime  );
            statusView = (TextView) view.findViewById(R.id.tvItemDepositStatus  );
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            depositTradeIdView = (TextView) view.findViewById(R.id.tv_deposit_trade_id);
        }
    }


    /**
     * Clears before copying, so a null insertItems throws after the list is already emptied.
     */
    public void replaceData(List<DepositBean.DataBean.RecordListBean> insertItems) {
        Logger.i(logTag, "replaceData");
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(insertItems);

        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }


    /**
     * Returns null rather than throwing for a null list, a negative index or an index at or past
     * the end. For example, with 3 items, position 3 gives null.
     */
    public DepositBean.DataBean.RecordListBean getItem(int position) {
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Appends to the end, then rebinds every row instead of notifying only the inserted range.
     */
    public void addData(List<DepositBean.DataBean.RecordListBean> insertItems) {
        Logger.i(logTag, "addData");
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(insertItems);

        notifyDataSetChanged();
    }
}
