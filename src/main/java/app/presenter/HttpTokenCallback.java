/*
 * Logs only whether an HTTP token request succeeded or failed; neither path changes any state, and
 * the error code and message are not logged.
 */
package app.presenter;

import app.callback.ResultCallback;

import www.com.library.app.Logger;

public class HttpTokenCallback implements ResultCallback {

    public final LoginPresenter loginPresenter;

    public HttpTokenCallback(LoginPresenter presenter) {
        this.loginPresenter = presenter;
    }

    @Override
    public void failShow(int iErrorCode, String errorMessage) {
        Logger.i("loginPresenter", "token获取失败");
    }

    @Override
    public void successShow(int iErrorCode) {
        Logger.i("loginPresenter", "getHttpToken=success");
    }

}
