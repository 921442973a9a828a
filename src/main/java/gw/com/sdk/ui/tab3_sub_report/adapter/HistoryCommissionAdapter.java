/*
 * Binds a list of history records to RecyclerView rows, one CommissionViewHolder per record
 * inflated from item_history_commission. Callers fill the list through replaceData or addData, and
 * each ends with notifyDataSetChanged so RecyclerView rebinds the visible rows. Binding turns each
 * record's type, direction, status, expiry and execution fields into localized labels, colors and
 * "---" placeholders. The list held in data is the same object the constructor received, so the
 * adapter and its caller share it.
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
import gw.com.sdk.net.beans.HistoryCssBean;

import app.util2.DateUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class HistoryCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to Logger in replaceData, addData and onBindViewHolder.
     */
    public String tag = "HistoryCommissionAdapter";
    public Context context;
    /**
     * Backing list; it may be null until replaceData or addData creates one, and getItemCount
     * reports 0 while it is.
     */
    public List<HistoryCssBean.DataBeanX.DataBean> data;
    /**
     * Returned by getCount; nothing in this class assigns it after the initializer, and it is
     * separate from getItemCount, which reports the list size.
     */
    public int count = 0;

    /**
     * Keeps the given list by reference, so replaceData clearing it also clears the caller's list;
     * null is accepted here.
     */
    public HistoryCommissionAdapter(Context context, List<HistoryCssBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Reads the exectime of the last record, turns it into a string and parses that back to a
     * long, returning 0 for an empty string; an exectime of 1234567 yields 1234567.
     */
    public long getLastExectime() {
        String account = getItem(getItemCount() - 1).getExectime() + "";
        if (!TextUtils.isEmpty(account)) {
            return Long.valueOf(account);
        }
        return 0;
    }


    public int getCount() {
        return count;
    }

    /**
     * Clears the current list and copies every element of the argument into it, creating an
     * ArrayList first if there is none; the argument must not be null, since addAll throws on a
     * null collection.
     */
    public void replaceData(List<HistoryCssBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "replaceData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the argument after the existing records, so 20 records plus a page of 20 gives 40
     * rows; like replaceData it needs a non-null argument and redraws the whole list.
     */
    public void addData(List<HistoryCssBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "addData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Returns null rather than throwing when the list is null or the position is outside 0 to size
     * minus 1; with 5 records, positions 5 and -1 both give null.
     */
    public HistoryCssBean.DataBeanX.DataBean getItem(int position) {
        if (data != null && position >= 0 && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Reports 0 while no list has been set, so an adapter built with null shows no rows.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Sets every view of the row on each call, because RecyclerView reuses holders and a view left
     * unset would still show the previous record; an exception anywhere in the body is caught and
     * dropped, leaving the views after the failing step as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            Logger.i(tag, getItemCount() + "position=" + position);
            // The cast holds because onCreateViewHolder only creates CommissionViewHolder.
            CommissionViewHolder vh = (CommissionViewHolder) holder;
            HistoryCssBean.DataBeanX.DataBean item = getItem(position);
            // A position with no record returns before any view is touched.
            if (item == null) return;
            // Types "2" and "4" set the direction; any other type, null included, shows "---".
            // BUY takes color_3EB87D under "greenRed" and color_E86238 otherwise, and the other
            // side gets the reverse.
            switch (item.getType() == null ? "" : item.getType()) {
                case "2":
                    // Only the exact string "BUY" takes the buy branch with the bug_limit label;
                    // any other direction, null included, gets ask_limit.
                    if ("BUY".equals(item.getDirection())) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.bug_limit));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.ask_limit));
                    }
                    break;
                case "4":
                    // Same color rule as type "2", with the stop_buying and stop_asking labels in
                    // place of the limit ones.
                    if ("BUY".equals(item.getDirection())) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.stop_buying));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.stop_asking));
                    }
                    break;
                default:
                    vh.direction.setText("---");
                    break;
            }
            vh.product.setText(item.getName());
            // Statuses other than 2, 5, 6 and 9, null included, show "---".
            switch (item.getStatus() == null ? "" : item.getStatus()) {
                case "2":
                    vh.tradeType.setText(context.getResources().getString(R.string.successed));
                    break;
                case "5":
                    vh.tradeType.setText(context.getResources().getString(R.string.un_auto));
                    break;
                case "6":
                    vh.tradeType.setText(context.getResources().getString(R.string.unfuse));
                    break;
                case "9":
                    vh.tradeType.setText(context.getResources().getString(R.string.system_cancel));
                    break;
                default:
                    vh.tradeType.setText("---");
                    break;
            }
            // The request time goes to DateUtils as its plain string form with no unit change,
            // unlike the quotation adapter, which appends "000".
            vh.tradeTime.setText(DateUtils.formatTimestamp(item.getRequesttime() + "", null));
            vh.tradePrice.setText(item.getRequestprice() + "");
            vh.tradeLot.setText(item.getRequestvolume() + "");
            // A blank or zero deal id shows "---"; any other value gets a "#" prefix, so 1234
            // shows as "#1234".
            if (StringUtils2.isBlank(item.getDealid()) || item.getDealid() == 0) {
                vh.successId.setText("---");
            } else {
                vh.successId.setText("#" + item.getDealid());
            }
            // The order id always gets the "#" prefix, with no placeholder case.
            vh.openPendingId.setText("#" + item.getOrderid());
            // "day" and "week" set the expiry text; any other type shows "---".
            if ("day".equals(item.getExpiretype())) {
                vh.expiryId.setText(context.getResources().getString(R.string.order_item_trade_expiry_day));
            } else if ("week".equals(item.getExpiretype())) {
                vh.expiryId.setText(context.getResources().getString(R.string.order_item_trade_expiry_week));
            } else {
                vh.expiryId.setText("---");
            }
            // An execution price that is blank or exactly "-" shows "---"; any other value is
            // shown as its string form, for example "1.2345".
            if (StringUtils2.isBlank((Object) item.getExecprice()) || item.getExecprice().equals("-")) {
                vh.successPrice.setText("---");
            } else {
                vh.successPrice.setText(item.getExecprice() + "");
            }
            // Resets the size on every bind, since a recycled row may still carry the size 13 set
            // by the status "6" branch below.
            vh.successPrice.setTextSize(15);

            // Status "6" reuses the execution-price view for the reason text and changes its title
            // to unfuse_des; reasons longer than 6 characters drop to size 13, so "abcdefg" gets
            // 13 while "abcdef" stays at 15.
            if ("6".equals(item.getStatus())) {
                vh.successPriceTitle.setText(context.getResources().getString(R.string.unfuse_des));
                if (StringUtils2.isBlank(item.getCommentReason())) {
                    vh.successPrice.setText("---");
                } else {
                    String aa = item.getCommentReason().toString();
                    vh.successPrice.setText(aa);
                    if (aa.length() > 6) {
                        vh.successPrice.setTextSize(13);
                    }
                }
            } else {
                // Restores the normal title, which a recycled row may have had replaced by the
                // status "6" branch.
                vh.successPriceTitle.setText(context.getResources().getString(R.string.last_price_2));
            }
        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // attaches the view itself; every row uses this one layout.
        return new CommissionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_commission, parent, false));
    }

    /**
     * Looks up the eleven row views once per holder so binding does not search the layout on every
     * call.
     */
    class CommissionViewHolder extends RecyclerView.ViewHolder {
        public TextView direction;
        public TextView product;
        public TextView tradeType;
        public TextView tradeTime;
        public TextView tradePrice;
        public TextView successPrice;
        public TextView tradeLot;
        public TextView successId;
        public TextView openPendingId;
        public TextView expiryId;
        public TextView successPriceTitle;

        public CommissionViewHolder(@NonNull View itemView) {
            super(itemView);
            direction = itemView.findViewById(R.id.tvItemDirection);
            product = itemView.findViewById(R.id.tvItemProduct);
            tradeType = itemView.findViewById(R.id.tvItemTradeType);
            tradeTime = itemView.findViewById(R.id.tvItemTradeTime);
            tradePrice = itemView.findViewById(R.id.tvItemTradePrice);
            successPrice = itemView.findViewById(R.id.tvItemSuccessPrice);
            tradeLot = itemView.findViewById(R.id.tvItemTradeLot);
            successId = itemView.findViewById(R.id.tvItemSuccessId);
            openPendingId = itemView.findViewById(R.id.tvItemOpenPendingId);
            expiryId = itemView.findViewById(R.id.tvItemyouxiaoqiId);
            successPriceTitle = itemView.findViewById(R.id.success_price_title);
            // Bold typeface goes only to six views (both prices, the lot, both ids and the
            // expiry), and only when GTConfig has one set; otherwise the layout's typeface stays.
            if (GTConfig.instance().typefaceBold != null) {

                tradePrice.setTypeface(GTConfig.instance().typefaceBold);
                successPrice.setTypeface(GTConfig.instance().typefaceBold);
                tradeLot.setTypeface(GTConfig.instance().typefaceBold);
                successId.setTypeface(GTConfig.instance().typefaceBold);
                openPendingId.setTypeface(GTConfig.instance().typefaceBold);
                expiryId.setTypeface(GTConfig.instance().typefaceBold);
            }
        }

    }
}
