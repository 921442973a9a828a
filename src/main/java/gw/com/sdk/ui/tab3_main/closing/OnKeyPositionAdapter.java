/*
 * Shows the open positions for one product code and trade direction as a list whose rows can be
 * ticked into a selection. The constructor and refreshData both clear the DataManager's
 * pickedPositionIds map and reload rows through collectPositions, so every full reload drops all
 * ticks. Rows are drawn fully in bindItem, or only their changing fields in bindItemWithPayloads
 * when onItemUpdated passes the updated row as the payload. The inner ListItemView handles taps on
 * chart, close, modify, content and checkbox. Each handler finds its row from the item view tag
 * that bindItem sets.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.AppConfig;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.closing.listeners.ListItemScrollRunnable;
import app.order.pending.OrderPriceHelper;
import app.dialog.NoteDialog;
import app.util2.ColorTheme;
import app.util2.LogUtil;
import app.util2.StringUtils2;

import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

/**
 * 功能
 * 1.持仓单列表数据加载
 * 2.持仓单刷新
 */

public class OnKeyPositionAdapter extends RecylerListAdapter {

    /**
     * Rows currently shown; a reload replaces this reference with a new result rather than filling
     * the old one.
     */
    public DataItemResult dataResult;
    /**
     * Index of the row last acted on; the chart, close, modify and expand handlers set it from the
     * tapped row's tag, and onChartClick reads the row back through it.
     */
    public int selectedPosition = 0;
    /**
     * Id of the expanded row, or -1 when none is expanded; onContentExpand toggles it.
     */
    public int expandedOrderId = -1;
    public int counter = 0;
    public long timestamp = 0L;
    public String logTag = "PositionAdapter";
    public Context context;

    /**
     * 构造函数
     * 品种Id（codeId），表示什么品种的单
     * 单方向，表示用户购买的是buy还是sell
     */
    public int codeId;
    public int direction;
    public OnKeyPositionAdapter(Context context, RecyclerView recyclerView, int codeId, int direction) {
        super(context, recyclerView);
        this.codeId = codeId;
        this.direction = direction;

        dataResult = new DataItemResult();
        this.context = context;

        // The picked map is held by the DataManager singleton, not by this adapter, so clearing it
        // here gives a new adapter no ticked rows and is seen by any other code that reads the
        // map.
        DataManager.getInstance().pickedPositionIds.clear();
        dataResult = DataManager.getInstance().collectPositions(codeId,direction);

        notifyDataChanged();

    }

    /**
     * Returns null for a negative or too-large index or a missing row, so every caller must
     * null-check; with 3 rows, getItem(3) gives null.
     */
    public DataItemDetail getItem(int position) {
        if (position >= 0 && position < dataResult.getDataCount() && dataResult != null && dataResult.getItem(position) != null) {
            return dataResult.getItem(position);
        }else{
            return null;
        }
    }
    @Override
    public int getItemCount() {
        // Reports 0 rows while no result is loaded.
        if (dataResult != null) {
            return dataResult.getDataCount();
        }
        return 0;
    }
    @Override
    public void refreshData() {
        Logger.i(logTag, "Position refreshData 持仓列表回包接收到回调+");

        // Picks are cleared before the reload, so a refresh of the list always drops every
        // checkbox selection.
        dataResult.clear();
        DataManager.getInstance().pickedPositionIds.clear();
        dataResult = DataManager.getInstance().collectPositions(codeId,direction);
        notifyDataChanged();
    }

    public DataItemResult getDataResult() {
        return dataResult;
    }

    /**
     * Finds the first row whose Id matches and notifies only that row, passing the row itself as
     * the payload so bindItemWithPayloads redraws its fields without a full rebind. Nothing
     * happens while isPayloadBinding is set or when no row matches.
     */
    @Override
    public void onItemUpdated(int orderPosId) {
        super.onItemUpdated(orderPosId);

        Logger.i(logTag, "持仓列表刷新，refreshPrice orderId = " + orderPosId);

        if (!isPayloadBinding) {
            int count = dataResult.getDataCount();
            for( int i = 0; i < count; i++ ) {
                if (dataResult.getItem(i).getInt("Id") == orderPosId ) {
                    notifyItemChanged(i, dataResult.getItem(i));
                    return;
                }
            }
        }
    }

    /**
     * 非载荷刷新时，品种Id与当前列表一致则刷新整个列表
     */
    @Override
    public void onItemRemoved(int orderPosId) {
        if(!isPayloadBinding && codeId == orderPosId){
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

        DataItemDetail item = getItem(position);

        ListItemView vh = (ListItemView) holder;
        // The position is stored as the tag even when the row is null, so the click handlers can
        // always read an index back.
        vh.itemView.setTag(Integer.valueOf(position));
        if (item != null) {

            vh.productNameView.setText(DataManager.getInstance().getDisplayName(item));
            vh.orderIdView.setText("#" + item.getInt("Id"));
            // Shows a 1-based ordinal: position 0 shows "1".
            vh.orderNumView.setText(""+(position+1));

            bindItemDetail(vh, item);

            Logger.d("zoneType mItemInt = " + item.getInt("Zone"));
        }



    }

    /**
     * 作用：载荷刷新，只更新条目数据
     */
    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {



        // Only the first payload is used; it is the row object that onItemUpdated passes to
        // notifyItemChanged. The view tag is left alone and keeps the position from the last full
        // bind.
        DataItemDetail item = (DataItemDetail)payloads.get(0);

        ListItemView vh = (ListItemView) holder;

        if (item != null) {
            bindItemDetail(vh, item);
        }
    }

    /**
     * Shared by full and payload binding and synchronized on the adapter; the shared
     * spannableBuilder is reset first so state from the previous row is not carried over.
     */
    private synchronized void bindItemDetail(ListItemView vh, DataItemDetail item) {

        spannableBuilder.reset();

        //复选框初始化
        String orderId = item.getString("Id");
        // The checkbox follows whether the row's Id string is a key in pickedPositionIds, so a
        // tick survives rebinding and scrolling.
        if(DataManager.getInstance().pickedPositionIds.containsKey(orderId)){
            vh.checkIcon.setImageResource(R.mipmap.a_icon_choose);
        }else{
            vh.checkIcon.setImageResource(R.mipmap.a_icon_unchoose);
        }

        // A buy tag is green when the colour preference is "greenRed" and red otherwise; a sell
        // tag gets the other colour, so buy and sell always contrast.
        if (item.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            vh.saleTypeView.setText(R.string.order_trade_type_buy_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                vh.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                vh.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            vh.saleTypeView.setText(R.string.order_trade_type_sale_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                vh.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                vh.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }

        vh.saleNumView.setText(item.getString("Volume"));
        vh.openPriceView.setText(item.getString("OpenPrice"));

        // The profit text and its colour below both follow ProfitState.
        vh.profitView.setText(StringUtils2.prefixPlusIfOne(item.getString("Profit"),item.getInt("ProfitState")));

        vh.profitRateView.setText(item.getString("Pos_YKL") + "%");
        // Time is held in seconds and formatted as a date-time string.
        vh.timeView.setText(StringFormatter.instance().secToDateTime(item.getInt("Time")));

        ColorTheme.getInstance().setSignTextColor(vh.profitView, item.getInt("ProfitState"));

        // Shows the current quote on the side that closes the position.
        bindPriceText(vh.closePriceView, item);

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_sub1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    /**
     * Caches the row's views and acts as the single click listener for its buttons and checkbox.
     */
    public class ListItemView extends RecyclerView.ViewHolder implements View.OnClickListener{
        /** The enclosing OnKeyPositionAdapter. */
        public final OnKeyPositionAdapter adapter = OnKeyPositionAdapter.this;

        public ImageView  checkIcon;
        public TextView  productNameView;
        public TextView  saleNumView;
        public TextView  saleTypeView;
        public TextView  openPriceView;
        public TextView  profitView;
        public TextView  profitRateView;
        public TextView  timeView;
        public TextView  orderIdView;
        public TextView  closePriceView;
        public TextView  orderNumView;

        public View  chartButton;
        public View  closeButton;
        public View  modifyButton;
        public View  contentLayout;
        public NoteDialog orderDialog;   //弹框

        public ListItemView(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.tv_check);
            orderIdView = (TextView) itemView.findViewById(R.id.trade_order_id);
            productNameView = (TextView) itemView.findViewById(R.id.trade_prd_name);
            openPriceView = (TextView) itemView.findViewById(R.id.trade_open_price);
            closePriceView = (TextView) itemView.findViewById(R.id.trade_close_price);
            timeView = (TextView) itemView.findViewById(R.id.trade_time);
            profitView = (TextView) itemView.findViewById(R.id.trade_profit);
            profitRateView = (TextView) itemView.findViewById(R.id.trade_profit_rate);
            contentLayout = itemView.findViewById(R.id.rl_content);
            saleTypeView = (TextView) itemView.findViewById(R.id.tv_trade_sale_type);
            saleNumView = (TextView) itemView.findViewById(R.id.tv_trade_sale_num);
            orderNumView = (TextView) itemView.findViewById(R.id.trade_prd_order_num);
            closeButton = itemView.findViewById(R.id.close_btn);
            modifyButton = itemView.findViewById(R.id.modify_btn);
            chartButton = itemView.findViewById(R.id.chart_btn);



            // All five views share this listener; onClick tells them apart by view id.
            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
            checkIcon.setOnClickListener(this);


            // The bold typeface is applied only when one is configured; otherwise the layout's
            // font is kept.
            if (GTConfig.instance().typefaceBold != null) {
                openPriceView.setTypeface(GTConfig.instance().typefaceBold);
                closePriceView.setTypeface(GTConfig.instance().typefaceBold);
                saleNumView.setTypeface(GTConfig.instance().typefaceBold);
                profitRateView.setTypeface(GTConfig.instance().typefaceBold);
                profitView.setTypeface(GTConfig.instance().typefaceBold);
                orderIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
        /**
         * The dialog is built once per holder and then reused; it is not shown again while it is
         * already visible.
         */
        private void showOneKeyWarning(){
            if( orderDialog == null ) {
                NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
                builder.setContent(AppMain.getAppString(R.string.order_tips_onekey_warning1));
                builder.setBtn2Text(AppMain.getAppString(R.string.btn_know));
                orderDialog = builder.build(activity);
            }

            if(!orderDialog.isShowing()){
                orderDialog.show();
            }
        }

        /**
         * Ignores rapid repeat taps and returns silently without a network. When both the trade
         * and quote connections are up, it opens the chart for the row's CodeId and Zone and
         * passes the whole result list. Otherwise it shows the reconnect dialog. A missing row
         * shows error text "1021".
         */
        public void onChartClick(View v) {
            // 快速点击判断
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            // Unboxes the Integer tag that bindItem stored.
            int index = (int)this.itemView.getTag();

            selectedPosition = index;

            final DataItemDetail item = getItem( index );

            Logger.i("chart_btn按钮点击了");
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }

            //先判断连接是否正常
            if (ReconnectManager.getInstance().tradeConnected && ReconnectManager.getInstance().quoteConnected) {
                if(item == null){
                    Logger.i("持仓数据对象为空！！！");
                    showErrorDialog("1021");
                    return;
                }

                Logger.i(logTag,GTConfig.instance().getMobiLoginPhone() + "mCurLoginPhone-" + GTConfig.instance().mCurLoginPhone);
                Logger.i(logTag,"--GTConfig.instance().getMobiLoginToken()-***");

                // selectedPosition equals index here, so this reads the same row as item.
                ActivityManager.showChartActivity(activity, getItem(selectedPosition).getInt("CodeId"), getItem(selectedPosition).getInt("Zone"), 2, dataResult);

            } else {
                ReconnectManager.getInstance().showConfirmDialog( activity );
            }




        }

        /**
         * checkTradable covers the network check, the missing-row check and the trade-permission
         * check before the close screen opens.
         */
        public void onCloseClick(View v) {

            // 快速点击判断
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            int index = (int)this.itemView.getTag();

            final DataItemDetail item = getItem( index );

            selectedPosition = index;

            Logger.i("close_btn按钮点击了");
            if (!checkTradable(item)) {
                return;
            }

            ActivityManager.showCloseOrderActivity(activity, item, 2);
        }

        /**
         * Goes through the same checkTradable gate as closing, then opens the modify screen for
         * the row.
         */
        public void onModifyClick(View v) {
            // 快速点击判断
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            int index = (int)this.itemView.getTag();

            selectedPosition = index;

            final DataItemDetail item = getItem( index );

            Logger.i("modify_btn按钮点击了");
            if (!checkTradable(item)) {
                return;
            }

            ActivityManager.showOrderModifyActivity( activity, item, 2);
        }

        /**
         * Toggles the expanded row: if expandedOrderId is 42 and the row with Id 42 is tapped, it
         * collapses to -1; tapping any other row expands that one instead. The whole list is then
         * redrawn.
         */
        public void onContentExpand() {


            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            LogUtil.logInfo(logTag, "iv_position_item_show");

            int index = (int)this.itemView.getTag();

            selectedPosition = index;
            final DataItemDetail item = getItem( index );

            Logger.i("content_layout按钮点击了");

            // Marks a refresh in progress before the full redraw below.
            isRefreshing = true;

            if (expandedOrderId == item.getInt("Id"))
                expandedOrderId = -1;
            else
                expandedOrderId = item.getInt("Id");

            Logger.i("expandOrderId = " + expandedOrderId);

            notifyDataSetChanged();
            if (recyclerView != null) {
                // Posting defers the scroll until after the redraw is laid out, so the tapped row
                // is brought into view at its new size.
                recyclerView.post(new ListItemScrollRunnable(this, index));
            }

        }

        /**
         * Opens the detail screen for the row's Id; a missing row is ignored silently.
         */
        public void onDetailClick() {


            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            LogUtil.logInfo(logTag, "iv_position_item_show");

            int index = (int)this.itemView.getTag();

            final DataItemDetail item = getItem( index );

            Logger.i("content_layout按钮点击了");

            if (item == null) {
                return;
            }

            ActivityManager.gotoPositionDetailActivity( activity,item.getInt("Id") );
        }

        /**
         * Views with any other id are ignored.
         */
        @Override
        public void onClick(View v) {
            if( v.getId() == R.id.rl_content ){
                onDetailClick();
            }else if (v.getId() == R.id.close_btn) {
                onCloseClick(v);
            } else if( v.getId() == R.id.modify_btn ){
                onModifyClick(v);
            }else if( v.getId() == R.id.chart_btn ){
                onChartClick(v);
            } else if (v.getId() == R.id.tv_check) {
                onCheckClick();
            }
        }

        /**
         * Unticking is allowed only while more than one row is picked, so at least one always
         * stays: with one pick, tapping it shows a toast and it stays ticked. Ticking is capped at
         * 10: with 10 picks, an eleventh shows the warning dialog. After a change, only this row
         * is redrawn and REPLY_POSITION_SELECT is posted with an empty Bundle so listeners can
         * react to the new selection.
         */
        public void onCheckClick() {
            // 快速点击判断
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            int index = (int)this.itemView.getTag();
 
            final DataItemDetail item = getItem( index );

            Logger.i("modify_btn按钮点击了");

            if(item!=null){
                String orderId = item.getString("Id");
                if(DataManager.getInstance().pickedPositionIds.containsKey(orderId)){
                    if(DataManager.getInstance().pickedPositionIds.size()>1){
                        DataManager.getInstance().pickedPositionIds.remove(orderId);
                    }else {
                        activity.showToast( AppMain.getAppString( R.string.tips_title_onekey1 ) );
                        return;
                    }
                }else{
                    if(DataManager.getInstance().pickedPositionIds.size() >= 10){
                        showOneKeyWarning();
                        return;
                    }
                    // The map is keyed by the Id as a string and holds the Id as an int value.
                    DataManager.getInstance().pickedPositionIds.put(orderId,item.getInt("Id"));
                }

                notifyItemChanged(index);
                EventBus.getInstance().post("REPLY_POSITION_SELECT", new Bundle());
            }
        }

    }

    /**
     * Shows the opposite-side quote: SellPrice for a buy position and BuyPrice for a sell, with
     * the arrow and colour taken from the matching price state.
     */
    public void bindPriceText(TextView view, DataItemDetail item) {
        if (item.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            view.setText(item.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, item.getInt("SellPriceState"),1,true);
        } else {
            view.setText(item.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, item.getInt("BuyPriceState"),1,true);
        }
    }

    /**
     * Returns false silently without a network, and false with the "1021" error dialog for a
     * missing row. Otherwise the result comes from OrderPriceHelper.checkOrderAllowed, given the
     * row's Zone and TradeState.
     */
    private boolean checkTradable(DataItemDetail item) {

        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }

        if(item == null ){
            Logger.i("持仓数据对象为空！！！");
            showErrorDialog("1021");
            return false;
        }

        return OrderPriceHelper.checkOrderAllowed(activity, item.getInt("Zone"), item.getInt("TradeState"), false);
    }

    /**
     * Shows a dialog with an empty title; its message is the text stored under the error code in
     * the assets JSON.
     */
    private void showErrorDialog(String errCode) {
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(errCode)).show();
    }


    /** Returns the list view the adapter fills. */
    public static RecyclerView getRecyclerViewForScroll(OnKeyPositionAdapter adapter) {
        return adapter.recyclerView;
    }
}
