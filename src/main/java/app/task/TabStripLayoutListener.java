/*
 * One-shot layout listener that runs after the tab strip's next layout pass. It sets the strip's
 * scroll position from the ViewPager's current page, then scrolls the tabs to that position with
 * zero offset.
 */
package app.task;

import android.os.Build;
import android.view.ViewTreeObserver;

import android.annotation.SuppressLint;

import gw.com.sdk.ui.tab5_sub_activity.TaskTabStripSqilt;

public class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TaskTabStripSqilt tabStrip;

    public TabStripLayoutListener(TaskTabStripSqilt tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    @SuppressLint(value = "NewApi")
    public void onGlobalLayout() {
        // Removing itself first makes the sync run only once. removeOnGlobalLayoutListener exists
        // only from API 16, so older devices use removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        int currentPosition = tabStrip.getViewPager().getCurrentItem();
        TaskTabStripSqilt.setScrollPosition(tabStrip, currentPosition);
        int scrollPos = tabStrip.getScrollPosition();
        TaskTabStripSqilt.scrollToTabFromPager(tabStrip, scrollPos, 0);
    }
}
