/*
 * Shows saved account names, each row with a delete icon. getCount, getItem and getView all read
 * the adapter's own accounts field, so setAccounts changes what is shown and then redraws. The
 * last row gets a different background, and each delete icon gets a listener bound to its row's
 * position.
 */
package app.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.sdk.R;

import java.util.ArrayList;

import www.com.library.view.TintImageView;

public class AccountListAdapter<T> extends ArrayAdapter<String> {

    public AccountDeleteListener deleteListener;
    public LayoutInflater inflater;
    public ArrayList<String> accounts;

    public AccountListAdapter(Context context, int layoutId, ArrayList<String> accounts) {
        super(context, layoutId, accounts);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_account_item, parent, false);
        }
        // A position that getItem maps to null returns the inflated view without setting its text
        // or listener.
        if (getItem(position) == null) {
            return convertView;
        }

        View root = convertView.findViewById(R.id.account_layout);
        TextView textView = convertView.findViewById(R.id.account_delete_text);
        textView.setText(getItem(position));

        TintImageView tintImageView = convertView.findViewById(R.id.delete_item_image);
        // A new listener is set on each bind because a recycled view would otherwise keep a
        // listener holding another row's position.
        tintImageView.setOnClickListener(new AccountItemClickListener(this, position));

        int accountSize = accounts.size();
        // For example, with 3 accounts lastPos is 2, so row 2 gets the bottom background and rows
        // 0 and 1 the regular one; a single row is always the last.
        if (accountSize == 1) {
            root.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
        } else {
            int lastPos = accountSize - 1;
            if (lastPos == position) {
                root.setBackgroundResource(R.drawable.login_list_bottom_bg_selector);
            } else {
                root.setBackgroundResource(R.drawable.login_list_bg_selector);
            }
        }

        return convertView;
    }

    public ArrayList<String> getAccounts() {
        return accounts;
    }

    @Override
    public String getItem(int position) {
        // With an empty list, size minus one is -1, so every position returns null.
        if (accounts == null || position < 0 || position > accounts.size() - 1) {
            return null;
        }
        return accounts.get(position);
    }

    public void setAccounts(ArrayList<String> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public boolean removeAccount(String item) {
        if (accounts != null && accounts.size() > 0) {
            // Removes the first equal name and returns whether one was found; a null or empty list
            // gives false.
            return accounts.remove(item);
        }
        return false;
    }

    public String removeAccountAt(int position) {
        if (accounts != null && accounts.size() > 0) {
            // Returns the removed name, or "" when the list is null or empty.
            return accounts.remove(position);
        }

        return "";
    }

    public void setDeleteListener(AccountDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface AccountDeleteListener {
        void onAccountDelete(int position, String account);
    }

    /** Returns the listener told about deleted accounts. */
    public static AccountDeleteListener getDeleteListener(AccountListAdapter adapter) {
        return adapter.deleteListener;
    }

    /** Returns the account names shown. */
    public static ArrayList<String> getAccountList(AccountListAdapter adapter) {
        return adapter.accounts;
    }
}
