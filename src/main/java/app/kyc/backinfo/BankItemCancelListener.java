/*
 * Click listener for one bank row. It passes that row's bank order to the fragment's result
 * listener, but only when the bound bean's status is CANCEL.
 */
package app.kyc.backinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.backinfo.UserBackListFragment;
import gw.com.sdk.ui.kyc.bean.UserBankDetail;

import java.util.List;

public class BankItemCancelListener implements View.OnClickListener {

    public final UserBackListFragment fragment;
    public final UserBankDetail.DataBean.BankListBean bankBean;
    public final List bankList;
    public final int position;

    public BankItemCancelListener(UserBackListFragment fragment, UserBankDetail.DataBean.BankListBean bankBean, List bankData, int position) {
        this.fragment = fragment;
        this.bankBean = bankBean;
        this.bankList = bankData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The literal comes first, so a null status gives false. The status is read from bankBean
        // but the order from bankList at position, so the caller must pass the bean stored at that
        // position.
        if (("CANCEL").equals(bankBean.getBankFileStatus())) {
            UserBackListFragment.getListener(fragment).onResult(
                    ((UserBankDetail.DataBean.BankListBean) bankList.get(position)).getBankOrder());
        }
    }
}
