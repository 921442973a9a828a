/*
 * Starts a login when a saved-account row is tapped, using that row's name and password on the
 * shared LoginPresenter. It returns early if there is no network or a login is still pending.
 * Otherwise it resets app data and the session, chooses phone or account login, sets the account
 * type, and calls the matching login method. The result reaches the RequestCallback set on the
 * presenter. The failure path in LoginResultHandler clears hasLoginTried so that later taps work
 * again.
 */
package app.presenter;

import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;

import app.data2.DataManager;
import app.ui.listener3.RequestCallback;

import common.util.AppUtils;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

public class AccountItemClickListener implements RecyclerClickListener {

    public final BaseActivity activity;
    public final RequestCallback loginCallback;
    public final LoginPresenter loginPresenter;

    public AccountItemClickListener(LoginPresenter presenter, BaseActivity activity, RequestCallback callback) {
        this.loginPresenter = presenter;
        this.activity = activity;
        this.loginCallback = callback;
    }

    @Override
    public void onClick(int position, DataItemDetail itemDetail) {
        //没网络直接退出，不做操作
        if (!NetworkMonitor.hasNetWork()) return;

        //在登录请求还没有结果之前，不进行二次登录
        if (loginPresenter.hasLoginTried) return;
        AppTerminal.instance().setLoginView(1);

        loginPresenter.isClickLogin = true;
        // Set before the request, so a second tap before the result arrives stops at the guard
        // above; it stays set until something clears it, such as a failed login.
        loginPresenter.hasLoginTried = true;
        activity.showLoading();

        loginPresenter.userName = itemDetail.getString("name");
        loginPresenter.userPwd = itemDetail.getString("password");

        DataManager.getInstance().reset();

        loginPresenter.setListener(loginCallback);
        GTConfig.instance().isFromLogin = true;
        TokenPresenter.clearSession();
        Logger.i("loginPresenter", "DeviceUtil-mCurName=if" + loginPresenter.phoneNumber);
        AppUtils.prepare();
        if (DeviceUtil.instance().isPhone(loginPresenter.userName)) {
            GTConfig.instance().isPhoneLogin = true;
            // The typed phone is kept in phoneNumber and mCurLoginPhone; if a stored user name
            // exists for this phone, userName becomes that name, so the second isPhone check below
            // can pick account login instead of phone login.
            GTConfig.instance().mCurLoginPhone = loginPresenter.phoneNumber = loginPresenter.userName;
            String uname = GTConfig.instance().getPhoneLoginInfo(loginPresenter.userName, 1);
            if (!"".equals(uname)) {
                loginPresenter.userName = uname;
            }
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        } else {
            GTConfig.instance().isPhoneLogin = false;
            GTConfig.instance().mCurLoginPhone = "";
            // Non-phone names starting with the demo prefix are demo accounts; every other name is
            // a real account.
            if (loginPresenter.userName.startsWith(BuildConfig_.prefix_demo_account)) {
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
            } else {
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            }
        }
        if (DeviceUtil.instance().isPhone(loginPresenter.userName)) {
            loginPresenter.loginWithPhone(false);
        } else {
            loginPresenter.loginWithAccount(false);
        }
        // These account-status flags are reset after the login call is issued, so values from the
        // previous account do not carry over.
        GTConfig.instance().isHasAuth = false;
        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
    }

}
