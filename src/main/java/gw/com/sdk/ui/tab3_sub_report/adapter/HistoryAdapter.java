/*
 * Shows executed trades as RecyclerView rows inflated from item_history_record. Each row shows
 * direction, product, open or close type, time, price, volume, commission, position id and deal
 * id. Direction and the global color preference choose the text colors, and the deal type decides
 * whether a forced marker is visible. The row list is stored by reference. replaceData and addData
 * change it and then call notifyDataSetChanged. getLastExectime reads the exectime of the last
 * row.
 */
package gw.com.sdk.ui.tab3_sub_report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.HistoryBean;

import app.report.listeners.adapter.HistoryRecordClickListener;
import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class HistoryAdapter extends RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Tag passed to every Logger call in this adapter.
     */
    public String logTag="HistoryAdapter";
    public List<HistoryBean.DataBeanX.DataBean> items;
    public Context context;
    public int position=0;

    public HistoryAdapter(Context context, List<HistoryBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public static Context getContext(HistoryAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public @NonNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Any exception below ends binding for this row and is logged.
        try{
            Logger.i(logTag, getItemCount() + "position=" + position);
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            final HistoryBean.DataBeanX.DataBean item = getItem(position);
            if(item==null) return;


            // Only the exact string "BUY" counts as buy, and every other value, null included, is
            // shown as sell.
            if("BUY".equals(item.getDirection())){
                // Under "greenRed", buys get color_3EB87D, and any other preference gives them
                // color_E86238. The sell branch uses the reverse pair, so buy and sell always
                // differ.
                if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                } else {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_E86238));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_E86238));
                }
                viewHolder.directionView.setText(context.getResources().getString(R.string.quote_title_buy_new));
            }else{
                if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_E86238));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_E86238));
                } else {
                    viewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    viewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                }
                viewHolder.directionView.setText(context.getResources().getString(R.string.quote_title_sell_new));
            }


            viewHolder.productView.setText(item.getDisplayName());


            // Only the exact string "OPEN" shows the create label. Any other report type, null
            // included, shows the market-close label.
            if ("OPEN".equals(item.getReportType()))
                viewHolder.tradeTypeView.setText(context.getResources().getString(R.string.order_type_create));
            else
                viewHolder.tradeTypeView.setText(context.getResources().getString(R.string.order_type_close_market));

            // The exec time is turned into a string before formatting, and null is passed as the
            // second argument.
            viewHolder.tradeTimeView.setText(DateUtils.formatTimestamp(""+item.getExectime(),null));
            viewHolder.priceView.setText(""+item.getExecprice());

            viewHolder.lotView.setText(""+item.getExecvolume());

            viewHolder.handlingFeeView.setText( ""+item.getCommission());
            viewHolder.openPositionIdView.setText("#"+item.getPositionId());
            viewHolder.tradeIdView.setText("#"+item.getDealId());


            // The click listener covers the whole row and is replaced on every bind. It receives
            // this adapter and the bound trade.
            viewHolder.itemView.setOnClickListener(new HistoryRecordClickListener(this,item));




            // The marker's visibility is set in every branch because holders are reused, and a
            // marker left VISIBLE from an earlier row would otherwise stay. Deal type 64 shows the
            // marker only when both strong-flat fields are non-empty, type 160 always shows it,
            // and every other type hides it.
            if (item.getDealType() == 64) {
                if (!TextUtils.isEmpty(item.getOccupyMarginForStrongFlat()) && !TextUtils.isEmpty(item.getNetworthForStrongFlat()))
                    viewHolder.forcedView.setVisibility(View.VISIBLE);
                else
                    viewHolder.forcedView.setVisibility(View.GONE);
            } else if (item.getDealType() == 160) {
                viewHolder.forcedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.forcedView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Views set before the failure keep their new values, and views after it keep the
            // holder's previous values.
            Logger.i(logTag, "onBindViewHolder error at position=" + position + ": " + e);
        }
    }


    /**
     * This is an inner holder that finds every row view once and gives the numeric fields the bold
     * typeface when GTConfig has one.
     */
    class HistoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TextView productView;
        public TextView tradeIdView;
        public TextView lotView;
        public TextView tradeTypeView;
        public TextView tradeTimeView;
        public TextView priceView;
        public TextView handlingFeeView;
        public TextView openPositionIdView;
        public TextView directionView;
        public TextView forcedView;

        public HistoryViewHolder(View view) {

            super(view);

            directionView = (TextView) view.findViewById(R.id.tvItemDirection);
            productView = (TextView) view.findViewById(R.id.tvItemProduct);
            tradeTypeView = (TextView) view.findViewById(R.id.tvItemTradeType);
            tradeTimeView = (TextView) view.findViewById(R.id.tvItemTradeTime);
            priceView = (TextView) view.findViewById(R.id.tvItemTradePrice);
            lotView = (TextView) view.findViewById(R.id.tvItemTradeLot);
            handlingFeeView = (TextView) view.findViewById(R.id.tvItemHandlingFee);
            openPositionIdView = (TextView) view.findViewById(R.id.tvItemOpenPositionId);
            tradeIdView = (TextView) view.findViewById(R.id.tvItemTradeId);
            forcedView = (TextView) view.findViewById(R.id.trade_forced);

            if (GTConfig.instance().typefaceBold != null) {
                priceView.setTypeface(GTConfig.instance().typefaceBold);
                lotView.setTypeface(GTConfig.instance().typefaceBold);
                tradeIdView.setTypeface(GTConfig.instance().typefaceBold);
                handlingFeeView.setTypeface(GTConfig.instance().typefaceBold);
                openPositionIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }



    /**
     * Converts the last row's exectime to a long by way of its string form. For example, an
     * exectime of 12345 gives "12345" and then 12345L. With no rows, getItem(-1) returns null and
     * this line throws NullPointerException.
     */
    public long getLastExectime(){
        String exectimeStr=""+getItem(getItemCount()-1).getExectime();
        if(!TextUtils.isEmpty(exectimeStr)){
            return Long.valueOf(exectimeStr);
        }
        return 0;
    }



    /**
     * Clears the list and copies insertItems into it. If insertItems is null, the list stays empty
     * and the call throws.
     */
    public void replaceData(List<HistoryBean.DataBeanX.DataBean> insertItems) {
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
     * Bounds-checked lookup. It returns null for a null list, a negative index or an index at or
     * past the size.
     */
    public HistoryBean.DataBeanX.DataBean getItem(int position) {
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Appends, then triggers a full rebind of all rows.
     */
    public void addData(List<HistoryBean.DataBeanX.DataBean> insertItems) {
        Logger.i(logTag, "addData");
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(insertItems);

        notifyDataSetChanged();
    }
}
