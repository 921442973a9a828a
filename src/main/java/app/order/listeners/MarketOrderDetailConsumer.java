/*
 * Reactive consumer that, on each incoming detail item, refreshes the market order fragment's
 * input info once the fragment has price detail.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;

/**
 * 市价程式单详情消费者
 */
public class MarketOrderDetailConsumer implements Consumer<DataItemDetail> {

    public final MarketOrderFragment fragment;

    public MarketOrderDetailConsumer(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail bundle) throws Exception {
        try {
            // The item itself is ignored and only signals a refresh; any exception is printed and
            // swallowed, so accept does not throw from this block.
            if (null != MarketOrderFragment.getPriceDetail(fragment)) {
                MarketOrderFragment.updateInputInfo(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
