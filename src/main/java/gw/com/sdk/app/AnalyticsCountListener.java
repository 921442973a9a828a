package gw.com.sdk.app;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Hands what ActionCountUtil counts (the app's start, the screens shown, the download, account,
 * KYC and activation steps) to the analytics SDK as events; set at the app's start.
 */
public class AnalyticsCountListener implements ActionCountUtil.ActionCountListener {

    public static final String APP_START = "action_app_start";
    public static final String MAIN_CREATE = "action_main_create";
    public static final String MAIN_RESUME = "action_main_resume";
    public static final String USER_ACCOUNT = "action_user_account";
    public static final String USER_KYC = "action_user_kyc";
    public static final String PAGE_RESUME = "action_page_resume";
    public static final String PAGE_PAUSE = "action_page_pause";

    @Override
    public void mainActivityOnResume(Activity activity) {
        count(activity, MAIN_RESUME);
    }

    @Override
    public void mainActivityOnCreate(Activity activity) {
        count(activity, MAIN_CREATE);
    }

    @Override
    public void downloadNumber() {
        count(AppMain.getApp(), ActionCountUtil.USER_DOWNLOAD);
    }

    @Override
    public void accountNumber() {
        count(AppMain.getApp(), USER_ACCOUNT);
    }

    @Override
    public void kycNumber() {
        count(AppMain.getApp(), USER_KYC);
    }

    @Override
    public void activeNumber() {
        count(AppMain.getApp(), ActionCountUtil.USER_ACTIVE);
    }

    @Override
    public void reportAppStart(Activity activity) {
        count(activity, APP_START);
    }

    @Override
    public void onResume(Activity activity) {
        count(activity, PAGE_RESUME);
    }

    @Override
    public void onPause(Activity activity) {
        count(activity, PAGE_PAUSE);
    }

    /**
     * Sends one event, labelled with the class of the screen it happened on (of the application
     * when no screen is given).
     */
    private void count(Context context, String event) {
        MobclickAgent.onEvent(context, event, context.getClass().getSimpleName());
    }
}
