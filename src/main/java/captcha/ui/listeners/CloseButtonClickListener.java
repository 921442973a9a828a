package captcha.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.a_2;

public class CloseButtonClickListener implements View.OnClickListener {
    public final a_2 captcha;
    public final Dialog dialog;

    public CloseButtonClickListener(a_2 captcha, Dialog dialog) {
        this.captcha = captcha;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // hide() rather than dismiss(), so the dialog's dismiss listeners do not run. USER_CLOSE
        // is reported directly here instead.
        if (a_2.a(this.captcha)) {
            this.dialog.hide();
            this.captcha.y = true;
            a_2.b(this.captcha).onClose(Captcha.CloseType.USER_CLOSE);
            return;
        }
        this.dialog.dismiss();
    }
}
