/*
 * Reports vertical scroll position to a ScrollListener as three bands: exactly at the top, above
 * titleHeight, and at or beyond titleHeight. The two flags remember the last band entered, so the
 * before-title and past-title callbacks fire once per entry into a band rather than on every
 * scrolled pixel.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

/// 业务描述：自定义ScrollView
public class TaskScrollView extends ScrollView {
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;
    public ScrollListener scrollListener;
    /**
     * Set when the before-title callback has fired for the current visit to that band and cleared
     * on leaving it; at most one of beforeTitle and pastTitle is true at a time.
     */
    public boolean beforeTitle = false;
    public boolean pastTitle = false;
    /**
     * Pixel boundary between the two lower bands; with the default 0 every nonzero scroll counts
     * as past the title.
     */
    public int titleHeight = 0 ;

    public TaskScrollView(Context context) {
        super(context);
    }

    public TaskScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // 位置变更
        if (scrollListener != null) {
            Log.i("CustomScrollView","scrollY:"+ getScrollY());
            // The top callback has no flag guard, so it fires on each change that lands at 0, and
            // resetting both flags lets both band callbacks fire again; e.g. with titleHeight 100,
            // scrolling 0, 50, 80, 120, 60 calls top, before, nothing, past, before.
            if (getScrollY() == 0) {
                scrollListener.onScrolledToTop();
                beforeTitle = false;
                pastTitle = false;
            } else if ((getScrollY()) < titleHeight) {
                if (!beforeTitle) {
                    scrollListener.onScrolledBeforeTitle();
                    beforeTitle = true;
                    pastTitle = false;
                }
            } else {
                if (!pastTitle) {
                    scrollListener.onScrolledPastTitle();
                    pastTitle = true;
                    beforeTitle = false;
                }
            }
        }
    }


    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public interface ScrollListener {
        void onScrolledToTop();
        void onScrolledPastTitle();
        void onScrolledBeforeTitle();
    }

}
