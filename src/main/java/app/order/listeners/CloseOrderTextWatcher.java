/*
 * On each edit of a close-order input, copies the lot text into tradeNote when the lot field
 * changed, then revalidates the volume whichever field changed.
 */
package app.order.listeners;

import android.text.Editable;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

import www.com.library.view.NumberInput;

public class CloseOrderTextWatcher implements NumberInput.OnTextChangedListener {
    public final MarketOrderCloseFragment fragment;

    public CloseOrderTextWatcher(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(EditText input, Editable s) {
        // Comparing by identity against the inner numeric EditText is what picks out the lot
        // field.
        if (input == fragment.lotInput.getNumericInput()) {
            fragment.tradeNote = fragment.lotInput.getValueString();
        }
        MarketOrderCloseFragment.isVolumeInvalid(fragment);
    }
}
