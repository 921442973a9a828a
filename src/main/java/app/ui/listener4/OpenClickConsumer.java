/*
 * RxJava consumer for a notification open. When the event arrives it logs the refresh flag, sends
 * the stored type and extras to ActivityManager.NotificOpen and then finishes the opening
 * activity.
 */
package app.ui.listener4;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.OpenClickActivity;

import org.json.JSONObject;

import www.com.library.app.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OpenClickConsumer implements Consumer<Boolean>{

    public final OpenClickActivity activity;
    public final String openType;
    public final JSONObject extras;

    public OpenClickConsumer(OpenClickActivity activity, String openType, JSONObject extras) {
        this.activity = activity;
        this.openType = openType;
        this.extras = extras;
    }

    @Override
    public void accept(@NonNull Boolean isRefresh) throws Exception {
        Logger.i("jpush-OpenClickActivity", "isRefresh=" + isRefresh);
        ActivityManager.NotificOpen(activity, openType, extras);
        // Finishing comes after routing, so the target is launched from this activity before it
        // closes.
        activity.finish();
    }

}
