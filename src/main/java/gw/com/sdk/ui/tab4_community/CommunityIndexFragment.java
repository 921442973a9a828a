/*
 * Hosts a header with three text tabs (community, calendar, flash news) and an optional right
 * button, and swaps child fragments in one content container according to a string tag. The tag
 * comes from the arguments in onCreate or from setSubTag, and changeViews stores it in curTag,
 * restyles the tabs and passes the child picked by initFragment to showFragment. initFragment
 * creates one child per tag on first use and reuses it after that, and showFragment hides the
 * previous child before showing the new one through the child fragment manager. currentFragment is
 * the visible child: activity results go only to the community child while it is visible, but
 * hidden-state changes go to every child created so far.
 */
package gw.com.sdk.ui.tab4_community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;
import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

import app.config2.AppConfig;
import app.presenter.AccountSwitchPresenter;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;

/**
 * 社区、日历、快讯
 */
public class CommunityIndexFragment extends PushMsgTabFragment implements View.OnClickListener {

    public View statusView;
    public TextView tabCommunityBtn;//社区
    public TextView tabCalendarBtn;//日历
    public TextView tabFlashBtn;//快讯
    public TextView rightBtn;

    /**
     * Tag of the selected tab, compared by updateTabStyle, initFragment and onTabClick;
     * "isCommunity" is the default until onCreate or setSubTag changes it.
     */
    public String curTag = "isCommunity";
    /**
     * Child currently shown; showFragment hides it on the next switch and initFragment returns it
     * for an unknown tag.
     */
    public PushMsgTabFragment currentFragment;

    public CommunityIndexFragment() {
        currentFragment = null;
    }

    /**
     * Both values go into the arguments under "mCurTag" and "subTag", which onCreate reads back.
     */
    public static CommunityIndexFragment newInstance(String curTag, String subTag) {
        CommunityIndexFragment mgr = new CommunityIndexFragment();
        Bundle args = new Bundle();
        args.putString("mCurTag", curTag);
        args.putString("subTag", subTag);
        mgr.setArguments(args);
        return mgr;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_community_index;
    }

    @Override
    public void initLayoutView() {
        statusView = mRootView.findViewById(R.id.statu_view_height);
        tabCommunityBtn = mRootView.findViewById(R.id.title_tab_btn1);
        tabCalendarBtn = mRootView.findViewById(R.id.title_tab_btn2);
        tabFlashBtn = mRootView.findViewById(R.id.title_tab_btn3);
        rightBtn = mRootView.findViewById(R.id.title_right_btn);
        tabCommunityBtn.setOnClickListener(this);
        tabCalendarBtn.setOnClickListener(this);
        tabFlashBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // The right button appears only when the activity entry flag in AppConfig is on; otherwise
        // it takes no space.
        if(AppConfig.getInstance().isActivityEntryEnabled()){
            rightBtn.setVisibility(View.VISIBLE);
        }else{
            rightBtn.setVisibility(View.GONE);
        }

        adjustStatusBarHeight();
    }

    @Override
    public void initViewData() {
        // Shows the tab chosen in onCreate, so initLayoutView must already have found the tab
        // buttons that updateTabStyle restyles.
        changeViews(curTag,subTag);
        onSendQuote();
    }

    @Override
    public void onSendQuote() {

    }

    @Override
    public void onClick(View v) {
        onTabClick(v);
    }

    /**
     * Sub-page for the community child, or "flash"/"calendar" to pick one of those tabs instead;
     * defaults to "real_time".
     */
    public String subTag = "real_time";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selected tab is derived from subTag alone, so the "mCurTag" argument is always
        // overwritten: newInstance("calendar", "real_time") ends with curTag "isCommunity", while
        // newInstance("isCommunity", "flash") ends with "flash".
        if (getArguments() != null) {
            curTag = getArguments().getString("mCurTag");
            subTag = getArguments().getString("subTag");
            if(subTag.equals("flash")){
                curTag = "flash";
            }else if(subTag.equals("calendar")){
                curTag = "calendar";
            }else {
                curTag = "isCommunity";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG,resultCode + "=requestCode=" + requestCode);
        // Forwarded only while the community child is the one shown, so results that arrive while
        // another tab is visible are logged and then dropped here.
        if(communityFragment != null && currentFragment == communityFragment){
            communityFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every child that has been created is told, including hidden ones, so each can react when
        // the whole tab is hidden or shown.
        if(communityFragment != null){
            communityFragment.onHiddenChanged(hidden);
        }
        if(flashFragment != null){
            flashFragment.onHiddenChanged(hidden);
        }
        if(calendarFragment != null){
            calendarFragment.onHiddenChanged(hidden);
        }
        if(webFragment != null){
            webFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * One lazily created instance per tag; initFragment fills them and they stay for the lifetime
     * of this fragment.
     */
    public CommunityManagementFragment communityFragment = null;
    public WebFragment webFragment = null;
    public FlashNewsFragment flashFragment = null;
    public CalendarFragmentNew calendarFragment = null;


    /**
     * Branches on curTag rather than type, so it relies on changeViews having set curTag to type
     * first. The "learn" tag builds a WebFragment that is reached only when something calls
     * changeViews("learn", ...).
     */
    private PushMsgTabFragment initFragment(String type,String subTag) {
        Logger.i("CommunityIndexFragment initFragment " + type + ", " + curTag);
        PushMsgTabFragment fragment = null;
        Bundle bundle = null;
        if (curTag.equals("learn")) {
            if (webFragment == null) {
                webFragment = new WebFragment();
                bundle = buildWebArguments();
                webFragment.setArguments(bundle);
            }
            fragment = webFragment;
        } else if (curTag.equals("isCommunity")) {
            if (communityFragment == null) {
                // An empty subTag falls back to "real_time" for a new community child.
                communityFragment = CommunityManagementFragment.newInstance(TextUtils.isEmpty(subTag) ? "real_time":subTag);
            }else{
                // An existing community child changes its sub-page only when a non-empty subTag is
                // given, so tab clicks, which pass "", keep whatever sub-page was last open.
                if(!TextUtils.isEmpty(subTag)){
                    communityFragment.setCurrentType(subTag);
                }
            }
            fragment = communityFragment;
        } else if (curTag.equals("flash")) {
            if (flashFragment == null) {
                flashFragment = FlashNewsFragment.newInstance("",false);
            }
            fragment = flashFragment;
        }else if (curTag.equals("calendar")) {
            if (calendarFragment == null) {
                calendarFragment = CalendarFragmentNew.newInstance(false);
            }
            fragment = calendarFragment;
        } else {
            // Any other tag keeps the current child, so the visible content does not change.
            fragment = currentFragment;
        }
        return fragment;
    }

    public void changeViews(String type,String subTag) {
        Logger.i("CommunityIndexFragment changeViews " + type);
        // curTag must be set before the two calls below, because both read it instead of their
        // arguments.
        curTag = type;
        updateTabStyle();
        showFragment(initFragment(type,subTag));
    }

    /**
     * The selected tab gets color_b and bold text and the others get color_c and normal weight; a
     * tag such as "learn" matches no branch and leaves the styles as they were.
     */
    private void updateTabStyle() {
        if(curTag.equals("isCommunity")){
            tabCommunityBtn.setTextColor(getResources().getColor(R.color.color_b));
            tabCalendarBtn.setTextColor(getResources().getColor(R.color.color_c));
            tabFlashBtn.setTextColor(getResources().getColor(R.color.color_c));

            tabCommunityBtn.setTypeface(Typeface.DEFAULT_BOLD);
            tabCalendarBtn.setTypeface(Typeface.DEFAULT);
            tabFlashBtn.setTypeface(Typeface.DEFAULT);
        }else if(curTag.equals("calendar")){
            tabCommunityBtn.setTextColor(getResources().getColor(R.color.color_c));
            tabCalendarBtn.setTextColor(getResources().getColor(R.color.color_b));
            tabFlashBtn.setTextColor(getResources().getColor(R.color.color_c));

            tabCommunityBtn.setTypeface(Typeface.DEFAULT);
            tabCalendarBtn.setTypeface(Typeface.DEFAULT_BOLD);
            tabFlashBtn.setTypeface(Typeface.DEFAULT);
        }else if(curTag.equals("flash")){
            tabCommunityBtn.setTextColor(getResources().getColor(R.color.color_c));
            tabCalendarBtn.setTextColor(getResources().getColor(R.color.color_c));
            tabFlashBtn.setTextColor(getResources().getColor(R.color.color_b));

            tabCommunityBtn.setTypeface(Typeface.DEFAULT);
            tabCalendarBtn.setTypeface(Typeface.DEFAULT);
            tabFlashBtn.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Packs a DataItemDetail under "item" for the WebFragment: a key, a URL from the string
     * resources, an http tag, a back button and no title or guide.
     */
    private Bundle buildWebArguments() {
        Bundle args = new Bundle();
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("key", "xueyuan");
        item.setStringValue("url", AppMain.getAppString(R.string.xueyuan_url));
        item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
        item.setBooleanValue("hasBack", true);
        item.setBooleanValue("hasTitle", false);
        item.setBooleanValue("isShowGuide", false);
        args.putParcelable("item", item);
        return args;
    }

    /**
     * Same mapping from subTag to tab as onCreate, followed by an immediate switch. Because the
     * switch restyles the tab buttons, it needs initLayoutView to have run first.
     */
    public void setSubTag(String subTag){
        this.subTag = subTag;
        if(this.subTag.equals("flash")){
            curTag = "flash";
        }else if(this.subTag.equals("calendar")){
            curTag = "calendar";
        }else{
            curTag = "isCommunity";
        }
        changeViews(curTag,subTag);
    }

    public void showFragment(PushMsgTabFragment fragment) {
        if (mFragmentManager == null)
            mFragmentManager = getChildFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // A fragment is added under curTag only when the manager has nothing under that tag and
        // the fragment is not already attached. Later switches to the same tag just show the
        // existing instance.
        if (mFragmentManager.findFragmentByTag(curTag) == null) {
            if (!fragment.isAdded()) {
                try {
                    mFragmentTransaction.add(R.id.contentFragment, fragment, curTag);
                } catch (IllegalStateException e) {
                    // If the add fails, the hide and show below are still queued and committed.
                    e.printStackTrace();
                }
            }
        }
        if (currentFragment != null) {
            // When fragment is the same as currentFragment, it is hidden and then shown again in
            // one transaction, so it stays visible.
            mFragmentTransaction.hide(currentFragment);
        }
        mFragmentTransaction.show(fragment);
        // Commits even after the host has saved its state, so no exception is thrown there.
        mFragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }


    public void onTabClick(View view) {
        int viewId = view.getId();
        // Clicking the tab that is already selected does nothing, and a switch passes an empty
        // subTag so the community child keeps its sub-page.
        if (viewId == R.id.title_tab_btn1) {//社区
            if (!curTag.equals("isCommunity")) {
                changeViews("isCommunity","");
            }
        } else if (viewId == R.id.title_tab_btn2) {//日历
            if (!curTag.equals("calendar")) {
                changeViews("calendar","");
            }
        } else if (viewId == R.id.title_tab_btn3) {//快讯
            if (!curTag.equals("flash")) {
                changeViews("flash","");
            }
        } else if (viewId == R.id.title_right_btn) {
            // Demo accounts go to the account switch flow (1, "formPoint") and return, so the
            // activity index opens only for other account types.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                new AccountSwitchPresenter(this.getActivity()).changeAccount(1,"formPoint");
                return;
            }
            ActivityManager.showActivityIndex(getActivity());
        }
    }

    /**
     * Sizes the placeholder at the top of the layout to the height returned by
     * DeviceUtil.getNavigationBarHeight for that view.
     */
    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = DeviceUtil.instance().getNavigationBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }

}
