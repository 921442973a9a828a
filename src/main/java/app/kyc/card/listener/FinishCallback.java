/*
 * A result callback that finishes UserCardActivity whatever data it receives, including null.
 */
package app.kyc.card.listener;

import gw.com.sdk.ui.kyc.card.UserCardActivity;

import app.account.ui.ResultCallback;

public class FinishCallback implements ResultCallback {

    private final UserCardActivity activity;

    public FinishCallback(UserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.finish();
    }
}
