/*
 * Hosts the news screen: a title bar with left and right tabs over a content area that shows
 * either MainImportantTabFragment or CalendarFragmentNew. initLayoutView binds the views, sizes
 * the status-bar spacer and configures the title bar from the mCurTag, mFromTag and mNewsType
 * arguments. It ends by calling selectTab, which turns an id into a tab state and, for ids 2 to 5,
 * opens the news pager. Children are looked up by tag in mFragmentManager before being created.
 * switchFragment hides the previous child and shows the new one, and records it in
 * currentFragment, which canGoBack compares against.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.sdk.R;

import gw.com.sdk.ui.views.CommonTitleBar2;

import app.news.calendar.MainNewsTitleListener;
import app.news.calendar.NewsTabClickListener;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.DeviceUtil;

public class MainNewsFragment extends PushMsgTabFragment {
    public String TAG = "MainNewsFragment";
    public View statusBarView;
    public CommonTitleBar2 titleBar;
    public RelativeLayout titleBarContainer;
    public PushMsgTabFragment currentFragment = null;
    /**
     * Tag used both to look a child up and to add it in switchFragment, so it must be set before
     * either happens.
     */
    public String currentTag = "TAB_NEWS_TAB_TAG";

    public MainImportantTabFragment importantFragment;
    public CalendarFragmentNew calendarFragment;
    /**
     * These three default to 0 because newInstance supplies an empty Bundle unless the caller adds
     * values.
     */
    public int curTag = 0;
    public int fromTag = 0;
    public int newsType = 0;

    public MainNewsFragment(){
    }

    // Accessors used by the title bar listeners.
    public static int getFromTag(MainNewsFragment fragment) {
        return fragment.fromTag;
    }

    public static int getNewsType(MainNewsFragment fragment) {
        return fragment.newsType;
    }

    public static MainNewsFragment newInstance() {

        MainNewsFragment sampleFragment = new MainNewsFragment();

        Bundle bundle = new Bundle();
        sampleFragment.setArguments(bundle);

        return sampleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_news;
    }
    /**
     * Ending with selectTab(curTag) makes the argument decide which child shows first; mCurTag 3,
     * for example, opens the news pager on page 1.
     */
    private void initTitleBar() {
        Logger.i(TAG, "initTitleBar");
        curTag = getArguments().getInt("mCurTag");
        fromTag = getArguments().getInt("mFromTag");
        newsType = getArguments().getInt("mNewsType");
        titleBar.setLeftButtonVisible(false);
        titleBar.setLeftResource("");
        titleBar.setBtnClickListener(new MainNewsTitleListener(this));
        titleBar.setDividerView(false);
        titleBar.setTabLeftResource(R.string.main_menu_item_new);
        titleBar.setTabRightResource(R.string.home_trade_news_calendar);
        titleBar.setTabVisibility(View.VISIBLE);
        titleBar.setRightVisibility(View.GONE);
        titleBar.tabBar.setMiddleResource(0);
        titleBar.tabBar.setBtnClickListener(new NewsTabClickListener(this));
        titleBar.setVisibility(View.VISIBLE);
        selectTab(curTag);
    }

    @Override
    public void initLayoutView() {
        Logger.i(TAG, "initLayoutView");
        titleBar = mRootView.findViewById(R.id.main_tab_title_bar);
        titleBarContainer = (RelativeLayout) mRootView.findViewById(R.id.title_bar_new);
        statusBarView = mRootView.findViewById(R.id.statu_view_height);
        initStatusBarHeight();
        initTitleBar();

    }

    /**
     * With no child shown yet, currentFragment and importantFragment are both null, so the first
     * branch matches and returns true. For the calendar the result is its isHeaderVisible, and any
     * other state returns true.
     */
    public boolean canGoBack() {
        if (currentFragment == importantFragment) {
            if (importantFragment != null) {
                return importantFragment.canGoBack();
            } else {
                return true;
            }
        } else if (currentFragment == calendarFragment) {
            if (calendarFragment != null) {
                return calendarFragment.isHeaderVisible();
            }
        }
        return true;
    }

    private void initStatusBarHeight(){
        ViewGroup.LayoutParams htLayoutParams = statusBarView.getLayoutParams();
        // The spacer height comes from DeviceUtil's getNavigationBarHeight for that view.
        htLayoutParams.height = DeviceUtil.instance().getNavigationBarHeight(statusBarView);
        statusBarView.setLayoutParams(htLayoutParams);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void openImportantTab(int id, int fromTag) {
        showImportantTab(id, fromTag, false);
    }

    public void showCalendarTab() {
        currentTag = "TAB_CALENDAR_TAG";
        // Reuses an already added calendar by tag; otherwise creates one with newInstance(false).
        calendarFragment = (CalendarFragmentNew) mFragmentManager.findFragmentByTag(currentTag);
        if (calendarFragment == null) {
            calendarFragment = CalendarFragmentNew.newInstance(false);
        }
        switchFragment(calendarFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
    }

    /**
     * A new instance gets id and selectComment through its arguments. An existing one is updated directly.
     * When fromTag is 1, id 0 leaves the current page unchanged.
     */
    private void showImportantTab(int id, int fromTag, boolean selectComment) {
        currentTag = "TAB_NEWS_TAB_TAG";
        // Set before the lookup so switchFragment later searches and adds under the same tag.
        importantFragment = (MainImportantTabFragment) mFragmentManager.findFragmentByTag(currentTag);
        if (importantFragment == null) {
            importantFragment = MainImportantTabFragment.newInstance();
            // The Bundle from newInstance is filled in place;
            // MainImportantTabFragment.initViewData reads these keys.
            Bundle ps = importantFragment.getArguments();
            ps.putInt("mCurTag", id);
            ps.putBoolean("selectComment", selectComment);
            importantFragment.setArguments(ps);
        } else {
            if (selectComment) {
                importantFragment.showCommentTab();

            } else if (fromTag == 1) {
                if (id != 0) {
                    importantFragment.selectTab(id);
                }
            } else {
                importantFragment.selectTab(id);
            }
        }
        switchFragment((PushMsgTabFragment) importantFragment);
    }

    /**
     * Ids 0, 1 and 6 only change the title-bar tabs. Ids 2 and 4 open the news pager at page 0, 3
     * at page 1, and 5 selects its comment tab. Any other id does nothing.
     */
    public void selectTab(int id) {
        if(id==0){
            titleBar.tabBar.selectLeftTab(true);
        }else if(id==1){
            titleBar.tabBar.selectRightTab();
        }else if(id==6){
            titleBar.tabBar.updateSelectedTab(R.id.rl_main_top_left_tab);
        }else{
            if(id==2||id==3||id==4||id==5){
                titleBar.setLeftButtonVisible(false);
                titleBar.tabBar.selectLeftTab(false);
                if(id==4){
                    openImportantTab(0,0);

                }else if(id==3){
                    openImportantTab(1,0);
                }else if(id==5){
                    showImportantTab(0,0,true);
                }else {
                    openImportantTab(0,0);

                }
            }
        }
    }

    public void switchFragment(PushMsgTabFragment fragment) {
        // Falls back to the child manager when no manager has been set.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Adds only when nothing is registered under currentTag and the fragment is not yet
        // attached, which avoids a second add of a reused child.
        if (mFragmentManager.findFragmentByTag(currentTag) == null && !fragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.contentFragment, fragment, currentTag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (currentFragment != null) {
            mFragmentTransaction.hide(currentFragment);
        }
        mFragmentTransaction.show(fragment);
        // Unlike commit, this does not throw when state has already been saved.
        mFragmentTransaction.commitAllowingStateLoss();

        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        // Hints are flipped after the commit so only the shown child reports itself visible;
        // currentFragment is updated last for canGoBack.
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }


}
