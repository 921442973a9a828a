/*
 * Hosts UserInfoInputFragment for the personal-information step. The "type" intent extra picks the
 * title, and the same value is passed to the fragment as its mode. A finished submit either opens
 * the main tab or posts an event and closes the screen. After either path, a KYC count is recorded
 * and an account status check is started.
 */
package gw.com.sdk.ui.kyc.userinfo;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.kyc.userinfo.UserInputBtnListener;
import app.kyc.userinfo.UserInputCallback;
import app.home.more.listeners.AccountStatusChecker;

public class UserInfoInputActivity extends BaseActivity {
    public UserInfoInputFragment inputFragment;
    public int inputType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_userinfo_input;
    }

    @Override
    public void loadData() {
        // A missing extra gives 0, which selects the pre-approval title and makes the fragment
        // show its result view.
        inputType = getIntent().getIntExtra("type", 0);
        titleBar.setDividerView(false);
        if (inputType == 1) {
            titleBar.setAppTitle(R.string.kyc_userinfo_title);
        } else {
            titleBar.setAppTitle(R.string.kyc_pre_approval);
        }
        titleBar.setBtnClickListener(new UserInputBtnListener(this));
        // The fragment is declared in the layout, so it can be looked up here and set up before
        // any input.
        inputFragment = (UserInfoInputFragment) fragmentManager.findFragmentById(R.id.userInfoInputFragment);
        inputFragment.setMode(inputType);
        inputFragment.setResultCallback(new UserInputCallback(this));
    }

    @Override
    public void bindListeners() {

    }
    private void onSubmitFinished() {
        // The config flag decides between opening the main tab and posting "majia_info_success"
        // before finishing.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            ActivityManager.showMainTabTop(this, "mySelf", 208);
        } else {
            EventBus.getInstance().post("majia_info_success", "");
            finish();
        }
        ActionCountUtil.getInstance().kycNumber();
        new AccountStatusChecker(this).checkAccountStatus("");
    }

}
