package www.com.library.util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Ties an input field to its "clear" button (shown while the field has focus and text; a tap
 * empties the field) and reports the field's changes to a Handler as messages, handled at once:
 * MSG_CLEARED (100301) after the clear button emptied it, MSG_TEXT_CHANGED (100302) after each
 * change of text, MSG_FOCUS_GAINED (100303) and MSG_FOCUS_LOST (100304).
 */
public class CommonTextWatcher implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    /** The clear button emptied the field. */
    public static final int MSG_CLEARED = 100301;
    /** The field's text changed. */
    public static final int MSG_TEXT_CHANGED = 100302;
    /** The field got the focus. */
    public static final int MSG_FOCUS_GAINED = 100303;
    /** The field lost the focus. */
    public static final int MSG_FOCUS_LOST = 100304;

    /** The input field. */
    private final EditText mEditText;

    /** The clear button, or null when the layout has none with the given id. */
    private final View mCleanView;

    /** Receives the messages, or null. */
    private final Handler mHandler;

    private CommonTextWatcher(EditText editText, View cleanView, Handler handler) {
        mEditText = editText;
        mCleanView = cleanView;
        mHandler = handler;
    }

    /** Ties editText to the clear button with id cleanViewId (found in editText's window). */
    public static void bind(EditText editText, int cleanViewId) {
        bind(editText, cleanViewId, null);
    }

    /**
     * Ties editText to the clear button with id cleanViewId (found in editText's window) and
     * sends the field's changes to handler.
     */
    public static void bind(EditText editText, int cleanViewId, Handler handler) {
        if (editText == null) {
            return;
        }
        View cleanView = editText.getRootView().findViewById(cleanViewId);
        CommonTextWatcher watcher = new CommonTextWatcher(editText, cleanView, handler);
        editText.addTextChangedListener(watcher);
        editText.setOnFocusChangeListener(watcher);
        if (cleanView != null) {
            cleanView.setOnClickListener(watcher);
        }
        watcher.refreshCleanView();
    }

    /** Shows the clear button while the field has focus and text, hides it otherwise. */
    private void refreshCleanView() {
        if (mCleanView != null) {
            boolean show = mEditText.hasFocus() && mEditText.getText().length() > 0;
            mCleanView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hands the message what to the handler at once, if there is one, so that a change made right
     * after it (a saved password filled in after its name) comes after the handler's answer.
     */
    private void send(int what) {
        if (mHandler != null) {
            mHandler.dispatchMessage(mHandler.obtainMessage(what));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the finished change matters (afterTextChanged).
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the finished change matters (afterTextChanged).
    }

    /** Updates the clear button and reports the change. */
    @Override
    public void afterTextChanged(Editable s) {
        refreshCleanView();
        send(MSG_TEXT_CHANGED);
    }

    /** Updates the clear button and reports the focus change. */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        refreshCleanView();
        send(hasFocus ? MSG_FOCUS_GAINED : MSG_FOCUS_LOST);
    }

    /** The clear button: empties the field and reports it. */
    @Override
    public void onClick(View v) {
        mEditText.setText("");
        send(MSG_CLEARED);
    }
}
