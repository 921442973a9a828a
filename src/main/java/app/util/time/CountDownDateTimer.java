package app.util.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down shown as hours, minutes and seconds followed by their unit texts, e.g. "1时05分09秒".
 * Ticks and the end are passed to the callback, which may be null.
 */
public class CountDownDateTimer extends CountDownTimer {

    public final TextView textView;
    public final String second;
    public final String minute;
    public final String hour;
    public final DateTimeUtils.CountDownCallback callback;

    public CountDownDateTimer(long millisInFuture, long countDownInterval, TextView textView, String second,
                              String minute, DateTimeUtils.CountDownCallback callback, String hour) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.second = second;
        this.minute = minute;
        this.callback = callback;
        this.hour = hour;
    }

    /** Shows the time left and reports the tick. */
    @Override
    public void onTick(long millisUntilFinished) {
        long total = millisUntilFinished / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        textView.setText(h + hour + String.format("%02d", m) + minute + String.format("%02d", s) + second);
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
