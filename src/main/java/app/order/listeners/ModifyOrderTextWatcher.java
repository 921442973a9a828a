/*
 * On each edit of a modify-order input, queues a tick refresh on the fragment's handler, and when
 * the price field changed also stores its text in orderPriceText and posts message 6 so the
 * handler refills price levels; the price check then runs at once.
 */
package app.order.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

import www.com.library.view.NumberInput;
import gw.com.jni.library.terminal.GTSConst;

public class ModifyOrderTextWatcher implements NumberInput.OnTextChangedListener {
    public final PendingOrderModifyFragment fragment;

    public ModifyOrderTextWatcher(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(EditText input, Editable s) {
        // REPLY_SYMBOL_TICK_UPDATE is re-queued on every change before any other step. Removing
        // first keeps at most one pending.
        if (fragment.handler != null) {
            fragment.handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
            fragment.handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
        }
        if (TextUtils.isEmpty(input.getText())) {
            // value is read but not used
            OrderBottomViewNew bottomView = fragment.bottomView;
        }
        if (input == fragment.priceEdit.getNumericInput()) {
            // orderPriceText is written before message 6 is sent, since the handler's case 6 reads
            // that field.
            fragment.orderPriceText = fragment.priceEdit.getValueString();
            if (fragment.handler != null) {
                fragment.handler.sendEmptyMessage(6);
            }
        }
        // This check runs right away on the edit, while the queued messages run their own checks
        // later on the handler.
        PendingOrderModifyFragment.checkPriceInput(fragment);
    }
}
