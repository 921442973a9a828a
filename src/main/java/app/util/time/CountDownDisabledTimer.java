package app.util.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a button-like text view that was disabled when it started: each tick shows the
 * whole seconds left ("59s"), and at the end the view shows ready text and is enabled again.
 */
public class CountDownDisabledTimer extends CountDownTimer {

    public final TextView textView;
    public final String ready;

    public CountDownDisabledTimer(long millisInFuture, long countDownInterval, TextView textView, String ready) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.ready = ready;
    }

    /** Shows the seconds left. */
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText((millisUntilFinished / 1000) + "s");
    }

    /** Shows the ready text and enables the view. */
    @Override
    public void onFinish() {
        textView.setText(ready);
        textView.setEnabled(true);
    }
}
