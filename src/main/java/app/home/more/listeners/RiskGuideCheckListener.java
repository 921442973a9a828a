package app.home.more.listeners;

import android.widget.CompoundButton;

import gw.com.sdk.ui.tab1_main.RiskAssessmentGuideActivity;

public class RiskGuideCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final RiskAssessmentGuideActivity activity;

    public RiskGuideCheckListener(RiskAssessmentGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Mirrors the state onto the agree box; setChecked with an unchanged value does not notify
        // again, so this cannot loop.
        RiskAssessmentGuideActivity.getAgreeBox(activity).setChecked(isChecked);
        RiskAssessmentGuideActivity.refreshButtonState(activity);
    }
}
