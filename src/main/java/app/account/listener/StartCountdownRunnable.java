/*
 * Starts the forget-password countdown on the fragment's getCodeButton, reaching it through the
 * SMS callback and its captcha listener. The timer is created once with 60000 and 1000, then
 * reused.
 */
package app.account.listener;

public class StartCountdownRunnable implements Runnable {

    public final CaptchaSmsCallBack parent;

    public StartCountdownRunnable(CaptchaSmsCallBack captchaSmsCallBack) {
        this.parent = captchaSmsCallBack;
    }

    @Override
    public void run() {
        if (parent.parent.fragment.countDownTimer == null) {
            parent.parent.fragment.countDownTimer = parent.parent.fragment.new ForgetPwdCodeTimer(parent.parent.fragment.getCodeButton, 60000, 1000);
        }
        parent.parent.fragment.countDownTimer.start();
    }

}
