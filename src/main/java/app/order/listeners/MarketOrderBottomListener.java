/*
 * Bridges the bottom order view's error-check callback to the market order fragment, so each check
 * the bottom view reports re-runs the fragment's confirm check.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

/**
 * 市价程式单底部视图错误检查监听器
 */
public class MarketOrderBottomListener implements OrderBottomViewNew.ErrorCheckListener {

    public final MarketOrderFragment fragment;

    public MarketOrderBottomListener(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorCheck() {
        MarketOrderFragment.tryToShowConfirm(fragment);
    }
}
