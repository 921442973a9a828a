/*
 * Routes the title bar buttons of the position detail screen. Left finishes the activity, right
 * opens the chart for its code id and zone, and the second right button opens the calculator.
 */
package app.closing.listeners;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;

import www.com.library.model.DataItemResult;
import www.com.library.view.BtnClickListener;

public class PositionDetailClickListener implements BtnClickListener
{
    private final PositionDetailActivity activity;

    public PositionDetailClickListener(PositionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int buttonId)
    {
        // Any button id other than these three is ignored.
        if (buttonId == com.app.sdk.R.id.title_left_btn){
            //返回
            activity.finish();
        } else if (buttonId == com.app.sdk.R.id.title_right_btn){
            //查看图表
            ActivityManager.showChartActivity(activity, PositionDetailActivity.getCodeId(activity), PositionDetailActivity.getZone(activity), 2, new DataItemResult());
        } else if (buttonId == com.app.sdk.R.id.title_right_btn2){
            // The calculator gets the activity's current order detail, which the PositionDetail
            // consumers in this package replace whenever a reload finds the position.
            ActivityManager.gotoCalculatorActivity(activity, PositionDetailActivity.getOrderDetail(activity));
        }
    }
}
