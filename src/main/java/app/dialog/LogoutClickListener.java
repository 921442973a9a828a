/*
 * Handles the positive button of a logout prompt. It logs the session out and checks account
 * status. It then either posts LOGIN_OUT on the event bus or, when the BTC global flag is enabled,
 * finishes the current activity and posts ExitToMainRunnable to the main thread. Other button ids
 * do nothing.
 */
package app.dialog;

import lib.rx.event.bus.EventBus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.sdk.R;

import app.config2.AppConfig;
import app.home.more.listeners.AccountStatusChecker;
import app.presenter.SessionRequest;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class LogoutClickListener implements BtnClickListener {

    public final Activity activity;

    public LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            SessionRequest.logout(activity, false);

            new AccountStatusChecker(activity).checkAccountStatus("");

            // The main screen is fetched from the session store for the runnable; the result may
            // be null, which the runnable checks.
            MainActivity MainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (!AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                EventBus.getInstance().post("LOGIN_OUT", Boolean.valueOf(true));
            } else {
                activity.finish();
                new Handler(Looper.getMainLooper()).post(new ExitToMainRunnable(this, MainActivity));
            }
        }
    }
}
