/*
 * Market-order counterpart of the pending quick-fill listener: a click puts this instance's lot
 * text into the lot input, moves the cursor after the last character, and stores the index and
 * text before the lot buttons are refreshed.
 */
package app.order.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

public class QuickFillMarketClickListener implements View.OnClickListener {
    public final MarketOrderFragment fragment;
    public final String text;
    public final int index;

    public QuickFillMarketClickListener(MarketOrderFragment fragment, String text, int index) {
        this.fragment = fragment;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.lotInput.setText(text);
        fragment.lotInput.getNumericInput().setSelection(text.length());
        MarketOrderFragment.setSelectedLotIndex(fragment, index);
        MarketOrderFragment.setLotText(fragment, text);
        MarketOrderFragment.refreshLotButtons(fragment);
    }
}
