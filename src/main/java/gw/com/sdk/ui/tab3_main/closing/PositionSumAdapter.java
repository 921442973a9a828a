/*
 * Shows open positions in a RecyclerView from a local copy of OrderCache's dataResult. refreshData
 * rebuilds that copy and redraws every row. onItemsChanged maps changed keys to row indices
 * through OrderCache.findIndex and sends each row's item as a payload, so bindItemWithPayloads
 * refills the row's fields but leaves the product name alone. bindItem stores the row position in
 * the view's tag, and the ListItemView click handlers read it back to find the item before they
 * open a detail, modify or chart screen.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.data2.OrderCache;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;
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

/**
 * 持仓简单列表页
 */
public class PositionSumAdapter extends RecylerListAdapter {
    public String logTag = "PositionAdapter";
    public Context context;

    /**
     * Local copy of the cache that the adapter binds from. onItemsChanged uses
     * OrderCache.findIndex results directly as indices into this list, so both must keep the same
     * order.
     */
    public DataItemResult dataResult = new DataItemResult();

    /**
     * Returns null for any position outside 0..count-1, for example -1 or count itself. Click
     * handlers treat null as a missing row and show the error dialog.
     */
    public DataItemDetail getItem(int p) {
        if (p >= 0 && p < dataResult.getDataCount() && dataResult != null && dataResult.getItem(p) != null) {
            return dataResult.getItem(p);
        }
        return null;
    }

    public PositionSumAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    @Override
    public void refreshData() {
        Logger.i(logTag, "Position refreshData 持仓列表回包接收到回调+");
        // Clearing first makes the list mirror the cache; if the cache were appended without it,
        // each refresh would add every position again.
        dataResult.clear();
        DataItemResult result = OrderCache.getInstance().dataResult;
        dataResult.appendItems(result);
        notifyDataChanged();
    }


    @Override
    public void onItemsChanged(ArrayList<Integer> updatedKeys) {
        // Nothing is done while the inherited isPayloadBinding flag is set, or when the key list
        // is null or empty.
        if (!isPayloadBinding && updatedKeys != null && updatedKeys.size() > 0) {
            int len = updatedKeys.size();
            int positionIndex = -1;
            for (int i = 0; i < len; i++) {
                // Indices outside the current list are skipped. For keys [A, B] where A maps to 3
                // and B maps to -1, only row 3 is notified.
                positionIndex = OrderCache.getInstance().findIndex(updatedKeys.get(i));
                Logger.i("持仓列表刷新11，refreshPrice positionIndex====" + positionIndex);
                if (positionIndex >= 0 && positionIndex < dataResult.getDataCount()) {
                    // The row's own item is passed as the payload; bindItemWithPayloads reads it
                    // back as payloads.get(0).
                    notifyItemChanged(positionIndex, dataResult.getItem(positionIndex));
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final DataItemDetail item = getItem(position);
        final ListItemView itemView = (ListItemView) holder;
        // Set even when the item is null, because every click handler in ListItemView reads the
        // position from this tag.
        itemView.itemView.setTag(position);
        if (item != null) {
            // The product name is written only on a full bind; the payload path keeps the name
            // already shown.
            itemView.productNameView.setText(DataManager.getInstance().getDisplayName(item));
            fillItemView(itemView, item);
        }

    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {

        // Only the first payload is used, and it must be a DataItemDetail such as the one
        // onItemsChanged supplies.
        final DataItemDetail item = (DataItemDetail) payloads.get(0);
        final ListItemView itemView = (ListItemView) holder;
        if (item != null) {
            fillItemView(itemView, item);
        }


    }

    /**
     * Fills every field except the product name, and is shared by full and payload binds. The
     * inherited spannableBuilder is reset first so text from an earlier row cannot carry over. The
     * direction badge swaps colours with the "greenRed" preference: a buy row gets the green
     * background under "greenRed" and red otherwise, and a sell row gets the reverse.
     */
    private synchronized void fillItemView(ListItemView itemView, DataItemDetail item) {
        spannableBuilder.reset();

        if (item.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            itemView.directionView.setText(R.string.order_trade_type_buy_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                itemView.directionView.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                itemView.directionView.setBackgroundResource(R.drawable.position_direction_red_bg);
            }

        } else {
            itemView.directionView.setText(R.string.order_trade_type_sale_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                itemView.directionView.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                itemView.directionView.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }
        itemView.volumeView.setText(item.getString("Volume"));
        itemView.openPriceView.setText(item.getString("OpenPrice"));
        // ProfitState drives both the profit text, through prefixPlusIfOne, and its colour two
        // lines below.
        itemView.profitView.setText(StringUtils2.prefixPlusIfOne(item.getString("Profit"), item.getInt("ProfitState")));
        // Pos_YKL is shown as stored, with a percent sign appended.
        itemView.profitRateView.setText(item.getString("Pos_YKL") + "%");

        // Time is read as an int and formatted by secToDateTime.
        itemView.timeView.setText(StringFormatter.instance().secToDateTime(item.getInt("Time")));

        ColorTheme.getInstance().setSignTextColor(itemView.profitView, item.getInt("ProfitState"));

        setPriceText(itemView.closePriceView, item);
        // The count is joined to an empty string because setText(int) would treat the number as a
        // string resource id.
        itemView.orderNumView.setText(item.getInt("Pos_Count") + "");


    }

    /**
     * A buy position shows SellPrice and its SellPriceState arrow; any other direction shows
     * BuyPrice and BuyPriceState. A null item leaves the view unchanged.
     */
    public void setPriceText(TextView textView, DataItemDetail data) {

        if (data == null) {
            return;
        }
        if (data.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            textView.setText(data.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(textView, data.getInt("SellPriceState"), 1, true);
        } else {
            textView.setText(data.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(textView, data.getInt("BuyPriceState"), 1, true);
        }

    }


    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        }
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position3;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ListItemView(itemView);
    }


    /**
     * Holds a row's views and routes its four click targets through a single onClick that checks
     * the view id.
     */
    public class ListItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView productNameView;  //名称
        public TextView openPriceView;  //开仓价
        public TextView closePriceView;  //市场价
        public TextView timeView;//时间
        public TextView profitView;//浮动盈亏
        public TextView profitRateView;//盈亏率
        public View contentLayout;
        public View dividerView;

        public TextView directionView; //方向
        public TextView volumeView;//数量
        public TextView orderNumView;//订单数量

        public View closeButton; //平仓
        public View modifyButton;//修改
        public View chartButton;//图表


        public ListItemView(View itemView) {
            super(itemView);
            productNameView = (TextView) itemView.findViewById(R.id.trade_prd_name);

            openPriceView = (TextView) itemView.findViewById(R.id.trade_open_price);
            closePriceView = (TextView) itemView.findViewById(R.id.trade_close_price);
            timeView = (TextView) itemView.findViewById(R.id.trade_time);

            profitView = (TextView) itemView.findViewById(R.id.trade_profit);
            profitRateView = (TextView) itemView.findViewById(R.id.trade_profit_rate);

            contentLayout = itemView.findViewById(R.id.rl_content);

            directionView = (TextView) itemView.findViewById(R.id.tv_trade_sale_type);
            volumeView = (TextView) itemView.findViewById(R.id.tv_trade_sale_num);

            orderNumView = itemView.findViewById(R.id.trade_prd_order_num);
            dividerView = itemView.findViewById(R.id.divide);

            closeButton = itemView.findViewById(R.id.close_btn);//平仓
            modifyButton = itemView.findViewById(R.id.modify_btn);//修改
            chartButton = itemView.findViewById(R.id.chart_btn);//图表

            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);

            // The bold typeface goes only on the numeric fields; the name, time, direction and
            // order count keep the layout's font.
            if (GTConfig.instance().typefaceBold != null) {
                openPriceView.setTypeface(GTConfig.instance().typefaceBold);
                closePriceView.setTypeface(GTConfig.instance().typefaceBold);
                volumeView.setTypeface(GTConfig.instance().typefaceBold);//数量
                profitRateView.setTypeface(GTConfig.instance().typefaceBold);
                profitView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_content) {
                onContentClick(v);
            } else if (v.getId() == R.id.close_btn) {
                // Only the close button records a trajectory event before it delegates.
                TrajectoryRecorder.getInstance().record("position_close_positions_btn", true, false);
                onCloseClick(v);
            } else if (v.getId() == R.id.modify_btn) {
                onModifyClick(v);
            } else if (v.getId() == R.id.chart_btn) {
                onChartClick(v);
            }
        }

        public void onContentClick(View v) {
            // Repeated taps within the double-click window are ignored.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            // Reads the position stored by bindItem; if the list has since shrunk below it,
            // getItem returns null and the error dialog is shown.
            int p = (int) itemView.getTag();
            DataItemDetail item = getItem(p);
            if (item == null) {
                showErrorDialog("1021");
                return;
            }
            ActivityManager.gotoOnKeyPositionActivity(activity, item.getInt("CodeId"), item.getInt("Direction"));
        }

        public void onCloseClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int p = (int) itemView.getTag();
            DataItemDetail item = getItem(p);
            if (item == null) {
                showErrorDialog("1021");
                return;
            }
            // Closing opens the same screen as tapping the row, with the same CodeId and
            // Direction.
            ActivityManager.gotoOnKeyPositionActivity(activity, item.getInt("CodeId"),item.getInt("Direction"));
        }

        public void onModifyClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int p = (int) itemView.getTag();
            DataItemDetail item = getItem(p);
            Logger.i("modify_btn按钮点击了");
            // checkTradeAllowed also deals with a null item, so no null check is needed here.
            if (!checkTradeAllowed(item)) {
                return;
            }
            ActivityManager.showOrderModifyActivity(activity, item, 6);

        }

        public void onChartClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            int p = (int) itemView.getTag();
            DataItemDetail item = getItem(p);
            Logger.i("chart_btn按钮点击了");
            // Network is checked first, then both connections, then the item. A lost connection
            // shows the reconnect dialog even when the item is also missing.
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            if (!ReconnectManager.getInstance().tradeConnected || !ReconnectManager.getInstance().quoteConnected) {
                ReconnectManager.getInstance().showConfirmDialog(activity);
                return;
            }
            if (item == null) {
                Logger.i("持仓数据对象为空！！！");
                showErrorDialog("1021");
                return;
            }
            Logger.i(logTag, GTConfig.instance().getMobiLoginPhone() + "mCurLoginPhone-" + GTConfig.instance().mCurLoginPhone);
            // the token itself is a secret and is never written to the log
            Logger.i(logTag, "--GTConfig.instance().getMobiLoginToken()-" + (GTConfig.instance().getMobiLoginToken() != null ? "***" : null));
            // The whole position list is passed along with the selected row's CodeId and Zone.
            ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 2, dataResult);

        }
    }

    /**
     * Returns false silently when there is no network. A null item returns false after showing the
     * error dialog. Otherwise OrderPriceHelper decides from the item's Zone and TradeState.
     */
    private boolean checkTradeAllowed(DataItemDetail item) {
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (item == null) {
            Logger.i("持仓数据对象为空！！！");
            showErrorDialog("1021");
            return false;
        }

        return OrderPriceHelper.checkOrderAllowed(activity, item.getInt("Zone"), item.getInt("TradeState"), false);
    }

    private void showErrorDialog(String msgCode) {
        // The dialog text is looked up by message code in the app's assets JSON, and the title is
        // left empty.
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(msgCode)).show();
    }
}
