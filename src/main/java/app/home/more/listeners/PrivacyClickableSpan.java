package app.home.more.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab1_main.RiskAssessmentGuideActivity;

public class PrivacyClickableSpan extends ClickableSpan
{
    public final RiskAssessmentGuideActivity activity;

    public PrivacyClickableSpan(RiskAssessmentGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget)
    {
        // Opens the privacy page titled with the privacy_policy string.
        ActivityManager.showPrivacyActivity(RiskAssessmentGuideActivity.getGuideActivity(activity),
                "", RiskAssessmentGuideActivity.getGuideActivity(activity).getResources().getString(R.string.privacy_policy), 1);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super is not called, so the default link color and underline are not applied; the text
        // uses color_k with no underline.
        ds.setColor(RiskAssessmentGuideActivity.getGuideActivity(activity).getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
