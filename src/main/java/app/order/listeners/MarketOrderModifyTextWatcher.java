package app.order.listeners;

import android.text.Editable;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;

import www.com.library.view.NumberInput;
import gw.com.jni.library.terminal.GTSConst;

/**
 * 市价程式单修改文本输入监听器
 */
public class MarketOrderModifyTextWatcher implements NumberInput.OnTextChangedListener {

    public final MarketOrderModifyFragment fragment;

    public MarketOrderModifyTextWatcher(MarketOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(EditText editText, Editable editable) {
        if (MarketOrderModifyFragment.getHandler(fragment) != null) {
            // Dropping any queued REPLY_SYMBOL_TICK_UPDATE before sending a new one leaves at most
            // one pending refresh for a burst of typing.
            MarketOrderModifyFragment.getHandler(fragment).removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
            MarketOrderModifyFragment.getHandler(fragment).sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
        }
        MarketOrderModifyFragment.tryToShowConfirm(fragment);
    }
}
