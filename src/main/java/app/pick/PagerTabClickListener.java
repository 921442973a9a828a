/*
 * Click listener for the tab at a fixed position in a PagerSlidingTabStripSqilt. A tap first
 * switches the strip's ViewPager to that page, then reports the position to the optional tab click
 * listener.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

public class PagerTabClickListener implements View.OnClickListener {
    public final PagerSlidingTabStripSqilt tab;
    public final int position;

    public PagerTabClickListener(PagerSlidingTabStripSqilt tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PagerSlidingTabStripSqilt.getViewPager(tab).setCurrentItem(position);
        if (PagerSlidingTabStripSqilt.getOnTabClickListener(tab) != null) {
            PagerSlidingTabStripSqilt.getOnTabClickListener(tab).onClickChange(position);
        }
    }
}
