/*
 * Click handler that dismisses the CaptchaDialog given at construction each time the attached view
 * is clicked.
 */
package captcha.ui.listeners;

import android.view.View;

import com.netease.nis.captcha.CaptchaDialog;

public class CancelButtonClickListener implements View.OnClickListener {
    public final CaptchaDialog captchaView;

    public CancelButtonClickListener(CaptchaDialog captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onClick(View v) {
        captchaView.dismiss();
    }
}
