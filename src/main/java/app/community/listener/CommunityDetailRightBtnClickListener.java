/*
 * Opens the chart for the detail page's product whenever this button fires. The button id passed
 * in is ignored, so any button wired to this listener does the same.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;

import www.com.library.view.BtnClickListener;

public class CommunityDetailRightBtnClickListener implements BtnClickListener {

    public final CommunityDetailActivity activity;

    public CommunityDetailRightBtnClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        CommunityDetailActivity.openChartFrom(activity);
    }
}
