/*
 * Animates progress toward a target value instead of jumping, using a linear `Scroller` stepped in
 * `computeScroll`. `setTargetProgress` stores the target in an `AtomicInteger` and starts a
 * scroll. Each frame writes the scroller's x as the progress, notifies the listener, and
 * invalidates to request the next frame. Once idle, the bar chases a higher target, hides and
 * resets after reaching the maximum, or restarts from 0 when the target dropped below the current
 * progress.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;

import java.util.concurrent.atomic.AtomicInteger;

public class SmoothProgressBar extends ProgressBar {
    public Scroller scroller;
    public final String TAG = SmoothProgressBar.class.getSimpleName();
    public interface OnProgressListener {
        void onProgressChanged(int progress);
    }
    public OnProgressListener progressListener;

    public SmoothProgressBar(Context context) {
        super(context);
        this.initScroller(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamping to the final x keeps the progress from passing its target.
            int pos = Math.min(scroller.getCurrX(), scroller.getFinalX());
            // `progressListener` must be set before any scroll runs.
            progressListener.onProgressChanged(pos);
            setProgress(pos);
            // Aborting at the final position makes the next pass take the idle branch.
            if (pos == scroller.getFinalX()) scroller.abortAnimation();
            postInvalidate();
        } else {
            // Idle branches in order: chase a higher target, finish at the maximum, or restart
            // below.
            int max = targetProgress.get();
            if (max > getProgress()) {
                int startX = getProgress();
                int deltaX = max - getProgress();
                int dur = getScrollDuration(deltaX);
                scroller.startScroll(startX, 0, deltaX, 0, dur);
                postInvalidate();
            } else if (max >= getMax()) {
                scroller = new Scroller(getContext(), new LinearInterpolator());
                targetProgress.set(0);
                setVisibility(View.GONE);
            } else if (max < getProgress()) {
                setVisibility(View.VISIBLE);
                scroller = new Scroller(getContext(), new LinearInterpolator());
                scroller.startScroll(0, 0, max, 0, getScrollDuration(max));
            }
        }
    }

    /**
     * Target progress shared between `setTargetProgress` and `computeScroll`.
     */
    public AtomicInteger targetProgress = new AtomicInteger();

    private int getScrollDuration(int deltaX) {
        // Shorter distances animate faster: up to 5 takes 80 ms, up to 20 takes 150 ms, and more
        // takes 200 ms; a delta of 15 takes 150 ms.
        return (deltaX <= 5 ? 80 : (deltaX <= 20 ? 150 : 200));
    }

    public void setTargetProgress(int progress) {
        // Setting the same target again does nothing.
        if (targetProgress.get() == progress)
            return;

        // `getAndSet` returns the previous target, from which the next scroll starts.
        int tobeScrolled = targetProgress.getAndSet(progress);
        int currentTarget = targetProgress.get();

        // The first target after 0 scrolls up from 0 and shows the bar.
        if (tobeScrolled == 0 && currentTarget > 0) {
            setVisibility(View.VISIBLE);
            scroller.startScroll(0, 0, currentTarget, 0, getScrollDuration(currentTarget));
            invalidate();
        } else if (scroller.isFinished() && currentTarget > tobeScrolled) {
            int deltaX = currentTarget - tobeScrolled;
            setVisibility(View.VISIBLE);
            scroller.startScroll(tobeScrolled, 0, deltaX, 0, getScrollDuration(deltaX));
            invalidate();
        }
    }
}
