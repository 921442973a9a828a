/*
 * When the bank type dialog is dismissed, this cancels it and clears the fragment's bankTypeDialog
 * field; the null check turns a repeated dismissal into a no-op.
 */
package app.kyc.backinfo;

import android.content.DialogInterface;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

public class BankTypeDialogDismissListener implements DialogInterface.OnDismissListener {

    private final UserBackInfoFragment2 fragment;

    public BankTypeDialogDismissListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.bankTypeDialog != null) {
            fragment.bankTypeDialog.cancel();
            fragment.bankTypeDialog = null;
        }
    }
}
