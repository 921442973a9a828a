/*
 * Clickable text span in ChartInfoFragment that opens login through ActivityManager.toLoginResult.
 * It draws as bold text in color_k with no underline.
 */
package app.ui.chart.listeners;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartInfoFragment;

public class LoginClickableSpan extends ClickableSpan {
    public final ChartInfoFragment fragment;

    public LoginClickableSpan(ChartInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The cast requires the fragment to be attached to an Activity context.
        ActivityManager.toLoginResult(((Activity) fragment.getContext()), 203, 3);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so these three settings fully replace ClickableSpan's default link
        // styling.
        ds.setFakeBoldText(true);
        ds.setColor(fragment.getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
