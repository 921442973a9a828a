/*
 * Finishes the device-safety step: stores DeviceLoginFinish as true through
 * setBooleanByPhoneValue, then calls doLogin on the verifying login activity.
 */
package app.account.ui;

import gw.com.sdk.app.GTConfig;

public class DeviceLoginFinishCallback implements ResultCallback {
    public final LoginVerifyCallback parent;

    public DeviceLoginFinishCallback(LoginVerifyCallback loginVerifyCallback) {
        this.parent = loginVerifyCallback;
    }

    @Override
    public void onResult(Object obj) {
        GTConfig.instance().setBooleanByPhoneValue("DeviceLoginFinish", true);
        this.parent.activity.doLogin();
    }
}
