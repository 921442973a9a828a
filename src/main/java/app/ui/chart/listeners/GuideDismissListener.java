/*
 * Closes the activity's current guide dialog on any button id and clears the reference, so the
 * null checks in the layout listeners allow a new guide.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.view.BtnClickListener;

public class GuideDismissListener implements BtnClickListener {

    public final ChartActivity4 activity;

    public GuideDismissListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        activity.guideDialog.dismiss();
        activity.guideDialog = null;
    }
}
