/*
 * Routes price button clicks by view id: the sell layout opens a sell order, the buy layout opens
 * a buy order, and warn_set opens the alert settings.
 */
package app.ui.chart.listeners;

import com.app.sdk.R;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBtn;

import www.com.library.view.BtnClickListener;

public class PostLoginPriceBtnClickListener implements BtnClickListener {

    public final ChartActivity4 activity;

    public PostLoginPriceBtnClickListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        ChartPriceBtn priceButton = activity.priceButton;
        // Returns quietly when the activity has no price button yet; ids other than the three
        // handled do nothing.
        if (priceButton == null) return;

        if (id == R.id.sell_price_layout) {
            priceButton.openSellOrder();
        } else if (id == R.id.buy_price_layout) {
            priceButton.openBuyOrder();
        } else if (id == R.id.warn_set) {
            priceButton.openWarnSetting();
        }
    }
}
