/*
 * HTTP callback that logs the returned data under a fixed tag on success and does nothing on
 * failure. The SettingsPresenter is only stored.
 */
package app.config2;

import android.util.Log;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

public class UserInfoCallback implements HttpRequestCallBack {
    public final SettingsPresenter root;
    public UserInfoCallback(SettingsPresenter root) {
        this.root=root;
    }

    @Override
    public void onSuccess(String data) {
        Log.i("kf5测试","getUserInfo"+data);
    }

    @Override
    public void onFailure(String errMsg) {
    }
}
