/*
 * Horizontal RecyclerView that turns off fling and carries public scroll-tracking fields plus a
 * ScrollPoints indicator for a HorizontalScrollListener to use. setProRecyclerScroll must run
 * after a LinearLayoutManager is set, since it casts the current layout manager and hands it to
 * the listener.
 */
package gw.com.sdk.ui.tab1_main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.more.listeners.HorizontalScrollListener;

import www.com.library.view.ScrollPoints;

public class HorizontalRecyclerView extends RecyclerView {
    /*设置成 true 就是允许滚动，设置成 false 就是不允许滚动*/
    public boolean scrollEnabled = false;
    /**
     * Public tracking state for the scroll listener; this class only starts each value at zero.
     */
    public int lastX = 0;
    public int lastY = 0;
    public int totalDx = 0;
    public int totalDy = 0;
    public int firstVisiblePos = 0;
    public int lastVisiblePos = 0;
    public int pageWidth = 0;
    public int pageCount = 0;
    public ScrollPoints scrollPoints;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProRecyclerScroll(ScrollPoints scrolls) {
        // The layout manager must already be a LinearLayoutManager or the cast throws, and each
        // call adds one more scroll listener.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        this.scrollPoints = scrolls;
        addOnScrollListener(new HorizontalScrollListener(this, layoutManager));
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {  // 禁用recycleview 的fling效果
        // super.fling is never called, so no fling motion starts and scrolling stops when the
        // finger lifts.
        return false;
    }
}
