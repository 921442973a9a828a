/*
 * Passes each value reported by the close-order seek bar straight to the fragment's setRange, as
 * the string the bar supplies, with no parsing or checking here.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.SeekBarProgress;

public class CloseSeekBarListener implements SeekBarProgress.ValueChangedListener {
    public final MarketOrderCloseFragment fragment;

    public CloseSeekBarListener(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(String value) {
        MarketOrderCloseFragment.setRange(fragment, value);
    }
}
