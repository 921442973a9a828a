/*
 * Runnable that sets a SelectBankDialog's bankList to the result of
 * SelectBankDialog.readBankAssets, called with the application object. It does nothing else.
 */
package app.kyc.bank;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;

public class BankDialogInitRunnable implements Runnable {
    public final SelectBankDialog dialog;

    public BankDialogInitRunnable(SelectBankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.bankList = SelectBankDialog.readBankAssets(AppMain.getApp());
    }
}
