/*
 * Rx consumer for subscription replies: for any non-null bundle it recomputes the cached position
 * summary in OrderCache for the activity's symbol and direction, then redraws the header from the
 * position detail; it does neither while the header is not built.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.data2.OrderCache;
import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OnKeyPositionSubscribeConsumer implements Consumer<Bundle> {

    public final OnKeyPositionActivity activity;

    public OnKeyPositionSubscribeConsumer(OnKeyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null && activity.headView != null) {
            //刷新汇总
            OrderCache.getInstance().updatePositionSummary(OnKeyPositionActivity.getCodeId(activity), OnKeyPositionActivity.getDirection(activity), OnKeyPositionActivity.getPositionDetail(activity));
            activity.headView.updateSummary(OnKeyPositionActivity.getPositionDetail(activity), null);
        }
    }
}
