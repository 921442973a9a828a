/*
 * Hosts the trading tab: a title bar with account and trade buttons, an account summary view, an
 * optional expiry notice and coupon card, and a view pager of five sub-pages (positions, pending,
 * deals, profit, more) chosen by a string tag. getTabFragment creates the sub-pages lazily, and
 * currentFragment tracks the visible one so that refreshCurrentTab, onHiddenChanged and quote
 * notices can refresh it. Listener and task classes call back in through the public static
 * accessors, which take the fragment as an argument. On show or resume, the lifecycle flags
 * tabChanged, needShowFragment, wasStopped and tokenLoaded decide whether to refresh the page, the
 * ads popup, the trade guide and the token request.
 */
package gw.com.sdk.ui.tab3_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;
import gw.com.sdk.ui.tab3_main.pop.PositionTypePopWindow;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.config2.TrajectoryRecorder;
import app.presenter.AccountSwitchPresenter;
import app.presenter.AdPopupManager;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.dialog.ActionDialog;
import app.trade.listeners.AccountSwitchListener;
import app.trade.listeners.AccountUpdateListener;
import app.trade.listeners.CouponClickListener;
import app.trade.listeners.DialogButtonListener;
import app.trade.listeners.HistoryNavClickListener;
import app.trade.listeners.LoginStateListener;
import app.trade.listeners.MainTradeTask;
import app.trade.listeners.PositionNoticeCloseListener;
import app.trade.listeners.TradeDataListener;
import app.trade.listeners.TradeGuideLayoutListener;
import app.trade.listeners.TradeItemClickListener;
import app.trade.listeners.TradePageChangeListener;
import app.trade.listeners.TradePageFactory;
import app.trade.listeners.TradeRequestCallback;
import app.util2.LogUtil;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;
import www.com.library.view.CustomViewPager;

/**
 * 主界面
 */
public class MainTradeFragment extends PushMsgTabFragment implements View.OnClickListener {

    public AccountInfoViewFix accountInfoView;
    public PagerSlidingTabStripSqilt tabStrip;
    public CustomViewPager viewPager;
    /**
     * Tag of the selected sub-page. switchTab maps positionType, pendingType, dealType, profitType
     * and moreType to pager indexes 0 to 4, and onCreate falls back to positionType when the
     * argument is missing or empty.
     */
    public String currentTag = "positionType";
    public DataItemResult tradeData;
    public ViewPagerAdapter pagerAdapter;
    public TextView titleView;
    public View statusBarSpacer;
    public TextView moreTitleView;
    public TextView rightButton;
    public TextView couponTitleView, couponStepView, couponStatusView, couponAssetView, couponTimeView;
    public SeekBar couponStepSeek;
    public CouponCountDownTimer couponTimer;
    public View couponView;
    public View couponInfoView;
    public View noticeLayout;
    public ProductNoticeView noticeView;

    /**
     * Set in onStop and cleared only when onHiddenChanged shows the fragment; while it is true,
     * onResume refreshes the account view and the current page.
     */
    public boolean wasStopped = false;
    public PositionTypePopWindow accountPopWindow, morePopWindow;
    /**
     * tabChanged marks a tab switch that onHiddenChanged has not handled yet; needShowFragment
     * asks that handler to refresh the page once after such a switch.
     */
    public boolean tabChanged = false;
    public boolean needShowFragment = false;
    public ActionDialog demoDialog;
    public LightTranDialog lightTranDialog;
    public ViewTreeObserver.OnGlobalLayoutListener tradeGuideListener;

    public AdPopupManager adsPopupHelper = null;

    public TokenPresenter tokenPresenter;
    /**
     * Stays false until set through setTokenLoaded; while it is false, every show or resume calls
     * loadTokenData again.
     */
    public boolean tokenLoaded = false;
    /**
     * Returns early if the phone-scoped dialog flag or demo-status flag is set, or if the Balance
     * field parses to 3 or more; otherwise it builds the dialog only for an authorised user
     * without a deposit. A non-numeric Balance throws from parseFloat, and showAdsPopup catches
     * that.
     */
    private void showDemoDialog(){
        if(GTConfig.instance().getBooleanByPhoneValue("user_close_out_trade_dialog",false)){//本用户登入是否弹窗
            return;
        }
        if(GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",false)){
            return;
        }
        if(Float.parseFloat(DataManager.getInstance().userInfo.getString("Balance")) >= 3){
            return;
        }
        if (GTConfig.instance().isHasAuth && !GTConfig.instance().mHasDeposit && demoDialog == null) {
            demoDialog = new ActionDialog(getActivity(),
                    getString(R.string.goto_trade),
                    R.mipmap.bg_common_demo,
                    R.drawable.dialog_corner_demo_btn,
                    R.color.color_833D02);
            demoDialog.setCancelable(false);
            demoDialog.setCanceledOnTouchOutside(false);
            demoDialog.setListener(new DialogButtonListener(MainTradeFragment.this));
        }
        // Saving the flag just before showing makes the first early return skip every later call
        // on this phone.
        if(demoDialog != null){
            GTConfig.instance().setBooleanByPhoneValue("user_close_out_trade_dialog",true);
            demoDialog.show();
        }
    }
    public PushMsgTabFragment currentFragment = null;
    public PositionSumFragment positionFragment = null;
    public PendingFragment pendingFragment = null;
    public DealFragment dealFragment = null;
    public ProfitFragment profitFragment = null;
    public MoreFragment moreFragment = null;

    public String TAG = "MainTradeFragment";

    public AccountSwitchPresenter accountSwitcher;

    /**
     * The arguments are an empty Bundle, so onCreate finds no mCurTag and uses positionType.
     */
    public static MainTradeFragment newInstance() {
        MainTradeFragment fragment = new MainTradeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTitleText() {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            titleView.setText(getResources().getString(R.string.main_trade_real_title));
        } else {
            titleView.setText(getResources().getString(R.string.main_trade_demo_title));
        }
    }

    /**
     * 切换tab时刷新
     */
    private void refreshCurrentTab() {
        // Updates the notice strip, then refreshes the visible page by its type: a SubFragment
        // reloads its list and the positions page refreshes its inner page. Other page types and a
        // null current page are left alone, and any exception is only logged.
        try {
            updateNoticeVisibility();
            if (currentFragment != null) {
                if (currentFragment instanceof SubFragment) {
                    ((SubFragment) currentFragment).refreshList();
                } else if (currentFragment instanceof PositionSumFragment) {
                    ((PositionSumFragment) currentFragment).refreshSubFragment();
                }
            }
        } catch (Exception e) {
            Logger.i(TAG, "Exception=" + e.getMessage());
        }
    }

    /**
     * 弹窗广告
     */
    private void showAdsPopup() {
        // The ads request is skipped until initLayoutView has created the manager; the demo dialog
        // check runs in its own try so a failure there cannot break the show or resume path.
        if (adsPopupHelper != null) {
            adsPopupHelper.loadFuncAds(CFCon.ADS_TRADE_POP_WINDOW_TYPE);
        }
        try {
            showDemoDialog();

        } catch (Exception e) {
        }
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarSpacer.getLayoutParams();
        // The spacer height comes from DeviceUtil's getNavigationBarHeight, measured for the
        // spacer view itself.
        layoutParams.height = DeviceUtil.instance().getNavigationBarHeight(statusBarSpacer);
        statusBarSpacer.setLayoutParams(layoutParams);
    }

    //订阅Token信息
    private void loadTokenData() {
        // 模拟账号不请求token
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
            // Accounts other than ACC_TYPE_REAL never request a token, and the coupon card is
            // hidden if it has already been inflated.
            if (couponView != null) {
                couponView.setVisibility(View.GONE);
            }
            return;
        }

        // Each call builds a new presenter; the TradeRequestCallback it receives holds this
        // fragment.
        tokenPresenter = new TokenPresenter(mContext);
        tokenPresenter.ensureLoggedIn(new TradeRequestCallback(MainTradeFragment.this));
    }

    @Override
    public void quoteServerNotice(Boolean pushCodeType) {
        super.quoteServerNotice(pushCodeType);
        // Only a true push code counts: reconnect attempts stop, and the page refreshes only while
        // the fragment is visible.
        if (pushCodeType) {
            ReconnectManager.getInstance().stopReconnect(true);
            if (isVisible()) {
                refreshCurrentTab();
            }
        }
    }

    @Override
    public void onProgressVisible(Boolean visible) {//圈
    }

    @Override
    public void removeFragment() {
        if (positionFragment != null) {
            positionFragment.removeFragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_trade_before;
    }

    @Override
    public void initLayoutView() {
        // Binds the views and click handlers and creates the ads manager and the notice close
        // callback; updateNoticeVisibility does nothing before these fields are set.
        accountInfoView = (AccountInfoViewFix) mRootView.findViewById(R.id.main_user_info_view);
        tabStrip = (PagerSlidingTabStripSqilt) mRootView.findViewById(R.id.tabs);
        viewPager = (CustomViewPager) mRootView.findViewById(R.id.viewpager);
        statusBarSpacer = mRootView.findViewById(R.id.statu_view_height);
        titleView = (TextView) mRootView.findViewById(R.id.app_title);
        noticeView = (ProductNoticeView) mRootView.findViewById(R.id.position_notice);
        noticeLayout = mRootView.findViewById(R.id.notice_layout);
        moreTitleView = (TextView) mRootView.findViewById(R.id.more_title);
        rightButton = (TextView) mRootView.findViewById(R.id.title_right_btn);
        mRootView.findViewById(R.id.title_left_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.title_right_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.title_right_btn2).setOnClickListener(this);
        titleView.setOnClickListener(this);
        moreTitleView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adsPopupHelper = new AdPopupManager(getActivity());
        updateTitleText();
        adjustStatusBarHeight();
        noticeView.setOnClickCloseCallBack(new PositionNoticeCloseListener(MainTradeFragment.this));
        updateNoticeVisibility();
    }

    @Override
    public void initViewData() {
        // Posting with a 1 ms delay runs MainTradeTask on a later main-thread message instead of
        // inside initViewData.
        viewPager.postDelayed(new MainTradeTask(MainTradeFragment.this),1);

    }

    //交易指南
    public void checkTradeGuide() {
        // The guide is armed only when the session flag is set, the stored guide flag is still
        // false and the Balance text is exactly "7.00"; "7" or "7.0" do not match. A global-layout
        // listener is then added to the trade button and kept in tradeGuideListener.
        if(!TokenPresenter.sessionFlag)return;
        String toTxtGuide = "toTradeGuide";
        if (GTConfig.instance().getBooleanByPhoneValue(toTxtGuide, false)) {
            return;
        }
        if (DataManager.getInstance().userInfo.getString("Balance").equals("7.00")) {
            tradeGuideListener = new TradeGuideLayoutListener(this);
            rightButton.getViewTreeObserver().addOnGlobalLayoutListener(tradeGuideListener);
        }
    }

    public void showMorePopWindow() {
        // The more popup is built once with selected index -1 and reused on later taps.
        if (morePopWindow == null) {
            morePopWindow = new PositionTypePopWindow(getActivity(), moreTitleView, AppContances.POP_TYPE_TRADE_MORE, -1,new HistoryNavClickListener(MainTradeFragment.this));
        }
        morePopWindow.showAtAnchor(moreTitleView);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "requestCode=" + requestCode + "-resultCode="+resultCode);
    }

    public void switchAccount() {
        Logger.i(TAG, "SwitchAccount");
        // Saves the password flag first, then asks for account 2 when the current type equals
        // ACC_TYPE_REAL and account 1 otherwise; the presenter is kept in accountSwitcher.
        GTConfig.instance().savePasswordFlag(true);
        accountSwitcher = new AccountSwitchPresenter(getActivity());
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            accountSwitcher.changeAccount(2, "fromMeTop");
        }else{
            accountSwitcher.changeAccount(1, "fromMeTop");
        }
    }

    public void showAccountPopWindow() {//显示用户当前账户
        // Account type 1 selects row 0 and any other type selects row 1; if the popup was built
        // earlier, only its selected row is updated before it is shown again.
        int accountType = GTConfig.instance().getAccountType();
        int selectedIndex = 0;
        if (accountType == 1) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }
        if (accountPopWindow == null) {
            accountPopWindow = new PositionTypePopWindow(getActivity(), titleView, AppContances.POP_TYPE_TRADE_ACCOUNT, selectedIndex, new TradeItemClickListener(MainTradeFragment.this));
        } else {
            accountPopWindow.setSelectedIndex(selectedIndex);
        }
        accountPopWindow.showAtAnchor(titleView);


    }

    public void setupViewPager() {
        // Rebuilds the pager from the cached trade menu items. The offscreen limit equals the item
        // count, so with 5 items every page stays built. switchTab sets tabChanged, so it is
        // cleared again here and the next onHiddenChanged sees no pending switch. Quotes are
        // resubscribed last.
        accountInfoView.refreshAccountInfo();
        tradeData = HomeMenu.buildTradeTypeItemsCached();
        pagerAdapter = new ViewPagerAdapter(mFragmentManager, tradeData, new TradePageFactory(MainTradeFragment.this));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(tradeData.getDataCount());
        viewPager.addOnPageChangeListener(new TradePageChangeListener(MainTradeFragment.this));
        switchTab(currentTag);
        tabStrip.selectTab(viewPager.getCurrentItem());
        tabChanged = false;
        onSendQuote();
    }

    @Override
    public void registerRxBus() {

        // Each subscription is bound to the fragment's lifetime and delivered on the main thread,
        // so the listeners can touch views. The 5002 and coupon-refresh keys use observeSticky;
        // the other two use plain observe.
        bindSubscription(EventBus.getInstance().observe("6002",
                DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountUpdateListener(MainTradeFragment.this)));

        bindSubscription(EventBus.getInstance().observe("LOGIN_SUCCESS",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountSwitchListener(MainTradeFragment.this)));

        bindSubscription(EventBus.getInstance().observeSticky("5002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TradeDataListener(MainTradeFragment.this)));

        // 刷新优惠券
        bindSubscription(EventBus.getInstance().observeSticky("REPLY_REFRESH_COUPON",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginStateListener(MainTradeFragment.this)));
    }

    private void showCouponDetail(DataItemDetail data) {
        // The coupon card lives in a ViewStub that is inflated on first use and kept in
        // couponView, so later calls only rebind data. The seek bar is disabled and only displays
        // progress.
        if (couponView == null) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.coupon_using_layout);
            couponView = viewStub.inflate();
            couponTitleView = couponView.findViewById(R.id.coupon_title);
            couponStepView = couponView.findViewById(R.id.coupon_step);
            couponStepSeek = couponView.findViewById(R.id.coupon_step_seek);
            couponStatusView = couponView.findViewById(R.id.coupon_asset_status);
            couponAssetView = couponView.findViewById(R.id.coupon_asset_view);
            couponTimeView = couponView.findViewById(R.id.coupon_time_view);

            couponInfoView = couponView.findViewById(R.id.coupon_info_view);
            couponStepSeek.setEnabled(false);
        }
        if (data != null) {
            couponInfoView.setOnClickListener(new CouponClickListener(MainTradeFragment.this, data));
            boolean gotSave = GTConfig.instance().getBooleanValue("is_show_timer_trade_coupon");
            String discountAmount = data.getString("discountAmount");

            // A discount string longer than four characters gets the smaller size: "12345" uses 20
            // and "500" uses 22.
            if (discountAmount.length() > 4) {
                couponAssetView.setTextSize(20);
            } else {
                couponAssetView.setTextSize(22);
            }
            // Once the global flag is set, the amount is shown statically with a 17 dp dollar
            // sign. The first time, it counts up via startCouponCountdown and sets the flag, so
            // the count-up plays only once.
            if (gotSave) {
                SpannableStringBuilder builder = new SpannableStringBuilder("$" + discountAmount);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
                builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponAssetView.setText(builder);
            } else { //定时器
                startCouponCountdown(discountAmount);
                GTConfig.instance().setBooleanValue("is_show_timer_trade_coupon", true);
            }

            couponTitleView.setText(AppMain.getAppString(R.string.position_coupon_title, data.getString("discountAmount")));
            String unlockAmount = data.getString("unlockAmount");

            couponStepView.setText(AppMain.getAppString(R.string.position_coupon_step, unlockAmount + "/" + data.getString("discountAmount")));
            couponTimeView.setText(AppMain.getAppString(R.string.position_coupon_time, data.getString("endDate")));
            String statusStr = data.getString("tradeStatus");
            // Only processing and finished keep the card visible; any other status sets the third
            // text, hides the card and returns early.
            if (statusStr.equals("processing")) {
                couponStatusView.setText(AppMain.getAppString(R.string.position_coupon_status1));
            } else if (statusStr.equals("finished")) {
                couponStatusView.setText(AppMain.getAppString(R.string.position_coupon_status2));
            } else {
                couponStatusView.setText(AppMain.getAppString(R.string.position_coupon_status3));
                couponView.setVisibility(View.GONE);
                return;
            }

            couponView.setVisibility(View.VISIBLE);
        } else {
            // A null coupon hides the card, inflating the stub first if it was never shown.
            couponView.setVisibility(View.GONE);
        }
    }

    public void handleClick(View view) {
        // Dispatches by view id. For the trade button, account type 0 goes to login with request
        // code 201. Otherwise it opens the stored default product when that tick has a non-zero
        // TradeState, then falls back to the first trading tick, and finally shows the text stored
        // under assets JSON key 1021.
        int vid = view.getId();
        if (vid == R.id.title_left_btn) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openLeftMenu();
            }
        } else if (vid == R.id.title_right_btn) {
            int accountType = GTConfig.instance().getAccountType();
            if (accountType == 0) {//未登入
                ActivityManager.toLoginResult(mContext, 201, 1);
                return;
            }
            int code = GTConfig.instance().getDefualtTradeId();
            if (code != 0) {
                DataItemDetail dataItem = DataManager.getInstance().getTickByCode(code);
                if (dataItem != null && dataItem.getInt("TradeState") != 0) {
                    TrajectoryRecorder.getInstance().record("trade_btn", true, false);
                    ActivityManager.showOrderActivity(getActivity(), dataItem, 1, 2);
                    return;
                }
            }
            DataItemDetail item = DataManager.getInstance().getFirstTradingTick();
            if (item != null) {
                TrajectoryRecorder.getInstance().record("trade_btn", true, false);
                ActivityManager.showOrderActivity(getActivity(), item, 1, 2);
            } else {
                PopupConfirmDialog dialog = PopupConfirmDialog.createWithTitleAndContent(getActivity(), "", AppConfig.getInstance().getAssetsJson().optString("1021"));
                dialog.show();
            }


        } else if (vid == R.id.title_right_btn2) {
            int type = GTConfig.instance().getAccountType();
            // Type 2 switches to account 1 with source "deposit"; every other type opens the
            // deposit screen with a zero amount.
            if (type == 2) {  //单独模拟账户

                AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(mContext);
                accountSwitchPresenter.changeAccount(1, "deposit");

            } else {
                ActivityManager.showDeposit(mContext, 0.0);
            }
        } else if (vid == R.id.app_title) {
            // 切换账号
            showAccountPopWindow();
        } else if (vid == R.id.more_title) {
            showMorePopWindow();
        }
    }

    @Override
    public void onSendQuote() {
        // Subscribes quotes for the codes that DataManager returns for group "6".
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes("6"));
    }

    /**
     * Sets both tab flags and the tag, then moves the pager. currentFragment can be null here if
     * that page is not built yet; getTabFragment assigns it when the page is created with a
     * matching tag. An unknown tag changes only the flags and the tag.
     */
    public void switchTab(String tab) {
        Logger.i("MainTradeFragment changeViews " + tab);
        tabChanged = true;
        needShowFragment = true;
        currentTag = tab;
        if (tab.equals("positionType")) {
            viewPager.setCurrentItem(0);
            currentFragment = positionFragment;
        } else if (tab.equals("pendingType")) {
            viewPager.setCurrentItem(1);
            currentFragment = pendingFragment;
        } else if (tab.equals("dealType")) {
            viewPager.setCurrentItem(2);
            currentFragment = dealFragment;
        } else if (tab.equals("profitType")) {
            viewPager.setCurrentItem(3);
            currentFragment = profitFragment;
        } else if (tab.equals("moreType")) {
            viewPager.setCurrentItem(4);
            currentFragment = moreFragment;
        }
    }

    /**
     * Creates the page for index 0 to 4 on first request, caches it in its field, and makes it
     * current only if currentTag names that page. Any other index returns the current page
     * unchanged.
     */
    private PushMsgTabFragment getTabFragment(int tabId) {
        Logger.i("MainTradeFragment initFragment " + tabId + ", " + currentTag);
        if (tabId == 0) {
            if (positionFragment == null) {
                positionFragment = PositionSumFragment.newInstance();
            }

            if (currentTag.equals("positionType")) {
                currentFragment = positionFragment;
            }
            return positionFragment;
        } else if (tabId == 1) {
            if (pendingFragment == null) {
                pendingFragment = PendingFragment.newInstance();
            }
            if (currentTag.equals("pendingType")) {
                currentFragment = pendingFragment;
            }
            return pendingFragment;
        } else if (tabId == 2) {
            if (dealFragment == null) {
                dealFragment = DealFragment.newInstance();
            }
            if (currentTag.equals("dealType")) {
                currentFragment = dealFragment;
            }
            return dealFragment;
        } else if (tabId == 3) {
            if (profitFragment == null) {
                profitFragment = ProfitFragment.newInstance();
            }
            if (currentTag.equals("profitType")) {
                currentFragment = profitFragment;
            }
            return profitFragment;
        } else if (tabId == 4) {
            if (moreFragment == null) {
                moreFragment = MoreFragment.newInstance();
            }
            if (currentTag.equals("moreType")) {
                currentFragment = moreFragment;
            }
            return moreFragment;
        } else {
            return currentFragment;
        }

    }

    /**
     * Static accessors give listener classes in other packages access to private members;
     * getHostActivity and getHostContext both return mContext.
     */
    public static FragmentActivity getHostActivity(MainTradeFragment m)
    {
        return m.mContext;
    }

    public static AccountSwitchPresenter getAccountSwitcher(MainTradeFragment m)
    {
        return m.accountSwitcher;
    }

    public static AccountSwitchPresenter setAccountSwitcher(MainTradeFragment m,AccountSwitchPresenter a)
    {
        m.accountSwitcher = a;
        return m.accountSwitcher;
    }

    public static FragmentActivity getHostContext(MainTradeFragment m)
    {
        return m.mContext;
    }

    public static PushMsgTabFragment getCurrentFragment(MainTradeFragment m)
    {
        return m.currentFragment;
    }

    public static void refreshCurrentFragment(MainTradeFragment m)
    {
        m.refreshCurrentTab();
    }

    public static void refreshTitle(MainTradeFragment m){m.updateTitleText();}

    public static PushMsgTabFragment setCurrentFragment(MainTradeFragment m,PushMsgTabFragment p)
    {
        m.currentFragment = p;
        return m.currentFragment;
    }



    public void onStatusChanged(boolean demoAccount) {

    }

    public static void showCouponInfo(MainTradeFragment m,DataItemDetail d){m.showCouponDetail(d);}

    public static boolean isDataRefreshed(MainTradeFragment m){return m.hasRefreshData();}

    public static boolean setNeedShowFragment(MainTradeFragment m,boolean b)
    {
        m.needShowFragment = b;
        return b;
    }

    public static PushMsgTabFragment getTabFragment(MainTradeFragment m,int i){return m.getTabFragment(i);}

    public static PositionSumFragment getPositionFragment(MainTradeFragment m){return m.positionFragment;}

    public static String getLogTag(MainTradeFragment m){return m.TAG;}

    public static void refreshAdsPopup(MainTradeFragment m){m.showAdsPopup();}



    public static void loadTokenInfo(MainTradeFragment m){m.loadTokenData();}
    /**
     * Sets HomeMenu.launchPending before asking for account 2 with source fromTradeToMe. The
     * parameter named mContext is the passed Activity, not the field.
     */
    private void switchToMeAccount(Activity mContext) {
        HomeMenu.launchPending = true;
        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(mContext);
        accountSwitchPresenter.changeAccount(2, "fromTradeToMe");
    }

    public static void switchToMe(MainTradeFragment m,Activity a)
    {
        m.switchToMeAccount(a);
    }

    public static boolean setTokenLoaded(MainTradeFragment m,boolean b) {

        m.tokenLoaded = b;
        return m.tokenLoaded;
    }



    /**
     * 代金券计时器倒计时
     */
    private void startCouponCountdown(String data) {
        // Counts the shown amount up over 3000 ms, and an empty or non-numeric amount falls back
        // to 1. Up to 100, the tick interval is 3000/amount ms, so each tick adds about 1; for
        // example, 50 gives 60 ms. Above 100, the interval is fixed at 30 ms, so about 100 ticks
        // cover only the top of the range.
        int amount = 1;
        if (!TextUtils.isEmpty(data) && JsonUtil.isNumeric(data)) {
            amount = Integer.parseInt(data);
        }
        int jg = 0;
        if (amount > 100) {
            jg = 30;
        } else {
            jg = 3000 / amount;
        }

        // The timer is built only when none exists, so later calls restart it with the amount and
        // interval it was first built with until onDestroyView clears it.
        if (couponTimer == null) {
            couponTimer = new CouponCountDownTimer(couponAssetView, amount, 3000L, jg);
        }

        couponTimer.start();
    }

    /**
     * Holds the target view weakly so a pending tick does not keep a destroyed view alive.
     */
    public class CouponCountDownTimer extends CountDownTimer {

        public WeakReference<TextView> viewRef;
        public int couponAmount = 0;
        public long intervalMillis = 0;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public CouponCountDownTimer(TextView view, int amount, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(view);
            couponAmount = amount;
            intervalMillis = countDownInterval;
        }

        /**
         * 停止
         */
        public void cancelTimer() {
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops itself once the host context or the view is gone.
            if (getHostContext(MainTradeFragment.this) == null || viewRef.get() == null) {
                cancelTimer();
                return;
            }
            viewRef.get().setClickable(false);
            // The remaining interval count is subtracted from the target, so the text climbs
            // toward the amount. For example, amount 50 with a 60 ms interval and 1200 ms left
            // gives 20, so it shows $30. The view's clicks are disabled while it runs.
            int newC = (int) (millisUntilFinished / intervalMillis);
            int showd = couponAmount - newC;
            Logger.e("定时金额：" + newC+"， "+showd+"， "+intervalMillis);
            SpannableStringBuilder builder = new SpannableStringBuilder("$" + showd);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
            builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewRef.get().setText(builder);
        }

        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }

            // The final value goes to the fragment's couponAssetView field, not the weak
            // reference, and shows the exact amount even if the last tick stopped short.
            if(couponAssetView != null){
                SpannableStringBuilder builder = new SpannableStringBuilder("$" + couponAmount);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
                builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponAssetView.setText(builder);
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty mCurTag falls back to positionType; with no arguments at all, the field
        // default stays.
        if (getArguments() != null) {
            currentTag = getArguments().getString("mCurTag");
            if (currentTag == null || currentTag.length() < 1) {
                currentTag = "positionType";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the root view held by the base class after its onCreateView.
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog and timer belong to this view, so they are released and nulled; a new view
        // then builds fresh ones, and startCouponCountdown creates a timer bound to the new
        // couponAssetView.
        if (demoDialog != null) {
            demoDialog.cancel();
            demoDialog = null;
        }
        if (couponTimer != null) {
            couponTimer.cancelTimer();
            couponTimer = null;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            Logger.i(TAG, "onHiddenChanged="+hidden);
            // Forwards the hidden state to the current page and to the positions page; when the
            // positions page is current, it receives the state twice.
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }
            if(positionFragment != null){
                positionFragment.onHiddenChanged(hidden);
            }

            if (positionFragment != null) {
                positionFragment.applyAccountTypeMode();
            }
            // On show after a tab switch, only a pending needShowFragment triggers a refresh.
            // Without a switch, the page refreshes and the ads popup and trade guide are checked
            // again. Both flags are cleared afterwards, but only when a current page exists.
            if (!hidden) {
                if (currentFragment != null) {
                    if (tabChanged) {
                        if (needShowFragment) {
                            Logger.e(getClass().getSimpleName() + " onHiddenChanged mShowFragment");
                            refreshCurrentTab();
                        }
                        needShowFragment = false;
                    } else {
                        Logger.e(getClass().getSimpleName() + " onHiddenChanged mRefreshView");
                        refreshCurrentTab();
                        showAdsPopup();
                        checkTradeGuide();
                    }
                    tabChanged = false;
                }


                if (accountInfoView != null) {
                    // Showing clears wasStopped so the next onResume does not repeat this refresh.
                    wasStopped = false;
                    accountInfoView.refreshAccountInfo();
                    accountInfoView.hideSimulationIcon();
                }
                updateTitleText();
                onSendQuote();

                if(!tokenLoaded)
                    loadTokenData();

            } else {
                // Hiding dismisses the highlight dialog if one exists.
                if (lightTranDialog != null) {
                    lightTranDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.i(TAG, "Exception-" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onStop, the account view and the page are refreshed; wasStopped is not cleared
        // here, only in onHiddenChanged.
        if (accountInfoView != null && wasStopped) {
            accountInfoView.refreshAccountInfo();
            refreshCurrentTab();
        }
        // Ads, the trade guide and the token load run only while the fragment itself is not
        // hidden.
        if (!isHidden()) {
            showAdsPopup();
            checkTradeGuide();

            if(!tokenLoaded)
                loadTokenData();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    public void updateNoticeVisibility() {
        // The fields are null before initLayoutView, so early calls do nothing. The strip is
        // hidden for accounts other than ACC_TYPE_REAL or once it has been closed, and otherwise
        // it is shown only for a non-empty expiry notice.
        if (noticeLayout == null || noticeView == null) {
            return;
        }
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || GTConfig.instance().hasPositionNoticeClose) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }
        String notice = DataManager.getInstance().getExpiryNotice();
        if (notice != null && notice.length() > 0) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeView.showNotice(notice);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }
}
