/*
 * Toggles the bottom view and both expire views together with a checkbox: checked shows all three,
 * and unchecked sets them to GONE so they take no layout space.
 */
package app.order.listeners;

import android.view.View;
import android.widget.CompoundButton;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

/**
 * 市价程式单显隐设置监听器
 */
public class MarketOrderVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final MarketOrderFragment fragment;

    public MarketOrderVisibilityListener(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches set all three views to the same visibility, so the group is never partly
        // shown.
        if (isChecked) {
            fragment.bottomView.setVisibility(View.VISIBLE);
            fragment.expirePriceView.setVisibility(View.VISIBLE);
            fragment.expirePointView.setVisibility(View.VISIBLE);
        } else {
            fragment.bottomView.setVisibility(View.GONE);
            fragment.expirePriceView.setVisibility(View.GONE);
            fragment.expirePointView.setVisibility(View.GONE);
        }
    }
}
