/*
 * Connects the bottom order view's error-check callback to the modify fragment, so each check the
 * bottom view reports re-evaluates whether the modify confirmation can be shown.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

/**
 * 市价程式单修改底部视图错误检查监听器
 */
public class MarketOrderModifyBottomListener implements OrderBottomViewNew.ErrorCheckListener {

    public final MarketOrderModifyFragment fragment;

    public MarketOrderModifyBottomListener(MarketOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorCheck() {
        MarketOrderModifyFragment.tryToShowConfirm(fragment);
    }
}
