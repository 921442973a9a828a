/*
 * Makes a run of text clickable inside RegisterFragment. A tap opens the privacy page through
 * ActivityManager.showPrivacyActivity, passing an empty first string, the privacy_policy string
 * resource and the value 1.
 */
package app.account.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

public class PrivacyPolicySpan extends ClickableSpan {

    public final RegisterFragment fragment;

    public PrivacyPolicySpan(RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        ActivityManager.showPrivacyActivity(RegisterFragment.getContextOf(fragment), "",
                RegisterFragment.getContextOf(fragment).getResources().getString(R.string.privacy_policy), 1);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the span in the color_k resource color and removes the underline that
        // ClickableSpan adds by default.
        ds.setColor(RegisterFragment.getContextOf(fragment).getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }

}
