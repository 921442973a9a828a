/*
 * Handles clicks on an item in the other channel list. Outside edit mode it forwards the item to
 * the adapter's click listener. In edit mode it adds the item to the own list, unless that list
 * already holds 7. It locates the spot after the last own item, confirms the drop through
 * confirmDrop or confirmDropLast, then animates the item there.
 */
package app.home.more.listeners.channel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

import app.common.ToastUtil;

public class ChannelSwapClickListener implements View.OnClickListener {
    public final ChannelAdapterTest test;
    public final ViewGroup group;
    public final ChannelAdapterTest.OtherViewHolder holder;

    public ChannelSwapClickListener(ChannelAdapterTest test, ChannelAdapterTest.OtherViewHolder holder, ViewGroup group) {
        this.test = test;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (!test.editMode) {
            // Other channels come after the own list plus two positions, so e.g. adapter position
            // 7 with 4 own channels gives index 1.
            ChannelAdapterTest.getItemClickListener(test)
                    .onItemClick(v, test.otherChannels.get(holder.getAdapterPosition() - test.myChannels.size() - 2));
        } else {
            // The own list is capped at 7 here; at 7 or more a toast is shown and nothing moves.
            if (test.myChannels.size() >= 7) {
                ToastUtil.showToast(test.context, test.context.getString(R.string.home_more_fun));
                return;
            }
            RecyclerView recycler = (RecyclerView) group;
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            int position = holder.getAdapterPosition();
            View currentView = layoutManager.findViewByPosition(position);
            // Adapter position myChannels.size() holds the last own channel.
            View targetView = layoutManager.findViewByPosition(1 + test.myChannels.size() - 1);
            // 校验目标位置
            if (recycler.indexOfChild(targetView) < 0) {
                // If that view is not an attached child, the drop is confirmed without any
                // animation.
                ChannelAdapterTest.confirmDrop(test, holder);
            } else {
                // 获取目标位置的坐标
                int targetX = targetView.getLeft();
                int targetY = targetView.getTop();
                // 我的频道最后一项之后的位置
                int suspectedPosition = 1 + test.myChannels.size() - 1 + 1;
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // This is the 0-based grid column of the new slot, counting own items from
                // position 1; e.g. 4 own on 4 spans gives (5-1)%4=0, so the slot starts a new row.
                int column = (suspectedPosition - 1) % spanCount;
                if (column == 0) {
                    View view = layoutManager.findViewByPosition(suspectedPosition);
                    targetX = view.getLeft();
                    targetY = view.getTop();
                } else {
                    // Otherwise the target is the cell to the right of the last own item.
                    targetX += targetView.getWidth();
                    if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == test.getItemCount() - 1) {// 已经到最底部
                        // This is the index of the last other channel; when it is a multiple of
                        // the span count, that item sits alone in its row, so removing an other
                        // item shortens the list by a row while it is scrolled to the end.
                        int offset = test.getItemCount() - 1 - test.myChannels.size() - 2;
                        if (offset % spanCount == 0) {
                            // When position 0 is still partly visible, the target moves down by
                            // the amount the first child sits above the padding; otherwise it
                            // moves down one row height.
                            if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                                if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                                    targetY += -recycler.getChildAt(0).getTop() - recycler.getPaddingTop();
                                }
                            } else {
                                targetY += targetView.getHeight();
                            }
                        }
                    } else {
                        System.out.println("current--No");
                    }
                }
                // For the last visible item, confirmDropLast is used only when neither its column
                // in the other list nor the new slot's column is 0; every other case uses
                // confirmDrop.
                if (position == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition()) {
                    int _offset = position - test.myChannels.size() - 2;
                    if (_offset % spanCount == 0 || column == 0) {
                        ChannelAdapterTest.confirmDrop(test, holder);
                    } else {
                        ChannelAdapterTest.confirmDropLast(test, holder);
                    }
                } else {
                    ChannelAdapterTest.confirmDrop(test, holder);
                }
                // The animation starts only after the drop has been confirmed.
                ChannelAdapterTest.animateMove(test, recycler, currentView, targetX, targetY);
            }
        }
    }
}
