/*
 * Shows the user's bound bank cards. setTokenPresenter requests the card details at once with a
 * callback. showBankList then inflates one item per card, uses bankList to pick its logo and uses
 * bankFileJson to work out a rejection reason. initViewData also runs BackListInitTask on a worker
 * thread. Static helpers let code outside the class reach the listener, bankFileJson, the
 * add-button refresh and the no-network view.
 */
package gw.com.sdk.ui.kyc.backinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.sdk.R;
import com.google.gson.Gson;

import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.BankBean;
import gw.com.sdk.ui.kyc.bean.UserBankDetail;
import gw.com.sdk.ui.kyc.view.BankItem;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.CustomScrollView;

import app.kyc.backinfo.BackListInitTask;
import app.kyc.backinfo.BackListReqCallback;
import app.kyc.backinfo.BankBeanListType;
import app.kyc.backinfo.BankItemCancelListener;
import app.kyc.backinfo.NextPageClickListener;
import app.kyc.backinfo.SubmitClickListener;
import app.account.ui.ResultCallback;
import app.util2.CacheUtils;
import app.util2.WorkerThreadPool;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

/**
 * 绑定银行卡列表
 */
public class UserBackListFragment extends PushMsgTabFragment {

    public CustomScrollView userInfoScrollView;
    public ResultCallback listener;
    public TokenPresenter tokenPresenter;
    public LinearLayout bankListLayout;
    public View addButton;
    public NoMessageLayout noMessageView;
    /**
     * Bank entries whose code is matched against each card; showBankList reads it without a null
     * check, so it must be filled first.
     */
    public ArrayList<BankBean> bankList;
    public JSONObject bankFileJson;
    /**
     * Set by showBankList and read by updateAddButtonVisibility, which applies the three-card
     * limit.
     */
    public int bankCount = 0;

    /**
     * For example, two bound cards keep the add button visible and three hide it; the count is
     * refreshed by showBankList, not here.
     */
    private void updateAddButtonVisibility() {
        // 最多只能添加3个银行卡
        if (bankCount < 3) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both views are null-checked because this can be called before initLayoutView has bound them.
     */
    private void showNoNetworkView() {
        // 无网络
        if (noMessageView != null) {
            noMessageView.setImageResource(R.mipmap.a_default_wifiweek2);
            noMessageView.setEmptyTitle(getString(R.string.no_network_error3));
            noMessageView.setVisibility(View.VISIBLE);
            // The retry button is wired to SubmitClickListener with this fragment.
            noMessageView.setBtn(getString(R.string.no_network_btn),
                    new SubmitClickListener(this));
        }
        if (userInfoScrollView != null) {
            userInfoScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The list work runs on the worker thread pool rather than the main thread; the task is handed
     * this fragment.
     */
    public void loadBankList() {
        WorkerThreadPool.getInstance().execute(
                new BackListInitTask(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_backinfo_list;
    }


    @Override
    public void initLayoutView() {
        bankListLayout = mRootView.findViewById(R.id.backinfo_list_layout);
        userInfoScrollView = mRootView.findViewById(R.id.userinfo_layout);
        addButton = mRootView.findViewById(R.id.backinfo_add);
        noMessageView = mRootView.findViewById(R.id.noMessageLayout);
        // The add button opens the next page through a listener built with this fragment.
        addButton.setOnClickListener(new NextPageClickListener(this));
    }

    @Override
    public void initViewData() {
        Logger.i(TAG, "initViewData");
        loadBankList();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setTokenPresenter(TokenPresenter tokenPresenter) {
        this.tokenPresenter = tokenPresenter;
        // Sends the detail request straight away, so tokenPresenter must not be null and this can
        // run before the views are bound.
        tokenPresenter.getUserBankDetail(
                new BackListReqCallback(this));
    }

    public void showBankList(List<UserBankDetail.DataBean.BankListBean> dataList) {
        // bankCount is updated here, but the add button changes only when refreshAddButton is
        // called.
        bankCount = dataList.size();
        // Removes old items first, so calling this again replaces the list instead of adding to
        // it.
        bankListLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final UserBankDetail.DataBean.BankListBean model = dataList.get(i);
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.bank_item, bankListLayout, false);
            BankItem item = itemView.findViewById(R.id.BankItem);

            // Scans every config entry. If several share a code, the last one's image wins, and a
            // card with no match keeps the default image.
            for (int j = 0; j < bankList.size(); j++) {
                String code = bankList.get(j).code;
                // getBank() must be non-null because equals is called on it.
                if (dataList.get(i).getBank().equals(code)) {
                    BankItem.setBankImgRes(bankList.get(j).image, item.bankImage);
                }
            }

            item.setBankName("" + model.getBankName());
            item.setBankNumber("" + model.getBankAccountNumber());

            String reason = getBankStatusText(model);

            // The item's position and raw file status are passed with the derived reason, which
            // may be null.
            item.setBankState(i, model.getBankFileStatus(), reason);
            // Each click listener gets the model, the whole list and the index, so it can act on
            // that one card.
            item.setOnClickListener(new BankItemCancelListener(this,
                    model, dataList, i));
            bankListLayout.addView(itemView);
        }
    }

    /**
     * A reason is built only for cards whose status is CANCEL. For bank order 2 the keys are
     * FILE_TYPE_BANK_2 and FILE_TYPE_BANK_2_CARD_BACK. When both entries are CANCEL, the
     * internet-banking reason wins because it is assigned last.
     */
    private String getBankStatusText(UserBankDetail.DataBean.BankListBean model) {
        String reason = null;

        if ("CANCEL".equals(model.getBankFileStatus())) {
            // When no file JSON has arrived yet, a cancelled card shows no reason.
            if (bankFileJson == null) {
                return reason;
            }
            try {

                String beforeKey = String.format(Locale.ENGLISH, "FILE_TYPE_BANK_%s", model.getBankOrder());
                String afterKey = String.format(Locale.ENGLISH, "FILE_TYPE_BANK_%s_CARD_BACK", model.getBankOrder());

                if (!bankFileJson.isNull(beforeKey)) {
                    JSONObject before = bankFileJson.getJSONObject(beforeKey);
                    // Only the first key is checked for presence, and a missing second key is
                    // treated as an empty entry.
                    JSONObject after = bankFileJson.optJSONObject(afterKey);
                    if (after == null) {
                        after = new JSONObject();
                    }
                    String afterFileStatus = after.optString("status");
                    String afterReason = after.optString("reason");
                    String beforeFileStatus = before.optString("status");
                    String beforeReason = before.optString("reason");

                    if ("CANCEL".equals(afterFileStatus)) {
                        reason = String.format(Locale.ENGLISH,
                                AppMain.getAppString(R.string.bank_card) + ":%s",
                                afterReason);
                    }
                    if ("CANCEL".equals(beforeFileStatus)) {
                        reason = String.format(Locale.ENGLISH,
                                AppMain.getAppString(R.string.internet_banking) + ":%s",
                                beforeReason);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or malformed first entry ends here, so the card shows no reason rather
                // than a partial one.
                reason = null;
            }
        }
        return reason;
    }

    /**
     * Returns null if the asset cannot be opened or parsed, so callers must handle a missing list.
     */
    public static ArrayList<BankBean> readBankConfig(Context context) {
        ArrayList<BankBean> bankBeans = null;
        // Try-with-resources closes the reader whether or not parsing succeeds.
        try (InputStreamReader isr = CacheUtils.openFileReader(AppContances.ASSETS_FUNC_BANK)) {
            Gson gson = new Gson();
            // A type object is needed because Gson cannot recover the element type of a generic
            // list on its own.
            Type bankBeanType = new BankBeanListType().getType();
            bankBeans = gson.fromJson(isr, bankBeanType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankBeans;
    }

    /** Returns the callback told about the page result. */
    public static ResultCallback getListener(UserBackListFragment fragment) {
        // Returns whatever was set through setListener, which may be null.
        return fragment.listener;
    }

    /** Stores the bank card files of the customer. */
    public static void setBankFileJson(UserBackListFragment fragment, JSONObject json) {
        // Set the JSON before showBankList runs; the status text is read from it only while the
        // items are built.
        fragment.bankFileJson = json;
    }

    /** Shows the add button while fewer than three cards are bound. */
    public static void refreshAddButton(UserBackListFragment fragment) {
        // Call after showBankList so that the new bankCount is applied.
        fragment.updateAddButtonVisibility();
    }

    /** Shows the no-network view. */
    public static void showNoNetworkState(UserBackListFragment fragment) {
        // Hides the card list and shows the empty view with its retry button.
        fragment.showNoNetworkView();
    }
}
