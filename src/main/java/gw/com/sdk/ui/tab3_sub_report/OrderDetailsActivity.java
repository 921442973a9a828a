/*
 * Shows the details of one trade record, passed as a parcelable HistoryBean.DataBeanX.DataBean
 * under the "item" extra. loadData binds the views and reveals the forced-close section.
 * bindListeners then reads the extra and fills the common fields through bindOrderData. For deal
 * types 64 and 160 only, it also fills the forced-close rows and loads a detail page from the
 * configured H5 base URL into the embedded X5WebView. An exception at any point in that step is
 * logged, and the views not yet filled keep their layout defaults.
 */
package gw.com.sdk.ui.tab3_sub_report;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;
import com.tencent.smtt.sdk.WebSettings;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.report.listeners.OrderDetailsWebViewClient;
import app.util2.DateUtils;

import www.com.library.app.Logger;
import www.com.library.view.UISpannableStringBuilder;
import www.com.library.view.X5WebView;

public class OrderDetailsActivity extends BaseActivity {

    public TextView directionView, productView, tradeTypeView, tradeTimeView, tradePriceView, handlingFeeView, tradeLotView,
            positionIdView, tradeIdView, forcedReasonView, forcedAccountView, forcedTotalView;

    public RelativeLayout forcedAccountLayout, forcedTotalLayout;

    public UISpannableStringBuilder spannableBuilder = new UISpannableStringBuilder();

    public X5WebView supplementWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void loadData() {
        titleBar.setAppTitle(getString(R.string.order_details));
        directionView = findViewById(R.id.tvItemDirection);
        productView = findViewById(R.id.tvItemProduct);
        tradeTypeView = findViewById(R.id.tvItemTradeType);
        tradeTimeView = findViewById(R.id.tvItemTradeTime);
        tradePriceView = findViewById(R.id.tvItemTradePrice);
        tradeLotView = findViewById(R.id.tvItemTradeLot);
        handlingFeeView = findViewById(R.id.tvItemHandlingFee);
        positionIdView = findViewById(R.id.tvItemOpenPositionId);
        tradeIdView = findViewById(R.id.tvItemTradeId);
        // The forced-close section is always made visible here. Its account and total rows are
        // shown only for deal type 64 in bindListeners.
        findViewById(R.id.trade_forced).setVisibility(View.VISIBLE);
        // The bold typeface is applied only when GTConfig has loaded one; otherwise the layout's
        // font stays.
        if(GTConfig.instance().typefaceBold != null) {
            tradePriceView.setTypeface(GTConfig.instance().typefaceBold);
            tradeLotView.setTypeface(GTConfig.instance().typefaceBold);
            tradeIdView.setTypeface(GTConfig.instance().typefaceBold);
            handlingFeeView.setTypeface(GTConfig.instance().typefaceBold);
            positionIdView.setTypeface(GTConfig.instance().typefaceBold);
        }

        forcedReasonView = (TextView) findViewById(R.id.tv_trade_forced_reason);
        forcedAccountLayout = (RelativeLayout) findViewById(R.id.rl_trade_forced_account);
        forcedAccountView = (TextView) findViewById(R.id.tv_trade_forced_account);
        forcedTotalLayout = (RelativeLayout) findViewById(R.id.rl_trade_forced_total);
        forcedTotalView = (TextView) findViewById(R.id.tv_trade_forced_total);
        supplementWebView = (X5WebView) findViewById(R.id.wv_trade_forced_supplement);
    }


    @Override
    public void bindListeners() {
        try {
            // With no "item" extra dataBean is null, so bindOrderData returns early. getDealType
            // then throws, and the catch logs it and leaves every field at its layout default.
            HistoryBean.DataBeanX.DataBean dataBean = getIntent().getParcelableExtra("item");
            bindOrderData(dataBean);
            // Type 64 fills the reason, account and total rows and loads one detail page. Type 160
            // sets only the reason text and loads another. Any other type leaves the section as
            // loadData left it and loads no page.
            if (dataBean.getDealType() == 64) {
                forcedReasonView.setText(R.string.force_close_loss);
                forcedAccountLayout.setVisibility(View.VISIBLE);
                forcedAccountView.setText(dataBean.getNetworthForStrongFlat());
                forcedTotalLayout.setVisibility(View.VISIBLE);
                forcedTotalView.setText(dataBean.getOccupyMarginForStrongFlat());
                loadDetailUrl(AppConfig.getInstance().getH5Url() + "detail/274832");
            } else if (dataBean.getDealType() == 160) {
                forcedReasonView.setText(R.string.force_close_end_time);
                loadDetailUrl(AppConfig.getInstance().getH5Url() + "detail/274833");
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Both direction and type views take the same color, chosen by direction and the user's color
     * preference. Only the exact string BUY counts as a buy; anything else, null included, is
     * shown as a sell. With the preference "greenRed" a buy is color_3EB87D and a sell
     * color_E86238, and any other preference swaps the two.
     */
    private void bindOrderData(final HistoryBean.DataBeanX.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if("BUY".equals(dataBean.getDirection())) {
            if(GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                tradeTypeView.setTextColor(activity.getResources().getColor(R.color.color_3EB87D));
                directionView.setTextColor(activity.getResources().getColor(R.color.color_3EB87D));
            }else {
                tradeTypeView.setTextColor(activity.getResources().getColor(R.color.color_E86238));
                directionView.setTextColor(activity.getResources().getColor(R.color.color_E86238));
            }
            directionView.setText(activity.getResources().getString(R.string.quote_title_buy_new));
        }else{
            if(GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                tradeTypeView.setTextColor(activity.getResources().getColor(R.color.color_E86238));
                directionView.setTextColor(activity.getResources().getColor(R.color.color_E86238));
            }else {
                tradeTypeView.setTextColor(activity.getResources().getColor(R.color.color_3EB87D));
                directionView.setTextColor(activity.getResources().getColor(R.color.color_3EB87D));
            }
            directionView.setText(activity.getResources().getString(R.string.quote_title_sell_new));
        }
        productView.setText(dataBean.getDisplayName());

        // Only the exact report type OPEN shows the create label; every other value, null
        // included, shows the market-close label.
        if("OPEN".equals(dataBean.getReportType())){
            tradeTypeView.setText(activity.getResources().getString(R.string.order_type_create));
        }else{
            tradeTypeView.setText(activity.getResources().getString(R.string.order_type_close_market));
        }
        tradeTimeView.setText(DateUtils.formatTimestamp(""+dataBean.getExectime(),null));
        tradePriceView.setText("" + dataBean.getExecprice());
        tradeLotView.setText("" + dataBean.getExecvolume());
        handlingFeeView.setText("" + dataBean.getCommission());
        // Position and deal ids are shown with a leading "#".
        positionIdView.setText("#" + dataBean.getPositionId());
        tradeIdView.setText("#" + dataBean.getDealId());
    }

    /**
     * Enables small web view mode and initialises the view before its settings are read, so every
     * setting below is in place before loadUrl runs. JavaScript, DOM storage and app cache are on
     * for the loaded page, and page zoom support is off.
     */
    private void loadDetailUrl(String url) {
        X5WebView.setSmallWebViewEnabled(true);
        supplementWebView.initView(supplementWebView);
        com.tencent.smtt.sdk.WebSettings webSetting = supplementWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setSavePassword(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Mixed content mode is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supplementWebView.getSettings().setMixedContentMode(0);
        }
        Logger.i("tester", "url=" + url);
        supplementWebView.loadUrl(url);

        supplementWebView.setWebViewClient(new OrderDetailsWebViewClient(this));
    }

    /**
     * Static accessor for the embedded web view, for code that holds a reference to this activity.
     */
    public static X5WebView getWebView(OrderDetailsActivity activity) {
        return activity.supplementWebView;
    }
}
