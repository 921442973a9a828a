/*
 * On an account update for the modify-order screen, refreshes the margin figures, but only once
 * the fragment has a calculator; before that the update is dropped without logging.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class ModifyAccountConsumer implements Consumer<DataItemDetail> {
    public final PendingOrderModifyFragment fragment;

    public ModifyAccountConsumer(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        if (PendingOrderModifyFragment.getCalculator(fragment) != null) {
            PendingOrderModifyFragment.refreshMargin(fragment);
        }
    }
}
