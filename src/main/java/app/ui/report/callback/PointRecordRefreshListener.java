/*
 * Click listener that reloads the point-record fragment by calling onRefresh; the clicked view is
 * ignored.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.PointRecordFragment;

public class PointRecordRefreshListener implements View.OnClickListener {
    public final PointRecordFragment pointRecordFragment;

    public PointRecordRefreshListener(PointRecordFragment pointRecordFragment) {
        this.pointRecordFragment = pointRecordFragment;
    }

    @Override
    public void onClick(View v) {
        pointRecordFragment.onRefresh();
    }
}
