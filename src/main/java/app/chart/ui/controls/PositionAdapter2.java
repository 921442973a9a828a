/*
 * Builds the rows of an open-positions list from a DataItemResult, one row per position, showing
 * direction, lots, open price, stop-loss, take-profit and profit. At most one row is expanded at a
 * time, tracked by matching expandedId against each item's "Id". Each bind attaches fresh
 * listeners: one toggles that id, and the others open the close or modify screen after canTrade
 * passes. The static accessors let those listener classes read and change adapter state. setData
 * swaps the list and redraws, while setNightMode takes effect only on the next bind.
 */
package app.chart.ui.controls;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.order.pending.OrderPriceHelper;

import app.util2.ColorTheme;

import www.com.library.app.AppContances;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.UISpannableStringBuilder;

public class PositionAdapter2 extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    public DataItemResult data;
    public Activity activity;
    public ListView listView;
    public UISpannableStringBuilder spannableBuilder;

    public boolean nightMode;

    /**
     * Id of the expanded position, or -1 when no row is expanded, as long as no item has Id -1.
     */
    public int expandedId;

    public PositionAdapter2(Activity mactivity, ListView mListView) {
        data = new DataItemResult();
        nightMode = false;
        expandedId = -1;
        activity = mactivity;
        listView = mListView;
        spannableBuilder = new UISpannableStringBuilder();
    }

    /**
     * Static helpers that let the listener classes in this package reach the adapter's state.
     */
    public static int getExpandedId(PositionAdapter2 adapter) {
        return adapter.expandedId;
    }

    public static ListView getListView(PositionAdapter2 adapter) {
        return adapter.listView;
    }

    public static Activity getActivity(PositionAdapter2 adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        return data.getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. Its views are looked up once and
        // kept in a ViewHolder on the tag, so recycled rows skip findViewById.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_position_in_quote, null);
            holder = new ViewHolder();
            holder.directionView = (TextView)view.findViewById(R.id.tv_order_dir);
            holder.lotsView = (TextView)view.findViewById(R.id.tv_lots);
            holder.priceView = (TextView)view.findViewById(R.id.tv_price);
            holder.stopLossView = (TextView)view.findViewById(R.id.tv_limit_loss);
            holder.takeProfitView = (TextView)view.findViewById(R.id.tv_limit_win);
            holder.profitView = (TextView)view.findViewById(R.id.tv_profit);
            holder.limitWlView = (TextView)view.findViewById(R.id.tv_limit_wl);
            holder.closePositionView = (TextView)view.findViewById(R.id.tv_close_position);
            holder.collapsedLayout = (RelativeLayout) view.findViewById(R.id.ll_collapsed);
            holder.expandIcon = (ImageView)view.findViewById(R.id.iv_expand);
            holder.dividerView = view.findViewById(R.id.divide_bottom);
            holder.expandedLayout = (android.widget.RelativeLayout) view.findViewById(R.id.rl_expanded);
            holder.shadowView = view.findViewById(R.id.iv_shadow);
            holder.lossImage = (ImageView)view.findViewById(R.id.tv_loss_image);
            // The medium typeface is applied only at inflation, because a recycled row already has
            // it; if it is null, the layout's default stays.
            if (GTConfig.instance().typefaceMedium != null) {
                holder.lotsView.setTypeface(GTConfig.instance().typefaceMedium);
                holder.priceView.setTypeface(GTConfig.instance().typefaceMedium);
                holder.stopLossView.setTypeface(GTConfig.instance().typefaceMedium);
                holder.takeProfitView.setTypeface(GTConfig.instance().typefaceMedium);
                holder.profitView.setTypeface(GTConfig.instance().typefaceMedium);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // Colors are set on every bind, not only at inflation, because a recycled row may have
        // been drawn in the other mode.
        if (nightMode) {
            holder.lotsView.setTextColor(activity.getResources().getColor(R.color.color_e));
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.color_e));
            holder.stopLossView.setTextColor(activity.getResources().getColor(R.color.color_h));
            holder.takeProfitView.setTextColor(activity.getResources().getColor(R.color.color_h));
            holder.limitWlView.setTextColor(activity.getResources().getColor(R.color.color_k));
            holder.closePositionView.setTextColor(activity.getResources().getColor(R.color.color_k));
            holder.dividerView.setBackgroundColor(activity.getResources().getColor(R.color.color_night_line_bg));
            holder.shadowView.setBackgroundResource(R.mipmap.a_chart_night_shadow);
        } else {
            holder.lotsView.setTextColor(activity.getResources().getColor(R.color.color_b));
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.color_b));
            holder.stopLossView.setTextColor(activity.getResources().getColor(R.color.color_h));
            holder.takeProfitView.setTextColor(activity.getResources().getColor(R.color.color_h));
            holder.limitWlView.setTextColor(activity.getResources().getColor(R.color.color_k));
            holder.closePositionView.setTextColor(activity.getResources().getColor(R.color.color_k));
            holder.dividerView.setBackgroundColor(activity.getResources().getColor(R.color.color_chart_line_bg));
            holder.shadowView.setBackgroundResource(R.mipmap.a_chart_shadow);
        }
        // The shadow gets its mode-specific image but is then always hidden.
        holder.shadowView.setVisibility(View.GONE);

        DataItemDetail detail = data.getItem(position);
        // The row whose Id equals expandedId shows collapsedLayout and an up arrow; every other
        // row hides it and shows a down arrow. Both branches set the state because views are
        // reused.
        if (expandedId == detail.getInt("Id")) {
            holder.collapsedLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.mipmap.a_icon_chart_up);
        } else {
            holder.collapsedLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.mipmap.a_icon_chart_down);
        }

        // New listeners are made on each bind so they act on this row's detail and position, not
        // on whatever the recycled row showed before.
        holder.expandedLayout.setOnClickListener(new PositionExpandClickListener(this, detail, position));
        holder.closePositionView.setOnClickListener(new CloseOrderClickListener(this, detail));
        holder.limitWlView.setOnClickListener(new ModifyOrderClickListener(this, detail));

        int direction = detail.getInt("Direction");
        // With the "greenRed" preference, buy uses color_chart_a and sell uses color_chart_b;
        // otherwise the two colors swap, and the icons change to match. Any direction other than
        // buy is drawn as sell.
        if (direction == AppContances.TRADE_TYPE_BUY) {
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                holder.directionView.setTextColor(activity.getResources().getColor(R.color.color_chart_a));
                holder.directionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_chart_position_buy1, 0);
            } else {
                holder.directionView.setTextColor(activity.getResources().getColor(R.color.color_chart_b));
                holder.directionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_chart_position_buy2, 0);
            }
        } else {
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                holder.directionView.setTextColor(activity.getResources().getColor(R.color.color_chart_b));
                holder.directionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_chart_position_sell2, 0);
            } else {
                holder.directionView.setTextColor(activity.getResources().getColor(R.color.color_chart_a));
                holder.directionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_chart_position_sell1, 0);
            }
        }

        holder.lotsView.setText(AppMain.getAppString(R.string.order_trade_lot,detail.getString("Volume")));
        holder.priceView.setText(detail.getString("OpenPrice"));
        // The loss icon is hidden first and shown again if either stop-loss or take-profit is set.
        // For example, with StopLoss "0" and StopProfit "1.30" the icon is visible.
        holder.lossImage.setVisibility(View.GONE);
        // A stop-loss counts as set only if it is non-null, non-empty and not exactly "0". For
        // example "1.2345" is shown after the loss title, while null, "" or "0" show the title
        // followed by 0. A value such as "0.00" is not equal to "0", so it is shown as set.
        if(detail.getString("StopLoss") != null && detail.getString("StopLoss").length() > 0&&!detail.getString("StopLoss").equals("0")){
            holder.stopLossView.setText(AppMain.getAppString(R.string.order_item_title_loss) + detail.getString("StopLoss"));
            holder.stopLossView.setVisibility(View.VISIBLE);
            holder.lossImage.setVisibility(View.VISIBLE);
        }else {
            holder.stopLossView.setText(AppMain.getAppString(R.string.order_item_title_loss) + "0");
            holder.stopLossView.setVisibility(View.VISIBLE);
        }
        // Take-profit uses the same test as stop-loss, read from the "StopProfit" field.
        if(detail.getString("StopProfit") != null && detail.getString("StopProfit").length() > 0 &&!detail.getString("StopProfit").equals("0")){
            holder.takeProfitView.setText(AppMain.getAppString(R.string.order_item_title_profit)+detail.getString("StopProfit"));
            holder.takeProfitView.setVisibility(View.VISIBLE);
            holder.lossImage.setVisibility(View.VISIBLE);
        }else{
            holder.takeProfitView.setText(AppMain.getAppString(R.string.order_item_title_profit)+"0");
            holder.takeProfitView.setVisibility(View.VISIBLE);
        }

        holder.profitView.setText(detail.getString("Profit"));
        // Profit text is shown as received; its color comes from ColorTheme using the item's
        // ProfitState.
        ColorTheme.getInstance().setSignTextColor(holder.profitView, detail.getInt("ProfitState"));
        return view;
    }

    /**
     * Returns the id it stored; PositionExpandClickListener passes -1 to collapse every row.
     */
    public static int setExpandedId(PositionAdapter2 adapter, int id) {
        adapter.expandedId = id;
        return id;
    }

    /**
     * Check that the close and modify listeners run before opening their screens.
     */
    public static boolean isTradable(PositionAdapter2 adapter, DataItemDetail detail) {
        return adapter.canTrade(detail);
    }

    public void setData(DataItemResult dataitemresult) {
        data = dataitemresult;
        // The list is replaced by reference and redrawn at once.
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so visible rows keep their old colors until the
     * list is refreshed.
     */
    public void setNightMode(boolean flag) {
        nightMode = flag;
    }

    private boolean canTrade(DataItemDetail dataitemdetail) {
        // With no network the answer is always false, and the order rules are not consulted.
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        } else {
            // Otherwise OrderPriceHelper decides from the item's Zone and TradeState.
            return OrderPriceHelper.checkOrderAllowed(activity, dataitemdetail.getInt("Zone"), dataitemdetail.getInt("TradeState"), false);
        }
    }


    /**
     * Per-row view cache stored in the row's tag; its fields are filled once when the row is
     * inflated.
     */
    class ViewHolder {

        public TextView directionView;
        public TextView lotsView;
        public TextView profitView;
        public TextView priceView;
        public TextView stopLossView;
        public TextView takeProfitView;
        public TextView limitWlView;
        public TextView closePositionView;
        public android.widget.RelativeLayout collapsedLayout;
        public RelativeLayout expandedLayout;
        public ImageView expandIcon;
        public View dividerView;
        public View shadowView;
        public ImageView lossImage;

        public ViewHolder() {

        }

    }
}
