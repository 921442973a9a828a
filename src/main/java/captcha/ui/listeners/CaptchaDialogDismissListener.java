package captcha.ui.listeners;

import android.content.DialogInterface;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.c_2;

public class CaptchaDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Captcha captcha;

    public CaptchaDialogDismissListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        c_2.a("CaptchaDialog dismiss", new Object[0]);
        // Both branches report USER_CLOSE only when Captcha.e is false. The Captcha.d branch also
        // needs Captcha.c non-null and calls its h() first.
        if (Captcha.d(this.captcha)) {
            if (Captcha.c(this.captcha) != null && !Captcha.e(this.captcha)) {
                Captcha.c(this.captcha).h();
                if (Captcha.b(this.captcha) != null) {
                    Captcha.b(this.captcha).k.onClose(Captcha.CloseType.USER_CLOSE);
                }
            }
        } else if (!Captcha.e(this.captcha) && Captcha.b(this.captcha) != null) {
            Captcha.b(this.captcha).k.onClose(Captcha.CloseType.USER_CLOSE);
        }
    }
}
