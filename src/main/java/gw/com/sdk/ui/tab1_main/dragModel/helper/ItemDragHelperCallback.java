/*
 * Configures an ItemTouchHelper so that items can only be dragged, never swiped, and only when a
 * drag is started from code rather than by long press. Grid layouts can drag in all four
 * directions and other layouts only vertically. A drag between holders of different view types is
 * refused. An accepted move hands the source and target adapter positions to an adapter
 * implementing ScrollOffsetCallback. Holders implementing TabRefreshCallback get onRefresh when
 * picked up and onReset when the interaction ends.
 */
package gw.com.sdk.ui.tab1_main.dragModel.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.callback.ScrollOffsetCallback;
import app.home.callback.TabRefreshCallback;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {


    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag begins only when ItemTouchHelper.startDrag is called for a
        // holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off and getMovementFlags passes 0 swipe flags, so onSwiped is never needed.
        return false;
    }

    /**
     * 拖动结束时通知 ViewHolder 恢复状态
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // This pairs with onRefresh in onSelectedChanged, letting the holder undo whatever look it
        // took on when picked up.
        if (viewHolder instanceof TabRefreshCallback){
            ((TabRefreshCallback) viewHolder).onReset();
        }
        super.clearView(recyclerView, viewHolder);
    }



    /**
     * 设置拖动方向，
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int dragFlags;
        // A GridLayoutManager or StaggeredGridLayoutManager gets UP|DOWN|LEFT|RIGHT. A
        // LinearLayoutManager or any other manager gets only UP|DOWN.
        dragFlags = (layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager)
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 拖动回调
     * @param recyclerView
     * @param viewHolder
     * @param target
     * @return 返回true代表拖动成功
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        //如果ViewHolder不同的Type，将不允许拖动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false leaves the dragged item where it is, so items cannot cross between
            // sections of different types.
            return false;
        }

        //通知Adapter发生了拖动
        if(recyclerView.getAdapter() instanceof ScrollOffsetCallback){
            ((ScrollOffsetCallback) recyclerView.getAdapter()).onScrollOffset(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper that the move was taken, so the next onMove starts
        // from the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirs) {
        //不做滑动效果
    }

    /**
     * Item 被选中拖动时通知 ViewHolder
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
        // Swipe is disabled, so any non-idle state here is a drag. The idle call that ends a drag
        // skips onRefresh; onReset is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TabRefreshCallback) {
                ((TabRefreshCallback) viewHolder).onRefresh();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


}
