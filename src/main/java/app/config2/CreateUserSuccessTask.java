/*
 * Parses the user-creation response on the UI thread. Error 0 marks the user as logged in, stores
 * the token and id from data.user, then opens chat and registers the device. Any other code except
 * 400 queues CreateUserErrorTask to resubmit, and 400 does nothing.
 */
package app.config2;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.SpUtils;
import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.system.utils.SafeJson;

public class CreateUserSuccessTask implements Runnable {
    public final CreateUserCallback callback;
    public final String response;

    public CreateUserSuccessTask(CreateUserCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            Log.i("kf5测试", "getCreaterUser=创建");
            JSONObject jsonObject = SafeJson.parseObj(response);
            int resultCode = SafeJson.getInt(jsonObject, "error");
            // The login flag is set even when data.user is missing. In that case nothing is stored
            // and chat does not open.
            if (resultCode == 0) {
                SpUtils.setLogin(callback.context, true);
                JSONObject dataJsonObject = SafeJson.getJsonObject(jsonObject, "data");
                JSONObject userObject = SafeJson.getJsonObject(dataJsonObject, "user");
                if (userObject != null) {
                    // getString and getInt throw JSONException when the field is absent. The catch
                    // below takes it, so neither chat nor device registration runs.
                    String userToken = userObject.getString("userToken");
                    int userId = userObject.getInt("id");
                    SPUtils.saveUserToken(userToken);
                    SPUtils.saveUserId(userId);
                    // Chat opens before device registration here, the reverse of the order in
                    // LoginSuccessTask.
                    SettingsPresenter.openKf5ChatFor(callback.owner, callback.context);
                    SettingsPresenter.registerDeviceWith(callback.owner, callback.context, callback.params);
                }
            } else if (resultCode != 400) {
                //创建失败
                ((Activity) callback.context).runOnUiThread(new CreateUserErrorTask(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
