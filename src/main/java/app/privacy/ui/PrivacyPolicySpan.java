/*
 * Clickable span that opens the privacy policy page through IntentNavigator and draws its text in
 * a fixed link color without underline.
 */
package app.privacy.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import app.util.IntentNavigator;

public class PrivacyPolicySpan extends ClickableSpan {
    public final ServiceProtocolDialog protocolDialog;

    public PrivacyPolicySpan(ServiceProtocolDialog protocolDialog) {
        this.protocolDialog = protocolDialog;
    }

    @Override
    public void onClick(View widget) {
        IntentNavigator.startWeb(protocolDialog.context, "380734", "隐私政策");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is looked up through the owning dialog's context each time the span is drawn.
        ds.setColor(protocolDialog.context.getResources().getColor(R.color.color_FF008BDC));
        ds.setUnderlineText(false); // 去掉下划线
    }
}
