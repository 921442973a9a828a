/*
 * Ties the modify screen's checkbox to three views: when checked, the bottom view and both expire
 * titles become visible; when unchecked they switch to GONE.
 */
package app.order.listeners;

import android.view.View;
import android.widget.CompoundButton;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

public class ModifyCheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PendingOrderModifyFragment fragment;

    public ModifyCheckedVisibilityListener(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bottomView.setVisibility(View.VISIBLE);
            fragment.expirePriceTitle.setVisibility(View.VISIBLE);
            fragment.expirePointTitle.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE takes the views out of layout, so the space they used
            // collapses while the box is unchecked.
            fragment.bottomView.setVisibility(View.GONE);
            fragment.expirePriceTitle.setVisibility(View.GONE);
            fragment.expirePointTitle.setVisibility(View.GONE);
        }
    }
}
