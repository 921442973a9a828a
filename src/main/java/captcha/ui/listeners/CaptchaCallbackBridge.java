package captcha.ui.listeners;

import com.netease.nis.captcha.e_2;

// Re-posts the results onto the handler returned by e_2.a()
public class CaptchaCallbackBridge implements e_2.b_2 {
    public final UpdateFinishCallBack owner;

    public CaptchaCallbackBridge(UpdateFinishCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void a(String validate) {
        // callback.a runs only when the posted SuccessNotifier runs, not directly from this
        // method.
        e_2.a().post(new SuccessNotifier(this, validate));
    }

    @Override
    public void onError(int code, String msg) {
        // The code and msg captured here reach onError unchanged once ErrorNotifier runs.
        e_2.a().post(new ErrorNotifier(this, code, msg));
    }
}
