/*
 * When the bank picker dialog is dismissed, this cancels it and clears the fragment's bankDialog
 * field; the null check turns a second dismissal into a no-op.
 */
package app.kyc.backinfo;

import android.content.DialogInterface;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

public class BankDialogDismissListener implements DialogInterface.OnDismissListener {

    private final UserBackInfoFragment2 fragment;

    public BankDialogDismissListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.bankDialog != null) {
            fragment.bankDialog.cancel();
            fragment.bankDialog = null;
        }
    }
}
