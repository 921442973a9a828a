package app.task;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

public class ExchangeHandler extends Handler {
    public final ActivityExchangeActivity activity;

    public ExchangeHandler(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 100302 refreshes the submit state, and 100303 and 100304 select or deselect the point
        // layout. Other codes are dropped.
        switch (msg.what) {
            case 100302:
                ActivityExchangeActivity.callRefreshSubmitState(activity);
                break;

            case 100303:
                activity.pointLayout.setSelected(true);
                break;

            case 100304:
                activity.pointLayout.setSelected(false);
                break;

            default:
                break;
        }
    }
}
