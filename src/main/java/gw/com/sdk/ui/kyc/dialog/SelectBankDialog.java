/*
 * Shows a bottom-sheet list of banks for the user to pick from. bindContent hands the inflated
 * view to initView. initView starts loadBanks on the worker pool, creates a TokenPresenter with
 * one callback for ensureLoggedIn and one for getCommonConfig, then wires the RecyclerView, its
 * adapter and an item-click listener. The runnable, callbacks and click listener all receive this
 * dialog, so they share its public bankList, bankDataList and listener fields. Each row compares
 * its code against bankList to decide whether an icon is shown.
 */
package gw.com.sdk.ui.kyc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.google.gson.Gson;

import app.kyc.bank.BankBeanListToken;
import app.kyc.bank.BankDialogInitRunnable;
import app.kyc.bank.BankItemClickListener;
import app.kyc.bank.BankListLoadCallback;
import app.kyc.bank.BankListShowCallback;
import app.util2.CacheUtils;
import app.util2.WorkerThreadPool;

import www.com.library.app.AppContances;
import gw.com.sdk.common_presenter.TokenPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.dialog.BaseBottomDialog;
import gw.com.sdk.ui.kyc.bean.BankBean;
import gw.com.sdk.ui.kyc.bean.BankList;
import gw.com.sdk.ui.kyc.view.BankItem;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectBankDialog extends BaseBottomDialog {


    public RecyclerView recyclerView;

    public BankSearchAdapter adapter;

    public boolean searchEnabled;
    public boolean singleSelect;

    public OnBankSelectListener listener;

    /**
     * Entries here supply row icons by code; convert reads this list for every row, so it must be
     * non-null before any row is bound.
     */
    public ArrayList<BankBean> bankList;
    public List<BankList.BankListData> bankDataList = new ArrayList<>();

    public SelectBankDialog(Context context, boolean searchEnabled, boolean singleSelect, OnBankSelectListener listener) {
        super(context);
        this.searchEnabled = searchEnabled;
        this.singleSelect = singleSelect;
        this.listener = listener;
    }

    public TokenPresenter tokenPresenter;

    public void initView(View view) {


        // Starts before any view is looked up, so the runnable may be working on the pool while
        // the rest of initView sets up the list.
        loadBanks();

        tokenPresenter = new TokenPresenter(activity);

        tokenPresenter.ensureLoggedIn(new BankListShowCallback(this));
        tokenPresenter.getCommonConfig(new BankListLoadCallback(this));

        recyclerView = view.findViewById(R.id.bankRecyclerView);

        // The adapter starts with an empty list, so no rows show until data is put into it.
        adapter = new BankSearchAdapter(new ArrayList<>());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);


        // The click listener is given the dialog itself, so it can reach listener and both lists.
        adapter.setOnItemClickListener(new BankItemClickListener(this));
    }


    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_item_bank_card;
    }

    // Loads the bank list on a worker thread.
    public void loadBanks(){
        WorkerThreadPool.getInstance().execute(new BankDialogInitRunnable(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindContent(View view) {
        initView(view);
    }

    // Reads the bundled bank list from the assets; returns null on failure.
    public static ArrayList<BankBean> readBankAssets(Context context) {
        try (InputStreamReader is = CacheUtils.openFileReader(AppContances.ASSETS_FUNC_BANK)) {
            Gson gson = new Gson();
            // Gson reads the JSON straight from the reader into a list typed by BankBeanListToken;
            // try-with-resources closes the reader whether parsing succeeds or throws.
            return gson.fromJson(is, new BankBeanListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public interface OnBankSelectListener {
        void onSelect(String code, String value);
    }
    public void setListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for code that holds only the dialog reference.
     */
    public static OnBankSelectListener getListener(SelectBankDialog dlg) {
        return dlg.listener;
    }

    /**
     * An inner, non-static class so convert can read the enclosing dialog's bankList.
     */
    public class BankSearchAdapter extends BaseQuickAdapter<BankList.BankListData, BaseViewHolder> {
        public BankSearchAdapter(@Nullable List<BankList.BankListData> data) {
            super(R.layout.item_search_bank, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BankList.BankListData item) {

            // The icon is hidden first because row views are reused; it becomes visible only when
            // an entry in bankList has a code equal to item.code. If several entries share that
            // code, the last one's image is left on the icon. item.code must be non-null, since
            // equals is called on it.
            helper.getView(R.id.searchIcon).setVisibility(View.GONE);
            for (int i = 0; i < bankList.size(); i++) {

                String code = bankList.get(i).code;
                if (item.code.equals(code)) {

                    ImageView ivIcon = helper.getView(R.id.searchIcon);
                    ivIcon.setVisibility(View.VISIBLE);
                    BankItem.setBankImgRes(bankList.get(i).image, ivIcon);
                }
            }

            // A non-empty html field wins and is rendered as HTML; otherwise the plain nameCN is
            // shown.
            if (!TextUtils.isEmpty(item.html)) {
                TextView tv = helper.getView(R.id.searchName);
                tv.setText(Html.fromHtml(item.html));
            } else {
                helper.setText(R.id.searchName, item.nameCN);
            }
        }
    }
}
