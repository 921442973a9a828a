/*
 * Title bar handler for the pending order detail screen: the left button closes the screen, and
 * the right button opens the chart for the order's code and zone, passing 2 and an empty
 * DataItemResult. Other ids are ignored.
 */
package app.closing.listeners;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import www.com.library.model.DataItemResult;
import www.com.library.view.BtnClickListener;

public class PendingDetailBtnListener implements BtnClickListener {

    public final PendingDetailActivity activity;

    public PendingDetailBtnListener(PendingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.finish();
        } else if (id == R.id.title_right_btn) {
            ActivityManager.showChartActivity(activity, PendingDetailActivity.getCodeId(activity), PendingDetailActivity.getZone(activity), 2, new DataItemResult());
        }
    }
}
