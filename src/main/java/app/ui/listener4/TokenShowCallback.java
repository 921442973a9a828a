/*
 * Result callback that tells the token activity its token is ready when a show succeeds; a failed
 * show, with its type and message, is ignored.
 */
package app.ui.listener4;

import app.callback.ResultCallback;

import gw.com.sdk.ui.TokenBaseActivity;

public class TokenShowCallback implements ResultCallback {
    private final TokenBaseActivity activity;

    public TokenShowCallback(TokenBaseActivity activity) {
        this.activity = activity;
    }

    public void successShow(int showType) {
        activity.onTokenReady();
    }

    public void failShow(int showType, String msg) {
    }
}
