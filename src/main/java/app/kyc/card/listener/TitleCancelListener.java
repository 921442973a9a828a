/*
 * Returns UserCardActivity to its card step, without finishing it, when the title bar's left
 * button is clicked; any other id does nothing.
 */
package app.kyc.card.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.card.UserCardActivity;

import www.com.library.view.BtnClickListener;

public class TitleCancelListener implements BtnClickListener {

    private final UserCardActivity activity;

    public TitleCancelListener(UserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            UserCardActivity.openCardStep(activity);
        }
    }
}
