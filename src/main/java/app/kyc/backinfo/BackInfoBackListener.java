/*
 * Title-bar handler for the second bank-info page. The left button returns the activity to the
 * first info page and resets the second info fragment's submit button; any other id is ignored.
 */
package app.kyc.backinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;

import www.com.library.view.BtnClickListener;

public class BackInfoBackListener implements BtnClickListener {

    public final UserBackInfoActivity activity;

    public BackInfoBackListener(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            UserBackInfoActivity.openInfoPage1(activity);
            if (activity.infoFragment1 != null) {
                activity.infoFragment2.resetSubmitButton();
            }
        }
    }
}
