/*
 * Reacts to edits on the forgot-password screen by restoring the phone field's look and
 * re-evaluating the next button.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.activity.JZYLForgetPasswordActivity;

public class ForgetPasswordTextWatcher implements TextWatcher {
    public final JZYLForgetPasswordActivity activity;

    public ForgetPasswordTextWatcher(JZYLForgetPasswordActivity owner) {
        this.activity = owner;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Checks the phone field whichever field this watcher is attached to. Once that field is
        // empty it gets the jzyl_background_style_2 drawable back and the wrong-phone hint is
        // hidden.
        if (JZYLForgetPasswordActivity.getPhoneEdit(this.activity).getText().toString().length() == 0) {
            JZYLForgetPasswordActivity.getPhoneEdit(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.jzyl_background_style_2));
            JZYLForgetPasswordActivity.getWrongPhoneView(this.activity).setVisibility(View.GONE);
        }
        // Runs on every change, whether the field is empty or not.
        JZYLForgetPasswordActivity.refreshNextButton(this.activity);
    }

    public void afterTextChanged(Editable editable) {
    }
}
