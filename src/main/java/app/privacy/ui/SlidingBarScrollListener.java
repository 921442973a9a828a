/*
 * Moves the sliding bar's thumb with the RecyclerView's horizontal scrolling, using the scroll
 * progress that SlidingBarLayoutListener computed.
 */
package app.privacy.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradera.jzyl.view.JZYLRecyclerViewSlidingBar;

public class SlidingBarScrollListener extends RecyclerView.OnScrollListener {
    public final SlidingBarLayoutListener listener;

    public SlidingBarScrollListener(SlidingBarLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Events that scroll only vertically are ignored. The offset is recomputed from each
        // event's dx rather than summed, while the thumb rectangle accumulates it. Shifting both
        // edges by the same amount keeps the thumb width unchanged.
        if (dx != 0) {
            //设置Thumb距离左边的距离
            JZYLRecyclerViewSlidingBar.setThumbOffset(listener.slidingBar,
                    JZYLRecyclerViewSlidingBar.getScrollProgress(listener.slidingBar) * dx);
            JZYLRecyclerViewSlidingBar.getThumbRect(listener.slidingBar).left += JZYLRecyclerViewSlidingBar.getThumbOffset(listener.slidingBar);
            JZYLRecyclerViewSlidingBar.getThumbRect(listener.slidingBar).right += JZYLRecyclerViewSlidingBar.getThumbOffset(listener.slidingBar);

            listener.slidingBar.invalidate();
        }
    }
}
