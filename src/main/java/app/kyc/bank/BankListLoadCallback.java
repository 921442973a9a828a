/*
 * Request callback that parses a JSON bank-list response with Gson and loads data.bankList into
 * both the dialog's bankDataList and its adapter.
 */
package app.kyc.bank;

import com.google.gson.Gson;

import gw.com.sdk.ui.kyc.bean.BankList;
import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;

import www.com.library.interfaces.ReqCallBack;

public class BankListLoadCallback implements ReqCallBack {
    public final SelectBankDialog dialog;

    public BankListLoadCallback(SelectBankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReqSuccess(Object arg) {
        try {
            BankList bankList = new Gson().fromJson(arg.toString(), BankList.class);
            // A parse error before this line leaves both lists unchanged. A missing data object
            // throws on the next line, after the clear, which leaves bankDataList empty while the
            // adapter keeps its old rows.
            this.dialog.bankDataList.clear();
            this.dialog.bankDataList.addAll(bankList.data.bankList);
            this.dialog.adapter.replaceData(bankList.data.bankList);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReqFailed(String str) {
    }
}
