package app.sdk.core.ui.account;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.ModifyPassActivity;

import www.com.library.view.BtnClickListener;

/**
 * Title bar of the password change screen: back hides the keyboard and closes the screen. The
 * other title buttons do nothing.
 */
public class ModifyPassTitleListener implements BtnClickListener {

    public final ModifyPassActivity activity;

    public ModifyPassTitleListener(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            // Both inputs share one window, so either field's token hides the keyboard.
            ModifyPassActivity.hideKeyboard(activity, activity.passwordInput.getWindowToken());
            activity.finish();
        }
    }
}
