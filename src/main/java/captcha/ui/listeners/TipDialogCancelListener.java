package captcha.ui.listeners;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaUtils;

public class TipDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Captcha captcha;

    public TipDialogCancelListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        CaptchaUtils.log("TipDialog cancel", new Object[0]);
        // The tip-cancelled flag is set before the web view teardown, and even when the dialog or
        // its web view is null.
        Captcha.setTipCancelled(this.captcha, true);
        // Tear down the captcha web view once the tip dialog is cancelled
        if (Captcha.getCaptchaDialog(this.captcha) != null && Captcha.getCaptchaDialog(this.captcha).getWebView() != null) {
            Captcha.getCaptchaDialog(this.captcha).getWebView().stopLoading();
            // With JavaScript off and the "JSInterface" bridge removed, the page can no longer
            // call into the app. The removed name must match the name the interface was added
            // under.
            Captcha.getCaptchaDialog(this.captcha).getWebView().getSettings().setJavaScriptEnabled(false);
            Captcha.getCaptchaDialog(this.captcha).getWebView().removeJavascriptInterface("JSInterface");
            Captcha.getCaptchaDialog(this.captcha).getWebView().clearHistory();
            Captcha.getCaptchaDialog(this.captcha).getWebView().removeAllViews();
        }
    }
}
