package captcha.ui.listeners;

import com.netease.nis.captcha.HttpUtil;

/**
 * Holds the caller's callback of a captcha request; CaptchaCallbackBridge hands the request's
 * outcome to it on the main thread.
 */
public class UpdateFinishCallBack {

    /** Told the outcome of the request, on the main thread. */
    public final HttpUtil.ResponseCallback callback;

    /**
     * Keeps callback for the bridge to notify.
     */
    public UpdateFinishCallBack(HttpUtil.ResponseCallback callback) {
        this.callback = callback;
    }
}
