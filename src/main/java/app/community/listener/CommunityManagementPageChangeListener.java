/*
 * Keeps the community management screen in step with its ViewPager. When a page is selected, it
 * logs the index and maps it to a type with typeAt. It then selects that type and records the
 * fragment found for that same type as current.
 */
package app.community.listener;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab4_community.CommunityManagementFragment;

import www.com.library.app.Logger;

public class CommunityManagementPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CommunityManagementFragment fragment;

    public CommunityManagementPageChangeListener(CommunityManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        Logger.i(CommunityManagementFragment.getLogTag(fragment), "onPageSelected=" + i);
        fragment.selectType(CommunityManagementFragment.typeAt(fragment, i));
        CommunityManagementFragment.setCurrentFragment(fragment, CommunityManagementFragment.findFragmentForType(fragment, CommunityManagementFragment.typeAt(fragment, i)));
    }
}
