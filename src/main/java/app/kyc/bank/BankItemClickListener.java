/*
 * Item-click handler for a bank list shown in SelectBankDialog. A tapped BankList.BankListData row
 * reports its code and nameCN to the dialog's listener, then the dialog is dismissed.
 */
package app.kyc.bank;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.kyc.bean.BankList;
import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;

public class BankItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SelectBankDialog dialog;

    public BankItemClickListener(SelectBankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that are not BankListData, null items included, fail this check, so the tap does
        // nothing and the dialog stays open.
        if (adapter.getItem(position) instanceof BankList.BankListData) {
            BankList.BankListData bankListData = (BankList.BankListData) adapter.getItem(position);
            String value = bankListData.nameCN;
            String code = bankListData.code;
            // The code is passed first and the name second, and the listener is fetched through
            // the static getListener accessor.
            SelectBankDialog.getListener(this.dialog).onSelect(code, value);
            this.dialog.dismiss();
        }
    }
}
