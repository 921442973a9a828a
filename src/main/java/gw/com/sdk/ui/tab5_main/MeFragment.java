/*
 * Drives the "me" tab screen. It finds the guest, account, asset and points views plus a
 * five-column menu grid, then switches their visibility and text by the account type read from
 * GTConfig: guest, real, or any other type such as demo. The lifecycle hooks onCreateView,
 * onResume and onHiddenChanged re-run quote subscription, account refresh, the one-time more-menu
 * guide, the ad popup and the customer-detail query whenever the tab is visible. Four EventBus
 * subscriptions and several callback objects are each handed this fragment, and they reach back in
 * through the public static accessors at the end of the class. The view fields are bound only by
 * initLayoutView, so the update methods that use them without null checks need it to have run
 * first.
 */
package gw.com.sdk.ui.tab5_main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab1_main.AccountStatusView;
import gw.com.sdk.ui.tab3_main.pop.PositionTypePopWindow;
import gw.com.sdk.ui.views.TextNoticeView2;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.AppConfig;
import app.config2.SettingsPresenter;
import app.presenter.AccountSwitchPresenter;
import app.presenter.AdPopupManager;
import app.common.ValueUtils;
import app.data2.DataManager;
import app.finance.api.NewsService;
import app.home.more.listeners.AccountStatusChecker;
import app.account.ui2.MeAccountRefreshRunnable;
import app.account.ui2.MeAccountNotifyConsumer;
import app.account.ui2.MeGroupUpdateConsumer;
import app.account.ui2.MeAccountChangeConsumer;
import app.account.ui2.MeAssetInfoRefreshConsumer;
import app.account.ui2.MeAdsCallback;
import app.account.ui2.MeQueryTaskFlagCallback;
import app.account.ui2.MeRecyclerClickListener;
import app.account.ui2.MeBtnClickListener;
import app.account.ui2.MeLayoutListener;
import app.util2.LogUtil;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

/**
 * 我的页面
 */
public class MeFragment extends BaseMeFragment implements View.OnClickListener {
    /**
     * Host activity cache, set by the activity-taking constructor or lazily by getBaseActivity;
     * queryTokenFlag reads this field directly, so it does nothing while the field is still null.
     */
    public BaseActivity activity;
    public AccountInfoView accountInfoView;
    public RecyclerView recyclerView;
    public MyItemAdapter adapter;
    public AccountStatusView accountStatusView;
    /**
     * Becomes true in onCreate; while it is false, the activity-taking constructor and onTabHidden
     * inflate and bind the layout themselves.
     */
    public boolean created = false;
    public String TAG = "MeFragment";
    public ImageView rightBtn;
    public ImageView rightBtn2;
    /**
     * Points data read in updateSubtitle through its "scoreAmount" key; it is set back to null for
     * guest and demo accounts so the subtitle stops showing stale points.
     */
    public DataItemDetail scoreDetail;
    public View guestLayout; // 未登陆
    public View guestBtnLayout; // 未登陆按钮
    public TextView titleView;
    public TextNoticeView2 subTitleView;
    public TextView tipsTitle;
    public TextView button1Login, button2Login;
    public TextView userPoints; // 资金账户
    public View pointLayout;
    public MeAssetInfoView assetInfoView;
    public LightTranDialog moreMenuGuideDialog;
    public boolean hasDemoAccount; // 是否具有虚拟账户
    public TextView newVersionTips;
    public View statusView;
    public View loadingLayout;
    public PositionTypePopWindow positionPopWindow;
    /**
     * Copy of the "userLogin" flag taken in updateLoginButtons; onClick uses the same value, so
     * each button's label and action stay paired.
     */
    public boolean loggedIn = false; // 是否已经登陆
    // 账户状态查询
    public AccountStatusChecker statusPresenter = null;
    //广告查询
    public AdPopupManager adsPresenter = null;
    //账号切换
    public AccountSwitchPresenter accountOpener;
    //账户切换布局监听事件
    public ViewTreeObserver.OnGlobalLayoutListener moreMenuLayoutListener;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Snapshot of the GTConfig account type taken in initLayoutView and updateAccountState;
     * refreshKycStatus, updateSubtitle and setDemoAccount compare against this snapshot rather
     * than re-reading GTConfig, so they see the type from the last refresh.
     */
    public int accountType = 0;
    /**
     * Keeps queryTokenFlag to one customer-detail request; it is cleared again only through
     * setTokenQueried.
     */
    public boolean tokenQueried = false;
    public View loadingFinishLayout;
    public String placeholder = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_me_wrap;
    }

    /**
     * Binds every view field from mRootView, so the layout must already be inflated. It is called
     * from onCreateView, from the activity-taking constructor and from onTabHidden. It also builds
     * the ad manager, and the menu adapter, which loads its items when it is constructed.
     */
    @Override
    public void initLayoutView() {
        recyclerView = mRootView.findViewById(R.id.list_view);
        // Read before initAccountViews runs, because refreshKycStatus inside it checks this field
        // rather than the default 0.
        accountType = GTConfig.instance().getAccountType();
        rightBtn = mRootView.findViewById(R.id.title_right_btn);
        rightBtn2 = mRootView.findViewById(R.id.title_right_btn2);
        statusView = mRootView.findViewById(R.id.statu_view_height);
        loadingLayout = mRootView.findViewById(R.id.loading_progress_layout);
        loadingFinishLayout = mRootView.findViewById(R.id.loading_finish_layout);
        newVersionTips = mRootView.findViewById(R.id.item_red_tips);


        rightBtn.setOnClickListener(this);
        rightBtn2.setOnClickListener(this);

        initWelcomeViews(mRootView);  // 初始化welcome页面
        initAccountViews(mRootView); // 实盘基本信息
        initPointViews(mRootView); // 资金账户view

        adsPresenter = new AdPopupManager(getBaseActivity());
        // 配置菜单列表数据
        adapter = new MyItemAdapter(getBaseActivity(), recyclerView);
        // 一行摆放5个数据
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
        adjustStatusBarHeight();
    }


    /**
     * Runs on every onCreateView. It creates a fresh AccountStatusChecker, and onHiddenChanged
     * skips its status check until that checker exists.
     */
    @Override
    public void initViewData() {
        // 发送行情
        this.onSendQuote();
        loadData();
        //实例化账户等级状态查询类
        statusPresenter = new AccountStatusChecker(getBaseActivity());
    }

    /**
     * Null-safe, so callers may use it before initLayoutView has built the adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新账户状态
     */
    private void updateAccountState() {
        // Refreshes the snapshot first, because the branches below and updateSubtitle read
        // accountType rather than GTConfig.
        accountType = GTConfig.instance().getAccountType();
        LogUtil.logInfo(TAG, "ChangeLoginStatus=" + accountType);
        if (accountType == GTConfig.ACC_TYPE_GUEST) { // 未开户
            // Guest branch: welcome views are shown and account and asset views hidden, and the
            // cached auth, deposit, trade and loading flags in GTConfig are reset so nothing from
            // a previous account survives.
            guestLayout.setVisibility(View.VISIBLE);
            accountInfoView.setVisibility(View.GONE);
            guestBtnLayout.setVisibility(View.VISIBLE);
            assetInfoView.setVisibility(View.GONE); // 隐藏资产信息
            // 清除认证标志
            GTConfig.instance().isHasAuth = false;
            GTConfig.instance().mHasDeposit = false;
            GTConfig.instance().mHasTrade = false;
            GTConfig.instance().isLoadingAccountStatu = false;

            this.updateLoginButtons();
            // For a guest, updateSubtitle shows the guest text whatever scoreDetail holds;
            // clearing it still drops old points so a later switch to a real account starts from
            // "--".
            scoreDetail = null;
            this.updateSubtitle();
        } else {
            // Any non-guest type lands here, and the real and demo cases below only differ in the
            // switch-button label and the demo level icon.
            pointLayout.setVisibility(View.VISIBLE);
            // 用户已登录
            guestLayout.setVisibility(View.GONE);
            accountInfoView.setVisibility(View.VISIBLE);
            guestBtnLayout.setVisibility(View.GONE); // 隐藏欢迎按钮
            assetInfoView.setVisibility(View.VISIBLE);
            // The login phone is shown with its digits masked by StringUtils2.maskDigits.
            accountInfoView.nameView.setText(StringUtils2.maskDigits(GTConfig.instance().mCurLoginPhone));
            if (accountType == GTConfig.ACC_TYPE_REAL) { // 虚拟账户
                // Per-phone flag that defaults to true when never stored; it only picks the
                // switch-button label.
                hasDemoAccount = GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", true);
                if (hasDemoAccount) {
                    assetInfoView.changeAccountBtn.setText(R.string.me_top_demo_account1);
                } else {
                    assetInfoView.changeAccountBtn.setText(R.string.me_top_demo_title);
                }
            } else if (accountType == GTConfig.ACC_TYPE_DEMO) { // 实盘账户
                assetInfoView.changeAccountBtn.setText(R.string.me_top_real_account1);
                accountInfoView.nameTypeView.setImageResource(R.mipmap.a_icon_level_demo);
                accountInfoView.nameTypeView.setVisibility(View.VISIBLE);
                // Demo accounts reach the final else in updateSubtitle because their type is
                // neither guest nor real, so the guest subtitle is shown, not points.
                scoreDetail = null;
                this.updateSubtitle();
            }
        }

        if (assetInfoView != null) {
            assetInfoView.updateDemoLayout();
        }

        // Red dot on the new-version item, driven by GTConfig.hasNewVersion on every account
        // refresh.
        if (GTConfig.instance().hasNewVersion) {
            newVersionTips.setVisibility(View.VISIBLE);
        } else {
            newVersionTips.setVisibility(View.GONE);
        }
    }

    /**
     * Caches getActivity() on first use; before the fragment is attached this yields null, and the
     * next call tries again.
     */
    private BaseActivity getBaseActivity() {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        return activity;
    }


    @Override
    public void loadData() {
    }

    /**
     * 显示切换成功
     */
    private void showSwitchSuccessToast() {
        String tipString = getString(R.string.switch_success);
        this.showToastPopWindow(tipString);
    }

    /**
     * 更新未登录按钮
     */
    private void updateLoginButtons() {
        // With the flag set, button1 reads login and button2 open-account, and the single title2
        // text becomes one notice. Otherwise the labels swap and the title text is split on ";",
        // e.g. "A;B" gives the two notices "A" and "B", while "A" gives one.
        loggedIn = GTConfig.instance().getBooleanValue("userLogin", false);
        if (loggedIn) {
            tipsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_menu_new2, 0);
            button1Login.setText(R.string.btn_login);
            button2Login.setText(R.string.guide_open_account);
            String tip = AppConfig.getInstance().getMyAccountTitle2();
            List<String> list = new ArrayList<>();
            list.add(tip);
            subTitleView.setNoticeList(list, getBaseActivity().getResources().getColor(R.color.color_h));
        } else {
            tipsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_menu_new, 0);
            button1Login.setText(R.string.guide_open_account);
            button2Login.setText(R.string.btn_login);
            String tip = AppConfig.getInstance().getMyAccountTitle();
            List<String> list = null;
            if (tip.contains(";")) {
                list = new ArrayList<>(Arrays.asList(tip.split(";")));
            } else {
                list = new ArrayList<>();
                list.add(tip);
            }
            subTitleView.setNoticeList(list, getBaseActivity().getResources().getColor(R.color.color_h));
        }

    }

    /**
     * 更新积分显示
     */
    private void updateSubtitle() {
        // Only real accounts show points, filled from scoreAmount or "--" when scoreDetail is
        // null; guest and every other type get the guest subtitle.
        if (accountType == GTConfig.ACC_TYPE_GUEST) {
            userPoints.setText(AppMain.getAppString(R.string.activity_me_guest_subtitle));
        } else if (accountType == GTConfig.ACC_TYPE_REAL) {
            if (scoreDetail != null) {
                String scoreAmount = scoreDetail.getString("scoreAmount");
                userPoints.setText(AppMain.getAppString(R.string.activity_me_subtitle, scoreAmount));
            } else {
                userPoints.setText(AppMain.getAppString(R.string.activity_me_subtitle, "--"));
            }
        } else {
            userPoints.setText(AppMain.getAppString(R.string.activity_me_guest_subtitle));
        }
    }

    /**
     * 显示广告弹窗
     */
    private void showAdPopup() {
        // adsPresenter is created in initLayoutView, so this is a no-op before the views are
        // bound.
        if (adsPresenter != null) {
            adsPresenter.loadFuncAds(CFCon.ADS_ME_POP_WINDOW_TYPE);
        }
    }

    /**
     * 调整状态栏面板高度
     */
    private void adjustStatusBarHeight() {
        // Sizes the spacer view statusView to the height returned by
        // DeviceUtil.getNavigationBarHeight.
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = DeviceUtil.instance().getNavigationBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }

    /**
     * 引导性气泡提示
     */
    private void showMoreMenuGuideIfNeeded() {
        // Guests never get the guide. Otherwise, while "MoreMenuGuide" is unset, a
        // MeLayoutListener is attached to changeAccountBtn2's global layout events and kept in
        // moreMenuLayoutListener.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            return;
        }
        boolean has_guide = GTConfig.instance().getBooleanValue("MoreMenuGuide", false);
        if (!has_guide) {
            moreMenuLayoutListener = new MeLayoutListener(this);
            // 添加监听器
            assetInfoView.changeAccountBtn2.getViewTreeObserver().addOnGlobalLayoutListener(moreMenuLayoutListener);
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A true argument only closes an open guide dialog.
        if (isLogin) {
            if (moreMenuGuideDialog != null) {
                moreMenuGuideDialog.dismiss();
                moreMenuGuideDialog = null;
            }
        } else {
            // Once "MoreMenuGuide" is set, a false argument only closes any open dialog and stops.
            boolean has_guide = GTConfig.instance().getBooleanValue("MoreMenuGuide", false);
            if (has_guide) {
                if (moreMenuGuideDialog != null) {
                    moreMenuGuideDialog.dismiss();
                    moreMenuGuideDialog = null;
                }
                return;
            }

            // The dialog is anchored to changeAccountBtn2, with text chosen by real or demo type.
            // Because it is kept once built, later calls while it is non-null neither rebuild nor
            // show it.
            if (moreMenuGuideDialog == null) {
                moreMenuGuideDialog = new LightTranDialog(getBaseActivity());
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    moreMenuGuideDialog.setView(assetInfoView.changeAccountBtn2, getString(R.string.tips_title_more_menu),
                            LightTranDialog.RIGHT);
                } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    moreMenuGuideDialog.setView(assetInfoView.changeAccountBtn2, getString(R.string.tips_title_more_menu3),
                            LightTranDialog.RIGHT);
                }

                // The flag is written only when the dialog is actually shown, so a hidden tab
                // leaves the guide pending for a later call.
                if (!isHidden()) {
                    moreMenuGuideDialog.show();
                    Logger.e("我的界面2 == " + !isHidden());
                    GTConfig.instance().setBooleanValue("MoreMenuGuide", true);
                }

            }
        }
    }

    /**
     * 显示Kyc认证弹窗
     */
    public void showKycWindow() {
        // Asks for the ad list of the KYC window type, passing the int as a string; the reply goes
        // to MeAdsCallback, which is given this fragment.
        NewsService kycService = new NewsService();
        kycService.getAdList(getBaseActivity(), CFCon.ADS_ME_KYC_WINDOW_TYPE + "", new MeAdsCallback(this));


    }

    /**
     * 查询任务标志位
     */
    public void queryTokenFlag() {
        // Sends only for real accounts with a cached activity and a non-empty access token.
        // tokenQueried is set before the request, so later calls are skipped until setTokenQueried
        // clears it.
        Logger.e("queryTaskFlag  =  , " + GTConfig.instance().getAccountType());
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && activity != null) {
            String accessToken = TokenPresenter.getToken();
            if (!TextUtils.isEmpty(accessToken) && !tokenQueried) {
                tokenQueried = true;
                TokenPresenter tokenPresenter = new TokenPresenter(this.activity);
                tokenPresenter.queryCustomerDetail(new MeQueryTaskFlagCallback(this));

            }
        }
    }

    /**
     * 检查Token
     */
    public void checkTokenStatus() {
        // The accountInfoView check makes this a no-op until initAccountViews has run.
        if (accountInfoView != null && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            queryTokenFlag();
        }
    }

    /**
     * 更新KYC
     */
    public void refreshKycStatus() {
        // Uses the accountType snapshot, so after a switch it follows the last updateAccountState
        // rather than GTConfig.
        if (accountInfoView != null && accountType == GTConfig.ACC_TYPE_REAL) {
            accountInfoView.setKYCStatus();
        }
    }

    @Override
    public void onAccountNotify() {
        // After the base handling, the asset visibility is re-applied from "KeepAssetsshow", which
        // defaults to shown.
        super.onAccountNotify();
        if (assetInfoView != null) {
            boolean keep = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
            assetInfoView.toggleAssetVisibility(keep);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The network check comes before the rapid-click guard, so an offline tap always gets the
        // toast and returns.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        if (ValueUtils.isRapidClick()) {
            return;
        }
        // The 202 and 2 arguments pass through to ActivityManager.toLoginResult unchanged in both
        // button branches.
        if (i == R.id.button1_login) {
            if (loggedIn) {
                //登录页面
                ActivityManager.toLoginResult(mContext, 202, 2);
            } else {
                ActivityManager.showRegister(getActivity(), "fromMe");
            }

        } else if (i == R.id.button2_login) {
            if (loggedIn) {
                ActivityManager.showRegister(getActivity(), "fromMe");
            } else {
                ActivityManager.toLoginResult(mContext, 202, 2);
            }

        } else if (i == R.id.title_left_btn) {
            this.showPositionMenu();
        } else if (i == R.id.title_right_btn2) {
            SettingsPresenter settingsPresenter = new SettingsPresenter();
            settingsPresenter.checkKf5Entry((Context) getActivity());
        } else if (i == R.id.title_right_btn) {
            ActivityManager.showSettingActivity(getActivity(), "systemSetting", AppMain.getAppString(R.string.main_menu_item_my), AppMain.getAppString(R.string.system_set_up));
        } else if (i == R.id.point_layout) {
            // Demo accounts tapping the points row switch with changeAccount(1, "formPoint")
            // through a local presenter that does not replace the accountOpener field; other types
            // open the activity index.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                AccountSwitchPresenter accountOpener = new AccountSwitchPresenter(mContext);
                accountOpener.changeAccount(1, "formPoint");
            } else {
                ActivityManager.showActivityIndex(getActivity());
            }
        }
    }

    /**
     * Public no-argument constructor, which Android uses when it re-creates the fragment.
     */
    public MeFragment() {
        super();
    }

    /**
     * Inflates and binds the layout right away with the given activity, so onCreateView later
     * finds mRootView set and skips inflating.
     */
    public MeFragment(BaseActivity activity) {
        super();
        if (!created) {
            this.activity = activity;
            mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
            initLayoutView();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Inflation is skipped when a constructor or onTabHidden already did it, but the
        // subscriptions and initViewData run on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            initLayoutView();
        }
        registerRxBus();
        this.initViewData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshAccount() {
        // Ignored while the loading layout is visible. Otherwise it sets the password flag and
        // isChangeAccountLogin, then switches with 2 from a real account and 1 from any other. The
        // presenter is kept in accountOpener so callbacks can reach it through getAccountOpener.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.i(TAG, "SwitchAccount");
        GTConfig.instance().savePasswordFlag(true);
        accountOpener = new AccountSwitchPresenter(getBaseActivity());
        GTConfig.instance().isChangeAccountLogin = true;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            accountOpener.changeAccount(2, "fromMeTop");
        } else {
            accountOpener.changeAccount(1, "fromMeTop");
        }
    }

    @Override
    public void onTabHidden() {
        // Inflates with the activity field, so this relies on the activity-taking constructor
        // having set it whenever onCreate has not yet run.
        if (!created) {
            mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
            initLayoutView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i(TAG, "onHiddenChanged=" + hidden);
        try {
            // On becoming visible it re-subscribes quotes, runs the guide check, re-applies asset
            // visibility, checks account status, requests ads and checks the token. Any exception
            // is only logged, so the steps after a failing one are skipped for that pass.
            if (!isHidden()) {
                this.onSendQuote();
                this.showMoreMenuGuideIfNeeded();
                if (assetInfoView != null) {
                    boolean keep = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
                    assetInfoView.toggleAssetVisibility(keep);
                }
                Logger.d("getOpenAccountStatus onHiddenChanged  ");
                if (statusPresenter != null) {
                    statusPresenter.checkAccountStatus(TAG);
                }

                //显示广告
                this.showAdPopup();
                //查询Token
                this.checkTokenStatus();
            } else {
                // Hiding closes the guide dialog but keeps the reference, so onLoginStateChanged
                // will not build or show a new one.
                if (moreMenuGuideDialog != null) {
                    moreMenuGuideDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.i(TAG, "Exception-" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "getOpenAccountStatus onResume ");
        // Only a visible tab refreshes, and updateAccountState runs first so the guide and ads see
        // the current type. Unlike onHiddenChanged, this path does not re-subscribe quotes or
        // check account status.
        if (!isHidden()) {
            this.updateAccountState();
            this.showMoreMenuGuideIfNeeded();
            this.showAdPopup();

            if (assetInfoView != null) {
                boolean keep = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
                assetInfoView.toggleAssetVisibility(keep);
            }
            this.checkTokenStatus();
        }
    }


    @Override
    public void onSendQuote() {
        // 配置行情订阅 一个页面就注册一个
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
    }

    /**
     * 延迟执行刷新
     */
    public void scheduleAdsDisplay() {
        // Posts MeAccountRefreshRunnable to the asset view's queue after 200 ms, so assetInfoView
        // must already be bound.
        long delayMillis = 200;
        assetInfoView.postDelayed(new MeAccountRefreshRunnable(this), delayMillis);
    }

    /**
     * 注册事件消息
     */
    @Override
    public void registerRxBus() {
        LogUtil.logInfo(TAG, "registerRxBus");
        // Called on every onCreateView. Each stream is moved to the Android main thread with
        // observeOn, so the consumers can touch views; only LOGIN_SUCCESS uses the plain
        // observable rather than the sticky one.
        bindSubscription(EventBus.getInstance().toObservableSticky("6002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeAccountNotifyConsumer(MeFragment.this)));
        bindSubscription(EventBus.getInstance().toObservableSticky("40006", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeGroupUpdateConsumer(MeFragment.this)));
        bindSubscription(EventBus.getInstance().toObservable("LOGIN_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeAccountChangeConsumer(MeFragment.this)));
        bindSubscription(EventBus.getInstance().toObservableSticky("SWITCH_ACCOUNT_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeAssetInfoRefreshConsumer(MeFragment.this)));
    }

    /**
     * 初始化資金賬戶
     *
     * @param view
     */
    private void initPointViews(View view) {
        pointLayout = view.findViewById(R.id.point_layout);
        userPoints = view.findViewById(R.id.user_points);
        pointLayout.setOnClickListener(this);
    }

    /**
     * 初始化账户view
     *
     * @param view
     */
    private void initAccountViews(View view) {
        accountInfoView = view.findViewById(R.id.user_view_layout);
        accountStatusView = view.findViewById(R.id.real_statu_layout);
        // Looked up on mRootView, which initLayoutView passes in as view, so both name the same
        // tree.
        assetInfoView = (MeAssetInfoView) mRootView.findViewById(R.id.real_head_layout);
        assetInfoView.setBtnClickListener(new MeBtnClickListener(this));
        // A guest gets status 0 right away; other types wait for updateAccountStatus.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            accountStatusView.setAccountStatus(0, "fromMe");
        }
        // 刷新认证状态
        this.refreshKycStatus();
    }

    /**
     * 初始化欢迎页面
     *
     * @param view
     */
    private void initWelcomeViews(View view) {
        guestLayout = view.findViewById(R.id.guest_layout);
        guestBtnLayout = view.findViewById(R.id.guest_btn_layout_me);
        tipsTitle = view.findViewById(R.id.tips_title_view);
        titleView = view.findViewById(R.id.title_view);
        subTitleView = view.findViewById(R.id.sub_title_view);
        button1Login = view.findViewById(R.id.button1_login);
        button2Login = view.findViewById(R.id.button2_login);
        button1Login.setOnClickListener(this);
        button2Login.setOnClickListener(this);

        // The views it fills are found just above, so this call must stay after those lookups.
        this.updateLoginButtons();
        guestBtnLayout.setVisibility(View.VISIBLE);
        guestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新账户状态
     *
     * @param accountStatus
     */
    public void updateAccountStatus(int accountStatus) {
        Logger.i(TAG, "账户状态类型=" + accountStatus);
        // A guest is always forced to status 0, whatever value arrives. For other types the
        // account info view is only refreshed while the fragment is added.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            accountStatusView.setAccountStatus(accountStatus, "fromMe");
            if (accountInfoView != null && isAdded()) {
                accountInfoView.setAccountStaus();
            }
        } else {
            accountStatusView.setAccountStatus(0, "fromMe");
        }
    }

    /**
     * 设置是否为虚拟账户
     *
     * @param isDemo
     */
    public void setDemoAccount(boolean isDemo) {
        // The flag is stored for any type, but the button label only changes when the snapshot
        // says real.
        hasDemoAccount = isDemo;
        if (accountType == GTConfig.ACC_TYPE_REAL) {
            if (hasDemoAccount) {
                assetInfoView.changeAccountBtn.setText(R.string.me_top_demo_account1);
            } else {
                assetInfoView.changeAccountBtn.setText(R.string.me_top_demo_title);
            }
        }
    }

    /**
     * 显示账户切换菜单
     */
    public void showPositionMenu() {
        // Index 0 for real accounts and 1 for any other type. The popup is built once and reused,
        // with only its selection updated on later calls.
        int index = 0;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            index = 0;
        } else {
            index = 1;
        }

        if (positionPopWindow == null) {
            positionPopWindow = new PositionTypePopWindow(getBaseActivity(), assetInfoView.changeAccountBtn,
                    AppContances.POP_TYPE_MORE_ACCOUNT, index, new MeRecyclerClickListener(this));
        } else {
            positionPopWindow.setSelectedIndex(index);
        }
        positionPopWindow.showAtAnchor(assetInfoView.changeAccountBtn);
    }


    /** Returns the log tag. */
    public static String getFragmentTag(MeFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the host activity, cached on first use. */
    public static BaseActivity getFragmentActivity(MeFragment fragment) {
        return fragment.getBaseActivity();
    }

    /** Returns the account status checker. */
    public static AccountStatusChecker getStatusPresenter(MeFragment fragment) {
        return fragment.statusPresenter;
    }

    /** Returns the ad popup manager. */
    public static AdPopupManager getAdsPresenter(MeFragment fragment) {
        return fragment.adsPresenter;
    }

    /** Returns the account switch presenter. */
    public static AccountSwitchPresenter getAccountOpener(MeFragment fragment) {
        return fragment.accountOpener;
    }

    /** Sets the account switch presenter. */
    public static void setAccountOpener(MeFragment fragment, AccountSwitchPresenter opener) {
        fragment.accountOpener = opener;
    }

    /** Sets whether the customer-detail query was sent. */
    public static void setTokenQueried(MeFragment fragment, boolean queried) {
        fragment.tokenQueried = queried;
    }

    /** Returns whether the fragment has refreshed its data. */
    public static boolean isDataRefreshed(MeFragment fragment) {
        return fragment.hasRefreshData();
    }

    /** Refreshes the views for the current account state. */
    public static void refreshAccountState(MeFragment fragment) {
        fragment.updateAccountState();
    }

    /** Shows the account switch success toast. */
    public static void showSwitchSuccess(MeFragment fragment) {
        fragment.showSwitchSuccessToast();
    }

    /** Shows the ad popup. */
    public static void triggerAdPopup(MeFragment fragment) {
        fragment.showAdPopup();
    }

    /** Refreshes the subtitle. */
    public static void refreshSubtitle(MeFragment fragment) {
        fragment.updateSubtitle();
    }
}
