/*
 * Handles the close button. If the dialog's hide-on-close setting is on, it hides the dialog and
 * reports USER_CLOSE itself. Otherwise it dismisses the dialog.
 */
package captcha.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaDialog;

public class CloseButtonClickListener implements View.OnClickListener {
    public final CaptchaDialog captcha;
    public final Dialog dialog;

    public CloseButtonClickListener(CaptchaDialog captcha, Dialog dialog) {
        this.captcha = captcha;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CaptchaDialog.isHideOnClose(this.captcha)) {
            this.dialog.hide();
            // Marks the close as user-initiated before the listener is told.
            this.captcha.closedByUser = true;
            CaptchaDialog.getListener(this.captcha).onClose(Captcha.CloseType.USER_CLOSE);
            return;
        }
        this.dialog.dismiss();
    }
}
