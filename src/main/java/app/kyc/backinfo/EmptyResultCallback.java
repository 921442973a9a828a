/*
 * ResultCallback that ignores every result; it holds the bank-info activity but never reads it.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;

import app.account.ui.ResultCallback;

public class EmptyResultCallback implements ResultCallback {
    public final UserBackInfoActivity activity;

    public EmptyResultCallback(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object config) {
    }
}
