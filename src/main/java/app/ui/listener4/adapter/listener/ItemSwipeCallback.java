/*
 * Hooks consulted and notified during item gestures. Three flags tell whether long-press, swipe
 * and drag are enabled. The remaining methods receive selection changes, drag and swipe starts,
 * the swipe end, moves, drawing while the child is offset, and the final clearing of a
 * ViewHolder's view.
 */
package app.ui.listener4.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 回调方法.
 */
public interface ItemSwipeCallback {
    boolean isLongPressEnabled();

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder);

    boolean isSwipeEnabled();

    void onChildDraw(
        Canvas canvas, RecyclerView.ViewHolder viewHolder, float scrollDiff, float scrollY, boolean isCurrentlyActive);

    boolean isDragEnabled();

    void onSwipeEnd(RecyclerView.ViewHolder viewHolder);

    void onSwipeStart(RecyclerView.ViewHolder viewHolder);

    void onDragStart(RecyclerView.ViewHolder viewHolder);

    void onMove(RecyclerView.ViewHolder paramViewHolder1, RecyclerView.ViewHolder paramViewHolder2);

    void onClearView(RecyclerView.ViewHolder viewHolder);
}
