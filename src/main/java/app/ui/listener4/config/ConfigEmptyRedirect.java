/*
 * Runnable that starts the welcome activity from the held config-empty activity and then finishes
 * that activity, so it is removed from the back stack.
 */
package app.ui.listener4.config;

import android.content.Intent;

import gw.com.sdk.ui.WelcomeActivity;
import gw.com.sdk.ui.config.ConfigEmptyActivity;

/**
 * 跳转到欢迎页并关闭当前页面.
 */
public class ConfigEmptyRedirect implements Runnable {

    public final ConfigEmptyActivity activity;

    public ConfigEmptyRedirect(ConfigEmptyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
