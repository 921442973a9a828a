/*
 * Runnable that holds an error code and message and, when run, passes both unchanged to the bridge
 * owner's callback.onError.
 */
package captcha.ui.listeners;

public class ErrorNotifier implements Runnable {
    public final CaptchaCallbackBridge listener;
    public final int code;
    public final String message;

    public ErrorNotifier(CaptchaCallbackBridge listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.listener.owner.callback.onError(this.code, this.message);
    }
}
