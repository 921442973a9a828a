/*
 * Consumes notification bundles for the market order screen, passing the iNotification int to the
 * fragment's order type handler and then refreshing the view.
 */
package app.order.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 市价程式单通知消费者
 */
public class MarketOrderNotifyConsumer implements Consumer<Bundle> {

    public final MarketOrderFragment fragment;

    public MarketOrderNotifyConsumer(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // A null bundle is skipped; exceptions from either call are printed and swallowed, so a
        // failed type change also skips the refresh.
        if (null != bundle) {
            try {
                fragment.onOrderTypeChanged(bundle.getInt("iNotification"));
                MarketOrderFragment.refreshView(fragment, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
