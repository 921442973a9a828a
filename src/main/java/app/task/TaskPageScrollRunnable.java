/*
 * Moves the fragment's pager to its currentIndex, read when the runnable runs rather than when it
 * was built.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.TaskPageFragment;

public class TaskPageScrollRunnable implements Runnable {
    public final TaskPageFragment fragment;

    public TaskPageScrollRunnable(TaskPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(fragment.currentIndex);
    }
}
