package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.RiskAssessmentActivity;

public class RiskProgressRunnable implements Runnable
{
    public final RiskOptionClickListener outer;

    public RiskProgressRunnable(RiskOptionClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        try
        {
            // Advances only while the answered question is still shown, so a second tap (or a
            // back tap) before it runs moves on no further; errors are swallowed.
            if (RiskAssessmentActivity.getCurrentIndex(outer.activity) == outer.index)
                RiskAssessmentActivity.showQuestionAt(outer.activity, RiskAssessmentActivity.getCurrentIndex(outer.activity) + 1);
        }catch (Exception e) {}
    }
}
