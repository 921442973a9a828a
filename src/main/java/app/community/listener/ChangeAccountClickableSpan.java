/*
 * A bold, un-underlined clickable span that steers the user toward a real account. Demo users get
 * a confirm dialog whose button is handled by ChangeAccountDialogClickListener. Every other
 * account type goes straight to the login result screen.
 */
package app.community.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import app.dialog.ConfirmDialog;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

public class ChangeAccountClickableSpan extends ClickableSpan {
    public final CommunityQuestionFragment questionFragment;

    public ChangeAccountClickableSpan(CommunityQuestionFragment fragment) {
        questionFragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // Only the demo type gets the dialog; any other type, including real, takes the login
        // route with the codes 317 and 2.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            ConfirmDialog.show2(CommunityQuestionFragment.getHostActivity(questionFragment),
                    AppMain.getAppString(R.string.change_real_account_title),
                    AppMain.getAppString(R.string.btn_change_trade_real),
                    new ChangeAccountDialogClickListener(this));
        } else {
            ActivityManager.toLoginResult(CommunityQuestionFragment.getFragmentActivity(questionFragment), 317, 2);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        // Reading resources here needs the fragment to be attached when the span is drawn.
        ds.setColor(questionFragment.getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
