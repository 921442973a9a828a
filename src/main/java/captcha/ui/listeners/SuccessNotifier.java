package captcha.ui.listeners;

public class SuccessNotifier implements Runnable {
    public final CaptchaCallbackBridge listener;
    public final String message;

    public SuccessNotifier(CaptchaCallbackBridge listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // Passes the stored message unchanged to owner.callback.onSuccess, on whichever thread runs this
        // Runnable.
        this.listener.owner.callback.onSuccess(this.message);
    }
}
