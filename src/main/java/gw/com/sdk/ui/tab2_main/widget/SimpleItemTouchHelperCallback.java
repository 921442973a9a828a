/*
 * Sets up drag-to-reorder and swipe for a RecyclerView's ItemTouchHelper, and reports moves and
 * swipes to a PageSwitchListener. Built-in long-press drag and touch swipe are both off, so
 * gestures must be started with explicit startDrag or startSwipe calls on the helper. Grid layouts
 * drag in four directions and never swipe; other layouts drag vertically and swipe horizontally.
 * View holders that implement SheetStateListener are told to expand when a gesture selects them,
 * and to collapse when clearView ends it.
 */
package gw.com.sdk.ui.tab2_main.widget;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.recycler.PageSwitchListener;
import app.chart.recycler.SheetStateListener;

/**
 * 拖动排序 toucher定义
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float FULL_ALPHA = 1.0f;
    public final PageSwitchListener listener;

    public SimpleItemTouchHelperCallback(PageSwitchListener listener) {
        this.listener = listener;
    }
    //关闭默认的长按拖动和滑动
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //拖动结束，恢复条目状态
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A swipe fades the item in onChildDraw, so alpha goes back to 1 here; otherwise a
        // recycled view would stay faded.
        viewHolder.itemView.setAlpha(FULL_ALPHA);
        if (viewHolder instanceof SheetStateListener) {
            ((SheetStateListener) viewHolder).onSheetCollapsed();
        }
    }

    //定义拖动的方向，分网格条目和正常列表条目
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//网格方向
            // Zero swipe flags mean grid items can never be swiped.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//条目方向
        // START and END follow layout direction, so right-to-left layouts swipe the same way in
        // reading terms.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    //定义条目view渐变样式
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in a straight line with horizontal distance: dX of -270 on a 1080-pixel
            // item gives 1 - 0.25 = 0.75, and it reaches 0 at a full-width swipe in either
            // direction.
            float alpha = FULL_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drag and idle states use the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
    //限制了相同的类型进行交换
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the move, so onMoved is not called when the two items have
        // different view types.
        return source.getItemViewType() == target.getItemViewType();
    }
    //是一个回调，当一个被移动完时，应该尽量做的操作等。
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Hands the adapter positions before and after the move to the listener.
        listener.shouldIntercept(fromPos, toPos);
    }
    //这是一个回调，当选择改变时。
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the gesture has ended and the holder is null, so expansion happens
        // only when a drag or swipe starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SheetStateListener) {
                ((SheetStateListener) viewHolder).onSheetExpanded();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    //这是一个回调，在交换被移除的方向，如向左或向右。
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction is ignored. getAdapterPosition returns -1 (NO_POSITION) if the
        // holder is no longer bound to an adapter position.
        listener.onPageSelected(viewHolder.getAdapterPosition());
    }
}
