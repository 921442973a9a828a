/*
 * Handles a tap on a button of the fragment's contact dialog. The dialog closes whichever button
 * was tapped, and only the positive button goes on to call SettingsPresenter.checkKf5Entry with
 * the fragment's context.
 */
package app.account.listener;

import android.content.Context;

import com.app.sdk.R;

import app.config2.SettingsPresenter;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.view.BtnClickListener;

public class ForgetPwdDialogClickListener implements BtnClickListener {

    public final ForgetPwdFragment fragment;

    public ForgetPwdDialogClickListener(ForgetPwdFragment f) {
        this.fragment = f;
    }

    @Override
    public void onBtnClick(int resId) {
        fragment.contactDialog.dismiss();
        if (resId == R.id.action_btn_pos) {
            new SettingsPresenter().checkKf5Entry((Context) ForgetPwdFragment.getContextOf(fragment));
        }
    }

}
