/*
 * Supplies the pager adapter's fragments by calling TaskPageFragment.getOrCreateFragment with the
 * page type and false, the same call the page-change listener makes; position is ignored.
 */
package app.task;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab5_sub_activity.TaskPageFragment;

import www.com.library.app.PushMsgTabFragment;

public class TaskPageFactory implements ViewPagerAdapter.TabFragmentFactory {
    public final TaskPageFragment fragment;

    public TaskPageFactory(TaskPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String pageType, int position) {
        return fragment.getOrCreateFragment(pageType, false);
    }
}
