/*
 * Re-evaluates the login button on every text change; the before and after callbacks do nothing.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

public class LoginPasswordWatcher implements TextWatcher {
    public final JZYLLoginActivity activity;

    public LoginPasswordWatcher(JZYLLoginActivity owner) {
        this.activity = owner;
    }

    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        JZYLLoginActivity.refreshLoginButton(this.activity);
    }

    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable s) {
    }
}
