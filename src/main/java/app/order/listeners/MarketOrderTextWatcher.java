/*
 * Text-change listener for the market order inputs: it queues one tick update on the fragment's
 * handler, updates lot-related state when the lot field changed, and ends by re-checking the
 * confirm state.
 */
package app.order.listeners;

import android.text.Editable;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

import www.com.library.view.NumberInput;
import gw.com.jni.library.terminal.GTSConst;

/**
 * 市价程式单文本输入监听器
 */
public class MarketOrderTextWatcher implements NumberInput.OnTextChangedListener {

    public final MarketOrderFragment fragment;

    public MarketOrderTextWatcher(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(EditText editText, Editable editable) {
        // 重新发送刷新消息
        if (MarketOrderFragment.getHandler(fragment) != null) {
            // Removing any queued REPLY_SYMBOL_TICK_UPDATE before sending keeps fast typing to one
            // pending refresh instead of a backlog.
            MarketOrderFragment.getHandler(fragment).removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
            MarketOrderFragment.getHandler(fragment).sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
        }

        // 处理手数输入
        if (editText == fragment.lotInput.getNumericInput()) {
            // This branch runs only for the lot field's inner numeric input; other inputs skip
            // straight to the confirm check.
            MarketOrderFragment.updateInputInfo(fragment);
            MarketOrderFragment.refreshViewState(fragment);
            CharSequence s = editText.getText();
            String newText = s.toString();
            // 输入与选中的手数不一致时取消选中
            if (MarketOrderFragment.getSelectedLotIndex(fragment) != -1 && !MarketOrderFragment.getSelectedLotText(fragment).equals(newText)) {
                // An index of -1 means no preset lot is selected; for example, with selected text
                // "1", typing "1.5" clears the selection and redraws the buttons, while retyping
                // "1" keeps it.
                MarketOrderFragment.setSelectedLotIndex(fragment, -1);
                MarketOrderFragment.refreshLotButtons(fragment);
            }
        }
        // This runs for every field, after the lot handling, so it sees the updated selection.
        MarketOrderFragment.tryToShowConfirm(fragment);
    }
}
