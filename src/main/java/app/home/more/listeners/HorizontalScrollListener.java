package app.home.more.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.tab1_main.HorizontalRecyclerView;

import www.com.library.app.Logger;

/**
 * 水平滚动
 */
public class HorizontalScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Snaps the row to pages of 3 items after a drag and moves the page indicator. lastX is the
     * offset at drag start, lastY the offset at rest, totalDx and totalDy the first and last
     * visible item at drag start.
     */
    public final HorizontalRecyclerView view;
    public final LinearLayoutManager manager;

    public HorizontalScrollListener(HorizontalRecyclerView view, LinearLayoutManager manager)
    {
        super();
        this.view = view;
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        Logger.e("首页产品 ： newState = " + newState);
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                view.lastY = recyclerView.computeHorizontalScrollOffset();
                Logger.e("首页产品0：" + ", hasScroll = " + view.scrollEnabled +  ",  firstPosition = " + view.totalDx + "， endPosition = " + view.totalDy + "， endSet = " + view.lastY);
                // scrollEnabled is set only by a drag, so the idle state after our own
                // smoothScrollToPosition does not snap again.
                if (view.scrollEnabled)
                {
                    // Coming to rest at offset 0 always means page 0.
                    if (view.lastY == 0)
                    {
                        int tmpMoveToPosition1 = 0;
                        Logger.e("首页产品0 position left = " + tmpMoveToPosition1);
                        recyclerView.smoothScrollToPosition(tmpMoveToPosition1);
                        view.pageCount = tmpMoveToPosition1;
                    }else
                    {
                        // No net movement: the target is totalDy + 3 - pageWidth, which equals
                        // totalDx + 5, capped at firstVisiblePos - 1.
                        if (view.lastY == view.lastX)
                        {
                            // 修正
                            int tmpMoveToPosition = view.totalDy + 3 - view.pageWidth;
                            if(tmpMoveToPosition > view.firstVisiblePos)
                            {
                                tmpMoveToPosition = view.firstVisiblePos - 1;
                                Logger.e("首页产品0 position right =  " + view.firstVisiblePos);
                                recyclerView.smoothScrollToPosition(tmpMoveToPosition);
                                view.pageCount = tmpMoveToPosition - 2;
                            } else
                            {
                                view.pageCount = view.totalDx;
                            }
                        } else if (view.lastY > view.lastX)
                        {
                            // Moved forward: the target is totalDx + 5, e.g. first item 0 gives 5
                            // and pageCount 3; a drag of 100 px or less snaps back to totalDx
                            // instead.
                            int tmpMoveToPosition = view.totalDy + 3 - view.pageWidth;
                            int therSub1 = view.lastY - view.lastX;
                            if(tmpMoveToPosition > view.firstVisiblePos)
                            {
                                tmpMoveToPosition = view.firstVisiblePos - 1;
                                view.totalDx = view.firstVisiblePos;
                            }
                            if (therSub1 > 100 )
                            {
                                Logger.e("首页产品0 , position right = " + tmpMoveToPosition);
                                recyclerView.smoothScrollToPosition(tmpMoveToPosition);
                                view.pageCount = tmpMoveToPosition - 2;
                            }else
                            {
                                Logger.e("首页产品0 , firstPosition  right = " + view.totalDx);
                                recyclerView.smoothScrollToPosition(view.totalDx);
                                view.pageCount = view.totalDx;
                            }
                        } else
                        {
                            // Moved back: the target is totalDy - 5, clamped to 0; a drag of 100
                            // px or less snaps back to totalDy, with pageCount totalDy - 2 but
                            // never below 0.
                            int tmpMoveToPosition = view.totalDx - 3 + view.pageWidth;
                            int thrSub = view.lastX - view.lastY;
                            if(tmpMoveToPosition < 0 )
                            {
                                // Clearing totalDy here also makes the short-drag branch return to
                                // item 0.
                                view.totalDy = 0;
                                tmpMoveToPosition = 0;
                            }
                            if (thrSub <= 100 )
                            {
                                Logger.e("首页产品0 , endPosition left = " + view.totalDy);
                                recyclerView.smoothScrollToPosition(view.totalDy);

                                view.pageCount = view.totalDy;
                                if(view.pageCount - 2 >=0)
                                {
                                    view.pageCount = view.pageCount - 2;
                                }else
                                {
                                    view.pageCount = 0;
                                }

                            }else
                            {
                                Logger.e("首页产品0 , position left = " + tmpMoveToPosition);

                                recyclerView.smoothScrollToPosition(tmpMoveToPosition);
                                view.pageCount = tmpMoveToPosition;
                            }
                        }
                    }

                }
                int tmpScreenPosition = 0;
                tmpScreenPosition = view.pageCount;

                // The indicator index is pageCount / 3 rounded up, e.g. 3 gives 1, 4 gives 2 and 0
                // gives 0.
                if(tmpScreenPosition % 3 != 0)
                {
                    view.lastVisiblePos = tmpScreenPosition / 3 + 1;
                }else
                {
                    view.lastVisiblePos = tmpScreenPosition / 3;
                }
                Logger.e("首页产品0 , tmpScreenPosition = " + view.pageCount + ", screenPosition = " + view.lastVisiblePos);
                view.scrollPoints.changeSelectedPoint(view.lastVisiblePos);
                // A new drag is needed before the next snap.
                view.scrollEnabled = false;

            }
            break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                // Drag start records the offset and visible range; pageWidth is last - first - 2,
                // e.g. first 0 and last 3 give 1.
                view.scrollEnabled = true;
                view.lastX = recyclerView.computeHorizontalScrollOffset();
                view.totalDx = manager.findFirstVisibleItemPosition();
                view.totalDy = manager.findLastVisibleItemPosition();
                view.pageWidth = view.totalDy - view.totalDx - 2;
                Logger.e("首页产品1： firstPosition = " + view.totalDx + "， endPosition = " + view.totalDy + "， tmpPosition = " + view.pageWidth + "， startSet = " + view.lastX);
            }
            break;
            case RecyclerView.SCROLL_STATE_SETTLING:
            {
            }
            break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
