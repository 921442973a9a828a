package app.home.more.listeners;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab1_main.RiskAssessmentActivity;

import www.com.library.view.BtnClickListener;

public class RiskAssessmentBtnListener implements BtnClickListener
{
    public final RiskAssessmentActivity activity;

    public RiskAssessmentBtnListener(RiskAssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id)
    {
        // Only the title's left button is handled: it shows the guide again and closes this
        // screen; other ids do nothing.
        if (id == R.id.title_left_btn)
        {
            ActivityManager.showRiskAssessmentGuide(RiskAssessmentActivity.getActivity(activity), true);
            activity.finish();
        }
    }
}
