package app.ui.listener4;

import e.m.b.c.i.c.a_2;

import gw.com.sdk.ui.TokenBaseActivity;

public class TokenShowCallback implements a_2 {
    private final TokenBaseActivity activity;

    public TokenShowCallback(TokenBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only success calls onTokenReady; a failed show leaves the activity untouched.
     */
    public void successShow(int showType) {
        activity.onTokenReady();
    }

    public void failShow(int showType, String msg) {
    }
}
