/*
 * ResultCallback bound to a SelectBankDialog whose successShow and failShow both do nothing, so a
 * show result causes no further action.
 */
package app.kyc.bank;

import app.callback.ResultCallback;

import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;

public class BankListShowCallback implements ResultCallback {
    public final SelectBankDialog dialog;

    public BankListShowCallback(SelectBankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void successShow(int i) {
    }

    @Override
    public final void failShow(int i, String s) {
    }
}
