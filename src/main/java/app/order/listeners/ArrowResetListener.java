/*
 * When a dialog is dismissed, puts the small down arrow back on the right side of the pending
 * order's price label; the zeros leave the left, top and bottom drawable slots empty.
 */
package app.order.listeners;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import www.com.library.dialog.DialogDismissedListener;

public class ArrowResetListener implements DialogDismissedListener {
    public final PendingOrderFragment fragment;

    public ArrowResetListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        fragment.priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown_light, 0);
    }
}
