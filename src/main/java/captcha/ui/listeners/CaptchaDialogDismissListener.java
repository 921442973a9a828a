/*
 * Handles dismissal of the captcha dialog. It logs the event, then notifies the configured
 * listener with USER_CLOSE if the captcha has not been verified. It reads all state through static
 * accessors on the Captcha instance held from construction, so the result depends on that
 * instance's verified flag, dialog and configuration at the moment of dismissal.
 */
package captcha.ui.listeners;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaUtils;

public class CaptchaDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Captcha captcha;

    public CaptchaDialogDismissListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CaptchaUtils.log("CaptchaDialog dismiss", new Object[0]);
        // Both branches report USER_CLOSE only when the check has not passed. The hasDialog branch
        // also needs the dialog non-null and calls its resetPage() first.
        if (Captcha.hasDialog(this.captcha)) {
            if (Captcha.getCaptchaDialog(this.captcha) != null && !Captcha.isVerified(this.captcha)) {
                // The page is reset before the close is reported, so it is reset even when no
                // configuration exists and no listener hears about it.
                Captcha.getCaptchaDialog(this.captcha).resetPage();
                if (Captcha.getConfiguration(this.captcha) != null) {
                    Captcha.getConfiguration(this.captcha).listener.onClose(Captcha.CloseType.USER_CLOSE);
                }
            }
        } else if (!Captcha.isVerified(this.captcha) && Captcha.getConfiguration(this.captcha) != null) {
            Captcha.getConfiguration(this.captcha).listener.onClose(Captcha.CloseType.USER_CLOSE);
        }
    }
}
