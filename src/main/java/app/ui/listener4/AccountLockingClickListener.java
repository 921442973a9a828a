/*
 * Handles the two tip links on a web fragment's account-locking view. The first link opens the
 * forgotten-password screen, and the second builds a new SettingsPresenter to check the Kf5 entry
 * from the fragment's activity; any other view id is ignored.
 */
package app.ui.listener4;

import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.views.AccountLockingView;

import app.config2.SettingsPresenter;

public class AccountLockingClickListener implements AccountLockingView.LockingClickListener {
    public final WebFragment fragment;

    public AccountLockingClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int viewId) {
        if (viewId == R.id.tv_tip1) {

            ActivityManager.showForgetPwd(fragment.getActivity(), false);
        } else if (viewId == R.id.tv_tip2) {

            SettingsPresenter settingsPresenter = new SettingsPresenter();
            settingsPresenter.checkKf5Entry((Context) fragment.getActivity());
        }
    }
}
