package app.util.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down shown as minutes and seconds followed by their unit texts, e.g. "04分09秒". Ticks and
 * the end are passed to the callback, which may be null.
 */
public class CountDownMinuteTimer extends CountDownTimer {

    public final TextView textView;
    public final String minute;
    public final String second;
    public final DateTimeUtils.CountDownCallback callback;

    public CountDownMinuteTimer(long millisInFuture, long countDownInterval, TextView textView, String minute,
                                String second, DateTimeUtils.CountDownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.minute = minute;
        this.second = second;
        this.callback = callback;
    }

    /** Shows the minutes and seconds left and reports the tick. */
    @Override
    public void onTick(long millisUntilFinished) {
        long total = millisUntilFinished / 1000;
        textView.setText(String.format("%02d", total / 60) + minute + String.format("%02d", total % 60) + second);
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
