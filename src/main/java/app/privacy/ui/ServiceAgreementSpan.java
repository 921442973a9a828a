/*
 * Clickable span that opens the service agreement page from the app's assets through
 * IntentNavigator, drawn like PrivacyPolicySpan in a fixed color without underline.
 */
package app.privacy.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import app.util.IntentNavigator;

public class ServiceAgreementSpan extends ClickableSpan {

    public final ServiceProtocolDialog protocolDialog;

    public ServiceAgreementSpan(ServiceProtocolDialog protocolDialog) {
        this.protocolDialog = protocolDialog;
    }

    @Override
    public void onClick(View widget) {
        // 处理协议点击事件
        IntentNavigator.startWeb(protocolDialog.context, "file:///android_asset/server_greement.html", "服务协议");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color comes from the owning dialog's context, which the dialog's constructor sets
        // before it creates this span.
        ds.setColor(protocolDialog.context.getResources().getColor(R.color.color_FF008BDC));
        ds.setUnderlineText(false); // 去掉下划线
    }
}
