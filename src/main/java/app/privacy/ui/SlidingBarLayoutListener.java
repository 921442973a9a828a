/*
 * Sizes a horizontal scroll indicator from the RecyclerView's real widths after layout. While the
 * content fits on screen, it returns and waits for a later layout. Once the content overflows, it
 * sizes the thumb, unregisters itself and hands tracking to SlidingBarScrollListener.
 */
package app.privacy.ui;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dradera.jzyl.view.JZYLRecyclerViewSlidingBar;

public class SlidingBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final JZYLRecyclerViewSlidingBar slidingBar;
    public final RecyclerView recyclerView;

    public SlidingBarLayoutListener(JZYLRecyclerViewSlidingBar slidingBar, RecyclerView recyclerView) {
        this.slidingBar = slidingBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        //记录RecyclerView的总长度
        JZYLRecyclerViewSlidingBar.setScrollRange(slidingBar, recyclerView.computeHorizontalScrollRange());

        //记录当前RecyclerView显示出来的长度
        JZYLRecyclerViewSlidingBar.setShownWidth(slidingBar, recyclerView.getWidth());

        //是否超过一屏
        JZYLRecyclerViewSlidingBar.setVisible(slidingBar,
                JZYLRecyclerViewSlidingBar.getScrollRange(slidingBar) > JZYLRecyclerViewSlidingBar.getShownWidth(slidingBar));

        if (!JZYLRecyclerViewSlidingBar.isVisible(slidingBar)) {
            return;
        }

        // Progress is bar width per unit of content, so a scroll of dx moves the thumb by progress
        // times dx. With floating-point values, a 200 px bar over a 2000 px range gives 0.1, and
        // 10 px of scrolling moves the thumb 1 px.
        JZYLRecyclerViewSlidingBar.setScrollProgress(slidingBar,
                JZYLRecyclerViewSlidingBar.getViewWidth(slidingBar) / JZYLRecyclerViewSlidingBar.getScrollRange(slidingBar));
        JZYLRecyclerViewSlidingBar.setThumbWidth(slidingBar,
                JZYLRecyclerViewSlidingBar.getShownWidth(slidingBar) / JZYLRecyclerViewSlidingBar.getScrollRange(slidingBar)
                        * JZYLRecyclerViewSlidingBar.getViewWidth(slidingBar));
        // The thumb starts at the left edge; after this, only scroll deltas move it.
        JZYLRecyclerViewSlidingBar.setThumbRect(slidingBar,
                new RectF(0, 0, JZYLRecyclerViewSlidingBar.getThumbWidth(slidingBar), JZYLRecyclerViewSlidingBar.getViewHeight(slidingBar)));
        slidingBar.invalidate();

        // Unregistering before adding the scroll listener means this branch runs once, so only one
        // scroll listener is added.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        recyclerView.addOnScrollListener(new SlidingBarScrollListener(this));
    }
}
