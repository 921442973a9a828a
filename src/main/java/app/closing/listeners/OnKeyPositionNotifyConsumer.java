/*
 * Rx consumer for per-symbol notifications: when the notified code matches the activity's symbol
 * and the header view exists, it recomputes the cached position summary for that code and
 * direction in OrderCache, then redraws the header from the position detail.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.data2.OrderCache;
import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OnKeyPositionNotifyConsumer implements Consumer<Bundle> {

    public final OnKeyPositionActivity activity;

    public OnKeyPositionNotifyConsumer(OnKeyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null) {
            int iNotification = bundle.getInt("iNotification");
            // A null headView means the header is not built yet; an event for another code, e.g.
            // iNotification 5 while the activity shows code 7, is ignored.
            if (activity.headView != null && iNotification == OnKeyPositionActivity.getCodeId(activity)) {
                //刷新汇总
                OrderCache.getInstance().updatePositionSummary(OnKeyPositionActivity.getCodeId(activity), OnKeyPositionActivity.getDirection(activity), OnKeyPositionActivity.getPositionDetail(activity));
                activity.headView.updateSummary(OnKeyPositionActivity.getPositionDetail(activity), null);
            }
        }
    }
}
