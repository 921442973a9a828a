/*
 * Shows a bottom-sheet list of bank account types. initView creates the TokenPresenter, passes a
 * BankTypeShowCallback to ensureLoggedIn, and sets up a fixed-height list. loadTypes asks that
 * presenter for the "BankAccountType" dictionary with a BankTypeLoadCallback, and outside code
 * reaches it through the static reloadTypes. The adapter is built on the dialog's own typeList,
 * and each row shows the "value" entry of one map.
 */
package gw.com.sdk.ui.kyc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.quote.listener.DensityUtil;
import app.kyc.bank.BankTypeClickListener;
import app.kyc.bank.BankTypeLoadCallback;
import app.kyc.bank.BankTypeShowCallback;

import gw.com.sdk.common_presenter.TokenPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.dialog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBankTypeDialog extends BaseBottomDialog {

    public RecyclerView recyclerView;

    public BankSearchAdapter adapter;

    public boolean searchEnabled;
    public boolean singleSelect;

    public OnBankTypeSelectListener listener;

    public List<HashMap<String, String>> typeList = new ArrayList<>();
    public TokenPresenter tokenPresenter;

    public SelectBankTypeDialog(Context context, boolean searchEnabled, boolean singleSelect, OnBankTypeSelectListener listener) {
        super(context);
        this.listener = listener;
        setFlags(searchEnabled, singleSelect);
    }

    /**
     * Needs tokenPresenter, so it can only run after initView has created it; before that the call
     * throws a NullPointerException.
     */
    private void loadTypes() {

        tokenPresenter.getDictByNames("BankAccountType", new BankTypeLoadCallback(this));
    }

    public static void reloadTypes(SelectBankTypeDialog dlg) {
        dlg.loadTypes();
    }

    public void initView(View view) {

        tokenPresenter = new TokenPresenter(activity);

        tokenPresenter.ensureLoggedIn(new BankTypeShowCallback(this));

        recyclerView = view.findViewById(R.id.bankRecyclerView);


        // The layout is the same one SelectBankDialog uses, so the title is replaced here with the
        // bank-type text.
        TextView title = view.findViewById(R.id.order_deposit_title);

        title.setText(activity.getResources().getString(R.string.select_bank_type));


        // The typeList object itself is handed over rather than a copy of it.
        adapter = new BankSearchAdapter(typeList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        // The listener receives the dialog so it can read typeList and the selection listener.
        adapter.setOnItemClickListener(new BankTypeClickListener(this));

        // Fixed list height of 200dp.
        int h = DensityUtil.dip2px(getContext(), 200.0F);
        // These params replace any height set in the layout,
        // e.g. 200dp at density 3.0 gives 600px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        recyclerView.setLayoutParams(layoutParams);
    }


    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_item_bank_card;
    }

    /**
     * Static accessor for code that holds only the dialog reference.
     */
    public static OnBankTypeSelectListener getListener(SelectBankTypeDialog dlg) {
        return dlg.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setFlags(boolean searchEnabled, boolean singleSelect) {

        this.searchEnabled = searchEnabled;
        this.singleSelect = singleSelect;
    }

    @Override
    public void bindContent(View view) {

        initView(view);
    }

    public void setListener(OnBankTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBankTypeSelectListener {
        void onSelect(String code, String value);
    }

    /**
     * A static nested class, because rows depend only on the map passed in and not on dialog
     * state.
     */
    public static class BankSearchAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
        public BankSearchAdapter(List<HashMap<String, String>> data) {
            super(R.layout.item_search_bank_type, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, HashMap<String, String> item) {
            // A missing "value" key and an empty value both write an empty string, so a reused row
            // never keeps text from an earlier item.
            if (!TextUtils.isEmpty(item.get("value"))) {
                TextView tv = helper.getView(R.id.searchName);
                tv.setText(item.get("value"));
            } else {
                helper.setText(R.id.searchName, "");
            }
        }
    }
}
