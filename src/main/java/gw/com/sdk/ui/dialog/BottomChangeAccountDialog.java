/*
 * A bottom sheet for switching between logins saved in GTConfig. While the base constructor runs,
 * bindContent calls initViews. initViews loads the saved names, drops those that start with the
 * real or demo account prefix, and shows either the list or an add-login button when none remain.
 * Tapping a row dismisses the sheet. If the row is the phone already logged in, nothing more
 * happens. Otherwise the session is cleared and the position and item are handed to the listener.
 */
package gw.com.sdk.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.dialog.ChangeAccountCancelListener;
import app.dialog.ChangeAccountLoginListener;
import app.dialog.AccountItemClickListener;
import app.util2.StringUtils2;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;

public class BottomChangeAccountDialog extends BaseBottomDialog {
    public DataItemResult dataResult;
    public RecyclerClickListener itemClickListener;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public BottomChangeAccountDialog(Activity activity, RecyclerClickListener listener) {
        super(activity);
        // This is assigned after super() returns, so it is still null while bindContent runs; it
        // is only read later, when a row is clicked.
        itemClickListener = listener;
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_account_change;
    }

    @Override
    public void bindContent(View contentView) {
        initViews(contentView);
    }

    private void initViews(View contentView) {
        // Accounts load first so that the adapter count and the empty check below see the filtered
        // list.
        loadAccounts();
        recyclerView = contentView.findViewById(R.id.pop_list);
        adapter = new AccountAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new ChangeAccountCancelListener(this));
        TextView addNewBtn = contentView.findViewById(R.id.login_btn);

        // 300 dp is converted to pixels by density; at density 3.0 that is 900 px. The cap is
        // applied only when there are more than five rows; shorter lists keep the layout's height.
        int maxHeight = (int) (300 * DeviceUtil.instance().getScreenDensity(activity));
        if (adapter.getItemCount() > 5) {
            recyclerView.getLayoutParams().height = maxHeight;
        }

        // dataResult is always non-null after loadAccounts. It is empty when nothing is saved or
        // every name was filtered out, and in that case the login button replaces the list.
        if (dataResult.getDataCount() < 1) {
            addNewBtn.setOnClickListener(new ChangeAccountLoginListener(this));
            addNewBtn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is attached only when there is at least one row.
            recyclerView.setAdapter(adapter);
            addNewBtn.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAccounts() {
        dataResult = new DataItemResult();
        ArrayList<String> loginList = GTConfig.instance().getLoginList();
        // Returning here leaves dataResult as an empty result, not null.
        if (loginList == null || loginList.size() <= 0) {
            return;
        }
        for (int i = 0; i < loginList.size(); i++) {
            DataItemDetail itemDetail = new DataItemDetail();
            // The saved password for each login is looked up and kept on the item.
            String mLoginPassWord = GTConfig.instance().getLoginPass(loginList.get(i));
            Logger.i("setArrayData=" + loginList.get(i));
            itemDetail.setStringValue("name", loginList.get(i));
            itemDetail.setStringValue("password", mLoginPassWord);
            itemDetail.setStringValue("title", loginList.get(i));
            itemDetail.setIntValue("iconID", R.mipmap.a_profiles_small);
            Logger.i("Dialog", "mLoginList.get(i)--" + loginList.get(i));
            // An item is built for every name but added only when the name starts with neither
            // account prefix.
            if (loginList.get(i).startsWith(BuildConfig_.prefix_real_account)
                    || loginList.get(i).startsWith(BuildConfig_.prefix_demo_account)) {
                Logger.i("Dialog", "过滤--" + loginList.get(i));
            } else {
                dataResult.addItem(itemDetail);
            }
        }
    }

    public class AccountAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public AccountAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        public DataItemDetail getItem(int position) {
            if (position >= 0 && position < dataResult.getDataCount()) {
                return dataResult.getItem(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (dataResult != null) {
                return dataResult.getDataCount();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_account_change, parent, false);
            return new AccountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AccountViewHolder itemHolder = (AccountViewHolder) holder;
            if (itemHolder.titleView != null) {
                String title = getItem(position).getString("title");
                Logger.i("title=" + position + title);
                // Phone-number titles are shown with their middle digits masked. The select icon
                // appears only for the phone currently logged in, and other phones have their icon
                // cleared.
                if (DeviceUtil.instance().isPhone(title)) {
                    itemHolder.titleView.setText(StringUtils2.maskMiddleDigits(title));
                    if (title.equals(GTConfig.instance().mCurLoginPhone)) {
                        itemHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_select2, 0);
                    } else {
                        itemHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (title.startsWith(BuildConfig_.prefix_real_account)) {
                    itemHolder.titleView.setText(AppMain.getAppString(R.string.system_account_change_real, title));
                } else if (title.startsWith(BuildConfig_.prefix_demo_account)) {
                    itemHolder.titleView.setText(AppMain.getAppString(R.string.system_account_change_demo, title));
                }
                // The position tag set here is what onItemClick reads back to find the tapped
                // item.
                itemHolder.titleView.setTag(position);
            }
        }

        public class AccountViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public AccountViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);

                View layout = itemView.findViewById(R.id.item_layout);
                layout.setOnClickListener(new AccountItemClickListener(this, AccountAdapter.this));
            }

            public void onItemClick(View view) {
                // Rapid repeat taps are ignored, so one selection cannot trigger two account
                // switches.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (itemClickListener != null) {
                    int position = (int) titleView.getTag();
                    // The sheet closes before the current-login check, so tapping the active
                    // account simply dismisses it.
                    dismiss();
                    DataItemDetail itemData = getItem(position);
                    if (itemData == null) {
                        return;
                    }
                    String name = itemData.getString("title");
                    if (name.equals(GTConfig.instance().mCurLoginPhone)) {
                        return;
                    }
                    // The session is cleared only when switching to a different account, and
                    // before the listener runs.
                    TokenPresenter.clearSession();
                    itemClickListener.onClick(position, itemData);
                }
            }
        }
    }
}
