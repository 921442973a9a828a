/*
 * Click listener for the tab at a fixed position in a HomePagerSlidingTab. A tap first switches
 * the ViewPager to that page, then reports the position to the optional tab click listener.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.HomePagerSlidingTab;

public class TabClickListener implements View.OnClickListener {
    public final HomePagerSlidingTab tab;
    public final int position;

    public TabClickListener(HomePagerSlidingTab tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HomePagerSlidingTab.getViewPager(tab).setCurrentItem(position);
        if (HomePagerSlidingTab.getOnTabClickListener(tab) != null) {
            HomePagerSlidingTab.getOnTabClickListener(tab).onClickChange(position);
        }
    }
}
