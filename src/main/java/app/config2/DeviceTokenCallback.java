/*
 * Callback for saving the device token. Both outcomes only write log lines, and the success path
 * also logs the token read through KeyboardUtil, so no other step waits on this result.
 */
package app.config2;

import android.content.Context;
import android.util.Log;

import com.kf5.sdk.system.internet.HttpRequestCallBack;
import lib.module.base.core.util.KeyboardUtil;

public class DeviceTokenCallback implements HttpRequestCallBack {
    public final SettingsPresenter owner;
    public final Context context;

    public DeviceTokenCallback(SettingsPresenter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onFailure(String message) {
        Log.i("kf5测试", "保存设备Token失败" + message);
    }

    @Override
    public void onSuccess(String response) {
        Log.i("kf5测试", "设备:" + KeyboardUtil.getDeviceToken(context));
        Log.i("kf5测试", "保存设备Token成功" + response);
    }
}
