/*
 * Hosts the app's main screen, with one fragment container switched between the quote, trade,
 * home, news, calendar, flash_news, community, message and mySelf pages, plus a left drawer menu
 * and a bottom tab bar. showPage is the single entry point: the bottom tabs, saved state, new
 * intents and activity results all route through it or the show methods it calls, and each show
 * method looks up its fragment by tag, creates it if absent, and hands it to showFragment.
 * initData drives startup in a fixed order: subscribeEvents, then loadData, then bindListeners,
 * possibly after a phone-state permission request. Event-bus messages are handled by small
 * consumer objects that receive this activity, and the static accessors at the end expose its
 * fields and private helpers.
 */
package gw.com.sdk.ui;

import lib.rx.event.bus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.sdk.R;
import com.velvino.chart.output.utils.GTTKDataManager;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatViewService;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;
import gw.com.sdk.ui.tab4_community.CommunityIndexFragment;
import gw.com.sdk.ui.tab5_main.BaseMeFragment;
import gw.com.sdk.ui.tab5_main.MainLeftMenu2;
import gw.com.sdk.ui.tab5_main.MeFragment;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;
import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;
import gw.com.sdk.ui.tab5_sub_news.FlashCalendarFragment;
import gw.com.sdk.ui.tab5_sub_news.MainNewsFragment;
import gw.com.sdk.ui.views.MainBottomTabView;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.ui.listener3.RequestCallback;
import app.config2.AppConfig;
import app.config2.DataCache;
import app.config2.SettingsPresenter;
import app.presenter.LoginPresenter;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.ui.listener4.ActivitySuspensionCloseListener;
import app.ui.listener4.CommunityFlagConsumer;
import app.ui.listener4.DetailRefreshConsumer;
import app.ui.listener4.DrawerCloseListener;
import app.ui.listener4.HomeMenuGuideLayoutListener;
import app.ui.listener4.IndexClickListener;
import app.ui.listener4.KycStatusConsumer;
import app.ui.listener4.LoginStateConsumer;
import app.ui.listener4.LogoutRefreshConsumer;
import app.ui.listener4.MainActivityBundleConsumer;
import app.ui.listener4.MainActivityRefreshConsumer;
import app.ui.listener4.MainStateConsumer;
import app.ui.listener4.MeFragmentRefreshConsumer;
import app.ui.listener4.NoOpClickListener;
import app.ui.listener4.PermissionResultHandler;
import app.ui.listener4.PersonalCenterSwitchConsumer;
import app.ui.listener4.ProfitConsumer;
import app.ui.listener4.RegisterClickListener;
import app.ui.listener4.SendQuoteBundleConsumer;
import app.ui.listener4.SendQuoteConsumer;
import app.ui.listener4.StartupIntentRunnable;
import app.ui.listener4.SuspensionCloseClickListener;
import app.ui.listener4.TabClickListener;
import app.ui.listener4.TabIconConsumer;
import app.ui.listener4.TabRefreshConsumer;
import app.ui.listener4.UnreadCountConsumer;
import app.ui.listener4.UpgradeCheckListener;
import app.quote.floatstore.QuoteSpUtil;
import app.upgrade.NotificationController;
import app.upgrade.UpgradeManager;
import app.util2.BuildEnv;
import app.util2.ChangePackageHelper;
import app.util2.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.okhttp.MonitorNet;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.PermissionUtil;

/**
 * Implements RequestCallback so that a LoginPresenter stored in presenter can report success or
 * failure here; both callbacks detach and release that presenter.
 */
public class MainActivity extends BaseActivity implements RequestCallback {
    /**
     * Icon position handed to bottomTabView.setPositionIcon while the home page is current;
     * removeUnusedFragments resets it to 0 when the home fragment is dropped.
     */
    public int homeTabPosition = 0;
    /**
     * Holds a NewQuoteFragment2 whenever showQuote has run; it is typed as the base class, so
     * quote-specific calls cast it.
     */
    public PushMsgTabFragment quoteFragment;
    public MainTradeFragment tradeFragment;
    public MainNewsFragment newsFragment;
    public BulletinFragment messageFragment;
    public PushMsgTabFragment flashNewsFragment;
    public PushMsgTabFragment homeFragment;
    public PushMsgTabFragment communityFragment;
    public PushMsgTabFragment calendarFragment;
    public PushMsgTabFragment mySelfFragment;
    public DrawerLayout drawerLayout;
    public PopupDoubleBtnDialog exitDialog;
    public MainLeftMenu2 leftMenu;
    public String TAG = MainActivity.class.getSimpleName();
    /**
     * Filled from BuildEnv.getConfigValue() in loadData and not read again within this class.
     */
    public int deviceFlag = 0;
    public MainBottomTabView bottomTabView;
    /**
     * Stays null unless initHomeLoader ran while the home page was current; onDestroy clears it.
     */
    public UpgradeManager homeLoader = null;
    public LoginPresenter presenter;
    public View statusBarView;
    public ImageView titleTipsButton;
    public LightTranDialog lightTranDialog;
    /**
     * Global-layout listener that showHomeMenuGuide attaches to titleTipsButton; kept in a field
     * so it can be reached after registration.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Value of GTSDataListener.mainNum right after this instance incremented it; the instance is
     * stored in ObjectSessionStore under the class name plus this number.
     */
    public int instanceId;
    public RelativeLayout envelopeLayout;
    public ImageView envelopeCancelButton;
    public RelativeLayout floatLayout;
    public ImageView floatCancelButton;

    @Override
    public void initBeforeView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Keeps a single live MainActivity: the instance stored under the class name plus the current
     * counter is finished and its entry removed, then the counter is incremented and this instance
     * stored under the new key. Example: with mainNum 3, the object under "MainActivity3" is
     * finished, mainNum becomes 4 and this is saved as "MainActivity4".
     */
    public MainActivity() {
        Logger.e("MainActivity is new ");
        MainActivity holdActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (holdActivity != null) {
            Logger.e("MainActivity is finish ");
            holdActivity.finish();
        }
        exitDialog = null;
        ObjectSessionStore.removeObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        instanceId = ++GTSDataListener.mainNum;
        ObjectSessionStore.setObject(MainActivity.class.getSimpleName() + instanceId, this);
        ActionCountUtil.getInstance().mainActivityOnCreate(this);
    }

    /**
     * Turns on production mode in MonitorNet only when the build environment string is exactly
     * "prd", then prepares DataCache before any page can read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        if (BuildConfig_.getENV().equals("prd")) {
            MonitorNet.newInstance().setPrd(true);
        }
        DataCache.initCaches();
    }

    /**
     * Saves the current page under "mCurTag"; loadData reads it back from savedState so a
     * recreated activity reopens the same page.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurTag", fragmentTag);
    }

    /**
     * The persistable-bundle variant stores the same "mCurTag" value, guarded against a null
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putString("mCurTag", fragmentTag);
            Logger.i("onSaveInstanceState " + fragmentTag);
        }
    }

    /**
     * Runs the silent version check only while the home page is current; for any other page it
     * returns without creating the UpgradeManager.
     */
    private void initHomeLoader() {
        if (!fragmentTag.equals("home")) {
            return;
        }
        homeLoader = new UpgradeManager();
        NotificationController controller = new NotificationController();
        homeLoader.checkVersionSilently(new UpgradeCheckListener(MainActivity.this, controller));
    }

    /**
     * Picks the page to open: saved state first, then the intent's "mCurTag" extra; if neither is
     * present fragmentTag keeps its current value, and a null or empty tag becomes "quote" inside
     * showPage.
     */
    @Override
    public void loadData() {
        if (savedState != null) {
            fragmentTag = savedState.getString("mCurTag");
            Logger.i(TAG, "onCreate " + fragmentTag);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                fragmentTag = getIntent().getStringExtra("mCurTag");
            }
        }

        // The account type is real only when both stored flags are true, each defaulting to true
        // when never written; if either is false the account is a guest.
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true) && GTConfig.instance().getBooleanValue("user_exit_login", true)) {
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        } else {
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        }

        // Views are looked up before initDrawerMenu, initBottomTabListener and showPage, because
        // those use bottomTabView, drawerLayout and the float views.
        bottomTabView = findViewById(R.id.bottom_tab);

        envelopeLayout = findViewById(R.id.rlEnvelope);
        envelopeCancelButton = findViewById(R.id.ivCancel);
        floatLayout = findViewById(R.id.activity_float_layout);
        floatCancelButton = findViewById(R.id.activity_float_cancel);
        floatLayout.setOnClickListener(new IndexClickListener(this));
        floatCancelButton.setOnClickListener(new ActivitySuspensionCloseListener(this));

        statusBarView = findViewById(R.id.statu_view_height);
        titleTipsButton = findViewById(R.id.title_tips_btn);

        GTConfig.instance().hasShowMain = true;
        initDrawerMenu();
        initBottomTabListener();
        GTConfig.instance().setBooleanValue("userfirst", true);
        // The empty subTag opens each page on its default sub-view; showPage also refreshes the
        // float and envelope layouts.
        showPage(fragmentTag, "");
        deviceFlag = BuildEnv.getConfigValue();
        adjustStatusBarHeight();

        // Runs last, after titleTipsButton has been found above.
        showHomeMenuGuide();
    }

    /**
     * 首页菜单指引
     */
    public void showHomeMenuGuide() {
        boolean hasShowHomeMenuGuide = GTConfig.instance().getBooleanValue("HomeMenuGuide", false);
        if (hasShowHomeMenuGuide) return;
        layoutListener = new HomeMenuGuideLayoutListener(this);
        titleTipsButton.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void bindListeners() {
        // Posting queues the startup-intent handling on the view's message queue, so it runs after
        // the current setup work has finished rather than inside initData.
        bottomTabView.post(new StartupIntentRunnable(this));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        addDisposable(EventBus.getDefault().toObservable("REPLY_STATUS_PROGRESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MainStateConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("REPLY_RFRESH_MESSAGE", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MainActivityRefreshConsumer(this)));

        // Keys such as "5005", "2001", "4001" and "6002" are event identifiers shared with the
        // posting code and must match it exactly.
        addDisposable(EventBus.getDefault().toObservableSticky("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MainActivityBundleConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendQuoteConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("4001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendQuoteBundleConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("6002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailRefreshConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("REPLY_REFRESH_COMMUNITY", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommunityFlagConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("LOGIN_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new PersonalCenterSwitchConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("SWITCH_ACCOUNT_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TabRefreshConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("LOGIN_TOKEN_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeFragmentRefreshConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("REPLY_KYC_INFO_SUCCESS", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new KycStatusConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("LOGIN_CHECK_DEMO_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginStateConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("REPLY_RFRESH_BOTTOM_ICON", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TabIconConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("105", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfitConsumer(this)));

        addDisposable(EventBus.getDefault().toObservable("REPLY_CONFIG_FILE", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogoutRefreshConsumer(this)));

        addDisposable(EventBus.getDefault().toObservableSticky("REPLY_ACCOUNT_STATUS", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnreadCountConsumer(this)));
    }

    /**
     * Both branches run subscribeEvents before loadData, and because delivery is moved to the main
     * thread, sticky values reach the consumers only after loadData has found the views. In the
     * first branch bindListeners runs at once only when the main-global feature is off and
     * READ_PHONE_STATE was already refused; otherwise the permission is requested with request
     * code 1 and PermissionResultHandler receives the outcome along with the caller's result.
     */
    @Override
    public void initData(PermissionUtil.OnRequestPermissionResult result) {
        if (ChangePackageHelper.isChangePackage() && AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            subscribeEvents();
            loadData();
            permissionUtil = new PermissionUtil();
            boolean checkRefuse = permissionUtil.checkRefuse(this, "android.permission.READ_PHONE_STATE");
            if (!AppConfig.getInstance().isMainGlobalEnabled() && checkRefuse) {
                bindListeners();
            } else {
                permissionUtil.requestPermission(this, "android.permission.READ_PHONE_STATE", 1, new PermissionResultHandler(this, result));
            }
        } else {
            subscribeEvents();
            loadData();
            bindListeners();
        }
    }

    /**
     * Refreshes the bottom bar's message badge and, when the "me" page is a MeFragment, its list
     * adapter.
     */
    public void updateMessageVisibility() {
        Logger.i(TAG, "messageVisibility");
        bottomTabView.refreshMessageState();
        if (mySelfFragment != null && mySelfFragment instanceof MeFragment) {
            ((MeFragment) mySelfFragment).notifyAdapterChanged();
        }
    }

    private void initBottomTabListener() {
        bottomTabView.setRecyclerClickListener(new TabClickListener(this));
    }

    /*初始化左菜单*/
    private void initDrawerMenu() {
        drawerLayout = findViewById(R.id.main_tab_container);
        leftMenu = findViewById(R.id.left_menu2);
        leftMenu.setOnClickListener(new NoOpClickListener(this));
        leftMenu.setBtnClick(new DrawerCloseListener(this));
    }

    @Override
    public void sendQuoteSubscribe2() {
    }

    public void onViewsReady() {
    }

    /**
     * Shows the kick-out message whenever the kick-out flag is still set, and re-sends the current
     * page's quote subscription only when both pushMsgFragment and resumed are set.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        GTConfig.instance().hasShowMain = true;
        if (GTConfig.instance().mHasKickOut) {
            PopupConfirmDialog.showWithMessage(MainActivity.this, GTSDataListener.instance().mContent);
        }
        if (pushMsgFragment != null && resumed) {
            pushMsgFragment.onSendQuote();
        }

        // Any exception from the float refresh is caught and ignored, so ActionCountUtil's resume
        // count below still runs.
        try {
            refreshFloatViews();
        } catch (Exception e) {
        }
        ActionCountUtil.getInstance().mainActivityOnResume(this);
    }

    /**
     * Nothing changes unless the BTC global feature is on. On the community page only the float
     * layout is hidden. Otherwise a logged-in user, or one who has clicked the suspension, gets
     * the envelope hidden and the float layout shown unless the activity suspension was clicked,
     * which leaves the float layout unchanged. Anyone else sees the envelope, with its click and
     * close listeners attached, and no float layout.
     */
    private void refreshFloatViews() {
        if (!AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            return;
        }
        if (fragmentTag.equals("community")) {
            floatLayout.setVisibility(View.GONE);
            return;
        }
        boolean isLogin = GTConfig.instance().getBooleanValue("userLogin", false);
        if (isLogin || GTConfig.USER_CLICK_SUSPENSION) {
            envelopeLayout.setVisibility(View.GONE);
            if (GTConfig.USER_CLICK_ACTIVITY_SUSPENSION) {
                return;
            }
            floatLayout.setVisibility(View.VISIBLE);
        } else {
            envelopeLayout.setVisibility(View.VISIBLE);
            floatLayout.setVisibility(View.GONE);
            envelopeLayout.setOnClickListener(new RegisterClickListener(this));
            envelopeCancelButton.setOnClickListener(new SuspensionCloseClickListener(this));
        }
    }

    /**
     * Sizes the status-bar placeholder view with the value DeviceUtil reports for that view.
     */
    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        int navigationBarHeight = DeviceUtil.instance().getNavigationBarHeight(statusBarView);
        layoutParams.height = navigationBarHeight;
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Passes the quote-server connection state to whichever of the quote and trade fragments
     * exist; either may be null when its page was never opened or has been removed.
     */
    @Override
    public void onQuoteServerNotice(Boolean isState) {
        Logger.e("mainActivity quoteServerNotice " + isState);
        if (quoteFragment != null) {
            quoteFragment.quoteServerNotice(isState);
        }
        if (tradeFragment != null) {
            tradeFragment.quoteServerNotice(isState);
        }
    }

    /**
     * The trade-server state goes to the base class first, then only to the quote fragment.
     */
    @Override
    public void onTradeServerNotice(Boolean isState) {
        super.onTradeServerNotice(isState);
        Logger.e("mainActivity tradeServerNotice " + isState);
        if (quoteFragment != null) {
            quoteFragment.tradeServerNotice(isState);
        }
    }

    /**
     * Shows or hides the progress indicator on the quote and trade fragments, whichever exist.
     */
    public void setProgressVisible(Boolean isState) {
        if (quoteFragment != null) {
            quoteFragment.onProgressVisible(isState);
        }
        if (tradeFragment != null) {
            tradeFragment.onProgressVisible(isState);
        }
    }

    /**
     * Drops each tracked fragment whose tag differs from currentTag and nulls its field, so the
     * next show call builds a fresh one; quote and trade get removeFragment before removal.
     * Example: with currentTag "trade", home, quote, news, calendar, flash_news, community and
     * mySelf are removed and homeTabPosition becomes 0.
     */
    public void removeUnusedFragments(String currentTag) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null && !currentTag.equals("home")) {
            fragmentTransaction.remove(homeFragment);
            homeFragment = null;
            homeTabPosition = 0;
        }
        if (quoteFragment != null && !currentTag.equals("quote")) {
            quoteFragment.removeFragment();
            fragmentTransaction.remove(quoteFragment);
            quoteFragment = null;
        }
        if (newsFragment != null && !currentTag.equals("news")) {
            fragmentTransaction.remove(newsFragment);
            newsFragment = null;
        }
        if (tradeFragment != null && !currentTag.equals("trade")) {
            tradeFragment.removeFragment();
            fragmentTransaction.remove(tradeFragment);
            tradeFragment = null;
        }
        if (calendarFragment != null && !currentTag.equals("calendar")) {
            fragmentTransaction.remove(calendarFragment);
            calendarFragment = null;
        }
        if (flashNewsFragment != null && !currentTag.equals("flash_news")) {
            fragmentTransaction.remove(flashNewsFragment);
            flashNewsFragment = null;
        }
        if (communityFragment != null && !currentTag.equals("community")) {
            fragmentTransaction.remove(communityFragment);
            communityFragment = null;
        }
        if (mySelfFragment != null && !currentTag.equals("mySelf")) {
            fragmentTransaction.remove(mySelfFragment);
            mySelfFragment = null;
        }
        // commitAllowingStateLoss lets the removal run even after the state has been saved, where
        // a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
        if (bottomTabView != null) {
            bottomTabView.refreshMessageState();
        }
    }

    /**
     * A null or empty tag becomes "quote". A tag matching no branch still selects that tab and
     * resets its icon, but shows no fragment.
     */
    public void showPage(String tag, String subTag) {
        if (tag == null || tag.equals("")) {
            tag = "quote";
        }
        fragmentTag = tag;
        bottomTabView.selectTab(fragmentTag);
        if (fragmentTag.equals("quote")) {
            showQuote(subTag);
        } else if (fragmentTag.equals("trade")) {
            showTrade(subTag);
        } else if (fragmentTag.equals("home")) {
            showHome(subTag);
        } else if (fragmentTag.equals("news")) {
            // For news, subTag must be a decimal integer or Integer.valueOf throws
            // NumberFormatException; "3" leads to showNews(3, 0, 0).
            if (subTag.length() > 0) {
                showNews(Integer.valueOf(subTag).intValue(), 0, 0);
            } else {
                showNews(0, 0, 0);
            }
        } else if (fragmentTag.equals("mySelf")) {
            showMySelf();
        } else if (fragmentTag.equals("message")) {
            showMessage();
        } else if (fragmentTag.equals("flash_news")) {
            showFlashNews(subTag);
        } else if (fragmentTag.equals("calendar")) {
            showCalendar();
        } else if (fragmentTag.equals("community")) {
            showCommunity(tag, subTag);
        }
        // Only the home page restores its saved icon position; every other page sets position 0.
        if (!fragmentTag.equals("home")) {
            if (bottomTabView != null) {
                bottomTabView.setPositionIcon(0, 0);
            }
        } else {
            if (bottomTabView != null) {
                bottomTabView.setPositionIcon(0, homeTabPosition);
            }
        }
        // Runs after fragmentTag is final, so the community check inside refreshFloatViews sees
        // the new page.
        refreshFloatViews();
    }

    /**
     * A fragment is shown only when the home function status is 1; otherwise fragmentTag becomes
     * "home" but the container keeps its previous fragment. An existing home fragment switches
     * sub-page unless subTag is empty or "home".
     */
    public void showHome(String subTag) {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ImmersionBar.with(activity).statusBarDarkFont(false).fitsSystemWindows(true).init();
        fragmentTag = "home";
        if (AppConfig.getInstance().getHomeFunctionStatus() == 1) {
            homeFragment = (HomeFragment_Anto) fragmentManager.findFragmentByTag(fragmentTag);
            if (homeFragment == null) {
                homeFragment = HomeFragment_Anto.newInstance(subTag);
            } else if (!TextUtils.isEmpty(subTag) && !subTag.equals("home")) {
                ((HomeFragment_Anto) homeFragment).selectPage(subTag);
            }
            // Subscribes the position, order and float-window quotes before the home fragment is shown.
            AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
            showFragment(homeFragment);
        }
    }

    /**
     * A new quote fragment receives subTag through its arguments; an existing one switches type
     * only for a non-empty subTag, and subTag must not be null on that path because equals is
     * called on it.
     */
    public void showQuote(String subTag) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        hasOrderDialog = false;
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "quote";
        quoteFragment = (NewQuoteFragment2) fragmentManager.findFragmentByTag(fragmentTag);
        if (quoteFragment == null) {
            quoteFragment = NewQuoteFragment2.newInstance();
            Bundle data = new Bundle();
            data.putString("subTag", subTag);
            quoteFragment.setArguments(data);
        } else {
            if (!subTag.equals("")) {
                ((NewQuoteFragment2) quoteFragment).switchType(subTag);
            }
        }
        showFragment(quoteFragment);
    }

    /**
     * For an existing fragment the tag argument chooses the action: 1 selects subFragmentTag
     * unless it is 0, 2 opens the important tab with type only when subFragmentTag is 0, and any
     * other value selects subFragmentTag. Example: showPage("news", "3") passes tag 0, so
     * selectTab(3) runs.
     */
    public void showNews(int subFragmentTag, int tag, int type) {
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "news";
        newsFragment = (MainNewsFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (newsFragment == null) {
            newsFragment = MainNewsFragment.newInstance();
            // A new fragment takes its sub-tab, origin and news type from the bundle returned by
            // getArguments().
            Bundle data = newsFragment.getArguments();
            data.putInt("mCurTag", subFragmentTag);
            data.putInt("mFromTag", tag);
            data.putInt("mNewsType", type);
        } else {
            if (tag == 1) {
                if (subFragmentTag != 0) {
                    newsFragment.selectTab(subFragmentTag);
                }
            } else if (tag == 2) {
                if (subFragmentTag == 0) {
                    newsFragment.openImportantTab(type, 2);
                }
            } else {
                newsFragment.selectTab(subFragmentTag);
            }
        }
        showFragment(newsFragment);
    }

    /**
     * This is the only show method that sets hasOrderDialog to true; it also tints the status bar
     * with color_a.
     */
    public void showTrade(String subTag) {
        hasOrderDialog = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ImmersionBar.with(activity).statusBarColor(R.color.color_a).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "trade";
        tradeFragment = (MainTradeFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (tradeFragment == null) {
            tradeFragment = MainTradeFragment.newInstance();
            // A null or empty subTag leaves a new trade fragment without arguments and an existing
            // one on its current tab.
            if (subTag != null && !subTag.equals("")) {
                Bundle data = new Bundle();
                data.putString("mCurTag", subTag);
                tradeFragment.setArguments(data);
            }
        } else {
            if (subTag != null && !subTag.equals("")) {
                tradeFragment.switchTab(subTag);
            }
        }
        showFragment(tradeFragment);
    }

    public void showCalendar() {
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "calendar";
        calendarFragment = (PushMsgTabFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (calendarFragment == null) {
            calendarFragment = CalendarFragmentNew.newInstance(true);
        }
        showFragment(calendarFragment);
    }

    /**
     * showPage passes the page tag "community" as from, so an existing fragment has setSubTag
     * called; setSubTag is skipped only when from is "isCommunity".
     */
    public void showCommunity(String from, String subTag) {
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "community";
        communityFragment = (PushMsgTabFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (communityFragment == null) {
            communityFragment = CommunityIndexFragment.newInstance(from, subTag);
        } else if (!from.equals("isCommunity")) {
            ((CommunityIndexFragment) communityFragment).setSubTag(subTag);
        }
        showFragment(communityFragment);
    }

    public void showFlashNews(String type) {
        hasOrderDialog = false;
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "flash_news";
        flashNewsFragment = (PushMsgTabFragment) fragmentManager.findFragmentByTag(fragmentTag);
        // A fragment found under "flash_news" that is not a FlashCalendarFragment is treated as
        // absent, so a FlashCalendarFragment is created in its place and the cast below cannot
        // fail.
        if (flashNewsFragment instanceof FlashCalendarFragment) {
        } else {
            flashNewsFragment = null;
        }
        if (flashNewsFragment == null) {
            flashNewsFragment = FlashCalendarFragment.newInstance(type);
        } else {
            if (!TextUtils.isEmpty(type)) {
                ((FlashCalendarFragment) flashNewsFragment).selectTag(type);
            }
        }
        showFragment(flashNewsFragment);
    }

    /**
     * The unread count is refreshed after showFragment, on both new and reused message fragments.
     */
    public void showMessage() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "message";
        messageFragment = (BulletinFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (messageFragment == null) {
            messageFragment = new BulletinFragment();
        }
        showFragment(messageFragment);
        messageFragment.refreshUnreadCount();
    }

    /**
     * The drawer is locked closed only on this page; the home, quote, trade and message pages
     * unlock it again.
     */
    public void showMySelf() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(activity).statusBarColor(R.color.color_a).statusBarDarkFont(true).fitsSystemWindows(true).init();
        fragmentTag = "mySelf";
        mySelfFragment = (PushMsgTabFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (mySelfFragment == null) {
            mySelfFragment = BaseMeFragment.newInstance(this);
        }
        showFragment(mySelfFragment);
    }

    /**
     * Asks the "me" page to show its position menu when it is a MeFragment; otherwise does
     * nothing.
     */
    public void refreshMeFragment() {
        if (mySelfFragment != null && mySelfFragment instanceof MeFragment) {
            ((MeFragment) mySelfFragment).showPositionMenu();
        }
    }

    /**
     * Shows the floating quote window when enabled, or asks a running one to show itself.
     */
    public void showQuoteFloat() {
        // windowShowing prevents starting FloatViewService a second time; a running window is asked to
        // show itself through "REPLY_SHOW_FLOAT".
        if (QuoteSpUtil.getInstance().getBoolean("showQuoteFloat", false)) {
            if (FloatViewService.windowShowing) {
                EventBus.getDefault().post("REPLY_SHOW_FLOAT", Boolean.valueOf(true));
            } else {
                FloatViewService.start(this);
            }
        }
    }

    /**
     * Account and KYC views are refreshed before the drawer opens, so they reflect the current
     * state.
     */
    public void openLeftMenu() {
        if (leftMenu != null) {
            leftMenu.refreshAccountView();
            leftMenu.setKYCStatus();
            drawerLayout.openDrawer(leftMenu);
        }
    }

    /**
     * The checks form one else-if chain, so only the first matching branch runs; for example
     * request 100 with result 205 refreshes the unread count but not the home account title.
     * Result 104 is checked separately and shows the account-status dialog after whichever branch
     * ran.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        LogUtil.logInfo(TAG, "requestCode=" + reqCode + "-resultCode=" + resCode);
        super.onActivityResult(reqCode, resCode, data);
        // Returning with request 101 resets chart time data, state and indicators and clears every
        // cached chart.
        if (reqCode == 101) {
            Logger.e("图表界面返回到主面板 ");
            GTTKDataManager.getInstance().clearTimeData();
            GTTKDataManager.getInstance().reset();
            GTTKDataManager.getInstance().initIndicators();
            AppTerminal.instance().clearAllChartCache();
        } else if (reqCode == 107 && resCode == 106) {
            if (mySelfFragment != null && mySelfFragment instanceof MeFragment) {
                ((MeFragment) mySelfFragment).refreshAccount();
            }
        } else if (reqCode == 201 && resCode == 200) {
            // Result 200 for request 201 opens the trade page, requests a reconnect only when a
            // network is present, and selects bottom position 2.
            showTrade("");
            if (NetworkMonitor.hasNetWork()) {
                ReconnectManager.getInstance().requestReconnect();
            }
            bottomTabView.setSelectPositon(2);
        } else if (reqCode == 100) {
            if (messageFragment != null) {
                messageFragment.refreshUnreadCount();
            }
        } else if (resCode == 205) {
            if (homeFragment != null) {
                ((HomeFragment_Anto) homeFragment).updateAccountTitle();
            }
        } else if (resCode == 207) {
            bottomTabView.setSelectPositon(2);
        } else if (reqCode == 317 || reqCode == 313 || reqCode == 310) {
            if (communityFragment != null) {
                communityFragment.onActivityResult(reqCode, resCode, data);
            }
        }
        if (resCode == 104) {
            showAccountStatusDialog(this);
        }
    }

    /**
     * Back never reaches the base class: on the news page it is consumed without a dialog when
     * canGoBack() returns true, and in every other case the exit confirmation is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.e("onKeyDown = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("news".equals(fragmentTag)) {
                if (newsFragment != null && newsFragment.canGoBack()) {
                    return true;
                }
            }
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The exit dialog is built on first use and reused afterwards; show is skipped while it is
     * already showing.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = PopupDoubleBtnDialog.createExitConfirm(this);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * The listener is cleared before release, so the presenter no longer calls back into this
     * activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            presenter.setListener(null);
            presenter.release();
        }
    }

    /**
     * Dismisses the shared BaseDialog instance, if any, and cancels the presenter's login
     * subscription before releasing it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (BaseDialog.getInstance() != null) {
            BaseDialog.getInstance().dismiss();
        }

        if (presenter != null) {
            presenter.cancelLoginSubscription();
            presenter.setListener(null);
            presenter.release();
        }
        if (homeLoader != null) {
            homeLoader = null;
        }
    }


    /**
     * After detaching the presenter, caches under "systemList" a two-element array: what
     * buildItemsFor returns for the new result and "systemList", followed by that result object.
     */
    @Override
    public void onRequestSuc(Object obj) {
        Logger.i(TAG, "onRequestSuc-getAccountType=" + GTConfig.instance().getAccountType());
        if (presenter != null) {
            presenter.cancelLoginSubscription();
            presenter.setListener(null);
            presenter.release();
        }
        DataItemResult allItem = new DataItemResult();
        DataCache.putValue("systemList", new Object[]{SettingsPresenter.buildItemsFor(allItem, "systemList"), allItem});
    }

    /**
     * Clears the "userAddSelf" flag before releasing the presenter.
     */
    @Override
    public void onRequestFail(int reason, String info) {
        GTConfig.instance().setBooleanValue("userAddSelf", false);
        if (presenter != null) {
            presenter.cancelLoginSubscription();
            presenter.setListener(null);
            presenter.release();
        }
    }

    /**
     * Acts only when the intent carries "mCurTag": that page opens with an empty subTag, then the
     * "where" code picks a follow-up, 209 the activity index, 208 ad scheduling on a MeFragment,
     * 210 the deposit screen with amount 0.0, 212 the user-info editor. Any other code, or none
     * (read as 0), opens the page only.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tag = intent.getIntExtra("where", 0);
        Logger.i(TAG, "onNewIntent=" + tag);
        if (intent.hasExtra("mCurTag")) {
            fragmentTag = intent.getStringExtra("mCurTag");
            showPage(fragmentTag, "");
            switch (tag) {
                case 209:
                    ActivityManager.showActivityIndex(activity);
                    break;
                case 208:
                    if (mySelfFragment != null && mySelfFragment instanceof MeFragment) {
                        ((MeFragment) mySelfFragment).scheduleAdsDisplay();
                    }
                    break;
                case 210:
                    ActivityManager.showDeposit(activity, 0.0);
                    break;
                case 212:
                    ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
                    break;
            }
        }
    }


    /** Returns the activity's log tag. */
    public static String getTag(MainActivity activity) {
        return activity.TAG;
    }

    /** Returns the home tab fragment. */
    public static PushMsgTabFragment getHomeFragment(MainActivity activity) {
        return activity.homeFragment;
    }

    /** Returns the "me" tab fragment. */
    public static PushMsgTabFragment getMySelfFragment(MainActivity activity) {
        return activity.mySelfFragment;
    }

    /** Returns the message tab fragment. */
    public static BulletinFragment getMessageFragment(MainActivity activity) {
        return activity.messageFragment;
    }

    /** Returns the left drawer menu. */
    public static MainLeftMenu2 getLeftMenu(MainActivity activity) {
        return activity.leftMenu;
    }

    /** Returns the drawer layout that holds the left menu. */
    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    /** Returns the icon position stored for the home tab. */
    public static int getHomeTabPosition(MainActivity activity) {
        return activity.homeTabPosition;
    }

    /** Stores the icon position of the home tab. */
    public static void setHomeTabPosition(MainActivity activity, Integer position) {
        activity.homeTabPosition = position;
    }

    /** Returns the login presenter. */
    public static LoginPresenter getPresenter(MainActivity activity) {
        return activity.presenter;
    }

    /** Sets the login presenter. */
    public static void setPresenter(MainActivity activity, LoginPresenter presenter) {
        activity.presenter = presenter;
    }

    /** Starts the home loader (silent version check) when the home tab is shown. */
    public static void reloadHome(MainActivity activity) {
        activity.initHomeLoader();
    }

    /** Refreshes the envelope and float layouts for the current tab. */
    public static void refreshEnvelopeLayout(MainActivity activity) {
        activity.refreshFloatViews();
    }
}
