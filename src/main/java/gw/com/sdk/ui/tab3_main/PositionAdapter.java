/*
 * Shows the user's open positions in a RecyclerView and handles the actions on each row.
 * refreshData copies DataManager.positionList into positionData without sorting it. bindItem sets
 * the name and "#Id", and updateItemView refreshes everything else on both full and payload binds.
 * Price events are turned into row indices with DataManager.getPositionIndex and posted as payload
 * changes. Row clicks read the position from the view tag to open the detail, close, modify or
 * chart screens; close and modify must pass checkTradeAllowed first, and each action records the
 * row in selectedPosition.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.trade.listeners.PositionScrollRunnable;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;
import app.util2.LogUtil;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.view.TintTextView;

public class PositionAdapter extends RecylerListAdapter {
    public Context context;
    public String logTag = "PositionAdapter";
    /**
     * Row of the last clicked action, written by every ListItemView action except openDetail.
     */
    public int selectedPosition = 0;
    /**
     * Id of the expanded position, or -1 when none is expanded. Only expandItem changes it, so at
     * most one row is expanded at a time.
     */
    public int expandedOrderId = -1;

    public int lastCount = 0;
    public long lastUpdateTime = 0;
    /**
     * Backing list for getItem, getItemCount and the chart screen. It is refilled in place by
     * refreshData.
     */
    public DataItemResult positionData = new DataItemResult();

    public PositionAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
        this.context = context;
    }

    @Override
    public void onItemUpdated(int orderId) {
        super.onItemUpdated(orderId);
        Logger.i(logTag, "持仓列表刷新，refreshPrice orderId = " + orderId);

        if (isPayloadBinding) {
            return;
        }

        // The index comes from DataManager rather than from a scan of positionData, so it is
        // bounds-checked against positionData's count. For example, -1 or an index past the end
        // posts nothing.
        int positionIndex = DataManager.getInstance().getPositionIndex(orderId);
        if (positionIndex >= 0 && positionIndex < positionData.getDataCount()) {
            notifyItemChanged(positionIndex, positionData.getItem(positionIndex));
        }
    }

    @Override
    public void onItemsChanged(ArrayList<Integer> codeids) {
        // A null or empty list does nothing. Each id goes through the same getPositionIndex lookup
        // and bounds check as in onItemUpdated.
        if (!isPayloadBinding && codeids != null && codeids.size() > 0) {
            for (int i = 0, size = codeids.size(); i < size; i++) {
                int positionIndex = DataManager.getInstance().getPositionIndex(codeids.get(i));
                Logger.i("持仓列表刷新11，refreshPrice positionIndex====" + positionIndex);
                if (positionIndex >= 0 && positionIndex < positionData.getDataCount()) {
                    notifyItemChanged(positionIndex, positionData.getItem(positionIndex));
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        DataItemDetail mItemInt = getItem(position);

        ListItemView itemView = (ListItemView) viewHolder;
        // The position is tagged even when the item is null, so click handlers can still look it
        // up and return early.
        itemView.itemView.setTag(position);
        if (mItemInt != null) {
            itemView.productName.setText(DataManager.getInstance().getDisplayName(mItemInt));
            itemView.orderId.setText("#" + mItemInt.getInt("Id"));

            // Everything except the name and the "#Id" is filled here, so payload binds refresh
            // exactly those other fields.
            updateItemView(itemView, mItemInt);

            Logger.d( "zoneType mItemInt = " + mItemInt.getInt("Zone"));
        }
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload, the item posted by notifyItemChanged, is used.
        DataItemDetail mItemInt = (DataItemDetail) payloads.get(0);
        ListItemView itemView = (ListItemView) holder;
        if (mItemInt != null) {
            updateItemView(itemView, mItemInt);
        }
    }

    /**
     * Synchronized on the adapter, like PendingAdapter's version, so full binds and payload binds
     * cannot interleave on a row.
     */
    private synchronized void updateItemView(ListItemView mView, DataItemDetail mItemInt) {
        spannableBuilder.reset();

        // The badge colour depends on both the direction and the colour preference. A buy gets the
        // green background under "greenRed" and red otherwise; a sell gets the reverse.
        if (mItemInt.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            mView.saleType.setText(R.string.order_trade_type_buy_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                mView.saleType.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                mView.saleType.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            mView.saleType.setText(R.string.order_trade_type_sale_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                mView.saleType.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                mView.saleType.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }
        mView.saleNum.setText(mItemInt.getString("Volume"));
        mView.openPrice.setText(mItemInt.getString("OpenPrice"));

        // 数据显示
        mView.profit.setText(StringUtils2.prefixPlusIfOne(mItemInt.getString("Profit"),mItemInt.getInt("ProfitState")));
        // "Pos_YKL" is shown with a percent sign appended, for example "3.25" becomes "3.25%".
        mView.profitRate.setText(mItemInt.getString("Pos_YKL") + "%");
        mView.time.setText(StringFormatter.instance().secToDateTime(mItemInt.getInt("Time")));

        ColorTheme.getInstance().setSignTextColor(mView.profit, mItemInt.getInt("ProfitState"));

        setPriceText(mView.closePrice, mItemInt);
    }

    /**
     * 根据买卖方向显示卖价或买价
     *
     */
    public void setPriceText(TextView textView, DataItemDetail data) {
        // Shows the opposite side from the position's direction: a buy shows SellPrice with its
        // state arrow, and anything else shows BuyPrice. PendingAdapter does the reverse.
        if (data.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            textView.setText(data.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(textView, data.getInt("SellPriceState"), 1, true);
        } else {
            textView.setText(data.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(textView, data.getInt("BuyPriceState"), 1, true);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    /**
     * Row holder with a single click listener for the content area and the three buttons,
     * dispatched by view id.
     */
    public class ListItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The enclosing PositionAdapter. */
        public final PositionAdapter adapter = PositionAdapter.this;
        public TextView productName; // 名称
        public TextView openPrice; // 建仓价格
        public TextView closePrice; // 平仓价格/市价
        public TextView time; // 时间
        public TextView profit; // 浮动盈亏
        public TextView profitRate; // 盈亏比例
        public View contentLayout;
        public TextView saleType;
        public TextView saleNum;
        public View closeButton;
        public View modifyButton;
        public TintTextView chartButton;
        public TextView orderId;
        public void clearState() {
        }

        /**
         * The chart button is a TintTextView. Listeners are attached once per holder, and the
         * handlers resolve their row through the tag at click time.
         */
        public ListItemView(View view) {
            super(view);
            orderId = view.findViewById(R.id.trade_order_id);
            productName = view.findViewById(R.id.trade_prd_name);
            openPrice = view.findViewById(R.id.trade_open_price);
            closePrice = view.findViewById(R.id.trade_close_price);
            time = view.findViewById(R.id.trade_time);
            profit = view.findViewById(R.id.trade_profit);
            profitRate = view.findViewById(R.id.trade_profit_rate);
            contentLayout = view.findViewById(R.id.rl_content);
            saleType = view.findViewById(R.id.tv_trade_sale_type);
            saleNum = view.findViewById(R.id.tv_trade_sale_num);
            closeButton = view.findViewById(R.id.close_btn);

            modifyButton = view.findViewById(R.id.modify_btn);
            chartButton = view.findViewById(R.id.chart_btn);

            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the close button records a trajectory event before acting.
            if (view.getId() == R.id.rl_content) {
                openDetail();
            } else if (view.getId() == R.id.close_btn) {
                // 埋点
                TrajectoryRecorder.getInstance().record("position_close_a_positions_btn", true, false);
                closeOrder();
            } else if (view.getId() == R.id.modify_btn) {
                modifyOrder();
            } else if (view.getId() == R.id.chart_btn) {
                showChart();
            }
        }

        /**
         * With no network it returns silently. If either the trade or the quote connection is
         * down, it shows the reconnect dialog. A null item is reported only after connectivity
         * passes. The chart gets CodeId, Zone, 2 and the whole positionData.
         */
        public void showChart() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int selected = (int) itemView.getTag();
            // selectedPosition is written before any check, so it changes even when the chart is
            // not opened.
            selectedPosition = selected;
            DataItemDetail mItemInt = getItem(selectedPosition);
            Logger.i("chart_btn按钮点击了");
            if(!NetworkMonitor.hasNetWork()){
                return;
            }
            if (!ReconnectManager.getInstance().tradeConnected || !ReconnectManager.getInstance().quoteConnected) {
                ReconnectManager.getInstance().showConfirmDialog(activity);
                return;
            }
            if(mItemInt == null){
                Logger.i("持仓数据对象为空！！！");
                showErrorDialog("1021");
                return;
            }
            Logger.i(logTag,GTConfig.instance().getMobiLoginPhone() + "mCurLoginPhone-" + GTConfig.instance().mCurLoginPhone);
            // 不在日志中输出登录令牌
            Logger.i(logTag,"--GTConfig.instance().getMobiLoginToken()-***");
            ActivityManager.showChartActivity(activity, getItem(selectedPosition).getInt("CodeId"),
                    getItem(selectedPosition).getInt("Zone"),2,getPositionDataOf(PositionAdapter.this));
        }

        /**
         * selectedPosition is stored even if canOperate refuses. The close screen receives the
         * row's DataItemDetail and 2.
         */
        public void closeOrder() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int selected = (int) itemView.getTag();
            DataItemDetail mItemInt = getItem(selected);
            selectedPosition = selected;
            Logger.i("close_btn按钮点击了");


            if(!canOperate(PositionAdapter.this,mItemInt)){
                return;
            }

            ActivityManager.showCloseOrderActivity(activity, mItemInt,2);
        }

        /**
         * Passes through the same canOperate check as closing, so it is also checked with
         * isModify=false. It then opens the modify screen with the item and 2.
         */
        public void modifyOrder() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int selected = (int) itemView.getTag();
            DataItemDetail mItemInt = getItem(selected);
            selectedPosition = selected;
            Logger.i("modify_btn按钮点击了");
            if(!canOperate(PositionAdapter.this,mItemInt)){
                return;
            }
            ActivityManager.showOrderModifyActivity(activity, mItemInt,2);
        }

        /**
         * Guards only against fast double clicks and a null item, then opens the detail screen by
         * the position's Id.
         */
        public void openDetail() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            LogUtil.logInfo(logTag, "iv_position_item_show");
            int selected = (int) itemView.getTag();
            DataItemDetail mItemInt = getItem(selected);
            Logger.i("content_layout按钮点击了");
            if (mItemInt == null) {
                return;
            }
            ActivityManager.gotoPositionDetailActivity(activity, mItemInt.getInt("Id"));
        }

        /**
         * Toggles expansion. Tapping the expanded row collapses it (Id 12 becomes -1), and tapping
         * another row moves it (12 becomes 15). isRefreshing is set before the full
         * notifyDataSetChanged. The scroll to this position is posted so that it runs after the
         * relayout.
         */
        public void expandItem() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            LogUtil.logInfo(logTag, "iv_position_item_show");
            int position = (int) itemView.getTag();
            selectedPosition = position;
            DataItemDetail mItemInt = getItem(selectedPosition);
            Logger.i("content_layout按钮点击了");
            isRefreshing = true;
            if (expandedOrderId == mItemInt.getInt("Id")) {
                expandedOrderId = -1;
            } else {
                expandedOrderId = mItemInt.getInt("Id");
            }
            Logger.i("expandOrderId = " + expandedOrderId);
            notifyDataSetChanged();
            if (recyclerView != null) {
                recyclerView.post(new PositionScrollRunnable(this, position));
            }
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        Logger.i(logTag,"Position refreshData 持仓列表回包接收到回调+");
        // The list is copied as given, unlike the sorted copy used for pending orders, and
        // clearing first drops positions DataManager no longer holds.
        positionData.clear();
        positionData.appendItems(DataManager.getInstance().positionList);

        notifyDataChanged();
    }

    /**
     * Returns the same instance as the static getPositionDataOf.
     */
    public DataItemResult getPositionData() {
        return positionData;
    }


    public DataItemDetail getItem(final int position) {
        // Out-of-range positions, such as a stale tag after the list shrank, give null.
        if (position < 0 || position >= positionData.getDataCount()) {
            return null;
        }
        if (positionData != null && positionData.getItem(position) != null) {
            return positionData.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count follows positionData, so it changes only when refreshData has run.
        if (positionData != null) {
            return positionData.getDataCount();
        }
        return 0;
    }

    /**
     * With no network it returns false without a message. A null item shows the "1021" text.
     * Otherwise OrderPriceHelper decides from Zone and TradeState, always with isModify=false, for
     * both closing and modifying.
     */
    private boolean checkTradeAllowed(DataItemDetail mItemInt){
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (mItemInt == null) {
            Logger.i("持仓数据对象为空！！！");
            showErrorDialog("1021");
            return false;
        }
        return OrderPriceHelper.checkOrderAllowed(activity, mItemInt.getInt("Zone"),mItemInt.getInt("TradeState"),false);
    }



    private void showErrorDialog(String id) {
        // The message body is the assets-JSON string stored under id, and the dialog title is left
        // blank.
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(id)).show();
    }

    /**
     * These static wrappers reach the adapter's private checks, dialog, data and log tag through
     * an adapter passed as an argument.
     */
    public static boolean canOperate(PositionAdapter obj,DataItemDetail mItemInt) {
        return obj.checkTradeAllowed(mItemInt);
    }

    public static void showErrorDialogOf(PositionAdapter obj, String id) {
        obj.showErrorDialog(id);
    }

    public static DataItemResult getPositionDataOf(PositionAdapter obj) {
        return obj.positionData;
    }

    public static String getLogTag(PositionAdapter obj) {
        return obj.logTag;
    }
}
