/*
 * Item-click handler for SelectBankTypeDialog that reads the tapped row's code and value from the
 * dialog's typeList, reports them to the listener, and then dismisses the dialog.
 */
package app.kyc.bank;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;

public class BankTypeClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SelectBankTypeDialog dialog;

    public BankTypeClickListener(SelectBankTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes typeList directly, so typeList must match the adapter's rows.
        // BankTypeLoadCallback fills both from the same list.
        String name = this.dialog.typeList.get(position).get("value");
        String code = this.dialog.typeList.get(position).get("code");
        SelectBankTypeDialog.getListener(this.dialog).onSelect(code, name);
        this.dialog.dismiss();
    }
}
