/*
 * Watches input on the login screen, but reads and restyles the register phone field, then
 * re-evaluates the register button.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

public class LoginAccountWatcher implements TextWatcher {
    public final JZYLLoginActivity activity;

    public LoginAccountWatcher(JZYLLoginActivity owner) {
        this.activity = owner;
    }

    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Once the register phone field is empty, its background returns to
        // jzyl_background_style_2 and the wrong-phone hint is hidden. The button refresh below
        // runs on every change.
        if (JZYLLoginActivity.getRegisterPhoneView(this.activity).getText().toString().length() == 0) {
            JZYLLoginActivity.getRegisterPhoneView(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.jzyl_background_style_2));
            JZYLLoginActivity.getWrongPhoneTip(this.activity).setVisibility(View.GONE);
        }
        JZYLLoginActivity.refreshRegisterButton(this.activity);
    }

    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable s) {
    }
}
