package captcha.ui.listeners;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;

public class TipDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Captcha captcha;

    public TipDialogDismissListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports TIP_CLOSE only when the tip was cancelled and a listener exists; otherwise this
        // dismiss notifies nobody.
        if (Captcha.isTipCancelled(this.captcha) && Captcha.getConfiguration(this.captcha) != null && Captcha.getConfiguration(this.captcha).listener != null) {
            Captcha.getConfiguration(this.captcha).listener.onClose(Captcha.CloseType.TIP_CLOSE);
        }
    }
}
