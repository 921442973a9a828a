/*
 * Clickable text span that starts the login flow for a result from the fragment's activity. The
 * span is drawn in the color_k resource color with no underline.
 */
package app.quote.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

public class Quote2LoginSpan extends ClickableSpan {

    public final QuoteSeftFragment2 fragment;

    public Quote2LoginSpan(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The values 200 and 5 are passed to toLoginResult as they stand.
        ActivityManager.toLoginResult(fragment.getActivity(), 200, 5);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The fragment must still have an activity here, because every draw reads the color from
        // that activity's resources.
        ds.setColor(fragment.getActivity().getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
