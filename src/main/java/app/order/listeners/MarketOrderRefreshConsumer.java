/*
 * Refresh signal consumer for the market order fragment: any bundle, whatever it contains,
 * triggers an input info update, but only once the fragment has price detail.
 */
package app.order.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 市价程式单数据刷新消费者
 */
public class MarketOrderRefreshConsumer implements Consumer<Bundle> {

    public final MarketOrderFragment fragment;

    public MarketOrderRefreshConsumer(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Exceptions are printed rather than rethrown, so accept does not throw from this block.
        try {
            if (null != MarketOrderFragment.getPriceDetail(fragment)) {
                MarketOrderFragment.updateInputInfo(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
