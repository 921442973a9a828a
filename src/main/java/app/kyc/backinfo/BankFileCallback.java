/*
 * Receives bank files with a maximum length. Only while the first info fragment is showing, it
 * unchecks the agreement, opens the second info page, resets its submit button and hands over the
 * files and length.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;
import gw.com.sdk.ui.kyc.bean.BankFile;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;

public class BankFileCallback implements DataResultCallback<ArrayList<BankFile>> {

    public final UserBackInfoActivity activity;

    public BankFileCallback(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<BankFile> bankFiles, int maxLen) {
        PushMsgTabFragment mPushMsgTabFragment = UserBackInfoActivity.getCurrentFragment(activity);
        // The fragments are compared by identity, so a result that arrives after the user has left
        // the first page is dropped.
        if (mPushMsgTabFragment == activity.infoFragment1) {
            UserBackInfoActivity.setAgreementChecked(activity, false);
            UserBackInfoActivity.openInfoPage2(activity);
            activity.infoFragment2.resetSubmitButton();
            activity.infoFragment2.setBankFiles(bankFiles, maxLen);
        }
    }
}
