/*
 * Keeps the login form in step with the saved-account picker. Choosing an account fills the
 * username and its stored password, with the cursor at the end of each. Deleting the account shown
 * in the username field clears both fields, and any deletion reloads the login list from GTConfig.
 */
package app.account.ui;

import android.widget.EditText;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.LoginActivity;

public class LoginAccountSelectListener implements AccountSelectionHelper.AccountSelectListener {
    public final LoginActivity activity;

    public LoginAccountSelectListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onAccountSelected(String str) {
        EditText editText = this.activity.usernameEditText;
        if (editText != null && str != null) {
            editText.setText(str);
            if (this.activity.usernameEditText.length() > 0) {
                this.activity.usernameEditText.setSelection(str.length());
            }
        }
        // The password field is overwritten with what getLoginPass returns even when str is null.
        String loginPass = GTConfig.instance().getLoginPass(str);
        this.activity.passwordEditText.setText(loginPass);
        if (loginPass != null && loginPass.length() > 0) {
            this.activity.passwordEditText.setSelection(loginPass.length());
        }
    }

    @Override
    public void onAccountDeleted(String str) {
        if (str.equals(this.activity.usernameEditText.getText().toString())) {
            this.activity.usernameEditText.setText("");
            this.activity.passwordEditText.setText("");
        }
        LoginActivity.setLoginList(this.activity, GTConfig.instance().getLoginList());
    }
}
