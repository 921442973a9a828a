package app.util.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down shown on a text view as whole seconds left ("59s"); at the end the view shows ready
 * text and is enabled again. Ticks and the end are also passed to the callback, which may be null.
 */
public class CountDownTextTimer extends CountDownTimer {

    public final TextView textView;
    public final DateTimeUtils.CountDownCallback callback;
    public final String ready;

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView,
                              DateTimeUtils.CountDownCallback callback, String ready) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.callback = callback;
        this.ready = ready;
    }

    /** Shows the seconds left and reports the tick. */
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText((millisUntilFinished / 1000) + "s");
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    /** Shows the ready text, enables the view and reports the end. */
    @Override
    public void onFinish() {
        textView.setText(ready);
        textView.setEnabled(true);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
