/*
 * Forwards a symbol update to the recommend fragment as its CodeId integer.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import www.com.library.model.DataItemDetail;

import io.reactivex.functions.Consumer;

public class SelfSymbolNotifyConsumer implements Consumer<DataItemDetail> {

    public final QuoteRecommendFragment fragment;

    public SelfSymbolNotifyConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail dataItemDetail) throws Exception {

        // Updates are dropped while the fragment is not resumed or not visible to the user. A null
        // detail is also ignored.
        if (!fragment.isResumed() || !fragment.getUserVisibleHint()) {
            return;
        }
        if (null != dataItemDetail) {
            fragment.onSymbolNotify(dataItemDetail.getInt("CodeId"));
        }
    }
}
