/*
 * Passes a symbol update down to the fragment's current child as its CodeId integer. The update is
 * skipped when there is no child, when the fragment is not resumed, or when it is not visible to
 * the user.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.model.DataItemDetail;

import io.reactivex.functions.Consumer;

public class QuoteTypeAllSymbolConsumer implements Consumer<DataItemDetail> {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeAllSymbolConsumer(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail dataItemDetail) throws Exception {
        if (fragment.currentFragment == null) {
            return;
        }
        if (!fragment.isResumed() || !QuoteTypeAllFragment.getVisibleToUser(fragment)) {
            return;
        }
        // A null detail is ignored. Otherwise only the CodeId field is passed on.
        if (null != dataItemDetail) {
            fragment.currentFragment.onSymbolNotify(dataItemDetail.getInt("CodeId"));
        }
    }
}
