/*
 * Shows or hides the market order fragment's seek bar as a checkbox toggles.
 */
package app.order.listeners;

import android.view.View;
import android.widget.CompoundButton;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

/**
 * 市价程式单Checkbox监听器
 */
public class MarketOrderCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MarketOrderFragment fragment;

    public MarketOrderCheckListener(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Data is reloaded from the fragment on every check, before the bar becomes visible,
            // so each time it appears it carries values computed at that moment; unchecking only
            // hides it and leaves its data as it was.
            fragment.seekBarProgress.setData(MarketOrderFragment.getSeekBarData(fragment));
            fragment.seekBarProgress.setVisibility(View.VISIBLE);
        } else {
            fragment.seekBarProgress.setVisibility(View.GONE);
        }
    }
}
