/*
 * After a successful request, queries the trading coupon through the fragment's tokenPresenter.
 * The TradeInfoCallback it passes reaches the fragment through this object; a failure does
 * nothing.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import app.callback.ResultCallback;

/**
 * 成功后请求优惠券信息
 */
public class TradeRequestCallback implements ResultCallback {
    public final MainTradeFragment fragment;
    
    public TradeRequestCallback(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void successShow(int requestCode) {
        fragment.tokenPresenter.queryTradingCoupon(new TradeInfoCallback(this));
    }
    
    @Override
    public void failShow(int requestCode, String error) {
    }
}
