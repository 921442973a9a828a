/*
 * ResultCallback bound to a UserInfoInputActivity whose onResult ignores the result object.
 */
package app.kyc.userinfo;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity;

import app.account.ui.ResultCallback;

public class UserInputCallback implements ResultCallback {
    public final UserInfoInputActivity activity;

    public UserInputCallback(UserInfoInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
    }
}
