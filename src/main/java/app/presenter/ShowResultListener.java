/*
 * Bridges a ResultCallback to an AccountSwitchPresenter: failure goes to onRequestFail with the
 * same code and message, and success starts a token login.
 */
package app.presenter;

import app.callback.ResultCallback;

public class ShowResultListener implements ResultCallback {
    public final AccountSwitchPresenter presenter;

    public ShowResultListener(AccountSwitchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failShow(int errorCode, String errorMsg) {
        presenter.onRequestFail(errorCode, errorMsg);
    }

    @Override
    public void successShow(int code) {
        AccountSwitchPresenter.loginWithTokenFor(presenter);
    }
}
