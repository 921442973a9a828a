/*
 * Shows three community sub-pages (real_time, question_answers, my_question) in a ViewPager, each
 * with a text tab and an indicator, plus a question entry view. positionToType and setCurrentType
 * convert between page index and type string. Page fragments are stored in fragmentCache, which
 * both createFragmentForType and the pager adapter's instantiateItem write, and currentFragment
 * follows the page that matches currentType. Page changes go to a
 * CommunityManagementPageChangeListener built with this fragment. initLayoutView must run before
 * initViewData, because the latter moves the pager and restyles views found there. Activity
 * results and becoming visible refresh the current page, and a flag status from TokenPresenter
 * controls the my-question tip.
 */
package gw.com.sdk.ui.tab4_community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.dialog.ConfirmDialog;
import app.community.listener.CommunityManagementMySelfBtnClickListener;
import app.community.listener.CommunityManagementPageChangeListener;
import app.community.listener.CommunityManagementResetCallback;
import app.community.listener.CommunityManagementStatusCallback;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class CommunityManagementFragment extends PushMsgTabFragment implements View.OnClickListener{
    /**
     * Log tag used in onActivityResult and returned by getLogTag.
     */
    public String TAG = "CouponManagementActivity";
    /**
     * Type of the selected sub-page; selectType overwrites it and instantiateItem compares against
     * it.
     */
    public String currentType = "real_time";

    public ViewPager viewPager;
    public TextView timeSelectText;
    public TextView answersSelectText;
    public TextView myQuestionSelectText;
    public RelativeLayout timeSelectLayout;
    public RelativeLayout answersSelectLayout;
    public RelativeLayout myQuestionSelectLayout;
    public View timeSelectIndicator;
    public View answersSelectIndicator;
    public View myQuestionSelectIndicator;
    public View questionView;

    public PushMsgTabFragment currentFragment = null;

    public CommunityManagementFragment() {}

    public static CommunityManagementFragment newInstance(String type) {
        CommunityManagementFragment mgr = new CommunityManagementFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        mgr.setArguments(args);
        return mgr;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_management;
    }

    @Override
    public void initLayoutView() {
        if (getArguments() != null) {
            // The "type" argument from newInstance is read here rather than in onCreate, so it is
            // applied only once the layout exists.
            currentType = getArguments().getString("type");
        }
        timeSelectText = mRootView.findViewById(R.id.tvTimeSelect);
        timeSelectLayout = mRootView.findViewById(R.id.rlTimeSelect);
        timeSelectIndicator = mRootView.findViewById(R.id.viewTimeSelect);

        answersSelectText = mRootView.findViewById(R.id.tvAnswersSelect);
        answersSelectLayout = mRootView.findViewById(R.id.rlAnswersSelect);
        answersSelectIndicator = mRootView.findViewById(R.id.viewAnswersSelect);

        myQuestionSelectText = mRootView.findViewById(R.id.tvMyQuestionSelect);
        myQuestionSelectLayout = mRootView.findViewById(R.id.rlMyQuestionSelect);
        myQuestionSelectIndicator = mRootView.findViewById(R.id.viewMyQuestionSelect);

        timeSelectText.setOnClickListener(this);
        answersSelectText.setOnClickListener(this);
        myQuestionSelectText.setOnClickListener(this);

        questionView = mRootView.findViewById(R.id.community_question_view);
        questionView.setOnClickListener(this);

        myQuestionTips = mRootView.findViewById(R.id.myQuestionTips);

        viewPager = mRootView.findViewById(R.id.view_page);
        // A limit of 3 with only three pages keeps every page alive once it has been created, so
        // switching tabs does not destroy pages or their cache entries.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CommunityPagerAdapter(mFragmentManager));
        viewPager.setOnPageChangeListener(new CommunityManagementPageChangeListener(this));
    }

    /**
     * Maps pager index to type; any index other than 0, 1 or 2 falls back to "real_time", for
     * example 5 gives "real_time".
     */
    private String positionToType(int pos) {
        if(pos == 0){
            return "real_time";
        }else if(pos == 1){
            return "question_answers";
        }else if(pos == 2){
            return "my_question";
        }
        return "real_time";
    }

    @Override
    public void initViewData() {
        // The presenter is created here and not in initLayoutView, so the two refresh methods at
        // the end can use it only after this runs.
        tokenPresenter = new TokenPresenter(this.getActivity());
        setCurrentType(currentType);
        selectType(currentType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG,resultCode + "=requestCode=" + requestCode);
        // Refreshes the current page when the request code is 317 or 310, or when the result code
        // is 200, whatever the request. 317 is the request code that onClick passes to
        // toLoginResult, so returning from that login flow refreshes.
        if(requestCode == 317
                || requestCode == 310
                || resultCode == 200){
            onRefresh();
        }
    }

    private void onRefresh() {
        try{
            // Only the two known page classes have onRefresh; a null or other current page does
            // nothing, and any exception from the refresh is caught.
            if(currentFragment != null && currentFragment instanceof CommunityFragment){
                ((CommunityFragment) currentFragment).onRefresh();
            }else if(currentFragment != null && currentFragment instanceof CommunityQuestionFragment){
                if (null != currentFragment && currentFragment instanceof CommunityQuestionFragment) {
                    ((CommunityQuestionFragment) currentFragment).onRefresh();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvTimeSelect) {//实时
            // Tab taps only move the pager; the tab styles are not changed directly here.
            viewPager.setCurrentItem(0);
        } else if (viewId == R.id.tvAnswersSelect) {//问答
            viewPager.setCurrentItem(1);
        } else if (viewId == R.id.tvMyQuestionSelect) {//我的提问
            viewPager.setCurrentItem(2);
        } else if (viewId == R.id.community_question_view) {//提问
            // Real accounts open the question screen with id 0 and an empty title. Demo accounts
            // get a confirm dialog whose button listener holds this fragment, and any other
            // account type goes to login with request code 317.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL){
                ActivityManager.showCommunityQuestionActivity(mContext,0,"");
            }else if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                ConfirmDialog.show2(mContext, AppMain.getAppString(R.string.change_real_account_title),
                        AppMain.getAppString(R.string.btn_change_trade_real),
                        new CommunityManagementMySelfBtnClickListener(this));
            }else{
                ActivityManager.toLoginResult(mContext, 317, 2);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, refreshing the page and re-checking
        // the tip.
        if(!hidden){
            onRefresh();
            refreshMyQuestionTips();
        }
    }


    /**
     * Page fragments keyed by type string, written both on creation and by instantiateItem, so a
     * fragment that the pager restores replaces the one created here.
     */
    public ConcurrentHashMap<String,PushMsgTabFragment> fragmentCache = new ConcurrentHashMap<>();
    private PushMsgTabFragment createFragmentForType(String type) {
        // A cache hit returns at once, so each type is created at most once through this method.
        if(fragmentCache.containsKey(type)){
            return fragmentCache.get(type);
        }
        if (!TextUtils.isEmpty(type) && type.equals("real_time")) {
            CommunityFragment fragment = CommunityFragment.newInstance(type);
            fragmentCache.put(type,fragment);
            return fragment;
        } else if (!TextUtils.isEmpty(type) && type.equals("question_answers")) {
            CommunityQuestionFragment fragment = CommunityQuestionFragment.newInstance(type);
            fragmentCache.put(type,fragment);
            return fragment;
        } else if (!TextUtils.isEmpty(type) && type.equals("my_question")) {
            // question_answers and my_question share a class and differ only in the type passed to
            // newInstance.
            CommunityQuestionFragment fragment = CommunityQuestionFragment.newInstance(type);
            fragmentCache.put(type,fragment);
            return fragment;
        }
        // An empty or unknown type returns null and caches nothing.
        return null;
    }

    public void selectType(String type) {
        currentType = type;
        // All three tabs are reset first, so only the matching case below highlights one; a type
        // that matches no case leaves every tab plain.
        timeSelectText.setTextColor(getResources().getColor(R.color.color_B0B5C2));
        answersSelectText.setTextColor(getResources().getColor(R.color.color_B0B5C2));
        myQuestionSelectText.setTextColor(getResources().getColor(R.color.color_B0B5C2));

        timeSelectText.setTypeface(Typeface.DEFAULT);
        answersSelectText.setTypeface(Typeface.DEFAULT);
        myQuestionSelectText.setTypeface(Typeface.DEFAULT);

        timeSelectIndicator.setVisibility(View.GONE);
        answersSelectIndicator.setVisibility(View.GONE);
        myQuestionSelectIndicator.setVisibility(View.GONE);

        switch (type) {
            case "real_time":
                timeSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                timeSelectText.setTextColor(getResources().getColor(R.color.color_b));

                // The question entry is hidden on the real-time page and shown on the two question
                // pages.
                questionView.setVisibility(View.GONE);
                timeSelectIndicator.setVisibility(View.VISIBLE);
                refreshMyQuestionTips();
                break;
            case "question_answers":
                answersSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                answersSelectText.setTextColor(getResources().getColor(R.color.color_b));

                questionView.setVisibility(View.VISIBLE);
                answersSelectIndicator.setVisibility(View.VISIBLE);
                refreshMyQuestionTips();
                break;
            case "my_question":
                myQuestionSelectText.setTypeface(Typeface.DEFAULT_BOLD);
                myQuestionSelectText.setTextColor(getResources().getColor(R.color.color_b));

                questionView.setVisibility(View.VISIBLE);
                myQuestionSelectIndicator.setVisibility(View.VISIBLE);
                // my_question runs the auth check instead of the tip refresh that the other two
                // pages use.
                refreshQuestionAuth();
                break;
        }
    }

    /**
     * Moves the pager for a known type and then points currentFragment at that type's page,
     * creating it if needed. An unknown type leaves the pager where it is and sets currentFragment
     * to null.
     */
    public void setCurrentType(String type) {
        if(type.equals("real_time")){
            viewPager.setCurrentItem(0);
        }else if(type.equals("question_answers")){
            viewPager.setCurrentItem(1);
        }else if(type.equals("my_question")){
            viewPager.setCurrentItem(2);
        }
        currentFragment = createFragmentForType(type);
    }

    /**
     * Pages come from the same cache as createFragmentForType, so the adapter and the fragment
     * share one instance per type.
     */
    class CommunityPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;

        public CommunityPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragmentForType(positionToType(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            String type = positionToType(position);
            // The returned item may be a fragment the FragmentPagerAdapter found already attached
            // rather than one from getItem, so the cache is updated to whatever is actually
            // displayed.
            fragmentCache.put(type, (PushMsgTabFragment) item);
            if (type.equals(currentType)) {
                currentFragment = (PushMsgTabFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must stay in step with positionToType, which knows exactly three positions.
            return 3;
        }
    }


    public TokenPresenter tokenPresenter;
    public View myQuestionTips;
    /**
     * Read by the two refresh methods below, where 1 shows the tip and 0 hides it; this class
     * never assigns it after the initial 0.
     */
    public int questionAuthState = 0;
    public void refreshMyQuestionTips() {
        // For a real account whose state is not 1, each call queries the flag status again with
        // argument 1, and the result goes to CommunityManagementStatusCallback.
        if (questionAuthState == 1) {
            myQuestionTips.setVisibility(View.VISIBLE);
        } else if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
        } else {
            tokenPresenter.queryFlagStatus(getActivity(), 1, new CommunityManagementStatusCallback(this));
        }
    }

    public void refreshQuestionAuth() {
        if (questionAuthState == 0) {
            // For a real account whose state is not 0, the flag is noted through the presenter,
            // and CommunityManagementResetCallback receives the result.
            myQuestionTips.setVisibility(View.GONE);
        } else if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {

        } else {
            tokenPresenter.noteFlagStatus(getActivity(), new CommunityManagementResetCallback(this));
        }
    }


    /** Returns the log tag. */
    public static String getLogTag(CommunityManagementFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the list type of the page position. */
    public static String typeAt(CommunityManagementFragment fragment, int position) {
        return fragment.positionToType(position);
    }

    /** Returns the fragment of the list type, creating it when needed. */
    public static PushMsgTabFragment findFragmentForType(CommunityManagementFragment fragment, String type) {
        // Uses the same cache-first path as the adapter, so it returns the instance the pager
        // shows for that type, or null for an unknown type.
        return fragment.createFragmentForType(type);
    }

    /** Sets the fragment shown. */
    public static void setCurrentFragment(CommunityManagementFragment fragment, PushMsgTabFragment current) {
        fragment.currentFragment = current;
    }
}
