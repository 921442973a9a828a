package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.SeekBarProgress;

/**
 * 市价程式单SeekBar数值变化监听器
 */
public class MarketOrderSeekBarListener implements SeekBarProgress.ValueChangedListener {

    public final MarketOrderFragment fragment;

    public MarketOrderSeekBarListener(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(String value) {
        // The seek bar reports its value as text, which is passed on unchanged as the price range.
        MarketOrderFragment.setRange(fragment, value);
    }
}
