/*
 * Dialog button handler that marks the quote and trade connections as disconnected and returns to
 * the login screen, whichever button was pressed.
 */
package app.presenter;

import gw.com.sdk.app.ActivityManager;

import app.common.ReconnectManager;

import www.com.library.view.BtnClickListener;

public class LogoutClickListener implements BtnClickListener {
    public final LoginResultHandler holder;

    public LogoutClickListener(LoginResultHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onBtnClick(int buttonId) {
        ReconnectManager.getInstance().setQuoteConnected(false);
        ReconnectManager.getInstance().setTradeConnected(false);
        ActivityManager.backLogin(holder.activity, true);
    }
}
