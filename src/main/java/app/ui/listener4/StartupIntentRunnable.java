/*
 * Deferred startup task for the main activity. When the launch intent has extras, the "where"
 * extra chooses between opening system settings and running auto login, and auto login may also
 * open a web page built from push content. After that block, every run posts a reply notification
 * and reloads home, and it may refresh the app config.
 */
package app.ui.listener4;

import android.app.Activity;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.MainActivity;

import app.ui.listener3.RequestCallback;
import app.presenter.LoginPresenter;
import app.util2.ChangePackageHelper;
import app.util2.LogUtil;

import lib.rx.event.bus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;

public class StartupIntentRunnable implements Runnable {

    public final MainActivity activity;

    public StartupIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.i(MainActivity.getTag(activity), "post_Runnable=" + activity.fragmentTag);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            // hasNotify is cleared here and set true again only on the auto-login path, so the
            // settings path and any other "where" value leave it false.
            GTConfig.instance().hasNotify = false;
            // A missing "where" extra defaults to 0, which takes the auto-login path.
            int where = activity.getIntent().getIntExtra("where", 0);
            //推送跳转更多页消息通知设置
            if (where == 16) {
                ActivityManager.showSettingActivity(activity, "systemSetting", AppMain.getAppString(R.string.main_menu_item_my), AppMain.getAppString(R.string.system_set_up));
            } else if (where == 0 || where == 15) {
                // The presenter gets its callback before autoLogin, and onViewsReady runs only
                // after the login has started.
                MainActivity.setPresenter(activity, new LoginPresenter(activity));
                MainActivity.getPresenter(activity).setListener((RequestCallback) activity);
                // Without network the terminal state is set to no network before the presenter
                // attaches.
                if (!NetworkMonitor.hasNetWorkNoToast()) {
                    AppTerminal.instance().setNetWorkState(AppContances.NET_WORK_NO_TYPE, false);
                }
                MainActivity.getPresenter(activity).autoLogin((Activity) activity);
                GTConfig.instance().hasNotify = true;
                activity.onViewsReady();
                // Value 15 also opens a web page built from the "mCustomContent" extra, after the
                // views are ready.
                if (where == 15) {
                    DataItemDetail mDataItemDetail = new DataItemDetail();
                    String customeContent = activity.getIntent().getStringExtra("mCustomContent");
                    try {
                        // Malformed content throws JSONException here; it is caught and printed,
                        // so no page opens but startup goes on.
                        JSONObject obj = new JSONObject(customeContent);
                        JsonUtil.toDataItemDetail(mDataItemDetail, obj);
                        // The url is written back from the parsed value, and the title is replaced
                        // with the localized system message string before launch.
                        mDataItemDetail.setStringValue("url", mDataItemDetail.getString("url"));
                        mDataItemDetail.setStringValue("title", activity.getString(R.string.system_message_details));
                        ActivityManager.showWebPageActivity(activity, mDataItemDetail);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // From here the steps run on every launch, with or without extras.
        EventBus.getInstance().post("reply_notification", true);
        MainActivity.reloadHome(activity);
        LogUtil.logInfo(MainActivity.getTag(activity), "post_Runnable_end");
        // The app config presenter is set up only when ChangePackageHelper reports no package
        // change.
        if (!ChangePackageHelper.isChangePackage()) {
            AppMain.getApp().setConfigPresenter(activity.activity, true, null);
        }
    }

}
