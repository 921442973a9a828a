package app.me.settings.system;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;

/**
 * Message codes 100302 to 100304 refresh the button or set the code layout's selected state. Any
 * other what value is ignored.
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
            case 100302:
                AccountCancelActivity.refreshButton(activity);
                break;
            case 100303:
                activity.codeLayout.setSelected(true);
                break;
            case 100304:
                activity.codeLayout.setSelected(false);
                break;
            default:
                break;
        }
    }
}
