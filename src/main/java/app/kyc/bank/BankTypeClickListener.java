package app.kyc.bank;

import android.view.View;

import gw.com.sdk.ui.adapter.BaseQuickAdapter;
import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;

public class BankTypeClickListener implements BaseQuickAdapter.d_2 {
    public final SelectBankTypeDialog dialog;

    public BankTypeClickListener(SelectBankTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes typeList directly, so typeList must match the adapter's order. Each
        // entry holds "code" and "value" keys, which go to the listener in that order.
        String name = this.dialog.typeList.get(position).get("value");
        String code = this.dialog.typeList.get(position).get("code");
        SelectBankTypeDialog.getListener(this.dialog).onSelected(code, name);
        this.dialog.dismiss();
    }
}
