package app.util.time;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Count-down split over three views: two-digit minutes in the label, the separator text in the
 * colon view and two-digit seconds in the value view. At the end the separator is hidden. Ticks
 * and the end are passed to the callback, which may be null.
 */
public class CountDownDualViewTimer extends CountDownTimer {

    public final TextView label;
    public final String minute;
    public final TextView valueView;
    public final TextView colonView;
    public final DateTimeUtils.CountDownCallback callback;

    public CountDownDualViewTimer(long millisInFuture, long countDownInterval, TextView label, String minute,
                                  TextView valueView, TextView colonView, DateTimeUtils.CountDownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.label = label;
        this.minute = minute;
        this.valueView = valueView;
        this.colonView = colonView;
        this.callback = callback;
    }

    /** Shows minutes, separator and seconds left and reports the tick. */
    @Override
    public void onTick(long millisUntilFinished) {
        long total = millisUntilFinished / 1000;
        label.setText(String.format("%02d", total / 60));
        colonView.setText(minute);
        colonView.setVisibility(View.VISIBLE);
        valueView.setText(String.format("%02d", total % 60));
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    /** Shows zero time, hides the separator and reports the end. */
    @Override
    public void onFinish() {
        label.setText("00");
        valueView.setText("00");
        colonView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
