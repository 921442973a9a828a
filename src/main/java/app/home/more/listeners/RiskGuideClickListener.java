package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab1_main.RiskAssessmentGuideActivity;

public class RiskGuideClickListener implements View.OnClickListener
{
    public final RiskAssessmentGuideActivity activity;

    public RiskGuideClickListener(RiskAssessmentGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the assessment, then finishes the guide so it is not left beneath it.
        ActivityManager.showRiskAssessment(activity);
        activity.finish();
    }

}
