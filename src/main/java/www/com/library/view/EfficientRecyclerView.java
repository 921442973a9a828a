package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that records whether a finger is on it and whether it is scrolling, so that
 * callers can hold back list refreshes (e.g. price pushes) until the user lets go.
 */
public class EfficientRecyclerView extends RecyclerView {

    /** True from a touch down until the touch ends or is cancelled. */
    public boolean mIsOnTouch = false;
    /** True while the list is being dragged or is settling after a fling. */
    public boolean mIsScrolling = false;

    public EfficientRecyclerView(Context context) {
        super(context);
    }

    public EfficientRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EfficientRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tracks the touch state before the list handles the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsOnTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsOnTouch = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Any state other than idle counts as scrolling.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        mIsScrolling = state != SCROLL_STATE_IDLE;
    }
}
