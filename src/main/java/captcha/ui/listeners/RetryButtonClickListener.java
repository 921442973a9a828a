package captcha.ui.listeners;

import android.view.View;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.R;
import com.netease.nis.captcha.b_2;
import com.netease.nis.captcha.c_2;

public class RetryButtonClickListener implements View.OnClickListener {
    public final b_2 captchaView;

    public RetryButtonClickListener(b_2 captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE, so clicks while b_2.a is not visible do nothing.
        if (b_2.a(this.captchaView).getVisibility() == 0) {
            if (c_2.d(b_2.b(this.captchaView))) {
                b_2.c(this.captchaView);
                if (b_2.d(this.captchaView)) {
                    Captcha.getInstance().e();
                } else {
                    Captcha.getInstance().g();
                }
            } else {
                // With no network, no retry starts. The tip is shown, and error 2001 is reported
                // only if a listener k exists.
                this.captchaView.c(R.string.yd_tip_no_network);
                if (Captcha.getInstance().a() != null && Captcha.getInstance().a().k != null) {
                    Captcha.getInstance().a().k.onError(2001, "no network,please check your network");
                }
            }
        }
    }
}
