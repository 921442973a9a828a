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
        // Reports TIP_CLOSE only when Captcha.a holds and listener k exists; otherwise this
        // dismiss notifies nobody.
        if (Captcha.a(this.captcha) && Captcha.b(this.captcha) != null && Captcha.b(this.captcha).k != null) {
            Captcha.b(this.captcha).k.onClose(Captcha.CloseType.TIP_CLOSE);
        }
    }
}
