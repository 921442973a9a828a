package app.util.time;

import android.os.CountDownTimer;

/**
 * Count-down with no view of its own: ticks and the end only go to the callback, which may be
 * null.
 */
public class SimpleCountDownTimer extends CountDownTimer {

    public final DateTimeUtils.CountDownCallback callback;

    public SimpleCountDownTimer(long millisInFuture, long countDownInterval, DateTimeUtils.CountDownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    /** Reports the time left. */
    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    /** Reports the end. */
    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
