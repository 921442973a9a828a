package app.config2;

import android.util.Log;

import app.support.request.RequestCallback;

public class UserInfoCallback implements RequestCallback {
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
