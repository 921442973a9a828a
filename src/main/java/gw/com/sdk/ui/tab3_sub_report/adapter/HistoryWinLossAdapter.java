/*
 * Renders history records carrying open and close prices, volume, profit and swap into
 * RecyclerView rows, one WinLossViewHolder per record from item_history_winloss. replaceData and
 * addData fill the shared list and redraw every row, and onBindViewHolder maps each record's
 * numeric order type and open direction to a label and a color before copying prices, times, ids
 * and profit into the row. Colors follow the "greenRed" preference in GTConfig: under it buy and
 * gain take color_3EB87D and sell and loss take color_E86238, and any other setting swaps them.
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
import gw.com.sdk.net.beans.HistoryWinlossBean;

import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class HistoryWinLossAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String tag = "HistoryWinLossAdapter";
    public Context context;
    public List<HistoryWinlossBean.DataBeanX.DataBean> data;
    /**
     * Exposed through getCount; nothing in this class changes it from 0, and it is not the row
     * count.
     */
    public int count = 0;

    /**
     * Stores the list by reference, so later replaceData calls clear and refill the caller's own
     * list object.
     */
    public HistoryWinLossAdapter(Context context, List<HistoryWinlossBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    /**
     * Empties the list and copies in every new record, creating an ArrayList when none exists; a
     * null argument throws from addAll.
     */
    public void replaceData(List<HistoryWinlossBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "replaceData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current records, so 30 existing plus 10 gives 40 rows, then
     * redraws all of them.
     */
    public void addData(List<HistoryWinlossBean.DataBeanX.DataBean> data) {
        Logger.i(tag, "addData");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Bounds-checked lookup: null for a null list, a negative position, or one at or past the
     * size.
     */
    public HistoryWinlossBean.DataBeanX.DataBean getItem(int position) {
        if (data != null && position >= 0 && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Reports 0 while no list has been set.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Each bind sets the views again because holders are reused across records; an exception
     * anywhere in the body is caught and dropped, so views after the failing step keep their
     * earlier text.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            Logger.i(tag, getItemCount() + "position=" + position);
            WinLossViewHolder vh = (WinLossViewHolder) holder;
            HistoryWinlossBean.DataBeanX.DataBean item = getItem(position);
            // A missing record returns before touching the row.
            if (item == null) return;
            // Order types 1, 2, 4, 16 and 32 pick the labels time_select_type_2, _3, _4, _6 and _5
            // in that order, each joined with a space to the buy or ask string; there is no
            // default branch, so any other value sets neither the direction text nor its color.
            switch (item.getOrderType()) {
                case 1:
                    // Compares the open direction to "BUY" exactly; any other value takes the ask
                    // label with the opposite color.
                    if (item.getOpenDirection().equals("BUY")) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_2) + " " + context.getResources().getString(R.string.buy));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_2) + " " + context.getResources().getString(R.string.ask));
                    }
                    break;
                case 2:
                    if (item.getOpenDirection().equals("BUY")) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_3) + " " + context.getResources().getString(R.string.buy));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_3) + " " + context.getResources().getString(R.string.ask));
                    }
                    break;
                case 4:
                    if (item.getOpenDirection().equals("BUY")) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_4) + " " + context.getResources().getString(R.string.buy));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_4) + " " + context.getResources().getString(R.string.ask));
                    }
                    break;
                // Type 16 maps to time_select_type_6 and type 32 below to time_select_type_5, so
                // the label numbers do not follow the type order.
                case 16:
                    if (item.getOpenDirection().equals("BUY")) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_6) + " " + context.getResources().getString(R.string.buy));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_6) + " " + context.getResources().getString(R.string.ask));
                    }
                    break;
                case 32:
                    if (item.getOpenDirection().equals("BUY")) {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_5) + " " + context.getResources().getString(R.string.buy));
                    } else {
                        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_E86238));
                        } else {
                            vh.direction.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                        }
                        vh.direction.setText(context.getResources().getString(R.string.time_select_type_5) + " " + context.getResources().getString(R.string.ask));
                    }
                    break;
            }
            vh.product.setText(item.getDisplayName());
            // Trade and open times go to DateUtils as their plain string form, with no unit
            // change.
            vh.tradeTime.setText(DateUtils.formatTimestamp(item.getTradeTime() + "", null));
            vh.openTime.setText(DateUtils.formatTimestamp(item.getOpenTime() + "", null));
            vh.openPrice.setText(item.getOpenPrice() + "");
            // The position id shows the open number with a "#" prefix, so 5001 becomes "#5001";
            // the openPendingId view below does the same with the deal id.
            vh.positionId.setText("#" + item.getOpenNo());
            // The close price view shows the record's trade price.
            vh.closePrice.setText(item.getTradePrice() + "");
            vh.tradeLot.setText(item.getTradeVolume() + "");
            // Profit arrives as a string, and the color test below looks only for a "-" character
            // anywhere in it.
            String winLoss = item.getProfit();

            // Under "greenRed" a profit such as "-12.50" is colored color_E86238 and "12.50"
            // color_3EB87D; the else branch gives the reverse pairing.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                //判断是不是亏损
                if (winLoss.contains("-")) {
                    vh.winLoss.setTextColor(context.getResources().getColor(R.color.color_E86238));
                } else {
                    vh.winLoss.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                }
            } else {
                //判断是不是亏损
                if (winLoss.contains("-")) {
                    vh.winLoss.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                } else {
                    vh.winLoss.setTextColor(context.getResources().getColor(R.color.color_E86238));
                }
            }

            vh.winLoss.setText(item.getProfit() + "");
            vh.openPendingId.setText("#" + item.getDealId());
            // Swap is shown as its plain string form with no color rule.
            vh.swap.setText(item.getSwap() + "");
        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; every row uses this
        // one layout.
        return new WinLossViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_winloss, parent, false));
    }

    /**
     * Holds the eleven row views, found once when the holder is created.
     */
    class WinLossViewHolder extends RecyclerView.ViewHolder {

        public TextView direction;
        public TextView product;
        public TextView tradeTime;
        public TextView closePrice;
        public TextView openPrice;
        public TextView positionId;
        public TextView tradeLot;
        public TextView winLoss;
        public TextView openTime;
        public TextView openPendingId;
        public TextView swap;

        public WinLossViewHolder(@NonNull View itemView) {
            super(itemView);

            direction = itemView.findViewById(R.id.tvItemDirection);
            product = itemView.findViewById(R.id.tvItemProduct);
            tradeTime = itemView.findViewById(R.id.tvItemTradeTime);
            closePrice = itemView.findViewById(R.id.tvItemClosePrice);
            openPrice = itemView.findViewById(R.id.tvItemOpenPrice);
            positionId = itemView.findViewById(R.id.tvItempositionId);
            tradeLot = itemView.findViewById(R.id.tvItemTradeLot);
            winLoss = itemView.findViewById(R.id.tvItemWinLoss);
            openTime = itemView.findViewById(R.id.tvItemOpenTime);
            openPendingId = itemView.findViewById(R.id.tvItemOpenPendingId);
            swap = itemView.findViewById(R.id.tvItemlixi);
            // Bold typeface goes to eight of the views, all but direction, product and trade time,
            // and only when GTConfig holds one.
            if (GTConfig.instance().typefaceBold != null) {
                closePrice.setTypeface(GTConfig.instance().typefaceBold);
                openPrice.setTypeface(GTConfig.instance().typefaceBold);
                positionId.setTypeface(GTConfig.instance().typefaceBold);
                tradeLot.setTypeface(GTConfig.instance().typefaceBold);
                winLoss.setTypeface(GTConfig.instance().typefaceBold);
                openTime.setTypeface(GTConfig.instance().typefaceBold);
                openPendingId.setTypeface(GTConfig.instance().typefaceBold);
                swap.setTypeface(GTConfig.instance().typefaceBold);
            }

        }

    }
}
