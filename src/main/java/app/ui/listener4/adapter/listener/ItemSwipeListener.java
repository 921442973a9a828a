/*
 * Position-aware swipe callbacks for a RecyclerView item. Start, end and completed swipes receive
 * the holder and its position. The swiping callback receives the canvas, the two offsets and the
 * active flag for drawing during the swipe.
 */
package app.ui.listener4.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听滑动操作.
 */
public interface ItemSwipeListener {
    void onItemSwipeEnd(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiping( Canvas canvas, RecyclerView.ViewHolder viewHolder,
        float scrollDiff, float scrollY, boolean isCurrentlyActive);
}
