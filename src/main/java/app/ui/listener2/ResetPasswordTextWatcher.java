/*
 * Re-evaluates the reset-password screen's done button on each text change.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradera.jzyl.ui.activity.JZYLResetPasswordActivity;

public class ResetPasswordTextWatcher implements TextWatcher {
    public final JZYLResetPasswordActivity activity;

    public ResetPasswordTextWatcher(JZYLResetPasswordActivity owner) {
        this.activity = owner;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs for every change, including deletions down to an empty field; the other two
        // callbacks do nothing.
        JZYLResetPasswordActivity.refreshDoneButton(this.activity);
    }

    public void afterTextChanged(Editable editable) {
    }
}
