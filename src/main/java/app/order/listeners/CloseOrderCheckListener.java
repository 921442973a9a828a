/*
 * Shows the close-order seek bar while its checkbox is checked, loading it with the fragment's
 * current range first, and hides it when unchecked.
 */
package app.order.listeners;

import android.view.View;
import android.widget.CompoundButton;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

public class CloseOrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MarketOrderCloseFragment fragment;

    public CloseOrderCheckListener(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            // The range is loaded before the bar is made visible, so the bar shows the range that
            // is current when the box is checked.
            fragment.closeSeekBar.setData(MarketOrderCloseFragment.getRange(fragment));
            fragment.closeSeekBar.setVisibility(View.VISIBLE);
        } else {
            fragment.closeSeekBar.setVisibility(View.GONE);
        }
    }
}
