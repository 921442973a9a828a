/*
 * Forwards the bottom view's error-check callback to the modify-order fragment's price input
 * check, so checks raised by that view and by the fragment's own inputs run the same validation.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

public class ModifyBottomViewCallback implements OrderBottomViewNew.ErrorCheckListener {
    public final PendingOrderModifyFragment fragment;

    public ModifyBottomViewCallback(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorCheck() {
        PendingOrderModifyFragment.checkPriceInput(fragment);
    }
}
