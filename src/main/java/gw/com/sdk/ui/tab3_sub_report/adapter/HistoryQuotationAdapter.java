/*
 * Shows a list of history records, each with a buy price, a sell price and a time, one
 * QuotationViewHolder row per record inflated from item_history_quotation. The list is loaded and
 * extended through replaceData and addData, each of which redraws all rows, and getItem's bounds
 * check lets binding skip positions without a record.
 */
package gw.com.sdk.ui.tab3_sub_report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.HistroyQuotationBean;

import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class HistoryQuotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String tag = "HistoryQuotationAdapter";
    public Context context;
    public List<HistroyQuotationBean.DataBeanX.DataBean> data;
    public int count = 0;

    /**
     * Keeps the caller's list by reference; replaceData later clears and refills that same object.
     */
    public HistoryQuotationAdapter(Context context, List<HistroyQuotationBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    /**
     * Clears and refills the list, creating an ArrayList when none exists; a null argument throws
     * from addAll.
     */
    public void replaceData(List<HistroyQuotationBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "replaceData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; the argument must not be null.
     */
    public void addData(List<HistroyQuotationBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "addData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public HistroyQuotationBean.DataBeanX.DataBean getItem(int position) {
        if (data != null && position >= 0 && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is caught and its message logged, so it does not propagate
        // to RecyclerView.
        try {
            Logger.i(tag, getItemCount() + "position=" + position);
            QuotationViewHolder vh = (QuotationViewHolder) holder;
            HistroyQuotationBean.DataBeanX.DataBean item = getItem(position);
            if (item == null) return;
            vh.buyPrice.setText(item.getBuy());
            vh.sellPrice.setText(item.getSell());
            // Appending "000" to the time multiplies it by 1000 as text, so 1700000000 is
            // formatted as 1700000000000; the other history adapters pass their times unchanged.
            vh.time.setText(DateUtils.formatTimestamp(item.getTime() + "000", null));
        } catch (Exception e) {
            Logger.i(tag, "e=" + e.getMessage());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuotationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_quotation, parent, false));
    }

    /**
     * Buy and sell prices come from tvItemTradePrice and tvItemTradePrice2; all three views get
     * the bold typeface when GTConfig has one.
     */
    class QuotationViewHolder extends RecyclerView.ViewHolder {
        public TextView buyPrice;
        public TextView sellPrice;
        public TextView time;

        public QuotationViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tvItemProductTime);
            buyPrice = itemView.findViewById(R.id.tvItemTradePrice);
            sellPrice = itemView.findViewById(R.id.tvItemTradePrice2);
            if (GTConfig.instance().typefaceBold != null) {
                time.setTypeface(GTConfig.instance().typefaceBold);
                buyPrice.setTypeface(GTConfig.instance().typefaceBold);
                sellPrice.setTypeface(GTConfig.instance().typefaceBold);
            }

        }

    }
}
