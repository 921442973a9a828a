/*
 * ResultCallback that calls SelectBankTypeDialog.reloadTypes on its dialog once the dialog reports
 * a successful show. A failed show does nothing.
 */
package app.kyc.bank;

import app.callback.ResultCallback;

import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;

public class BankTypeShowCallback implements ResultCallback {
    public final SelectBankTypeDialog dialog;

    public BankTypeShowCallback(SelectBankTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void successShow(int i) {
        SelectBankTypeDialog.reloadTypes(this.dialog);
    }

    @Override
    public final void failShow(int i, String s) {
    }
}
