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
            // Reads the current index when it runs, so every posted runnable advances one more
            // question; errors are swallowed.
            RiskAssessmentActivity.showQuestionAt(outer.activity, RiskAssessmentActivity.getCurrentIndex(outer.activity) + 1);
        }catch (Exception e) {}
    }
}
