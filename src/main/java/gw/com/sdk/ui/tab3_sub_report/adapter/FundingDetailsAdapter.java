/*
 * Shows funding entries as RecyclerView rows inflated from item_funding_details. Each row gets a
 * type label, an id, source and destination amounts, a colored income-or-expenditure figure and a
 * formatted time. The row list is stored by reference. replaceData and addData change it and then
 * call notifyDataSetChanged. Binding reads entries through getItem, which returns null for a
 * missing list or an out-of-range position. When GTConfig supplies a bold typeface, the numeric
 * views use it. The global color preference decides which of two colors marks negative amounts.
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
import gw.com.sdk.net.beans.FundingDetailsBean;

import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class FundingDetailsAdapter extends RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Tag passed to every Logger call in this adapter.
     */
    public String logTag = "FundingDetailsAdapter";
    public List<FundingDetailsBean.DataBeanX.DataBean> items;
    public Context context;
    public int position = 0;

    public FundingDetailsAdapter(Context context, List<FundingDetailsBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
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
        return new FundingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_funding_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        try {
            Logger.i(logTag, getItemCount() + "position=" + position);
            FundingViewHolder viewHolder = (FundingViewHolder) holder;
            final FundingDetailsBean.DataBeanX.DataBean item = getItem(position);
            // A null entry ends binding early, so the holder keeps whatever it showed before.
            if (item == null) return;
            // Each listed numeric report type has its own funding_details string, and any other
            // value shows "--". The numbering is not in order: 1001 maps to _11, 1002 to _12, and
            // -130, -132 and -133 map to _13, _14 and _15.
            switch (item.getReportType()) {
                case 81:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_1));
                    break;
                case 100:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_2));
                    break;
                case 101:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_3));
                    break;
                case 102:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_4));
                    break;
                case 200:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_5));
                    break;
                case 201:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_6));
                    break;

                case 300:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_7));
                    break;
                case 501:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_8));
                    break;

                case 503:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_9));
                    break;

                case 504:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_10));
                    break;

                case 1001:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_11));
                    break;

                case -130:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_13));
                    break;

                case -132:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_14));
                    break;

                case -133:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_15));
                    break;
                case 1002:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_12));
                    break;

                case 351:
                    viewHolder.typeView.setText(context.getResources().getString(R.string.funding_details_16));
                    break;
                default:
                    viewHolder.typeView.setText("--");
                    break;
            }
            viewHolder.productIdView.setText("#" + item.getPno());
            viewHolder.pricePreView.setText( item.getAmountSrc() );
            String shouzhi;
            // Income is shown when it parses to a nonzero number, otherwise expenditure is shown.
            // For example, income "0.00" parses to 0, so the expenditure string is displayed. A
            // null or non-numeric income throws here, and the catch leaves the row half bound.
            if (Double.parseDouble(item.getIncome()) != 0) {
                shouzhi = (item.getIncome());
            } else {
                shouzhi = (item.getExpenditure());
            }

            // Under the "greenRed" preference, a figure containing '-' gets color_E86238 and any
            // other figure gets color_3EB87D. Under any other preference the two colors swap.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                // The sign is judged from the text, so "-12.5" counts as negative whatever its
                // value.
                if (shouzhi.contains("-"))
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.color_E86238));
                else
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
            } else {
                if (shouzhi.contains("-"))
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                else
                    viewHolder.shouzhiView.setTextColor(context.getResources().getColor(R.color.color_E86238));
            }

            viewHolder.shouzhiView.setText(shouzhi);
            viewHolder.priceedView.setText(item.getAmountDst());
            // The join time is turned into a string before formatting, and null is passed as
            // formatTimestamp's second argument.
            viewHolder.tradeTimeView.setText(DateUtils.formatTimestamp(item.getJointime()+"",null));


        } catch (Exception e) {

            // Only the message is logged. Views set before the failure keep their new values, and
            // views after it keep the holder's previous values.
            Logger.i(logTag, "e=" + e.getMessage());
        }
    }




    /**
     * This is an inner, non-static class, so each holder keeps a reference to the enclosing
     * adapter.
     */
    class FundingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView productIdView;
        public TextView priceedView;
        public TextView shouzhiView;
        public TextView tradeTimeView;
        public TextView pricePreView;


        public FundingViewHolder(View view) {
            super(view);
            typeView = (TextView) view.findViewById(R.id.tvItemType);
            productIdView = (TextView) view.findViewById(R.id.tvItemProductId);

            tradeTimeView = (TextView) view.findViewById(R.id.tvItemTradeTime);

            pricePreView = (TextView) view.findViewById(R.id.tvItemTradePricePre);

            shouzhiView = (TextView) view.findViewById(R.id.tvItemShouzhi);

            priceedView = (TextView) view.findViewById(R.id.tvItemTradePriceed);

            // The bold typeface is applied once per inflated row, and only when GTConfig has one
            // loaded.
            if (GTConfig.instance().typefaceBold != null) {
                pricePreView.setTypeface(GTConfig.instance().typefaceBold);
                shouzhiView.setTypeface(GTConfig.instance().typefaceBold);
                priceedView.setTypeface(GTConfig.instance().typefaceBold);
                productIdView.setTypeface(GTConfig.instance().typefaceBold);
            }

        }
    }


    /**
     * Clears the list and copies insertItems into it. If insertItems is null, the list stays empty
     * and the call throws.
     */
    public void replaceData(List<FundingDetailsBean.DataBeanX.DataBean> insertItems) {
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
    public FundingDetailsBean.DataBeanX.DataBean getItem(int position) {
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Appends, then triggers a full rebind of all rows.
     */
    public void addData(List<FundingDetailsBean.DataBeanX.DataBean> insertItems) {
        Logger.i(logTag, "addData");
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(insertItems);

        notifyDataSetChanged();
    }
}
