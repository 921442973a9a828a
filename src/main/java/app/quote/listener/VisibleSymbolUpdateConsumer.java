/*
 * Calls onSymbolNotify on the recommend fragment for each symbol update while its user-visible
 * hint is set. Unlike SelfSymbolNotifyConsumer, it ignores the detail's CodeId and does not check
 * whether the fragment is resumed.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

import io.reactivex.functions.Consumer;

public class VisibleSymbolUpdateConsumer implements Consumer<DataItemDetail> {

    public final QuoteRecommendFragment fragment;

    public VisibleSymbolUpdateConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail dataItemDetail) throws Exception {
        if (fragment.getUserVisibleHint()) {
            Logger.i("QuoteSeftFragment", "REPLY_SYMBOL_UPDATE");
            fragment.onSymbolNotify();
        }
    }
}
