/*
 * Click listener bound to one tab of the task tab strip through its index; a click moves the
 * strip's ViewPager to that tab, subject to the position check below.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.TaskTabStripSqilt;

public class TabClickListener implements View.OnClickListener {
    public final TaskTabStripSqilt tabStrip;
    public final int index;

    public TabClickListener(TaskTabStripSqilt tabStrip, int index) {
        this.tabStrip = tabStrip;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        int currentPosition = tabStrip.getCurrentPosition();
        // Only tabs at or after the current position can be selected
        if (index >=  currentPosition) {
            tabStrip.getViewPager().setCurrentItem(index);
        }
    }
}
