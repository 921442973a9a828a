package captcha.ui.listeners;

import android.view.View;

import com.netease.nis.captcha.b_2;

public class CancelButtonClickListener implements View.OnClickListener {
    public final b_2 captchaView;

    public CancelButtonClickListener(b_2 captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onClick(View v) {
        // Calls dismiss on captchaView and reports no callback itself.
        captchaView.dismiss();
    }
}
