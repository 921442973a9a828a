package app.account.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import java.util.ArrayList;

import www.com.library.util.DeviceUtil;

/**
 * Drop-down of the saved login accounts under the account field. Tapping a row reports that
 * account and closes the list; a row's delete icon removes the account (and its stored password)
 * from the saved login list and reports it.
 */
public class AccountSelectionHelper implements AdapterView.OnItemClickListener, AccountListAdapter.AccountDeleteListener {

    /** Told about the account picked or deleted in the list. */
    public interface AccountSelectListener {
        void onAccountSelected(String account);

        void onAccountDeleted(String account);
    }

    public Activity activity;
    public View anchorView;
    public AccountSelectListener listener;
    public ListView listView;
    public AccountListAdapter<String> adapter;
    public PopupWindow popupWindow;

    public AccountSelectionHelper(Activity activity, View anchorView, ArrayList<String> accounts, AccountSelectListener listener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.listener = listener;
        setupViews(accounts);
    }

    /**
     * Builds the list and the popup once. The width is the screen width minus space_g on each
     * side, as for the email suffix popup.
     */
    private void setupViews(ArrayList<String> accounts) {
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_action_list, null);
        listView = (ListView) content.findViewById(R.id.dialog_list);
        listView.setBackgroundResource(R.drawable.common_border_white_bg2);
        adapter = new AccountListAdapter<>(activity, R.layout.list_item_account_item, accounts);
        adapter.setDeleteListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        int width = (int) (DeviceUtil.instance().getScreenPixelsWidth(activity)
                - AppMain.getApp().getResources().getDimension(R.dimen.space_g) * 2.0f);
        popupWindow = new PopupWindow(content);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(AppMain.getApp().getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /** Replaces the accounts shown. */
    public void setData(ArrayList<String> accounts) {
        adapter.setAccounts(accounts);
    }

    /** Opens the list under the anchor; does nothing when it is open already or empty. */
    public void show() {
        if (!isShowing() && adapter.getCount() > 0) {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String account = adapter.getItem(position);
        dismiss();
        if (listener != null && account != null) {
            listener.onAccountSelected(account);
        }
    }

    /**
     * Removes the account from the list shown and from the saved login list; the list closes
     * when no account is left.
     */
    @Override
    public void onAccountDelete(int position, String account) {
        adapter.removeAccount(account);
        GTConfig.instance().updateLoginList(account, adapter.getAccounts());
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            dismiss();
        }
        if (listener != null) {
            listener.onAccountDeleted(account);
        }
    }
}
