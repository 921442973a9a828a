/*
 * Title-bar handler that finishes the bank-info activity when the left button is tapped; any other
 * button id is ignored.
 */
package app.kyc.backinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;

import www.com.library.view.BtnClickListener;

public class BackInfoTitleClickListener implements BtnClickListener {

    public final UserBackInfoActivity activity;

    public BackInfoTitleClickListener(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.finish();
        }
    }
}
