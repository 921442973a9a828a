/*
 * Stores each change of the save-password check box in GTConfig through savePasswordFlag, so the
 * choice is written right away rather than when login is submitted.
 */
package app.account.ui;

import android.widget.CompoundButton;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.LoginActivity;

public class PasswordSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public PasswordSaveToggleListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GTConfig.instance().savePasswordFlag(isChecked);
    }
}
