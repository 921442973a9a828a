/*
 * Runnable that builds the point-record fragment's filter popup through createFilterPopView when
 * run.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.PointRecordFragment;

public class PointRecordRunnable implements Runnable {
    public final PointRecordFragment pointRecordFragment;

    public PointRecordRunnable(PointRecordFragment pointRecordFragment) {
        this.pointRecordFragment = pointRecordFragment;
    }

    @Override
    public void run() {
        pointRecordFragment.createFilterPopView();
    }
}
