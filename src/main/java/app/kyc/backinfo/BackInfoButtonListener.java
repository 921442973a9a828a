/*
 * Title-bar handler on the first bank-info page. The left button goes back to the list page and
 * restores the first fragment's submit button. The right button marks the agreement checked, opens
 * the second info page and clears that fragment's fields.
 */
package app.kyc.backinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;

import www.com.library.view.BtnClickListener;

public class BackInfoButtonListener implements BtnClickListener {
    public final UserBackInfoActivity activity;

    public BackInfoButtonListener(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            UserBackInfoActivity.openListPage(activity);
            if (activity.infoFragment1 != null) {
                activity.infoFragment1.restoreSubmitButton();
            }
        } else if (id == R.id.title_right_btn) {
            UserBackInfoActivity.setAgreementChecked(activity, true);
            UserBackInfoActivity.openInfoPage2(activity);
            activity.infoFragment2.clearFields();
        }
    }
}
