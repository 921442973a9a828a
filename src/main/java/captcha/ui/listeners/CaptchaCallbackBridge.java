package captcha.ui.listeners;

import com.netease.nis.captcha.HttpUtil;

// Re-posts the results onto the handler returned by HttpUtil.getMainHandler()
public class CaptchaCallbackBridge implements HttpUtil.ResponseCallback {
    public final UpdateFinishCallBack owner;

    public CaptchaCallbackBridge(UpdateFinishCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String validate) {
        // callback.onSuccess runs only when the posted SuccessNotifier runs, not directly from this
        // method.
        HttpUtil.getMainHandler().post(new SuccessNotifier(this, validate));
    }

    @Override
    public void onError(int code, String msg) {
        // The code and msg captured here reach onError unchanged once ErrorNotifier runs.
        HttpUtil.getMainHandler().post(new ErrorNotifier(this, code, msg));
    }
}
