/*
 * One-shot global layout callback for a PagerSlidingTabStripSqilt. On the first layout it
 * unregisters itself, selects the tab of the pager's current page, and scrolls the strip to the
 * selected position with offset 0.
 */
package app.pick;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

public class PagerTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PagerSlidingTabStripSqilt tab;

    public PagerTabLayoutListener(PagerSlidingTabStripSqilt tab) {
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
        PagerSlidingTabStripSqilt.selectTab(tab, PagerSlidingTabStripSqilt.getViewPager(tab).getCurrentItem());
        PagerSlidingTabStripSqilt.scrollToChild(tab, PagerSlidingTabStripSqilt.getSelectedPosition(tab), 0);
    }
}
