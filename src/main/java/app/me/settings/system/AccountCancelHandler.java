package app.me.settings.system;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;
import www.com.library.util.CommonTextWatcher;

/**
 * The text-change and focus messages refresh the button or set the code layout's selected state.
 * Any other what value is ignored.
 */
public class AccountCancelHandler extends Handler {
    public final AccountCancelActivity activity;

    public AccountCancelHandler(AccountCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                AccountCancelActivity.refreshButton(activity);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                activity.codeLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                activity.codeLayout.setSelected(false);
                break;
            default:
                break;
        }
    }
}
