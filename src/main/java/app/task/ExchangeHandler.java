package app.task;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;
import www.com.library.util.CommonTextWatcher;

public class ExchangeHandler extends Handler {
    public final ActivityExchangeActivity activity;

    public ExchangeHandler(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A text change refreshes the submit state, and gaining and losing focus select or
        // deselect the point layout. Other codes are dropped.
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                ActivityExchangeActivity.callRefreshSubmitState(activity);
                break;

            case CommonTextWatcher.MSG_FOCUS_GAINED:
                activity.pointLayout.setSelected(true);
                break;

            case CommonTextWatcher.MSG_FOCUS_LOST:
                activity.pointLayout.setSelected(false);
                break;

            default:
                break;
        }
    }
}
