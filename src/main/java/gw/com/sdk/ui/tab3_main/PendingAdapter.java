/*
 * Shows the user's pending orders in a RecyclerView and handles the actions on each row.
 * refreshData rebuilds dataResult from a sorted copy of DataManager's order list. bindItem fills a
 * whole row, while onItemUpdated and onItemRemoved post the row's own item as a payload so that
 * bindItemWithPayloads rewrites only the price fields. Each bind stores the row position in the
 * item view's tag, and the ListItemView click handlers read it back through getItem. Cancel and
 * modify must pass checkTradeAllowed first. selectedOrderId is state shared with outside code:
 * cancelOrder refuses the order whose Id equals it.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.trade.listeners.PendingCancelClickListener;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;

import java.util.List;

import io.reactivex.disposables.Disposable;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class PendingAdapter extends RecylerListAdapter {
    public int selectedIndex = -1;
    /**
     * Id of the one order that cancelOrder will not offer to cancel. It stays 0 until
     * setSelectedOrderId changes it.
     */
    public int selectedOrderId = 0;
    /**
     * Backing list for getItem, getItemCount and the chart screen. refreshData empties and refills
     * it in place, so the same instance is kept.
     */
    public DataItemResult dataResult = new DataItemResult();
    public Context context;
    public Disposable priceHelper;

    public PendingAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
        this.context = context;
    }

    @Override
    public void onItemUpdated(int orderId) {
        // The base class is notified first; the payload notification below is skipped while
        // isPayloadBinding is set.
        super.onItemUpdated(orderId);

        if (!isPayloadBinding) {
            // Linear scan that stops at the first row whose "Id" matches. For example, orderId 7
            // bound at row 3 gives notifyItemChanged(3, item), and that item later arrives as
            // payloads.get(0) in bindItemWithPayloads.
            for (int i = 0, count = dataResult.getDataCount(); i < count; i++) {
                DataItemDetail item = dataResult.getItem(i);
                if (item.getInt("Id") == orderId) {
                    notifyItemChanged(i, dataResult.getItem(i));
                    break;
                }
            }
        }
    }

    @Override
    public void onItemRemoved(int codeId) {
        super.onItemRemoved(codeId);
        if (!isPayloadBinding) {
            // Unlike onItemUpdated, this matches on "CodeId" and does not break, so every pending
            // order on that product gets a payload refresh. The rows themselves stay in
            // dataResult.
            for (int i = 0, count = dataResult.getDataCount(); i < count; i++) {
                DataItemDetail item = dataResult.getItem(i);
                if (item.getInt("CodeId") == codeId) {
                    notifyItemChanged(i, dataResult.getItem(i));
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // May be null when position is outside dataResult. The tag is still set, so a click on
        // such a row finds no item and its handler returns early.
        DataItemDetail mItemInt = getItem(position);

        ListItemView itemView = (ListItemView) viewHolder;
        itemView.itemView.setTag(position);
        if (mItemInt != null) {
            itemView.productName.setText(DataManager.getInstance().getDisplayName(mItemInt));
            itemView.time.setText(
                    StringFormatter.instance().secToDateTime(mItemInt.getInt("Time")));
            spannableBuilder.reset();
            // Only TRADE_TYPE_BUY gets the buy label; any other Direction value shows the sale
            // label.
            if (mItemInt.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
                itemView.tradeType.setText(R.string.order_trade_type_buy);
            } else {
                itemView.tradeType.setText(R.string.order_trade_type_sale);
            }
            itemView.volume.setText(mItemInt.getString("Volume"));
            updateItemView(itemView, mItemInt);
        }
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is read. It is the DataItemDetail passed by notifyItemChanged, so
        // name, time, direction and volume keep the values from the last full bind.
        DataItemDetail mItemInt = (DataItemDetail) payloads.get(0);
        ListItemView itemView = (ListItemView) holder;
        if (mItemInt != null) {
            updateItemView(itemView, mItemInt);
        }
    }

    /**
     * Synchronized on the adapter instance, so full binds and payload binds cannot write a row's
     * price views at the same time.
     */
    private synchronized void updateItemView(ListItemView mView, DataItemDetail mItemInt) {
        mView.openPrice.setText(mItemInt.getString("OrderPrice"));
        setPriceText(mView.profit, mItemInt, mItemInt.getInt("Direction"));
    }

    /**
     * 根据买卖方向显示买价或卖价
     */
    public void setPriceText(TextView textView, DataItemDetail data, int selectType) {
        // The callers pass the order's Direction as selectType. A value of 1 shows BuyPrice
        // coloured by BuyPriceState, and any other value shows SellPrice coloured by
        // SellPriceState.
        if (selectType == 1) {
            textView.setText(data.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(textView, data.getInt("BuyPriceState"), 1, true);
        } else {
            textView.setText(data.getString("SellPrice"));
            ColorTheme.getInstance()
                    .setSignTextWithArrow(textView, data.getInt("SellPriceState"), 1, true);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_pending;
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
        /** The enclosing PendingAdapter. */
        public final PendingAdapter adapter = PendingAdapter.this;
        public TextView productName; // 品名
        public TextView openPrice; // 委托价格
        public TextView time; // 时间
        public TextView profit;
        public TextView tradeType;

        public TextView volume; // 委托数量
        public View contentLayout;
        public View buttonLayout;
        public View modifyButton;
        public View chartButton;
        public View cancelButton;

        public ListItemView(View view) {
            super(view);
            productName = view.findViewById(R.id.trade_prd_name);
            openPrice = view.findViewById(R.id.trade_open_price);
            time = view.findViewById(R.id.trade_time);
            profit = view.findViewById(R.id.trade_profit);
            tradeType = view.findViewById(R.id.trade_buy_type);

            volume = view.findViewById(R.id.trade_buy_type_num);
            contentLayout = view.findViewById(R.id.rl_content);
            buttonLayout = view.findViewById(R.id.btn_layout);

            modifyButton = view.findViewById(R.id.modify_btn);
            chartButton = view.findViewById(R.id.chart_btn);
            cancelButton = view.findViewById(R.id.cancel_btn);

            // Listeners are attached once per holder. Because the handlers read the position from
            // the tag at click time, a recycled holder always acts on the row it currently shows.
            contentLayout.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Cancel and modify record a trajectory event before acting; opening the detail and
            // the chart do not.
            if (view.getId() == R.id.rl_content) {
                openDetail();
            } else if (view.getId() == R.id.cancel_btn) {
                // 埋点
                TrajectoryRecorder.getInstance().record("cancel_an_order_btn", true, false);
                cancelOrder();
            } else if (view.getId() == R.id.modify_btn) {
                // 埋点
                TrajectoryRecorder.getInstance().record("change_btn", true, false);
                modifyOrder();
            } else if (view.getId() == R.id.chart_btn) {
                showChart();
            }
        }

        public void openDetail() {
            // Checks, in order, for a missing activity or view, a fast double click and an item
            // that cannot be resolved. Any exception is caught and dropped, so a failing click
            // just does nothing.
            try {
                if (activity == null) {
                    return;
                }
                if (itemView == null) {
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                int selected = (int) itemView.getTag();
                DataItemDetail mItemInt = getItem(selected);
                if (mItemInt == null) {
                    return;
                }
                Logger.i("content_layout按钮点击了");
                ActivityManager.gotoPendingDetailActivity(activity, mItemInt.getInt("Id"));
            } catch (Exception e) {
            }
        }

        /**
         * Steps run in this order: fast-click guard, refusal for the selected order, trade checks,
         * then a two-button confirm dialog. The dialog's listener receives this holder and the
         * order. Exceptions are only logged.
         */
        public void cancelOrder() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            try {
                int selected = (int) itemView.getTag();
                DataItemDetail mItemInt = getItem(selected);
                Logger.i("cancel_btn按钮点击了");

                // When mItemInt is null this comparison is skipped, and checkTradeAllowed then
                // shows the "1021" message.
                if (mItemInt != null && getSelectedOrderId(PendingAdapter.this) == mItemInt.getInt("Id")) {
                    PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString("1054")).show();
                    return;
                }

                if(!checkTradeAllowed(mItemInt,false)){
                    return;
                }

                // For example, Id 1024 gives "#1024" followed by the cancel-title string.
                String title = "#" + mItemInt.getInt("Id") + AppMain.getAppString(R.string.order_btn_title_cancel);
                String content = AppConfig.getInstance().getAssetsJson().optString("1030");

                BaseDialog dialog = PopupDoubleBtnDialog.createWithTitleAndContent(activity,title,content,new PendingCancelClickListener(this,mItemInt)
                );
                //加入轨迹
                TrajectoryRecorder.getInstance().record("cancel_an_order_show", false, false);
                dialog.show();
            } catch (Exception e) {
                Logger.i("onCancelOrder-e=" + e.getMessage());
            }
        }




        /**
         * With no network it returns silently. If either the trade or the quote connection is
         * down, it shows the reconnect dialog instead. A null item is reported only after
         * connectivity passes. On success it opens the chart with CodeId, Zone, 2 and the whole
         * dataResult.
         */
        public void showChart() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int selected = (int) itemView.getTag();
            DataItemDetail mItemInt = getItem(selected);
            Logger.i("chart_btn按钮点击了");
            if(!NetworkMonitor.hasNetWork()){
                return;
            }
            if (!ReconnectManager.getInstance().tradeConnected || !ReconnectManager.getInstance().quoteConnected) {
                ReconnectManager.getInstance().showConfirmDialog(activity);
                return;
            }
            if(mItemInt == null){
                Logger.i("挂单数据对象为空！！！");
                showErrorDialog("1021");
                return;
            }
            ActivityManager.showChartActivity(activity, mItemInt.getInt("CodeId"),
                    mItemInt.getInt("Zone"), 2, dataResult);
        }

        /**
         * Same guards as cancelling, but checkTradeAllowed gets isModify=true. The modify screen
         * receives the row's DataItemDetail itself.
         */
        public void modifyOrder() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int selected = (int) itemView.getTag();
            DataItemDetail mItemInt = getItem(selected);
            Logger.i("modify_btn按钮点击了");
            if(!checkTradeAllowed(mItemInt,true)){
                return;
            }
            ActivityManager.showPendingOrderModifyActivity(activity, mItemInt);
        }

    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        // Clearing before appending rebuilds the list instead of merging it, so orders that
        // DataManager no longer holds disappear on the next refresh.
        dataResult.clear();
        dataResult.appendItems(
                DataManager.getInstance().sortedCopy(DataManager.getInstance().orderList));
        notifyDataChanged();
    }


    public DataItemDetail getItem(int position) {
        // Out-of-range positions, such as a stale tag after the list shrank, give null; every
        // caller checks for that.
        if (position < 0 || position >= dataResult.getDataCount()) {
            return null;
        }
        if (dataResult != null && dataResult.getItem(position) != null) {
            return dataResult.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count always follows dataResult, so it changes only when refreshData has rebuilt
        // that list.
        if (dataResult != null) {
            return dataResult.getDataCount();
        }
        return 0;
    }

    /**
     * With no network it returns false without a message. A null item shows the "1021" text.
     * Otherwise OrderPriceHelper decides from the order's Zone and TradeState, plus isModify.
     */
    private boolean checkTradeAllowed(DataItemDetail mItemInt,boolean isModify){
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (mItemInt == null) {
            Logger.i("挂单数据对象为空！！！");
            showErrorDialog("1021");
            return false;
        }
        return OrderPriceHelper.checkOrderAllowed(activity, mItemInt.getInt("Zone"), mItemInt.getInt("TradeState"),isModify);
    }

    private void showErrorDialog(String id) {
        // The message body is the assets-JSON string stored under id, and the dialog title is left
        // blank.
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(id)).show();
    }

    /**
     * These static wrappers reach the adapter's fields and private checks through an adapter
     * passed as an argument. setSelectedOrderId returns the id it stored.
     */
    public static int getSelectedOrderId(PendingAdapter obj) {
        return obj.selectedOrderId;
    }

    public static DataItemResult getDataResult(PendingAdapter obj) {
        return obj.dataResult;
    }

    public static int setSelectedOrderId(PendingAdapter obj, int selectedOrderId) {
        obj.selectedOrderId = selectedOrderId;
        return selectedOrderId;
    }

    public static boolean canOperate(PendingAdapter obj, DataItemDetail mItemInt, boolean isModify) {
        return obj.checkTradeAllowed(mItemInt, isModify);
    }

    public static void showErrorDialogOf(PendingAdapter obj, String id) {
        obj.showErrorDialog(id);
    }
}
