/*
 * Shows the pending-order bottom view and both expire views while the checkbox is checked, and
 * sets all three to GONE when it is unchecked.
 */
package app.order.listeners;

import android.view.View;
import android.widget.CompoundButton;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

public class PendingCheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PendingOrderFragment fragment;

    public PendingCheckedVisibilityListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bottomView.setVisibility(View.VISIBLE);
            fragment.expirePriceView.setVisibility(View.VISIBLE);
            fragment.expirePointView.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the views out of layout, so the form closes up around them instead of
            // leaving blank space.
            fragment.bottomView.setVisibility(View.GONE);
            fragment.expirePriceView.setVisibility(View.GONE);
            fragment.expirePointView.setVisibility(View.GONE);
        }
    }
}
