/*
 * HTTP callback for creating a user. A failure is only logged. A success response goes to
 * CreateUserSuccessTask on the UI thread, which receives this callback's owner, context and
 * params.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

public class CreateUserCallback implements HttpRequestCallBack {
    public final SettingsPresenter owner;
    public final Context context;
    public final Map params;

    public CreateUserCallback(SettingsPresenter owner, Context context, Map params) {
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onFailure(String message) {
        Log.i("kf5测试", "登录失败" + message);
    }

    @Override
    public void onSuccess(String response) {
        // The context must be an Activity, because it is cast in order to call runOnUiThread.
        CreateUserSuccessTask task = new CreateUserSuccessTask(this, response);
        ((Activity) context).runOnUiThread(task);
    }
}
