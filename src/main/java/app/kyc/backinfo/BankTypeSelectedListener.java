/*
 * Applies a choice from SelectBankTypeDialog to UserBackInfoFragment2. The id is stored in the
 * bankCity field and the name is shown in backInfoTypeLayout.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;
import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;

public class BankTypeSelectedListener implements SelectBankTypeDialog.OnBankTypeSelectListener {

    private final UserBackInfoFragment2 fragment;

    public BankTypeSelectedListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String bankId, String bankName) {
        fragment.bankCity = bankId;
        fragment.backInfoTypeLayout.setText(bankName + "");
        // This runs after both fields are set, so the button state reflects the new choice.
        fragment.updateSubmitButtonState();
    }
}
