/*
 * Binds score-detail records into RecyclerView rows built from the item_point_record layout. The
 * list passed to the constructor is held by reference, and replaceData and addData change it in
 * place before asking the RecyclerView to redraw every row. For each row, onBindViewHolder fetches
 * the record through the bounds-checked getItem and chooses a type label from the record's score
 * type. It then writes the source score, profit and destination score as text and reformats the
 * creation date. PointRecordViewHolder looks up the row's views once and applies the shared bold
 * typeface when GTConfig provides one.
 */
package gw.com.sdk.ui.tab3_sub_report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.ScoreDetailsBean;

import app.util2.IsoDateConverter;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class PointRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String TAG = "PointRecordsAdapter";
    public Context context;
    /**
     * Assigned, not copied, so replaceData and addData also change the list the caller passed in,
     * when that list was not null.
     */
    public List<ScoreDetailsBean.DataBeanX.DataBean> items;
    public int count = 0;

    public PointRecordsAdapter(Context context, List<ScoreDetailsBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the count field, not the number of rows; getItemCount gives the row count from the
     * list.
     */
    public int getCount() {
        return count;
    }

    /**
     * Clears and refills the held list, first creating an empty one if the constructor received
     * null. The argument must not be null, because addAll throws NullPointerException on null.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void replaceData(List<ScoreDetailsBean.DataBeanX.DataBean> items) {
        Logger.i(TAG, "replaceData");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing records, so their positions stay the same. For example, 20 rows
     * plus 10 new records puts the new ones at positions 20 to 29. Every row is still redrawn.
     */
    public void addData(List<ScoreDetailsBean.DataBeanX.DataBean> items) {
        Logger.i(TAG, "addData");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Returns null instead of throwing when there is no list or the position is negative or too
     * large; with 5 items, position 5 gives null.
     */
    public ScoreDetailsBean.DataBeanX.DataBean getItem(int position) {
        if (this.items != null && position >= 0 && this.items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing and never calls
        // onBindViewHolder.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // Any exception while binding is logged and swallowed instead of propagating out of
        // onBindViewHolder, so a bad record can leave its row partly filled.
        try {
            Logger.i(TAG, getItemCount() + "position=" + position);
            // The cast holds because onCreateViewHolder only ever creates PointRecordViewHolder.
            PointRecordViewHolder holder = (PointRecordViewHolder) holder0;
            ScoreDetailsBean.DataBeanX.DataBean t = getItem(position);
            // getItem returns null only for a position outside the list, and the row is then left
            // as it was bound before.
            if (t == null) {
                return;
            }

            // Types 1 and 10 show the record's own task name, and types 2 to 9 each map to a fixed
            // string resource. For any other type, typeView keeps whatever text it already had.
            if (t.getScoreType() == 1 || t.getScoreType() == 10) {
                // Concatenating with "" turns the value into text, and a null task name shows as
                // the word "null".
                holder.typeView.setText(t.getTaskName() + "");
            }else if(t.getScoreType() == 2){
                holder.typeView.setText(context.getResources().getString(R.string.score_func) + "");
            }else if(t.getScoreType() == 3){
                holder.typeView.setText(context.getResources().getString(R.string.score_cancel) + "");
            }else if(t.getScoreType() == 4){
                holder.typeView.setText(context.getResources().getString(R.string.score_make) + "");
            }else if(t.getScoreType() == 5){
                holder.typeView.setText(context.getResources().getString(R.string.score_make_cancel) + "");
            }else if(t.getScoreType() == 6){
                holder.typeView.setText(context.getResources().getString(R.string.score_make_betting) + "");
            }else if(t.getScoreType() == 7){
                holder.typeView.setText(context.getResources().getString(R.string.score_make_win) + "");
            }else if(t.getScoreType() == 8){
                holder.typeView.setText(context.getResources().getString(R.string.score_make_luke) + "");
            }else if(t.getScoreType() == 9){
                holder.typeView.setText(context.getResources().getString(R.string.score_make_luke2) + "");
            }
            // The source score, profit and destination score are turned into text the same way, so
            // null values appear as "null".
            holder.preTradePriceView.setText(t.getScoreSrc() + "");

            holder.profitView.setText(t.getProfit() + "");

            holder.postTradePriceView.setText(t.getScoreDst() + "");


            // The time is set only when a creation date is present. Every "-" in the converter's
            // output is replaced with "/", so dash-separated date parts show slash-separated.
            if (!TextUtils.isEmpty(t.getCreateDate())) {
                holder.tradeTimeView.setText(IsoDateConverter.parseIsoDateTime(t.getCreateDate()).replace("-", "/"));
            }

        } catch (Exception e) {
            Logger.i(TAG, "e=" + e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false uses the parent's layout parameters without attaching the
        // row, because RecyclerView attaches it itself.
        return new PointRecordViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_point_record, parent, false));
    }

    class PointRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView productIdView;
        public TextView tradeTimeView;
        public TextView preTradePriceView;
        public TextView profitView;
        public TextView postTradePriceView;


        public PointRecordViewHolder(View itemView) {
            super(itemView);
            this.typeView = (TextView) itemView.findViewById(R.id.tvItemType);
            this.productIdView = (TextView) itemView.findViewById(R.id.tvItemProductId);
            this.tradeTimeView = (TextView) itemView.findViewById(R.id.tvItemTradeTime);
            this.preTradePriceView = (TextView) itemView.findViewById(R.id.tvItemTradePricePre);
            this.profitView = (TextView) itemView.findViewById(R.id.tvItemShouzhi);
            this.postTradePriceView = (TextView) itemView.findViewById(R.id.tvItemTradePriceed);
            // The bold typeface is applied once when the holder is created, so it carries over to
            // every rebinding. typeView and tradeTimeView keep the layout's typeface.
            if (GTConfig.instance().typefaceBold != null) {
                preTradePriceView.setTypeface(GTConfig.instance().typefaceBold);
                profitView.setTypeface(GTConfig.instance().typefaceBold);
                postTradePriceView.setTypeface(GTConfig.instance().typefaceBold);
                productIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }


}
