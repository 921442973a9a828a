/*
 * Parses the login response on the UI thread. Error 0 sets the login flag, stores the token and
 * user id from data.user, registers the device and opens chat. Any other code, including 400,
 * hands off to LoginErrorTask.
 */
package app.config2;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.SpUtils;
import app.util2.LogUtil;
import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.system.utils.SafeJson;

public class LoginSuccessTask implements Runnable {
    public final LoginCallback callback;
    public final String response;

    public LoginSuccessTask(LoginCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            Log.i("kf5测试", "登录成功");
            JSONObject jsonObject = SafeJson.parseObj(response);
            int resultCode = SafeJson.getInt(jsonObject, "error");
            // Unlike CreateUserSuccessTask, no error code is exempt from the fallback.
            if (resultCode == 0) {
                //登录成功  获取token和userid，互结设备token
                SpUtils.setLogin(callback.context, true);
                JSONObject dataJsonObject = SafeJson.getJsonObject(jsonObject, "data");
                JSONObject userObject = SafeJson.getJsonObject(dataJsonObject, "user");
                if (userObject != null) {
                    // A missing userToken or id throws JSONException, which is caught and printed.
                    // Neither registration nor chat runs, and no fallback is queued.
                    String userToken = userObject.getString("userToken");
                    int userId = userObject.getInt("id");
                    SPUtils.saveUserToken(userToken);
                    SPUtils.saveUserId(userId);
                    // Device registration comes before opening chat here.
                    SettingsPresenter.registerDeviceWith(callback.owner, callback.context, callback.params);
                    SettingsPresenter.openKf5ChatFor(callback.owner, callback.context);
                }
            } else {
                LogUtil.logInfo("kf5测试", "resultCode != 0");
                ((Activity) callback.context).runOnUiThread(new LoginErrorTask(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
