/*
 * Hosts two news pages, an economic calendar and a flash-news feed, in a swipeable pager under a
 * pair of title tab buttons. The starting tab comes from the "mCurTag" argument. After layout, a
 * deferred refresh task runs. setupViewPager builds the two-entry tab list, attaches the adapter
 * and page listener, and jumps to the starting tab. Tab button clicks go through switchTab, and
 * the static helpers let other code set the current child and the tab style. Together they keep
 * curTag, currentFragment and the pager position in step. Child fragments are created lazily by
 * initFragment when a pager position is requested.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.sdk.R;

import app.config2.AppConfig;
import app.news.calendar.FlashCalendarPageFactory;
import app.news.calendar.FlashCalendarPageListener;
import app.news.calendar.FlashCalendarRefreshTask;
import app.presenter.AccountSwitchPresenter;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.ViewPagerAdapter;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.view.CustomViewPager;

/**
 * 快讯
 */
public class FlashCalendarFragment extends PushMsgTabFragment implements View.OnClickListener {

    /**
     * Title tab buttons. Neither the click handler nor switchTab restyles them; only
     * updateTabStyle changes their colour and weight.
     */
    public TextView flashTabButton;
    public TextView calendarTabButton;
    public TextView rightButton;
    public View statusView;

    /**
     * Created lazily by initFragment and reused after that. Both stay null until their pager
     * position is first requested.
     */
    public FlashNewsFragment flashFragment;
    public CalendarFragmentNew calendarFragment;
    /**
     * Selected tab key, "flash" or "calendar". The "flash" default only survives when the fragment
     * has no arguments, because onCreate overwrites it otherwise.
     */
    public String curTag = "flash";
    /**
     * The child shown now. It stays null until a tab is selected or its page is built, and
     * setCurrentFragment can replace it from outside.
     */
    public PushMsgTabFragment currentFragment = null;

    public CustomViewPager viewPager;
    /**
     * Tab descriptions whose order fixes the pager positions: index 0 is the calendar and index 1
     * the flash feed.
     */
    public DataItemResult tabItems;
    public ViewPagerAdapter pagerAdapter;

    public FlashCalendarFragment() {
        flashFragment = null;
        calendarFragment = null;
    }

    /**
     * Stores the starting tab key under "mCurTag". A null or empty key later falls back to the
     * calendar tab in onCreate.
     */
    public static FlashCalendarFragment newInstance( String whichFragment) {
        FlashCalendarFragment fragment = new FlashCalendarFragment();
        Bundle args = new Bundle();
        args.putString("mCurTag", whichFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curTag = getArguments().getString("mCurTag");
            // An argument bundle without a usable tag selects the calendar. So newInstance(null)
            // or newInstance("") opens on the calendar, while a fragment with no arguments keeps
            // the "flash" default.
            if(curTag==null || curTag.length()<1){
                curTag = "calendar";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_flash_calender;
    }

    @Override
    public void initLayoutView() {
        viewPager = (CustomViewPager) mRootView.findViewById(R.id.viewpager);
        statusView = mRootView.findViewById(R.id.statu_view_height);//状态栏高度
        flashTabButton = (TextView) mRootView.findViewById(R.id.title_tab_btn1);
        calendarTabButton = (TextView) mRootView.findViewById(R.id.title_tab_btn2);
        rightButton = (TextView) mRootView.findViewById(R.id.title_right_btn);
        flashTabButton.setOnClickListener(this);
        calendarTabButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The right-hand title button is shown only when the activity entry is enabled in the app
        // config; handleClick decides where it leads.
        if (AppConfig.getInstance().isActivityEntryEnabled()) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        adjustStatusBarHeight();
    }

    @Override
    public void initViewData() {
        // Posts the refresh task to the pager's message queue with a 1 ms delay instead of running
        // it inline, so it runs after this call has returned.
        viewPager.postDelayed(new FlashCalendarRefreshTask(this), 1);
    }

    /**
     * Does nothing in this class, although setupViewPager still calls it after selecting the
     * starting tab.
     */
    @Override
    public void onSendQuote() {

    }



    /**
     * 调整状态栏高度
     */
    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams rl_home_statuView = statusView.getLayoutParams();
        // The spacer takes the height that getNavigationBarHeight reports for this view, so the
        // content below is pushed down by that amount.
        int statusHeight = DeviceUtil.instance().getNavigationBarHeight(statusView);
        rl_home_statuView.height = statusHeight;
        statusView.setLayoutParams(rl_home_statuView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the calendar child is told about the hidden change; the flash child is not notified
        // from here.
        if (calendarFragment != null) {
            calendarFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * A null or empty tag is ignored, so the current tab stays selected.
     */
    public void selectTag(String curTag){
        if(!TextUtils.isEmpty(curTag)){
            this.curTag = curTag;
            switchTab(this.curTag);
        }
    }

    /**
     * Maps a tag to a pager position: "flash" selects page 1 and "calendar" selects page 0. Any
     * other tag is still stored in curTag but leaves the page and currentFragment unchanged.
     * currentFragment can become null here if that child has not been created yet.
     */
    public void switchTab(String tag) {
        Logger.i("MainTradeFragment changeViews " + tag);
        curTag = tag;
        if (tag.equals("flash")) {
            viewPager.setCurrentItem(1);
            currentFragment = flashFragment;
        } else if (tag.equals("calendar")) {
            viewPager.setCurrentItem(0);
            currentFragment = calendarFragment;
        }
    }

    /**
     * Returns the child for a pager position, creating it on first use: 1 gives the flash feed and
     * 0 the calendar. currentFragment is updated only when the requested child matches curTag, so
     * building the off-screen page does not change the current one. Any other position returns the
     * current child, which may be null.
     */
    private PushMsgTabFragment initFragment(int position) {
        Logger.i("MainTradeFragment initFragment " + position + ", "+ curTag);
        if (position == 1) {
            if (flashFragment == null) {
                flashFragment = FlashNewsFragment.newInstance("", false);
            }
            if (curTag.equals("flash"))
                currentFragment = flashFragment;
            return flashFragment;
        } else if (position == 0) {
            if (calendarFragment == null) {
                calendarFragment = CalendarFragmentNew.newInstance(false);
            }
            if (curTag.equals("calendar"))
                currentFragment = calendarFragment;
            return calendarFragment;
        }
        return currentFragment;
    }


    public void setupViewPager() {
        tabItems = new DataItemResult();

        DataItemDetail item1 = new DataItemDetail();

        item1.setStringValue("title", getString(R.string.home_trade_news_calendar));
        // The "type" values match the tag keys used by switchTab and handleClick.
        item1.setStringValue("type", "calendar");

        tabItems.addItem(item1);
        DataItemDetail item2 = new DataItemDetail();
        item2.setStringValue("title", getString(R.string.home_trade_news_flash));
        item2.setStringValue("type", "flash");
        tabItems.addItem(item2);
        // The page factory is bound to this fragment, so the pager's children come from this
        // fragment's lazily created instances.
        pagerAdapter =  new ViewPagerAdapter(mFragmentManager, tabItems, new FlashCalendarPageFactory(this));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count of two, so both children stay alive while the other page
        // is shown.
        viewPager.setOffscreenPageLimit(tabItems.getDataCount());
        viewPager.addOnPageChangeListener(new FlashCalendarPageListener(this));

        // Must follow setAdapter, because setCurrentItem has no pages to select before an adapter
        // is attached.
        switchTab(curTag);
        onSendQuote();
    }




    /**
     * 不同点击事件的处理
     */
    public void handleClick(View clickView) {
        int id = clickView.getId();
        // Clicking the tab that is already selected does nothing.
        if (id == R.id.title_tab_btn1) {
            //切换到快讯
            if (!curTag.equals("flash")) {
                switchTab("flash");
            }
        } else if (id == R.id.title_tab_btn2) {
            if (!curTag.equals("calendar")) {
                switchTab("calendar");
            }
        } else if (id == R.id.title_right_btn) {
            // Demo accounts are sent into the account switch flow with arguments 1 and
            // "formPoint"; every other account type opens the activity index screen.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                new AccountSwitchPresenter(getActivity()).changeAccount(1, "formPoint");
            } else {
                ActivityManager.showActivityIndex(getActivity());
            }
        }
    }

    /**
     * Position 1 (flash) or 0 (calendar) gets color_b and bold text, and the other button gets
     * color_c and normal weight. Any other position leaves both buttons unchanged.
     */
    private void updateTabStyle(int postion) {
        if (postion == 1) {
            //快讯
            flashTabButton.setTextColor(getResources().getColor(R.color.color_b));
            calendarTabButton.setTextColor(getResources().getColor(R.color.color_c));
            flashTabButton.setTypeface(Typeface.DEFAULT_BOLD);
            calendarTabButton.setTypeface(Typeface.DEFAULT);
        } else if (postion == 0) {
            //经济日历
            flashTabButton.setTextColor(getResources().getColor(R.color.color_c));
            calendarTabButton.setTextColor(getResources().getColor(R.color.color_b));
            flashTabButton.setTypeface(Typeface.DEFAULT);
            calendarTabButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }


    /** Returns the fragment of the tab, creating it when needed. */
    public static PushMsgTabFragment getTabFragment(FlashCalendarFragment fragment, int position) {
        // Delegates to initFragment, so lazy creation and the curTag-based currentFragment update
        // follow its rules.
        return fragment.initFragment(position);
    }

    /** Sets the fragment shown. */
    public static void setCurrentFragment(FlashCalendarFragment fragment, PushMsgTabFragment current) {
        // Skips switchTab, so neither curTag nor the pager position changes.
        fragment.currentFragment = current;
    }

    /** Styles the tab buttons for the selected position. */
    public static void updateTabStyleOf(FlashCalendarFragment fragment, int position) {
        // Delegates to updateTabStyle; positions other than 0 and 1 leave the buttons unchanged.
        fragment.updateTabStyle(position);
    }
}
