/*
 * Title-bar button handler for KycInfoActivity. The left title button finishes the activity, and
 * any other id, the right title button included, leaves the activity open.
 */
package app.kyc.userinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.userinfo.KycInfoActivity;

import www.com.library.view.BtnClickListener;

public class KycInfoTitleBtnListener implements BtnClickListener {
    public final KycInfoActivity activity;

    public KycInfoTitleBtnListener(KycInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            this.activity.finish();
        } else {
            int i = R.id.title_right_btn;
        }
    }
}
