/*
 * Drives the app's login flows: account, phone, guest, automatic login from saved credentials, and
 * login from an encrypted web payload. Each flow records the attempted name, password and previous
 * account type in the GTConfig singleton, then calls AppTerminal.loginFun. The result arrives
 * later as a Bundle on the EventBus key "1000" and reaches onLoginResult, which notifies the
 * RequestCallback set through setListener. setListener must run before the result arrives, or the
 * result is not observed. handleBackResult decides the account state when the login screen closes
 * without a login, based on mLastAccountType and isClickLogin.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.TagAliasCallback;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import lib.rx.event.bus.EventBus;

import app.callback.ResultCallback;

import lib.module.base.core.util.KeyboardUtil;

import app.config2.AppConfig;
import app.config2.AppConfigReader;
import app.config2.ConfigHttpUtil;
import app.config2.MenuKeys;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.finance.api.NewsService;
import app.home.more.listeners.AccountStatusChecker;
import app.ui.listener3.RequestCallback;
import app.util2.BuildEnv;
import app.util2.EventTracker;

import gw.com.sdk.app.ActivityManager;
import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.BottomChangeAccountDialog;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import java.util.Set;

import io.reactivex.disposables.Disposable;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the login flow: account, phone, guest and web auto login.
 */

public class LoginPresenter extends BasePresenter implements ResultCallback {
    /**
     * Read by successShow and failShow and passed to onLoginResult, so it must hold the result
     * Bundle before either runs.
     */
    public Bundle bundle;
    public final String TAG = "loginPresenter";
    public NewsService accountHelper;
    /**
     * Set from outside through setRequestCode; nothing in this class reads it.
     */
    public int requestCode = 0;

    /**
     * Built once with this presenter; getTagAliasCallback hands it out.
     */
    public final TagAliasCallback tagAliasCallback = new AliasResultCallback(this);
    /**
     * When true, handleBackResult always falls back to a guest login instead of restoring the
     * previous account.
     */
    public boolean isClickLogin = false;
    public TokenPresenter tokenPresenter;
    /**
     * Loaded from the saved login name in the constructor, and replaced by webAutoLogin with the
     * decrypted user id.
     */
    public String userName = "";
    public String userPwd = "";
    /**
     * Set only when autoLogin finds a phone-shaped user name; loginWithPhone and
     * loginWithAgreement send it as the login id.
     */
    public String phoneNumber = "";
    public boolean savePasswordFlag = false;
    /**
     * The default of 10 is always replaced in the constructor by BuildEnv.getConfigValue().
     */
    public int sessionTimeout = 10;
    public PopupDoubleBtnDialog contactDialog = null;
    /** True while a login request is under way; callers ignore further taps until it is reset. */
    public boolean hasLoginTried = false;
    /** Subscription to the login result event "1000", disposed by cancelLoginSubscription. */
    public Disposable presenter;

    /**
     * init() runs before activity is assigned, which works because the NewsService it creates
     * needs no activity. The saved password is looked up by the saved name, so an empty name gives
     * whatever GTConfig stores for it.
     */
    public LoginPresenter(Activity activity) {
        super();
        init();
        this.activity = activity;
        userName = GTConfig.instance().getLoginName();
        userPwd = GTConfig.instance().getLoginPass(userName);
        sessionTimeout = BuildEnv.getConfigValue();

    }

    /**
     * Creates the helper lazily in case it was never made, then sends the device IMEI together
     * with the current userName.
     */
    private void fetchAccountInfo() {
        if (this.accountHelper == null) {
            this.accountHelper = new NewsService();
        }
        accountHelper.updateImei(this.activity, this.userName);
    }

    public void clearAccountInfo() {
        if (this.accountHelper == null) {
            this.accountHelper = new NewsService();
        }
        accountHelper.reportAppStart(activity);
    }

    /**
     * Guests are skipped entirely. After a web or login-page login (isFromLogin), the password is
     * saved under the phone or the name. The flag is then cleared, so later calls only save the
     * login type. In the phone branch without isFromLogin, the password saved is
     * GTConfig.mUserPwd, which loginWithPhone copied from userPwd. It is not this field.
     */
    private void saveLoginState() {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            if (GTConfig.instance().isFromLogin) {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone, userPwd);
                    Logger.i(TAG, "mCurLoginPhone:::" + GTConfig.instance().mCurLoginPhone + "...mCurName:::" + userName);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, userName);
                } else {
                    Logger.i(TAG, "mCurLoginPhone:::" + GTConfig.instance().mCurLoginPhone + "...mCurName:::" + userName);
                    GTConfig.instance().saveLoginInfo(userName, userPwd);
                }

                GTConfig.instance().isFromLogin = false;
            } else if (GTConfig.instance().isPhoneLogin) {
                //手机号登录
                GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone,
                        GTConfig.instance().mUserPwd);
                GTConfig.instance().saveLoginType(GTConfig.instance().mCurLoginPhone);
                GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, userName);
            } else {
                GTConfig.instance().saveLoginType(userName);
            }
        }
    }

    /**
     * Nulls the field only when it still holds a live subscription; an already disposed one is
     * left in place until setListener replaces it.
     */
    public void cancelLoginSubscription() {
        if (presenter != null && !presenter.isDisposed()) {
            presenter.dispose();
            presenter = null;
        }
    }

    public void reportUnreadTags() {
        TokenPresenter.ParamsBuilder builder = TokenPresenter.ParamsBuilder.create();
        Set<String> tags = GTConfig.instance().getJpushTagSet();
        StringBuilder tagBuilder = new StringBuilder();
        // Each tag gets a trailing comma, so {"a","b"} becomes "a,b,"; the order is the set's
        // iteration order, and an empty set sends "".
        for (String tag : tags) {
            tagBuilder.append(tag + ",");
        }
        builder.put("tag", tagBuilder.toString());
        builder.put("appKey", BuildConfig_.getGetJpushKey());
        builder.put("typeId", (new AppConfigReader()).getNoticeId());
        builder.put("appFlag", "1");
        builder.put("imei", KeyboardUtil.getImei(AppMain.getApp()));
        String json = gson.toJson(builder.build());
        ConfigHttpUtil helper = new ConfigHttpUtil("M_POSITION_TAG");
        // The server reply is handled asynchronously by MessageTypeCallback, not by this method.
        helper.requestPostJson(this.activity, "msg/msgUnReadCountNew", json, "", new MessageTypeCallback(this));
    }

    @Override
    public void setListener(RequestCallback requestCallback) {
        super.setListener(requestCallback);
        // A null listener keeps any existing subscription. A non-null one first disposes the old
        // subscription, so at most one LoginAcceptConsumer is ever listening. Events are moved to
        // the main thread before the consumer runs.
        if (requestCallback != null) {
            cancelLoginSubscription();
            presenter = EventBus.getInstance()
                    .toObservable("1000", Bundle.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginAcceptConsumer(this));
        }
    }

    public void loginAsGuest() {
        guestLogin(true);
    }

    public void loginFromLoginPage() {
        Logger.i(TAG, "登录界面登录功能-loginFun");
        loginWithAccount(true);
    }

    private void showBrandDialog(Activity activity) {
        // Only one dialog at a time: the field stays non-null while it is shown and is cleared in
        // the dismiss listener, so a later call can build a new one.
        if (contactDialog != null) {
            return;
        }
        contactDialog = PopupDoubleBtnDialog.createWithResIds(
                activity,
                R.string.brand_info,
                R.string.dialog_to_btn_contact_2,
                R.string.brand_login,
                new DialogButtonListener(this,activity));
        contactDialog.setOnDismissListener(dialog -> {
            if (contactDialog != null) {
                contactDialog.cancel();
                contactDialog = null;
            }
        });
        contactDialog.show();
    }

    /**
     * An "iNotification" of 0 means success; any other value is a failure whose code comes from
     * "iValue". On success, "user_exit_login" is set to true for non-guests, which lets autoLogin
     * use the saved account next time. On failure it becomes false, so the next autoLogin falls
     * back to guest. Both outcomes then run the account status check and request the server
     * config. paramsBundle must not be null.
     */
    public void onLoginResult(Bundle paramsBundle) {
        int errorId = paramsBundle.getInt("iNotification");
        Logger.i(TAG, "onRequest-onResultPresenter 登录回包接收到回调-" + errorId);
        if (errorId == 0) {
            if (this.activity != null && activity instanceof gw.com.sdk.ui.BaseActivity)
                ((BaseActivity) activity).clearUnreadMessages();
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                GTConfig.instance().setBooleanValue("user_exit_login", true);
            }

            GTConfig.instance().readUserPreference();
            // Chart preferences are keyed by the user name, so this must run after userName holds
            // the account that just logged in.
            ChartConfig.getInstance().loadPreferences(AppMain.getApp(), this.userName);

            EventBus.getInstance().post("LOGIN_SUCCESS", true);
            Logger.i(TAG, "登录成功后切换个人中心页面");
            if (this.listener != null) {
                Logger.i(TAG, "onRequestSuc=" + GTConfig.instance().getAccountType());
                this.listener.onRequestSuc("");
            } else {
                Logger.e(TAG, "登录回包接收到回调 mRequestImpl is null");
            }
            StringFormatter.instance().updateZone(AppTerminal.instance().getZoneType());
            // A guest login uses an empty name, so "userLogin" and the login analytics event apply
            // only to named logins.
            if (userName.length() > 0) {
                GTConfig.instance().setBooleanValue("userLogin", true);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.LOGIN.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, null);

            }
        } else {
            GTConfig.instance().setBooleanValue("user_exit_login", false);
            GTConfig.instance().isChangeAccountLogin = false;
            if (this.listener != null) {
                paramsBundle.getInt("iValue");
                Logger.i(TAG, "onRequestFail");
                this.listener.onRequestFail(paramsBundle.getInt("iValue"), "");
            }
        }
        AccountStatusChecker helper = new AccountStatusChecker(activity);
        helper.checkAccountStatus(TAG);
        // 获取服务器端Config
        AppMain.getApp().setConfigPresenter(activity, true, null);
    }

    /**
     * The phone, password and previous account type are copied into GTConfig before loginFun,
     * because saveLoginState and handleBackResult read them from there. mCurName is cleared so a
     * stale account name is not reported as current.
     */
    public void loginWithPhone(boolean autoLogin) {
        Logger.i(TAG, "phoneLoginFun-" + GTConfig.instance().getAccountType());

        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurLoginPhone = this.phoneNumber;
        GTConfig.instance().mUserPwd = this.userPwd;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        // The first argument is 2 here, while account and guest logins pass 0.
        AppTerminal.instance().loginFun(2, GTConfig.instance().getAccountType(), phoneNumber, userPwd);
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = autoLogin;
    }

    public void loginWithAccount(boolean autoLogin) {
        Logger.i(TAG, "账号登录功能-loginFun" + GTConfig.instance().getAccountType());
        GTConfig.instance().mCurName = this.userName;
        GTConfig.instance().mUserPwd = this.userPwd;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(0, GTConfig.instance().getAccountType(), this.userName, this.userPwd);
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = autoLogin;
    }

    /**
     * Goes to guest if auto login is switched off or the last login ended with "user_exit_login"
     * false (both default to true). Otherwise the account type is forced to real. A phone-shaped
     * name also becomes the phone number. Example: name "13800000000" with a stored password goes
     * through loginWithAgreement, name "demo1" goes through loginFromLoginPage, and an empty name
     * or password goes to guest.
     */
    public void autoLogin(Activity activity) {
        AppContances.ANALYTICS_LOGIN_PAGE = "AutoLogin";

        Logger.i(TAG, "自动登录功能-mCurName:::::" + userName);
        if (!GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true) ||
                !GTConfig.instance().getBooleanValue("user_exit_login", true)) {
            loginAsGuest();
        } else {
            if (false == DeviceUtil.instance().isPhone(userName)) {
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            } else {
                GTConfig.instance().isPhoneLogin = true;
                phoneNumber = GTConfig.instance().mCurLoginPhone = userName;
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            }
            if (userName.length() > 0 && userPwd.length() > 0) {
                Logger.i(TAG, "DeviceUtil.instance().isPhone(mCurName)=" + userName);
                if (DeviceUtil.instance().isPhone(userName)) {
                    loginWithAgreement(activity, true);
                } else {
                    loginFromLoginPage();
                }
            } else {
                loginAsGuest();
            }
        }
    }

    /**
     * When MenuKeys.enabled is false, the phone login runs immediately. Otherwise the brand level
     * is checked first with the configured "signature_msg" text, and RetryLoginCallback decides
     * whether to continue with the same autoLogin value.
     */
    public void loginWithAgreement(Activity activity, boolean autoLogin) {
        if (!MenuKeys.enabled) {
            loginWithPhone(autoLogin);
            return;
        }

        String message = AppConfig.getInstance().configJson.optString("signature_msg");
        AccountPresenter presenter = new AccountPresenter();
        presenter.validateBrandLevel(activity, phoneNumber, message,
                new RetryLoginCallback(LoginPresenter.this, autoLogin, activity));
    }

    public void guestLogin(boolean autoLogin) {
        Logger.i(TAG, "游客登录-guestLogin=" + GTConfig.instance().getAccountType());
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = autoLogin;
        // mLastAccountType 0 is the value handleBackResult treats as "was a guest"; the login is
        // sent with empty credentials.
        ReconnectManager.getInstance().tradeConnected = true;
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        GTConfig.instance().mLastAccountType = 0;
        AppTerminal.instance().loginFun(0, GTConfig.instance().getAccountType(), "", "");
    }

    public void initPresenters() {
        tokenPresenter = new TokenPresenter(activity);
        // The token result goes to HttpTokenCallback asynchronously; the demo-status event below
        // is posted right away from the stored flag and does not wait for the token.
        tokenPresenter.ensureLoggedIn(new HttpTokenCallback(this));
        if (GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",
                false))
            EventBus.getInstance().post("LOGIN_CHECK_DEMO_SUCCESS", true);
    }

    /**
     * Returns silently when there is no network or the payload does not decrypt, before any
     * loading indicator appears.
     */
    public void webAutoLogin(String paramString, BaseActivity baseActivity) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        String Decode = "";
        try {
            Decode = AESCrypto.Decrypt(paramString);
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        }
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
        // Decrypted payload has the form uid=...&pw=...&type=...
        final String str = Decode.substring(Decode.indexOf("uid=") + 4, Decode.indexOf("&pw="));
        final String str1 = Decode.substring(Decode.indexOf("&pw=") + 4,
                Decode.indexOf("&type="));
        final String str2 = Decode.substring(Decode.indexOf("&type=") + 6);
        Logger.i(
                TAG,
                "网页自动登录调用-automatic 用户名-=-=" + str
                        + "-=-=userPwd-=-=-***account_type-===" + str2);
        // Setting isFromLogin makes saveLoginState store these decrypted credentials after the
        // login.
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().savePasswordFlag(true);
        userName = str;
        userPwd = str1;

        // Only "1" selects a real account; any other type value logs in as demo.
        if (str2.equals("1"))
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        else
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
        DataManager.getInstance().reset();
        loginFromLoginPage();
        // A MainActivity kept in ObjectSessionStore is closed unless the caller itself is the
        // MainActivity.
        if (!(baseActivity instanceof MainActivity)) {
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null)
                mainActivity.finish();
        }
        // Subscribes after loginFromLoginPage has sent the request; the result must arrive later
        // for LoginResultHandler to see it.
        setListener(new LoginResultHandler(LoginPresenter.this, baseActivity));
    }

    public void handleBackResult(Activity activity, int paramResult) {
        // Result 8 forces a guest login and clears the listener first, so the guest result is not
        // reported to the login screen. It then opens the main tab on "mySelf" and returns early,
        // skipping the steps below.
        if (paramResult == 8) {
            Logger.e(TAG, "从登录界面返回，isClickLogin变成游客登录,强制退出也要变成游客登陆");
            GTConfig.instance().mLastAccountType = 0;
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
            DataManager.getInstance().reset();
            this.listener = null;
            loginAsGuest();
            ActivityManager.showMainTaSign(activity, "mySelf", 17);
            activity.finish();
            return;
        }
        // Without a login tap and with a result other than 9, the previous session is restored. A
        // named account with a stored password reconnects, a named account without one becomes
        // guest, and a former guest only reconnects quotes. Otherwise the user becomes a guest.
        if (!isClickLogin && paramResult != 9) {
            if (GTConfig.instance().mLastAccountType != 0) {
                //登录成功的用户 ，返回
                GTConfig.instance().setAccountType(GTConfig.instance().mLastAccountType);
                if (GTConfig.instance().mUserPwd != null && GTConfig.instance().mUserPwd.length() >= 1) {
                    NetworkMonitor.hasNetWork();
                    ReconnectManager.getInstance().requestReconnect();
                } else {
                    DataManager.getInstance().reset();
                    loginAsGuest();
                }
            } else {
                Logger.e(TAG, "游客返回");
                GTConfig.instance().mLastAccountType = 0;
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
                NetworkMonitor.hasNetWork();
                ReconnectManager.getInstance().requestQuoteReconnect();
            }
        } else {
            Logger.e(TAG, "从登录界面返回，isClickLogin变成游客登录");
            GTConfig.instance().mLastAccountType = 0;
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
            DataManager.getInstance().reset();
            loginAsGuest();
        }

        // The main tab is opened on "home" only when the feature is enabled and no MainActivity
        // exists, so one is not started twice.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            MainActivity mainAct = (MainActivity) AppActivities.getSingleton().getActivity(MainActivity.class);
            if (mainAct == null) {
                ActivityManager.showMainTab(activity, "home", 17);
            }
        }
        activity.finish();
    }

    /**
     * Both outcomes go to onLoginResult, which decides success or failure from the bundle's
     * "iNotification", not from infoId or errorId.
     */
    @Override
    public void successShow(int infoId) {
        onLoginResult(bundle);
    }

    @Override
    public void failShow(int errorId, String messageInfo) {
        onLoginResult(bundle);
    }

    /**
     * activity must be a BaseActivity, or the cast throws ClassCastException. The click listener
     * receives both the activity and the given listener.
     */
    public void showAccountSwitchDialog(Activity activity, RequestCallback listener) {
        Logger.i(TAG, "显示账号切换弹层");
        BaseActivity baseActivity = (BaseActivity) activity;
        String current = GTConfig.instance().isPhoneLogin
                ? GTConfig.instance().mCurLoginPhone : GTConfig.instance().mCurName;
        BottomChangeAccountDialog dialog = new BottomChangeAccountDialog(activity,
                new AccountItemClickListener(this, baseActivity, listener));
        dialog.show();
    }

    /**
     * Creates the account helper used for IMEI updates and start reports; needs no activity.
     */
    private void init() {
        accountHelper = new NewsService();
    }

    /**
     * Ends the login subscription, resets the in-progress flag and detaches from the activity.
     */
    public void release() {
        hasLoginTried = false;
        cancelLoginSubscription();
        clear();
    }

    /** Returns the callback that receives the JPush alias and tag result. */
    public static TagAliasCallback getTagAliasCallback(LoginPresenter presenter) {
        return presenter.tagAliasCallback;
    }

    /** Saves the login state of the given presenter. */
    public static void saveLoginState(LoginPresenter presenter) {
        presenter.saveLoginState();
    }

    /** Stores the sequence number of the pending request. */
    public static void setRequestCode(LoginPresenter presenter, int requestCode) {
        presenter.requestCode = requestCode;
    }

    /** Requests the account information after a successful login. */
    public static void requestAccountInfo(LoginPresenter presenter) {
        presenter.fetchAccountInfo();
    }

    /** Shows the brand dialog on the given activity. */
    public static void showBrandDialogFor(LoginPresenter presenter, Activity activity) {
        presenter.showBrandDialog(activity);
    }
}
