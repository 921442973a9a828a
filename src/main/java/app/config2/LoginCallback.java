/*
 * Callback for the support-chat login. A transport failure falls back to fetchSettingsWith with
 * the same params and logs the message. A response is parsed by LoginSuccessTask on the UI thread.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

public class LoginCallback implements HttpRequestCallBack {
    public final SettingsPresenter owner;
    public final Context context;
    public final Map params;

    public LoginCallback(SettingsPresenter owner, Context context, Map params) {
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onFailure(String message) {
        SettingsPresenter.fetchSettingsWith(owner, context, params);
        Log.i("kf5测试", "登录失败" + message);
    }

    @Override
    public void onSuccess(String response) {
        // The context must be an Activity because of the cast.
        LoginSuccessTask task = new LoginSuccessTask(this, response);
        ((Activity) context).runOnUiThread(task);
    }
}
