/*
 * Buy and sell price buttons with a spread label and a price-alert button, shown under a chart.
 * setTickData stores the current quote in itemDetail, which the order and alert actions read
 * later. onClick records sell and buy taps with TrajectoryRecorder and routes the sell, buy and
 * alert taps. The sell and buy actions pass a fast double-click filter and the clickLocked flag.
 * openOrder skips those two checks and relies on checkTradeAllowed alone. Every order path must
 * pass checkTradeAllowed before the order dialog opens, after which a ChartActivity4 host is asked
 * to refresh its index fragment.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.presenter.AccountSwitchPresenter;
import app.common.ValueUtils;
import app.order.pending.OrderPriceHelper;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.PriceTextView;

public class ChartPriceBtn extends RelativeLayout implements View.OnClickListener {
    public LinearLayout container;
    public RelativeLayout buyLayout, sellLayout;
    public PriceTextView buyPrice, sellPrice;
    public TextView spreadView, warnButton, sellTitle, buyTitle;
    public View dividerView, tipsLayout,contentLayout;
    public int index = 0;
    /**
     * Null until the first setTickData; checkTradeAllowed turns a null value into an info dialog
     * instead of an order.
     */
    public DataItemDetail itemDetail;//当前显示产品详情
    /**
     * While true, sell, buy and alert taps are ignored; openOrder does not consult it.
     */
    public boolean clickLocked=false;

    /**
     * Kept from the constructor for the ChartActivity4 check and Activity casts, while the order
     * and login screens are opened through getContext().
     */
    public Context context;

    public ChartPriceBtn(Context context) {
        super(context);
        initViews(context);
    }

    public ChartPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChartPriceBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void initViews(Context context) {
        this.context = context;
        // Inflated with attachToRoot true, so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.chart_price_btn, this, true);
        contentLayout = view.findViewById(R.id.content_layout);
        container = (LinearLayout) view.findViewById(R.id.chart_price_btn_container);
        sellLayout = (RelativeLayout) view.findViewById(R.id.sell_price_layout);
        buyLayout = (RelativeLayout) view.findViewById(R.id.buy_price_layout);
        sellTitle = (TextView) view.findViewById(R.id.sell_price_title);
        buyTitle = (TextView) view.findViewById(R.id.buy_price_title);
        sellPrice = (PriceTextView) view.findViewById(R.id.sell_price);
        buyPrice = (PriceTextView) view.findViewById(R.id.buy_price);
        spreadView = (TextView) view.findViewById(R.id.spreed_view);
        warnButton = (TextView) view.findViewById(R.id.warn_set);
        dividerView = view.findViewById(R.id.divider_view);
        tipsLayout = view.findViewById(R.id.price_tips_layout);

        // All three clickable areas share this view as their listener and are told apart by id in
        // onClick.
        sellLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        warnButton.setOnClickListener(this);

        if (GTConfig.instance().typefaceMedium != null) {
            sellPrice.setTypeface(GTConfig.instance().typefaceMedium);
            buyPrice.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    /**
     * Checks run cheapest first: the double-click filter, then the lock, then the trade rules; the
     * dialog opens with TRADE_TYPE_SALE.
     */
    public void openSellOrder() {
        if (CommonUtils.isFastDoubleClick())
            return;
        if( clickLocked)
            return;
        if( !checkTradeAllowed())
            return;
        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(), itemDetail, AppContances.TRADE_TYPE_SALE, 1);
        // The refresh happens only when the stored context is a ChartActivity4; other hosts just
        // get the dialog.
        if(context instanceof ChartActivity4){
            ((ChartActivity4)context).refreshIndexFragment(true);
        }
    }

    public void openBuyOrder() {
        if (CommonUtils.isFastDoubleClick())
            return;
        if( clickLocked)
            return;
        if( !checkTradeAllowed())
            return;
        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(),itemDetail, AppContances.TRADE_TYPE_BUY, 1);
        if(context instanceof ChartActivity4){
            ((ChartActivity4)context).refreshIndexFragment(true);
        }
    }

    /**
     * Lets the caller choose the order tag and type; only checkTradeAllowed guards it.
     */
    public void openOrder(String orderTag, int orderType) {
        if( !checkTradeAllowed())
            return;
        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(), itemDetail, orderTag, orderType, 1);
        if(context instanceof ChartActivity4){
            ((ChartActivity4)context).refreshIndexFragment(true);
        }
    }

    public void openWarnSetting() {
        if (CommonUtils.isFastDoubleClick())
            return;
        if( clickLocked)
            return;
        // Logged-in demo accounts are sent to AccountSwitchPresenter.changeAccount instead of the
        // alert screen; other logged-in accounts open alerts for the quote's CodeId; anyone else
        // goes to the login flow.
        if (ValueUtils.isLoggedInAccount()) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                new AccountSwitchPresenter((Activity) context).changeAccount(1, "formChartWarn");
            } else {
                ActivityManager.gotoWarnActivity(
                        (Activity) context,
                        false,
                        0,
                        itemDetail.getInt("CodeId"),
                        null);
            }
        }else{
            ActivityManager.toLoginResult((FragmentActivity) getContext(), 203,3);
        }
    }

    @Override
    public void onClick(View v) {
        // Sell and buy taps are recorded before the order attempt, so a tap is logged even when
        // the checks then reject it.
        if (v.getId() == R.id.sell_price_layout) {
            TrajectoryRecorder.getInstance().record("k_sell_btn", true, false);
            openSellOrder();
        } else if (v.getId() == R.id.buy_price_layout) {
            TrajectoryRecorder.getInstance().record("k_buy_btn", true, false);
            openBuyOrder();
        } else if (v.getId() == R.id.warn_set) {
            openWarnSetting();
        }
    }

    public void setTickData(DataItemDetail tickData, int index) {
        // A null quote is ignored and the previous prices stay on screen.
        if (null == tickData) return;
        this.index = index;
        this.itemDetail = tickData;

        sellPrice.setText(this.itemDetail.getString("SellPrice"));//卖出价
        // The colour preference decides which background drawables sell and buy use; only the
        // exact value "greenRed" selects the first pair.
        if(GTConfig.instance().getPrefColorConfig().equals("greenRed")){
            sellLayout.setBackgroundResource(R.drawable.app_img_jy_red_act);
        }else{
            sellLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation);
        }

        buyPrice.setText(this.itemDetail.getString("BuyPrice"));//买入价
        if(GTConfig.instance().getPrefColorConfig().equals("greenRed")){
            buyLayout.setBackgroundResource(R.drawable.app_green_right);
        }else{
            buyLayout.setBackgroundResource(R.drawable.app_red_right);
        }

        // Guest accounts never see the spread; other accounts get the quote's Diff string.
        if( GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
            spreadView.setVisibility(View.GONE);
        }else{
            spreadView.setVisibility(View.VISIBLE);
            spreadView.setText(this.itemDetail.getString("Diff"));//差价
        }
    }

    /**
     * Checks run in order, and each failure shows its own response and returns false: a missing
     * quote gives an info dialog, a guest account goes to login, and a refused zone or trade state
     * is left to OrderPriceHelper.
     */
    private boolean checkTradeAllowed() {
        if (itemDetail == null) {
            Logger.i("行情数据对象为空！！！");
            // The dialog text is looked up under this key in the app's assets JSON.
            showInfoDialog("1021");
            return false;
        }

        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
            ActivityManager.toLoginResult((FragmentActivity) getContext(), 203,3);
            return false;
        }

        if (!OrderPriceHelper.checkOrderAllowed((FragmentActivity) getContext(),itemDetail.getInt("Zone"), itemDetail.getInt("TradeState"),true)) {
            return false;
        }
        return true;
    }


    private void showInfoDialog(String key) {
        PopupConfirmDialog.createWithTitleAndContent((FragmentActivity) getContext(),
                "",
                AppConfig.getInstance().getAssetsJson().optString(key)).show();
    }

    /**
     * Only colours and the alert icon change; prices and backgrounds set by setTickData are left
     * as they are.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            spreadView.setTextColor(getResources().getColor(R.color.color_e));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_btn_bg_dark));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_night_line));
            warnButton.setTextColor(getResources().getColor(R.color.color_e));
            warnButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_waring, 0, 0);
        } else {
            spreadView.setTextColor(getResources().getColor(R.color.color_b));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_a));
            warnButton.setTextColor(getResources().getColor(R.color.color_b));
            warnButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_waring1, 0, 0);
        }
    }
}
