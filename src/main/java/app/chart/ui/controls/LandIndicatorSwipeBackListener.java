/*
 * Reacts to swipe-back gestures on ChartLandIndicatorActivity by posting the activity's selected
 * indicator index on the event bus under "REPLY_REFRESH_INDICATOR".
 */
package app.chart.ui.controls;

import com.kf5.sdk.system.swipeback.SwipeBackLayout;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorActivity;

import www.com.library.app.Logger;

public class LandIndicatorSwipeBackListener implements SwipeBackLayout.SwipeListener {
    public final ChartLandIndicatorActivity activity;

    public LandIndicatorSwipeBackListener(ChartLandIndicatorActivity chartlandindicatoractivity) {
        activity = chartlandindicatoractivity;
    }

    @Override
    public void onScrollOverThreshold() {
    }

    @Override
    public void onEdgeTouch(int i) {
    }

    @Override
    public void onScrollStateChange(int i, float f) {
        // Every state change is logged at error level.
        Logger.e((new StringBuilder()).append("state = ").append(i).toString());
        // Only state 2 posts the event; other states, and the threshold and edge callbacks, do
        // nothing.
        if (i == 2) {
            EventBus.getInstance().post("REPLY_REFRESH_INDICATOR", Integer.valueOf(ChartLandIndicatorActivity.getSelectedIndex(activity)));
        }
    }
}
