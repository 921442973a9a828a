/*
 * Login action for the account-switching dialog: it closes the dialog, switches the global account
 * type to real, then sends the dialog's activity back to login.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BottomChangeAccountDialog;

public class ChangeAccountLoginListener implements View.OnClickListener {

    public final BottomChangeAccountDialog dialog;

    public ChangeAccountLoginListener(BottomChangeAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The account type is stored before backLogin runs, so it is already set when navigation
        // starts.
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        ActivityManager.backLogin(dialog.activity, false);
    }
}
