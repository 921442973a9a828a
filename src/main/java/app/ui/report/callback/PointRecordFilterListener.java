/*
 * Applies the product name and account id from the point-record search popup to the fragment, the
 * first through setProductFilter and the second through the public accountFilter field, then
 * reloads with onRefresh.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.PointRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.PointRecordPopView;

public class PointRecordFilterListener implements PointRecordPopView.OnSearchListener {
    public final PointRecordFragment pointRecordFragment;

    public PointRecordFilterListener(PointRecordFragment pointRecordFragment) {
        this.pointRecordFragment = pointRecordFragment;
    }

    @Override
    public void onSearch(String productName, String accountId) {
        PointRecordFragment.setProductFilter(pointRecordFragment, productName);
        pointRecordFragment.accountFilter = accountId;
        pointRecordFragment.onRefresh();
    }
}
