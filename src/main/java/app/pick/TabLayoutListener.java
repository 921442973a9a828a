/*
 * One-shot global layout callback for a HomePagerSlidingTab. On the first layout it unregisters
 * itself, selects the tab of the pager's current page, and scrolls the strip to the selected
 * position with offset 0.
 */
package app.pick;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import gw.com.sdk.ui.views.HomePagerSlidingTab;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomePagerSlidingTab tab;

    public TabLayoutListener(HomePagerSlidingTab tab) {
        this.tab = tab;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Before Jelly Bean only removeGlobalOnLayoutListener exists. Removing the listener first
        // keeps later layout passes from redoing the selection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tab.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);
        } else {
            tab.getViewTreeObserver().removeOnGlobalLayoutListener(
                    this);
        }
        HomePagerSlidingTab.selectTab(tab, HomePagerSlidingTab.getViewPager(tab).getCurrentItem());
        HomePagerSlidingTab.scrollToChild(tab, HomePagerSlidingTab.getSelectedPosition(tab), 0);
    }
}
