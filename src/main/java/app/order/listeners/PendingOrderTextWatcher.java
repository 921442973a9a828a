/*
 * Reacts to edits of the pending order's price and lot inputs. A price edit stores the text as the
 * pending price and replaces any queued message 6 so the handler refills levels once; a lot edit
 * refreshes margin and price change and drops the quick-fill selection when the text no longer
 * matches it. Every edit then queues one tick refresh and validates at once.
 */
package app.order.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

import www.com.library.view.NumberInput;
import gw.com.jni.library.terminal.GTSConst;

public class PendingOrderTextWatcher implements NumberInput.OnTextChangedListener {
    public final PendingOrderFragment fragment;

    public PendingOrderTextWatcher(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(EditText input, Editable s) {
        if (TextUtils.isEmpty(input.getText())) {
            // value is read but not used
            OrderBottomViewNew bottomView = fragment.bottomView;
        }
        if (input == fragment.priceEdit.getNumericInput()) {
            // The pending price is stored before message 6 is queued because the handler's case 6
            // reads it through getPendingPrice.
            PendingOrderFragment.setPendingPrice(fragment, fragment.priceEdit.getValueString());
            if (PendingOrderFragment.getHandler(fragment) != null) {
                PendingOrderFragment.getHandler(fragment).removeMessages(6);
                PendingOrderFragment.getHandler(fragment).sendEmptyMessage(6);
            }
        } else if (input == fragment.lotEdit.getNumericInput()) {
            PendingOrderFragment.refreshMarginInfo(fragment);
            PendingOrderFragment.refreshPriceChange(fragment);

            String inputStr = input.getText().toString();
            // Example: with quick-fill index 2 selected and volume text "0.10", typing "0.1"
            // differs as a string, so the index becomes -1 and the lot list selection is refreshed
            // to show none.
            if (PendingOrderFragment.getSelectedLotIndex(fragment) != -1 &&
                    !PendingOrderFragment.getVolumeText(fragment).equals(inputStr)) {
                PendingOrderFragment.setSelectedLotIndex(fragment, -1);
                PendingOrderFragment.refreshLotListSelection(fragment);
            }
        }
        // Every change, from either field, re-queues REPLY_SYMBOL_TICK_UPDATE. Removing first
        // collapses rapid edits into one pending refresh.
        if (PendingOrderFragment.getHandler(fragment) != null) {
            PendingOrderFragment.getHandler(fragment).removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
            PendingOrderFragment.getHandler(fragment).sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
        }
        PendingOrderFragment.checkInputValid(fragment);
    }
}
