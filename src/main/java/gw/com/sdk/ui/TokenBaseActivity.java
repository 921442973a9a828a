/*
 * Base for screens that need a logged-in user: onCreate creates a TokenPresenter and calls
 * ensureLoggedIn with a TokenShowCallback, and subclasses implement onTokenReady.
 */
package gw.com.sdk.ui;

import android.os.Bundle;

import gw.com.sdk.common_presenter.TokenPresenter;

import app.ui.listener4.TokenShowCallback;

import www.com.library.app.Logger;

public abstract class TokenBaseActivity extends BaseActivity {

    public TokenPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("TokenBaseActivity","onCreate");
        presenter = new TokenPresenter(this);
        presenter.ensureLoggedIn(new TokenShowCallback(this));
    }

    public abstract void onTokenReady();
}
