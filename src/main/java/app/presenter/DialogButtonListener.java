/*
 * Handles the buttons of the presenter's contact dialog. The dialog is dismissed first; the
 * positive button then opens the customer-service entry, and the negative button returns to the
 * login screen.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.R;

import app.config2.SettingsPresenter;

import gw.com.sdk.app.ActivityManager;

import www.com.library.view.BtnClickListener;

public class DialogButtonListener implements BtnClickListener {

    public final Activity activity;
    public final LoginPresenter loginPresenter;

    public DialogButtonListener(LoginPresenter presenter, Activity activity) {
        this.loginPresenter = presenter;
        this.activity = activity;
    }
    
    @Override
    public void onBtnClick(int buttonId) {
        // Dismissed for every button id, including ids that match neither branch below.
        loginPresenter.contactDialog.dismiss();
        if (buttonId == R.id.action_btn_pos) {
            (new SettingsPresenter()).checkKf5Entry((Context) activity);
        } else if (buttonId == R.id.action_btn_neg) {
            ActivityManager.backLogin(activity, true);
        }
    }
}
