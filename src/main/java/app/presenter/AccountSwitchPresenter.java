/*
 * Switches the logged-in trading account, then sends the user to a screen picked by a source tag.
 * changeAccountWithView records the target type and source and shows loading. Type 2 goes through
 * TokenPresenter. Other types take the name and password stored in GTConfig and switch at once or
 * after a confirm dialog. switchToAccount gives the credentials to a LoginPresenter with this
 * object as its listener, so the outcome arrives in onRequestSuc or onRequestFail. Both end in
 * release, after which accountManager is null and a later switchToAccount would skip the login
 * call.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.data2.DataManager;
import app.dialog.ConfirmDialog;
import app.ui.listener3.RequestCallback;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;
import www.com.library.view.LoadingDialog;

public class AccountSwitchPresenter implements RequestCallback {
    public String logTag = "SwitchAccountPresenter";      //记录日志的标志
    /**
     * Created in initialize and set to null by release; every use is null-checked, so calls after
     * release leave it alone.
     */
    public LoginPresenter accountManager = null;
    public String realName = "";
    public String password = "";
    public int accountType = 0;    //账号名类型
    /**
     * Set on each switch and compared with fixed strings in changeAccountWithView and
     * onRequestSuc; it starts as an empty string so those equals calls have a value before the
     * first switch.
     */
    public String switchSource = "";
    /**
     * Set true only by showLoading, and set false where a switch ends or is dropped.
     */
    public boolean switching = false;  //是否在切换中
    public Activity activity;
    public TokenPresenter tokenPresenter;

    public AccountSwitchPresenter(Activity activity) {
        this.activity = activity;
        initialize();
    }


    /**
     * Assigned only when GTConfig's current name is the empty string; otherwise it stays null.
     */
    public DataItemDetail userInfo;

    /**
     * 获取数据
     */
    private void initialize() {
        // Each presenter gets its own LoginPresenter; switchToAccount later fills in its
        // credentials and flags.
        accountManager = new LoginPresenter(activity);
        // Only an exact empty string triggers the fill from cached user info; any other value,
        // including null, is left as it is.
        if ("".equals(GTConfig.instance().mCurName)) {
            userInfo = DataManager.getInstance().userInfo;
            GTConfig.instance().mCurName = userInfo.getString("Name");
        }
    }

    private void loginWithToken() {
        try {
            Logger.i(logTag, "3+");
            // The TokenPresenter is kept in a field while the demo-customer request runs, and
            // DemoAccountCallBack receives this presenter.
            tokenPresenter = new TokenPresenter(activity);
            tokenPresenter.createDemoCustomer(activity, new DemoAccountCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 供同包回调类访问的入口
    public static void loginWithTokenFor(AccountSwitchPresenter presenter) {
        presenter.loginWithToken();
    }

    public static String getRealName(AccountSwitchPresenter presenter) {
        return presenter.realName;
    }

    public static String getPassword(AccountSwitchPresenter presenter) {
        return presenter.password;
    }

    public static String getLogTag(AccountSwitchPresenter presenter) {
        return presenter.logTag;
    }

    public static void showLoadingFor(AccountSwitchPresenter presenter) {
        presenter.showLoading();
    }

    /**
     * The setters return the value they store, so a caller can assign it and use it in one
     * expression.
     */
    public static String setRealName(AccountSwitchPresenter presenter, String realName) {
        presenter.realName = realName;
        return realName;
    }

    public static String setPassword(AccountSwitchPresenter presenter, String password) {
        presenter.password = password;
        return password;
    }

    public static void switchAccountFrom(AccountSwitchPresenter presenter, String accountName, String password, int accountType) {
        presenter.switchToAccount(accountName, password, accountType);
    }

    /**
     * 更换交易账号
     */
    public void changeAccount(int tradeType, String fromSoure) {
        changeAccountWithView(tradeType, fromSoure, null);
    }

    public View loadingView;

    /**
     * loadingView serves only as a flag: when it is non-null, showLoading uses a dialog with text,
     * and the view itself is never used. Loading is shown before any branch, so every branch that
     * stops early must hide it again.
     */
    public void changeAccountWithView(int tradeType, String fromSoure, View loadingView) {
        this.loadingView = loadingView;

        showLoading();
        this.accountType = tradeType;
        this.switchSource = fromSoure;
        // Type 2 needs a token. With none, ensureLoggedIn runs first with ShowResultListener; with
        // one, the demo-customer request starts at once.
        if (tradeType == 2) {
            Logger.i(logTag, "change account AccSwitch");
            if (TextUtils.isEmpty(TokenPresenter.getToken())) {
                new TokenPresenter(activity).ensureLoggedIn(new ShowResultListener(this));
            } else {
                loginWithToken();
            }
        } else {
            Logger.i(logTag, "change account AccSwitch else");
            // Other types reuse the name and password already stored in GTConfig.
            realName = GTConfig.instance().mCurRealName;
            password = GTConfig.instance().mUserPwd;
            accountType = tradeType;
            // fromMeTop switches without confirmation and posts SWITCH_ACCOUNT_SUCCESS as soon as
            // switchToAccount returns, without waiting for onRequestSuc, which has no fromMeTop
            // branch.
            if ("fromMeTop".equals(switchSource)) {
                Logger.i(logTag, "更多页面顶部直接切换");
                switchToAccount(realName, password, accountType);
                Logger.i(logTag, "switch_account_ing");
                EventBus.getInstance().post("SWITCH_ACCOUNT_SUCCESS", true);
            } else if (switchSource.equals("formOrder")) {
                // formOrder needs both stored values non-empty; otherwise it ends quietly by
                // hiding loading and clearing switching.
                if (!StringUtils.isEmpty(realName) && !StringUtils.isEmpty(password)) {
                    switchToAccount(realName, password, tradeType);
                } else {
                    hideLoading();
                    switching = false;
                }
            } else {
                // Any other source, including one not listed here, asks for confirmation first.
                showChangeRealAccountDialog(realName, password, tradeType);
            }
        }
    }


    private void showChangeRealAccountDialog(String accountName, String password, int accType) {
        // Loading is hidden while the dialog waits. ConfirmSwitchCallback shows it again when the
        // switch starts on confirm.
        hideLoading();
        ConfirmDialog.show2(activity, AppMain.getAppString(R.string.change_real_account_title), AppMain.getAppString(R.string.btn_change_trade_real), new ConfirmSwitchCallback(this, accountName, password, accType));
    }


    //执行切换账号
    private void switchToAccount(String accountName, String password, int accountType) {
        // The credentials and login flags go onto the LoginPresenter before loginWithAccount
        // starts it.
        if (accountManager != null) {
            accountManager.userName = accountName;
            accountManager.userPwd = password;
            accountManager.hasLoginTried = true;
            accountManager.isClickLogin = true;
        }
        GTConfig.instance().setAccountType(accountType);
        // This object is registered as the listener before the login starts, so the result reaches
        // onRequestSuc or onRequestFail.
        if (accountManager != null) accountManager.setListener(this);
        DataManager.getInstance().reset();
        EventBus.getInstance().send("REPLY_SWITCH_ACCOUNT", true);

        if (accountManager != null) {
            accountManager.loginWithAccount(false);
        }
    }


    /**
     * hasLoginTried is reset, the login subscription cancelled and the listener removed before the
     * LoginPresenter and activity are dropped. Both result handlers call this last; after it,
     * methods that use activity get null.
     */
    public void release() {
        if (accountManager != null) {
            accountManager.hasLoginTried = false;
            accountManager.cancelLoginSubscription();
            accountManager.setListener(null);
            accountManager = null;
        }

        activity = null;
    }


    //显示消息
    private void showMessage(String msg) {
        // A toast appears only while an activity is still held; after release nothing is shown.
        BaseActivity baseActivity = (BaseActivity) activity;
        if (baseActivity != null) baseActivity.showToast(msg);
    }

    //切换成功
    @Override
    public void onRequestSuc(Object data) {
        Logger.i(logTag, "onRequestSuc");
        BaseActivity baseActivity = (BaseActivity) activity;
        // When the activity has already been released, the current foreground activity from
        // AppActivities is used. Branches that pass the activity field still get null.
        if (baseActivity == null) baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

        hideLoading();
        // Each listed source clears switching and opens its own screen. A source matched by no
        // branch opens nothing but still reaches release.
        if (switchSource.equals("onKyc")) {
            switching = false;
            ActivityManager.toKycActivity(activity);
        } else if (switchSource.equals("formInfo")) {
            switching = false;
            ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
        } else if (switchSource.equals("onAccountUpdate")) {
            switching = false;
            ActivityManager.ShowAccountGradeActivity(baseActivity);
        } else if (switchSource.equals("ActiveFriends")) {
            switching = false;
            ActivityManager.goToActiveFriends(baseActivity, true);
        } else if (switchSource.equals("alarmInfo")) {
            switching = false;
            ActivityManager.gotoWarnListActivity(baseActivity);
        } else if (switchSource.equals("formChartWarn")) {
            switching = false;
            ActivityManager.gotoWarnListActivity(baseActivity);
            baseActivity.setResult(120);
            baseActivity.finish();
        } else if (switchSource.equals("deposit")) {
            switching = false;
            ActivityManager.showDeposit(baseActivity, 0.0);
        } else if (switchSource.equals("draw")) {
            switching = false;
            ActivityManager.showToDraw(baseActivity, null, null);
        } else if (switchSource.equals("212") || switchSource.equals("209") || switchSource.equals("210")) {
            switching = false;
            ActivityManager.showMainTabTop(activity, "mySelf", Integer.parseInt(switchSource));
        } else if (switchSource.equals("formPoint")) {
            switching = false;
            TokenPresenter tokenPresenter = new TokenPresenter(baseActivity);
            showLoading();
            tokenPresenter.ensureLoggedIn(new FormPointShowCallback(this, baseActivity));
        } else if (switchSource.equals("formRisk")) {
            switching = false;
            showLoading();
            TokenPresenter tokenPresenter = new TokenPresenter(baseActivity);
            tokenPresenter.ensureLoggedIn(new RiskFormShowCallback(this, tokenPresenter, baseActivity));
        } else if (switchSource.equals("formOrder")) {
            switching = false;
            // The MainActivity is looked up under its simple class name followed by
            // GTSDataListener.mainNum; if one is found it shows the trade page, and the current
            // screen finishes with result 120 either way.
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "positionType");
            }
            baseActivity.setResult(120);
            baseActivity.finish();
        } else if (switchSource.equals("fromTradeToMe")) {
            switching = false;
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("mySelf", "");
            }
        } else if (switchSource.equals("couponManage")) {
            switching = false;
            ActivityManager.showCouponManagementActivity(baseActivity);
        }
        // release runs on every success path, even while the formPoint or formRisk callbacks are
        // still pending.
        release();

        AppTerminal.instance().setLoginView(0);
    }

    @Override
    public void onRequestFail(int errorCode, String msg) {
        Logger.i(logTag, "onRequestFail");
        //显示错误信息
        hideLoading();
        switching = false;
        showMessage(AppMain.getAppString(R.string.change_account_fail));
        // On failure the phone-login state in GTConfig is cleared, then the login screen is opened
        // before release.
        GTConfig.instance().isPhoneLogin = false;
        GTConfig.instance().mCurLoginPhone = "";
        //到登录页面
        ActivityManager.toLoginResult(activity, 202, 8);
        release();
    }


    private void showLoading() {
        // This is the only place where switching becomes true.
        switching = true;
        if (loadingView != null) {
            LoadingDialog.show(activity, "", "正在切换");
        } else {
            LoadingDialog.showLoading(activity);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            LoadingDialog.hideLoading();
        } else {
            LoadingDialog.hideLoading();
        }
    }

}
