/*
 * Shared request plumbing and session teardown for presenters. postRequest and
 * postRequestWithParams send through ConfigHttpUtil and report only through the supplied callback,
 * each returning null. Each instance lazily builds one password-lock dialog, guarded by a static
 * flag that LoginDialogListener clears. logout and logoutClearMain reset the login fields in
 * GTConfig, the chart and data caches, the token session and local storage, and start a guest
 * login unless a trial account is kept; they differ only in whether MainActivity's unused
 * fragments are removed.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.R;
import com.google.gson.Gson;
import com.velvino.chart.output.utils.GTTKDataManager;

import app.common.SpUtils;
import app.config2.ConfigHttpUtil;
import app.data2.DataManager;
import app.dialog.TipDialog;
import app.util2.ChangePackageHelper;
import app.util2.EventTracker;

import lib.rx.event.bus.EventBus;
import common.util.AppUtils;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.interfaces.ReqCallBack;

public abstract class SessionRequest {

    // --- 成员字段 ---
    public static Gson gson = new Gson();
    /**
     * Log tag shared with ResponseCodeCallback so both halves of a request appear under one tag.
     */
    public static String tokenTag = "login_TokenPresenter";
    public TipDialog lockDialog;
    /**
     * Static, so one instance showing its dialog blocks the dialog of every other instance until
     * LoginDialogListener resets it.
     */
    public static boolean isDialogShowing = false;

    /**
     * Sends a JSON POST carrying the current token; the reply goes through BaseHttpCallback before
     * reaching reqCallBack, and the returned Call is always null.
     */
    public <T> okhttp3.Call postRequest(Context context, boolean isDemo, String url, String requestTag, ReqCallBack<T> reqCallBack) {
        Logger.i(tokenTag, url + "--" + requestTag);
        ConfigHttpUtil configHttpUtilIntercept = new ConfigHttpUtil("TRADE_POSITION_TAG", isDemo);
        configHttpUtilIntercept.requestPostJson(context, url, requestTag, TokenPresenter.getToken(), new BaseHttpCallback(this, reqCallBack));
        return null;
    }


    /**
     * Sends through requestGet, not a POST, and without the token; ResponseCodeCallback then
     * splits the reply by its code. Returns null in every case.
     */
    public <T> okhttp3.Call postRequestWithParams(Context context, boolean isDemo, String url,  String requestTag, HashMap<String, String> params, ReqCallBack reqCallBack) {
        ConfigHttpUtil configHttpUtilIntercept = new ConfigHttpUtil("TRADE_POSITION_TAG", isDemo);
        configHttpUtilIntercept.requestGet(context, url, params, requestTag, new ResponseCodeCallback(this, reqCallBack));
        return null;
    }

    /**
     * 功能：打開輸入密碼提示
     */

    private void showLockDialog(Context context) {
        // Built only once per instance; the listener receives this instance so it can dismiss the
        // same lockDialog later.
        if (lockDialog == null) {
            TipDialog.Builder builder = new TipDialog.Builder().setCloseVisible(false);
            builder.setTitle((context.getResources().getString(R.string.password_lock)));
            builder.setButton1Text(context.getResources().getString(R.string.user_unlock));
            lockDialog = builder.build(context);
            lockDialog.setClickListener(new LoginDialogListener(this, context));
        }
        // Both checks matter: isShowing covers this dialog, while the static flag also covers
        // dialogs owned by other instances.
        if (!lockDialog.isShowing() && !isDialogShowing) {
            isDialogShowing = true;
            lockDialog.show();
            // Not cancelable and not closed by outside touches, so the button is the only way out.
            lockDialog.setCancelable(false);
            lockDialog.setCanceledOnTouchOutside(false);
        }
    }

    /** Shows the password-lock dialog of the session on the given screen. */
    public static void showLockDialogFor(SessionRequest session, Context context) {
        session.showLockDialog(context);
    }


    /**
     * 清除sp保存的鍵值
     */
    public static void logout(Context context, boolean isHasTrialAccount) {
        // context must be an Activity whenever isHasTrialAccount is false, because of the cast
        // passed to LoginPresenter.
        ChangePackageHelper.clearState();
        //清空用户数据
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().mCurLoginPhone = "";
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurGroupName = "";

        GTConfig.instance().mUserPwd = "";
        GTConfig.instance().mCurRealName = "";
        GTConfig.instance().isHasAuth = false;
        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
        GTTKDataManager.getInstance().clearTimeData();
        GTTKDataManager.getInstance().reset();
        AppTerminal.instance().clearAllChartCache();

        EventBus.getInstance().post("REPLY_REFRESH_COMMUNITY", Boolean.valueOf(false));
        // MainActivity is looked up by class name plus mainNum; when nothing is stored the
        // fragment cleanup is skipped.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity != null)
            mainActivity.removeUnusedFragments("");

        DataManager.getInstance().reset();
        if (!isHasTrialAccount)
            new LoginPresenter((Activity) context).loginAsGuest();
        GTConfig.instance().setBooleanValue("user_exit_login", false);
        GTConfig.instance().setJpushAliasAndTags(null);
        EventTracker.trackEvent(EventTracker.AnalyticsEvent.LOGOUT.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, null);
        TokenPresenter.clearSession();
        AppUtils.clearLocalData();
        SpUtils.setLogin(context,false);
    }

    /**
     * 清除sp保存的鍵值
     */
    public static void logoutClearMain(Context context, boolean isHasTrialAccount, boolean isClear) {
        ChangePackageHelper.clearState();
        //清空用户数据
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().mCurLoginPhone = "";
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurGroupName = "";
        GTConfig.instance().mUserPwd = "";
        GTConfig.instance().mCurRealName = "";
        GTConfig.instance().isHasAuth = false;
        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
        GTTKDataManager.getInstance().clearTimeData();
        GTTKDataManager.getInstance().reset();
        AppTerminal.instance().clearAllChartCache();
        EventBus.getInstance().post("REPLY_REFRESH_COMMUNITY", Boolean.valueOf(false));
        // With isClear false MainActivity keeps its fragments; with true this method does the same
        // work as logout.
        if (isClear) {
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null)
                mainActivity.removeUnusedFragments("");
        }

        DataManager.getInstance().reset();
        if (!isHasTrialAccount)
            new LoginPresenter((Activity) context).loginAsGuest();
        GTConfig.instance().setBooleanValue("user_exit_login", false);
        GTConfig.instance().setJpushAliasAndTags(null);
        EventTracker.trackEvent(EventTracker.AnalyticsEvent.LOGOUT.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, null);
        TokenPresenter.clearSession();
        AppUtils.clearLocalData();
        SpUtils.setLogin(context, false);
    }

}
