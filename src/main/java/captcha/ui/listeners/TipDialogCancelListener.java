package captcha.ui.listeners;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.c_2;

public class TipDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Captcha captcha;

    public TipDialogCancelListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        c_2.a("TipDialog cancel", new Object[0]);
        // Captcha.a is set to true before the web view teardown, and even when Captcha.c or its
        // c() is null.
        Captcha.a(this.captcha, true);
        // Tear down the captcha web view once the tip dialog is cancelled
        if (Captcha.c(this.captcha) != null && Captcha.c(this.captcha).c() != null) {
            Captcha.c(this.captcha).c().stopLoading();
            // With JavaScript off and the "JSInterface" bridge removed, the page can no longer
            // call into the app. The removed name must match the name the interface was added
            // under.
            Captcha.c(this.captcha).c().getSettings().setJavaScriptEnabled(false);
            Captcha.c(this.captcha).c().removeJavascriptInterface("JSInterface");
            Captcha.c(this.captcha).c().clearHistory();
            Captcha.c(this.captcha).c().removeAllViews();
        }
    }
}
