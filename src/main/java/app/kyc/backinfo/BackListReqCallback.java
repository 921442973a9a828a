/*
 * Handles the bank-list request. A failure or any exception while parsing shows the no-network
 * state. On success the JSON is read twice: raw for the custFileMap object, and through Gson for
 * the typed bank list. A display list is then built from the bank entries, and the add button is
 * refreshed whether or not anything is shown.
 */
package app.kyc.backinfo;

import android.text.TextUtils;
import android.view.View;

import app.presenter.SessionRequest;

import gw.com.sdk.ui.kyc.backinfo.UserBackListFragment;
import gw.com.sdk.ui.kyc.bean.UserBankDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;

public class BackListReqCallback implements ReqCallBack {
    public final UserBackListFragment fragment;

    public BackListReqCallback(UserBackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        UserBackListFragment.showNoNetworkState(fragment);
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            // The content views are made visible before parsing, so a later parse error switches
            // the screen to the no-network state.
            fragment.userInfoScrollView.setVisibility(View.VISIBLE);
            fragment.noMessageView.setVisibility(View.GONE);
            JSONObject obj = new JSONObject(result.toString());
            JSONObject data = obj.getJSONObject("data");
            // Both data and custFileMap are required: getJSONObject throws JSONException when
            // either is missing, which ends in the catch block.
            UserBackListFragment.setBankFileJson(fragment, data.getJSONObject("custFileMap"));
            UserBankDetail userBankDetail = SessionRequest.gson.fromJson(result.toString(), UserBankDetail.class);
            List<UserBankDetail.DataBean.BankListBean> list = userBankDetail.getData().getBankList();
            List<UserBankDetail.DataBean.BankListBean> newList = new ArrayList<>();
            //如果是PRE_APPROVAL 去bankProposalList取
            for (int i = 0; i < list.size(); i++) {
                UserBankDetail.DataBean.BankListBean bean = list.get(i);
                // Entries are kept unchanged when their status is not EMPTY and they have an
                // account name. For example, a PRE_APPROVAL entry with a name is kept as is; only
                // a PRE_APPROVAL entry with an empty name reaches the proposal lookup.
                if (!"EMPTY".equals(bean.getBankFileStatus()) && !TextUtils.isEmpty(bean.getBankAccountName())) {
                    newList.add(bean);
                } else if ("PRE_APPROVAL".equals(bean.getBankFileStatus())) {
                    int k = 0;
                    while (k < userBankDetail.getData().getBankProposalList().size()) {
                        // Every proposal whose id matches adds its own entry, so two matching
                        // proposals with account numbers add two entries.
                        if (bean.getId() == userBankDetail.getData().getBankProposalList().get(k).getId()) {
                            if (!TextUtils.isEmpty(userBankDetail.getData().getBankProposalList().get(k).getBankAccountNumber())) {
                                // The built entry takes bank, name and account number from the
                                // proposal, and status and order from the list entry. Other fields
                                // keep their defaults.
                                UserBankDetail.DataBean.BankListBean bean2 = new UserBankDetail.DataBean.BankListBean();
                                bean2.setBank(userBankDetail.getData().getBankProposalList().get(k).getBank());
                                bean2.setBankName(userBankDetail.getData().getBankProposalList().get(k).getBankName());
                                bean2.setBankAccountNumber(userBankDetail.getData().getBankProposalList().get(k).getBankAccountNumber());
                                bean2.setBankFileStatus(bean.getBankFileStatus());
                                bean2.setBankOrder(bean.getBankOrder());
                                newList.add(bean2);
                            }
                        }
                        k++;
                    }
                }

            }
            // When no entry qualifies, showBankList is not called, so the previous rows stay as
            // they were.
            if (newList.size() > 0) {
                fragment.showBankList(newList);
            }
            UserBackListFragment.refreshAddButton(fragment);

        } catch (Exception e) {
            e.printStackTrace();
            UserBackListFragment.showNoNetworkState(fragment);
        }
    }
}
