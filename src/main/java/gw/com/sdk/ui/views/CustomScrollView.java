/*
 * Scroll view that reports its vertical position to a single ScrollListener after each scroll
 * change. An offset of zero counts as reaching the top, and any other offset counts as scrolling
 * away. The listener is set through setOnScrollChangeListener; while it is null, scrolling reports
 * nothing.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public final static int STATE_TOP = 1;
    public final static int STATE_BOTTOM = 1 << 1;
    public ScrollListener scrollListener;
    public boolean enabled = false;
    public boolean locked = false;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // - ScrollView has been pulled
            Log.i("CustomScrollView", "scrollY:" + getScrollY());
            // This runs on every scroll change, so onScrollAway repeats as long as scrolling
            // continues, and onReachTop fires each time the offset returns to zero.
            if (getScrollY() == 0) {
                this.scrollListener.onReachTop();
            } else {
                this.scrollListener.onScrollAway();
            }

        }
    }

    /**
     * 设置带参的滚动监听器
     * @param scrollListener
     */
    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        public void onScrollAway();

        public void onReachTop();

        public void onReachBottom();
    }


}
