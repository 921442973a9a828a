/*
 * Finishes UserCardActivity when the title bar's left button is clicked; clicks with any other id
 * are ignored.
 */
package app.kyc.card.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.card.UserCardActivity;

import www.com.library.view.BtnClickListener;

public class TitleBackListener implements BtnClickListener {

    private final UserCardActivity activity;

    public TitleBackListener(UserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.finish();
        }
    }
}
