/*
 * Click listener for one row of the account-switching adapter. Each click, with the clicked view,
 * goes to that row's view holder through onItemClick, and the holder decides what the tap does.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.ui.dialog.BottomChangeAccountDialog;

public class AccountItemClickListener implements View.OnClickListener {

    public final BottomChangeAccountDialog.AccountAdapter.AccountViewHolder holder;
    public final BottomChangeAccountDialog.AccountAdapter adapter;

    public AccountItemClickListener(BottomChangeAccountDialog.AccountAdapter.AccountViewHolder holder, BottomChangeAccountDialog.AccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View c) {
        holder.onItemClick(c);
    }
}
