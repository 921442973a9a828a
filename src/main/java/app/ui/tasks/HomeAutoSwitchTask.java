/*
 * Timer task that toggles the home product pager between pages 0 and 1, posting the change onto
 * the pager because timer tasks run off the UI thread. (current + 1) % 2 maps 0 to 1 and 1 to 0.
 */
package app.ui.tasks;

import com.dradera.jzyl.ui.fragment.JZYLHomeFragment;

import java.util.TimerTask;

/**
 * 功能：定时在两个页面之间切换
 */
public class HomeAutoSwitchTask extends TimerTask {
    public final JZYLHomeFragment fragment;
    public HomeAutoSwitchTask(JZYLHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        JZYLHomeFragment.getProductPager(fragment).post(() ->
                JZYLHomeFragment.getProductPager(fragment).setCurrentItem(
                        (JZYLHomeFragment.getProductPager(fragment).getCurrentItem() + 1) % 2
                ));
    }
}
