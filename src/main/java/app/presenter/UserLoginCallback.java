/*
 * Handles the login-token reply. Success goes to TokenPresenter.forwardLoginResponse. Failure
 * resets the request flag, notifies and empties every request queued in TokenPresenter.getRequest,
 * and records the failure.
 */
package app.presenter;

import app.config2.TrajectoryRecorder;

import app.callback.ResultCallback;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class UserLoginCallback implements ReqCallBack {
    public final TokenPresenter presenter;

    public UserLoginCallback(TokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqFailed(String errMsg) {
        Logger.i(SessionRequest.tokenTag, "userLogin=" + errMsg);
        TokenPresenter.isRequestToken = false;
        if (TokenPresenter.getRequest.size() > 0) {
            // Each queued entry must be a ResultCallback. Its code comes from errMsg: one
            // containing 10005 gives 10005, otherwise the account-locked text gives -1, and
            // anything else gives 1. A message containing both gets 10005, because that test comes
            // first.
            for (int i = 0; i < TokenPresenter.getRequest.size(); i++) {
                boolean locked = (errMsg != null && errMsg.contains("账户被锁"));

                if (errMsg != null && errMsg.contains("10005")) {
                    ((ResultCallback) TokenPresenter.getRequest.get(i)).failShow(10005, errMsg);
                    continue;
                }

                ((ResultCallback) TokenPresenter.getRequest.get(i)).failShow(locked ? -1 : 1,
                        errMsg);
            }
            // The queue is emptied only after every entry has been notified, so a later failure
            // does not notify the same entry again.
            TokenPresenter.getRequest.clear();
        }

        TrajectoryRecorder.getInstance().record("login_token_fail " + errMsg, false, true);
    }

    @Override
    public void onReqSuccess(Object result) {
        TokenPresenter.forwardLoginResponse(presenter, result.toString());
    }

}
