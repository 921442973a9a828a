/*
 * Switches the main news screen between its two top tabs. Both tabs hide the title bar's left
 * button; the left tab then calls ChangePackageHelper.handle and opens the important tab, and the
 * right tab shows the calendar tab.
 */
package app.news.calendar;

import com.app.sdk.R;

import app.util2.ChangePackageHelper;

import gw.com.sdk.ui.tab5_sub_news.MainNewsFragment;

import www.com.library.view.BtnClickListener;

public class NewsTabClickListener implements BtnClickListener {
    public final MainNewsFragment fragment;

    public NewsTabClickListener(MainNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.rl_main_top_left_tab) {
            fragment.titleBar.setLeftButtonVisible(false);
            ChangePackageHelper.handle(fragment.getActivity());
            // A from tag of 1 opens the important tab with the fixed arguments 0 and 1 instead of
            // the stored news type and from tag.
            if (MainNewsFragment.getFromTag(fragment) == 1) {
                fragment.openImportantTab(0, 1);
            } else {
                fragment.openImportantTab(MainNewsFragment.getNewsType(fragment), MainNewsFragment.getFromTag(fragment));
            }
        } else if (id == R.id.rl_main_top_right_tab) {
            fragment.titleBar.setLeftButtonVisible(false);
            fragment.showCalendarTab();
        }
    }
}
