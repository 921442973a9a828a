/*
 * Reports a tap on one account row: the position captured at construction picks the account from
 * the adapter's list, and both go to the adapter's delete listener.
 */
package app.account.ui;

import android.view.View;

public class AccountItemClickListener implements View.OnClickListener {
    public final int position;
    public final AccountListAdapter holder;

    public AccountItemClickListener(AccountListAdapter accountListAdapter, int i) {
        this.holder = accountListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AccountListAdapter.getDeleteListener(this.holder).onAccountDelete(this.position, AccountListAdapter.getAccountList(this.holder).get(this.position));
    }
}
