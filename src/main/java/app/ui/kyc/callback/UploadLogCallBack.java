package app.ui.kyc.callback;

import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;

import app.callback.ResultCallback;

/**
 * Answer of the login check that a {@link TokenPushMsgTabFragment} starts on resume: with a valid
 * token the fragment sets up its views (and loads its list), otherwise it shows its load failure.
 */
public class UploadLogCallBack implements ResultCallback {

    public final TokenPushMsgTabFragment fragment;

    public UploadLogCallBack(TokenPushMsgTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The token is ready: the fragment sets up its views.
     */
    @Override
    public void successShow(int code) {
        fragment.setupViews();
    }

    /**
     * No token could be had: the fragment shows its load failure.
     */
    @Override
    public void failShow(int code, String message) {
        fragment.loadData();
    }
}
