/*
 * Rx consumer for a general refresh: it rebuilds the cached summary and the header for the
 * activity's symbol and direction when the header exists, then refreshes the close confirmation
 * dialog's list if that dialog is showing. Unlike the notify variant, it reads nothing from the
 * bundle.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.data2.OrderCache;
import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OnKeyPositionRefreshConsumer implements Consumer<Bundle> {

    public final OnKeyPositionActivity activity;

    public OnKeyPositionRefreshConsumer(OnKeyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (activity.headView != null) {
            OrderCache.getInstance().updatePositionSummary(OnKeyPositionActivity.getCodeId(activity), OnKeyPositionActivity.getDirection(activity), OnKeyPositionActivity.getPositionDetail(activity));
            activity.headView.updateSummary(OnKeyPositionActivity.getPositionDetail(activity), null);
        }
        // Only a showing dialog is refreshed; a hidden or never-created one is skipped.
        if(OnKeyPositionActivity.getConfirmDialog(activity) != null && OnKeyPositionActivity.getConfirmDialog(activity).isShowing()){
            OnKeyPositionActivity.getConfirmDialog(activity).refreshList();
        }
    }
}
