/*
 * Touch listener that turns holding a view into repeated clicks. A press fires the wrapped click
 * listener at once and schedules a RepeatRunnable after initialDelay, which then clicks the
 * pressed view every repeatInterval until release or cancel removes it. With the defaults, a
 * one-second hold clicks at 0, 400, 500 and so on up to 1000 ms, eight clicks in all. The Handler
 * is bound to the looper of the thread that creates this object.
 */
package app.pick;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatClickListener implements View.OnTouchListener {

	public int initialDelay ;
	public final int repeatInterval ;
	public final View.OnClickListener listener ;
	public View downView ;

	public Handler handler = new Handler();
	public Runnable repeatRunnable = new RepeatRunnable(this);

	public static final int DEFAULT_INITIAL_DELAY = 400;
	public static final int DEFAULT_REPEAT_INTERVAL = 100;

	public static int getRepeatInterval(RepeatClickListener instance) {
		return instance.repeatInterval;
	}

	public static Handler getHandler(RepeatClickListener instance) {
		return instance.handler;
	}

	public static View getDownView(RepeatClickListener instance) {
		return instance.downView;
	}

	public static View.OnClickListener getListener(RepeatClickListener instance) {
		return instance.listener;
	}

	public RepeatClickListener(int initialDelay, int repeatInterval,
							   View.OnClickListener listener) {
		if (listener == null)
			throw new IllegalArgumentException("null runnable");
		if (initialDelay < 0 || repeatInterval < 0)
			throw new IllegalArgumentException("negative interval");

		this.initialDelay = initialDelay;
		this.repeatInterval = repeatInterval;
		this.listener = listener;
	}

	public RepeatClickListener(View.OnClickListener listener) {
		this(DEFAULT_INITIAL_DELAY, DEFAULT_REPEAT_INTERVAL, listener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Dropping any pending repeat first keeps a second press from running two repeat
				// chains at once.
				handler.removeCallbacks(repeatRunnable);
				handler.postDelayed(repeatRunnable, this.initialDelay);
				downView = v;
				listener.onClick(v);
				break;
			// Cancel falls through to the up case, so both stop the repeating and clear the
			// pressed view.
			case MotionEvent.ACTION_CANCEL:

			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(repeatRunnable);
				downView = null;
				break;
		}
		return true;
	}


}
