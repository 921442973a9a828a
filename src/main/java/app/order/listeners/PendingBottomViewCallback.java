/*
 * Forwards the bottom view's error-check callback to the pending-order fragment's checkInputValid,
 * so that view's inputs are validated with the rest of the order form.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

public class PendingBottomViewCallback implements OrderBottomViewNew.ErrorCheckListener {
    public final PendingOrderFragment fragment;

    public PendingBottomViewCallback(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorCheck() {
        PendingOrderFragment.checkInputValid(fragment);
    }
}
