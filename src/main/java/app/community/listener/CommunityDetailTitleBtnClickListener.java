/*
 * Routes the detail page's title-bar buttons by id. The left button closes the page, the right
 * button opens the chart, and any other id is ignored.
 */
package app.community.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;

import www.com.library.view.BtnClickListener;

public class CommunityDetailTitleBtnClickListener implements BtnClickListener {

    public final CommunityDetailActivity activity;

    public CommunityDetailTitleBtnClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            activity.finish();
        } else if (btnId == R.id.title_right_btn) {
            CommunityDetailActivity.openChartFrom(activity);
        }
    }
}
