package captcha.ui.listeners;

import android.view.View;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.R;
import com.netease.nis.captcha.CaptchaDialog;
import com.netease.nis.captcha.CaptchaUtils;

public class RetryButtonClickListener implements View.OnClickListener {
    public final CaptchaDialog captchaView;

    public RetryButtonClickListener(CaptchaDialog captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onClick(View v) {
        // Clicks while the retry view is not visible do nothing.
        if (CaptchaDialog.getRetryView(this.captchaView).getVisibility() == View.VISIBLE) {
            if (CaptchaUtils.isNetworkAvailable(CaptchaDialog.getHostContext(this.captchaView))) {
                CaptchaDialog.hideRetry(this.captchaView);
                if (CaptchaDialog.isPageLoaded(this.captchaView)) {
                    Captcha.getInstance().refresh();
                } else {
                    Captcha.getInstance().validate();
                }
            } else {
                // With no network, no retry starts. The tip is shown, and error 2001 is reported
                // only if a listener exists.
                this.captchaView.showTip(R.string.yd_tip_no_network);
                if (Captcha.getInstance().getCaptchaConfiguration() != null && Captcha.getInstance().getCaptchaConfiguration().listener != null) {
                    Captcha.getInstance().getCaptchaConfiguration().listener.onError(2001, "no network,please check your network");
                }
            }
        }
    }
}
