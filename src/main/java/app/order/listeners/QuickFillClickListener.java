/*
 * Each instance holds one quick-fill lot text and its index; a click writes the text into the lot
 * input with the cursor at its end, records the index and text as the selection, and refreshes the
 * lot list selection.
 */
package app.order.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

public class QuickFillClickListener implements View.OnClickListener {
    public final PendingOrderFragment fragment;
    public final String text;
    public final int index;

    public QuickFillClickListener(PendingOrderFragment fragment, String text, int index) {
        this.fragment = fragment;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.lotEdit.setText(text);
        fragment.lotEdit.getNumericInput().setSelection(text.length());
        PendingOrderFragment.setSelectedLotIndex(fragment, index);
        PendingOrderFragment.setVolumeText(fragment, text);
        PendingOrderFragment.refreshLotListSelection(fragment);
    }
}
