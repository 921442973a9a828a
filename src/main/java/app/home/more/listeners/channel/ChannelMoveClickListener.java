/*
 * Handles clicks on an item in the user's own channel list. Outside edit mode it forwards the item
 * to the adapter's item click listener. In edit mode it finds the spot after the last other
 * channel, cancels the drag and animates the item there. If that spot is not laid out, it only
 * cancels the drag.
 */
package app.home.more.listeners.channel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

import www.com.library.app.Logger;

/**
 * 移动或点击事件
 */
public class ChannelMoveClickListener implements View.OnClickListener {
    public final ChannelAdapterTest test;
    public final ViewGroup group;
    public final ChannelAdapterTest.MyViewHolder holder;

    public ChannelMoveClickListener(ChannelAdapterTest test, ChannelAdapterTest.MyViewHolder holder, ViewGroup group) {
        this.test = test;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (test.editMode) {
            RecyclerView recycler = (RecyclerView) group;
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            // This is the adapter position of the last other channel, with two positions counted
            // besides both lists; e.g. 4 own and 5 others give 2+4+5-1=10.
            int suspectPosition = 2 + test.myChannels.size() + test.otherChannels.size() - 1;
            View targetView = layoutManager.findViewByPosition(suspectPosition);
            View currentView = recycler.getLayoutManager()
                    .findViewByPosition(position);
            // indexOfChild is negative when the target is not an attached child, so there are no
            // coordinates to animate to.
            if (recycler.indexOfChild(targetView) < 0) {
                ChannelAdapterTest.cancelDrag(test, holder);
            } else {
                // 获取目标位置的坐标
                int targetX = targetView.getLeft();
                int targetY = targetView.getTop();
                Logger.i("mira", suspectPosition + "targetX=" + targetX + "--targetY=" + targetY);
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // If the other list fills its last row exactly, the target wraps to column 0 of
                // the next row; e.g. 8 others on 4 spans.
                if (test.otherChannels.size() % spanCount == 0) {// 最后一项在行尾时，目标移到下一行行首
                    targetX = 0;
                    targetY += targetView.getHeight();
                } else {
                    // Otherwise the target is the cell to the right of the last other item.
                    targetX += targetView.getWidth();
                }
                // If the own list has one item past a full row, e.g. 5 on 4 spans gives (5-1)%4=0,
                // removing this item drops a row and everything below shifts up.
                if ((test.myChannels.size() - 1) % spanCount == 0) {// 我的频道少一行时，目标上移一行
                    targetY -= targetView.getHeight();
                }
                ChannelAdapterTest.cancelDrag(test, holder);
                Logger.i("mira", "-----targetX=" + targetX + "--targetY=" + targetY);
                ChannelAdapterTest.animateMove(test, recycler, currentView, targetX, targetY);
            }
        } else {
            // Own channels start at adapter position 1, so position - 1 indexes myChannels.
            ChannelAdapterTest.getItemClickListener(test)
                    .onItemClick(v, test.myChannels.get(position - 1));
        }
    }
}
