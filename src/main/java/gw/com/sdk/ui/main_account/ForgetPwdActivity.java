/*
 * Hosts two fragments declared in the layout, a forget-password step and a reset step. It moves
 * from the first to the second by hiding one and showing the other in a single transaction.
 * loadData finds both fragments and gives the first a ForgetPwdResultCallback, which reaches the
 * private switch through the static openResetPage. The back key either routes through
 * ActivityManager when the intent carries isLock true, or finishes the activity.
 */
package gw.com.sdk.ui.main_account;

import android.view.KeyEvent;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;
import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import app.account.ui.ForgetPwdResultCallback;
import app.account.ui.ForgetPwdBackListener;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

    public ForgetPwdFragment forgetPwdFragment;
    public ResetPwdFragment resetPwdFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_forget;
    }

    @Override
    public void loadData() {
        titleBar.setDividerView(false);
        forgetPwdFragment = (ForgetPwdFragment) fragmentManager.findFragmentById(R.id.forgetFragment);
        resetPwdFragment = (ResetPwdFragment) fragmentManager.findFragmentById(R.id.resetFragment);
        // Must run after both fragments are found, since the callback can trigger the switch that
        // uses resetPwdFragment.
        forgetPwdFragment.setCallback(new ForgetPwdResultCallback(this));//设置回调
    }

    @Override
    public void bindListeners() {
        titleBar.setBtnClickListener(new ForgetPwdBackListener(this));
    }

    /**
     * 切换到重置页面
     */
    private void switchToResetPage() {
        // Falls back to the support manager if the base class has not set one yet.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(forgetPwdFragment);
        fragmentTransaction.show(resetPwdFragment);
        // Allowing state loss lets the switch happen even after state is saved. The cost is that
        // it may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("isLock", false)) {
                ActivityManager.showMainTaSign(ForgetPwdActivity.this, "mySelf", 17);
            } else {
                this.finish();
            }
        }
        // The event is still handed to the superclass after the branch above, so its own back
        // handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    public static void openResetPage(ForgetPwdActivity t){
        t.switchToResetPage();
    }
}
