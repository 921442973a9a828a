/*
 * Applies a bank picked in SelectBankDialog to UserBackInfoFragment2. The name is shown in
 * backInfoLayout, the id is stored as bankCode, and the submit button state is then recomputed
 * from the new values.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;
import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;

public class BankSelectedListener implements SelectBankDialog.OnBankSelectListener {

    private final UserBackInfoFragment2 fragment;

    public BankSelectedListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String bankId, String bankName) {
        fragment.backInfoLayout.setText(bankName + "");
        fragment.bankCode = bankId;
        fragment.updateSubmitButtonState();
    }
}
