/*
 * Static navigation helpers that build an Intent for a target screen, attach extras and start it
 * from the caller, either plainly or for a result under a fixed request code. Deposit, withdrawal
 * and KYC entry points read the static KYC fields on KycPresenter. When those fields are not
 * loaded yet, they create a KycPresenter whose success callback re-runs the same decision. Each
 * branch then leads to a KYC edit screen, a TipDialog or a WebPageActivity carrying a deposit URL.
 * The login return paths clear GTConfig.hasShowMain, disconnect trading for non-guest accounts and
 * open LoginActivity after a 200 ms Timer hop back to the UI thread.
 */
package gw.com.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import app.callback.ResultCallback;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.UserHelpNewActivity;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.WelcomeActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;
import gw.com.sdk.ui.kyc.card.UserCardActivity;
import gw.com.sdk.ui.kyc.userinfo.KycInfoActivity;
import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;
import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;
import gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.main_account.LoginActivity;
import gw.com.sdk.ui.main_account.ModifyPassActivity;
import gw.com.sdk.ui.main_account.RegisterActivity;
import gw.com.sdk.ui.otc.DepositResultActivity;
import gw.com.sdk.ui.otc.OTCNoticActivity;
import gw.com.sdk.ui.otc.OTCPurchaseActivity;
import gw.com.sdk.ui.sub_calculator.CalculatorActivity;
import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;
import gw.com.sdk.ui.sub_coupon.CouponManagementActivity;
import gw.com.sdk.ui.sub_warning.WarningActivity;
import gw.com.sdk.ui.sub_warning.WarningListActivity;
import gw.com.sdk.ui.tab1_main.HomeMoreActivity;
import gw.com.sdk.ui.tab1_main.RiskAssessmentActivity;
import gw.com.sdk.ui.tab1_main.RiskAssessmentGuideActivity;
import gw.com.sdk.ui.tab1_main.RiskResultActivity;
import gw.com.sdk.ui.tab1_main.TradeProSelectActivity;
import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;
import gw.com.sdk.ui.tab2_sub_chart.ChartSetActivity;
import gw.com.sdk.ui.tab2_sub_chart.PropertyActivity;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisDetailActivity;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorActivity;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;
import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;
import gw.com.sdk.ui.tab3_main.closing.OnKeyCloseActivity;
import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;
import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderDialogActivity;
import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.OrderDetailsActivity;
import gw.com.sdk.ui.tab3_sub_report.WebActivity;
import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;
import gw.com.sdk.ui.tab4_community.CommunityQuestionActivity;
import gw.com.sdk.ui.tab5_main.AccountGradeActivity;
import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;
import gw.com.sdk.ui.tab5_main.system.AppDesActivity;
import gw.com.sdk.ui.tab5_main.system.AppMyDeviceActivity;
import gw.com.sdk.ui.tab5_main.system.AppPrivacyActivity;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;
import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;
import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;
import gw.com.sdk.ui.tab5_sub_information.BulletinActivity;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;
import gw.com.sdk.ui.tab5_sub_information.PushManagerActivity;
import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

import app.ui.listener3.RequestCallback;
import app.config2.AppConfig;
import sdk.core.config.FlowLogger;
import app.presenter.BasePresenter;
import app.common.ToastUtil;
import app.data2.DataManager;
import app.dialog.TipDialog;
import app.account.ui2.KycPresenter;
import app.util2.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;
import www.com.library.view.BtnClickListener;
import www.com.library.view.LoadingDialog;

/**
 * 页面跳转管理
 */

public class ActivityManager {

    /**
     * Log tag for the Logger.i calls in this class; it is public and not final, so any code can
     * reassign it.
     */
    public static String TAG = "ActivityManager";

    /**
     * showMainTaSign
     *
     * @param activity
     * @param _whichTabTag 打开哪个tab
     */
    public static void showMainTaSign(final Activity activity, final String _whichTabTag, int position) {
        // A null or finishing caller cannot host a new activity, so the call is dropped silently
        // instead of starting MainActivity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // Under the standard launch mode, CLEAR_TOP without SINGLE_TOP finishes every activity
        // above an existing MainActivity and recreates MainActivity itself. showMainTabTop adds
        // SINGLE_TOP so the existing instance is reused instead.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("where", position);
        // The tab tag must be non-null, because equals is called on it. The value "home" is only
        // honoured while the home function status is non-zero; when it is 0, MainActivity is told
        // to open "quote". Any other tag is passed through unchanged.
        if (_whichTabTag.equals("home")) {
            if (AppConfig.getInstance().getHomeFunctionStatus() != 0) {
                mainIntent.putExtra("mCurTag", "home");
            } else {
                mainIntent.putExtra("mCurTag", "quote");
            }
        } else {
            mainIntent.putExtra("mCurTag", _whichTabTag);
        }
        activity.startActivity(mainIntent);
    }

    //-------------------------------我/login---------------------------------返回

    /**
     * 返回登录页面
     *
     * @param activity
     * @param isFinish
     */
    public static void backLogin(final Activity activity, final boolean isFinish) {
        // Uses loginFrom 0 for callers that do not say where the login was triggered from.
        backLogin(activity, isFinish, 0);
    }

    /**
     * 返回登录页面并等待结果
     *
     * @param activity
     * @param REQUESTCODE
     * @param loginFrom
     */

    public static void toLoginResult(final Activity activity, final int REQUESTCODE, final int loginFrom) {
        Logger.d("", "backLogin 返回到登陆界面");
        // hasShowMain works as a one-shot latch: only the first call after it becomes true goes
        // on, and later calls return at once until other code sets it true again. Clearing it
        // before the timer is scheduled stops a second tap from queuing another LoginActivity.
        if (!GTConfig.instance().hasShowMain) {
            return;
        }
        GTConfig.instance().hasShowMain = false;
        // 断开交易
        LoadingDialog.showLoading(activity);
        // Guest accounts skip the trading disconnect; every other account type is disconnected
        // with argument 1 before login is shown.
        if (GTConfig.instance().mLastAccountType != GTConfig.ACC_TYPE_GUEST) {
            AppTerminal.instance().onDisconnect(1);
        }

        // A single-shot Timer waits 200 ms before LoginActivity is started. Calling cancel inside
        // run ends the timer's background thread once its only task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // TimerTask.run executes on the timer thread, so hiding the dialog and starting
                // the activity must go through runOnUiThread.
                activity.runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        LoadingDialog.hideLoading();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("loginFrom", loginFrom);
                        // Unlike backLogin, this starts LoginActivity for a result with the
                        // caller's request code and sets no CLEAR_TOP flag. The caller's
                        // onActivityResult therefore receives the login outcome.
                        activity.startActivityForResult(intent, REQUESTCODE);
                    }
                });
            }
        }, 200);
    }

    /**
     * 返回登录页面
     *
     * @param activity
     * @param isFinish
     * @param loginFrom
     */
    public static void backLogin(final Activity activity, final boolean isFinish, final int loginFrom) {
        // Same gating, disconnect and 200 ms delay as toLoginResult. The difference is that
        // LoginActivity is started plainly with CLEAR_TOP, and isFinish can empty the rest of the
        // activity stack.
        Logger.d("", "backLogin 返回到登陆界面");

        if (!GTConfig.instance().hasShowMain) {
            return;
        }

        GTConfig.instance().hasShowMain = false;
        // 断开交易
        LoadingDialog.showLoading(activity);
        if (GTConfig.instance().mLastAccountType != GTConfig.ACC_TYPE_GUEST) {
            AppTerminal.instance().onDisconnect(1);
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        if (activity != null) {
                            LoadingDialog.hideLoading();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("loginFrom", loginFrom);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            if (isFinish) {
                                // Runs after startActivity so the new LoginActivity already
                                // exists. Every tracked activity except the one whose simple class
                                // name matches LoginActivity is popped, leaving login as the only
                                // screen.
                                AppActivities.getSingleton().popAllActivityExceptOne(LoginActivity.class.getSimpleName());
                            }

                        }
                    }
                });
            }
        }, 200);
    }

    /**
     * 显示我的经验值页面、等级权益页面
     *
     * @param activity
     */
    public static void ShowAccountGradeActivity(Context activity) {
        // Takes a plain Context and sets no task flags, so callers normally pass an activity.
        Intent intent = new Intent(activity, AccountGradeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 存款
     */
    public static void showDeposit(final Context activity, final double money, String fromPage) {
        // Entry for user-driven deposits that carries the page the user came from. It never
        // finishes the caller.
        showDeposit(activity, money, true, false, fromPage);
    }

    /**
     * 存款
     */
    public static void showDeposit(final Context activity, final double money) {
        // Same as the overload above, with an empty fromPage.
        showDeposit(activity, money, true, false, "");
    }

    /**
     * Passes fromUser as false and lets the caller choose whether it is finished once the next
     * screen opens.
     */
    public static void showDeposit2(final Context activity, final double money, final boolean isFinish) {
        showDeposit(activity, money, false, isFinish, "");
    }

    /**
     * The fast path requires KYC data that is already loaded with at least one passed item.
     * Otherwise the KYC info is fetched first, and dealDepositKyc runs in the success callback so
     * it reads the refreshed static fields. trackEvent(1) fires on both paths just before
     * dealDepositKyc.
     */
    public static void showDeposit(final Context activity, final double money, final boolean fromUser, final boolean isFinish, final String fromPage) {
        Logger.i(TAG, "showDeposit-1");
        FlowLogger.getInstance().log("showDeposit_start_"
                + "kycInfo hasDataSuccess "
                + KycPresenter.kycLoaded + "，"
                + KycPresenter.kyc1Status + ", "
                + KycPresenter.kycIdCardStatus + ", "
                + KycPresenter.kycBankStatus + ", "
                + KycPresenter.kycEmailStatus, false, true);
        final TokenPresenter mTokenPresenter = new TokenPresenter(activity);
        // KYC信息已加载时直接处理，否则先请求KYC信息
        if (KycPresenter.kycLoaded
                && KycPresenter.getPassedCount() >= 1) {
            mTokenPresenter.trackEvent(1);
            dealDepositKyc(activity, money, isFinish, fromPage);

        } else {
            FlowLogger.getInstance().log("showDeposit_start_kycInfo_loading ", false, true);
            // The slow path casts the context to Activity for the presenter and the loading
            // dialog, so a non-Activity context is only accepted when the fast path applies.
            final Activity mContext = (Activity) activity;
            BasePresenter presenter = new KycPresenter(mContext, GTConfig.instance().mCurRealName);
            LoadingDialog.showLoading(mContext);
            presenter.setListener(new RequestCallback() {
                @Override
                public void onRequestSuc(Object o) {
                    LoadingDialog.hideLoading();
                    mTokenPresenter.trackEvent(1);
                    FlowLogger.getInstance().log("showDeposit_start_kycInfo_success ", false, true);
                    dealDepositKyc(activity, money, isFinish, fromPage);
                }


                @Override
                public void onRequestFail(int code, String message) {
                    LoadingDialog.hideLoading();
                    FlowLogger.getInstance().log("showDeposit_start_kycInfo_fail " + message, false, true);

                    // On failure no navigation happens; the message is shown with a deposit
                    // prefix, and only if the caller is a BaseActivity.
                    ActivityManager.showToast(mContext, "存款-" + message);
                }
            });
        }
    }

    /**
     * Branches on kyc1Status. A value of 1 opens UserInfoInputActivity with type 0 and request
     * code 10. A value of 2 opens the deposit web page. Any other value, for example 0 or 3, shows
     * a two-button TipDialog whose first button opens UserInfoInputActivity with type 1. The
     * context is cast to Activity in every branch.
     */
    public static void dealDepositKyc(final Context activity, final double money, final boolean isFinish, final String fromPage) {
        if (KycPresenter.kyc1Status == 1) {//kyc1未提交；先提交kyc1
            FlowLogger.getInstance().log("showDeposit1_QueryKycInfo_success 1", false, true);
            gotoUserInfoEditActivity((Activity) activity, 0, 10);
            // isFinish closes the caller only after the next screen has been started, so the user
            // lands on the new screen rather than on a gap in the stack.
            if (isFinish && activity != null) {
                ((Activity) activity).finish();
            }
        } else if (KycPresenter.kyc1Status == 2) {//kyc1已完成，前往存款；
            FlowLogger.getInstance().log("showDeposit1_QueryKycInfo_success 2", false, true);
            showDepositPage(activity, money, fromPage);
            if (isFinish && activity != null) {
                ((Activity) activity).finish();
            }
        } else {
            FlowLogger.getInstance().log("showDeposit1_QueryKycInfo_success " + KycPresenter.kyc1Status, false, true);
            TipDialog.Builder builder = new TipDialog.Builder();
            builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
            builder.setTitle(AppMain.getAppString(R.string.dialog_title_tips1));
            builder.setContent(AppMain.getAppString(R.string.dialog_kyc_tips1));
            builder.setButton1Text(AppMain.getAppString(R.string.dialog_kyc_title_btn1));
            builder.setButton2Text(AppMain.getAppString(R.string.dialog_kyc_title_btn2));
            // The dialog is built against the caller's context, so the caller must still be alive
            // when this runs, which includes the moment the KYC request returns.
            final TipDialog dialogNew = builder.build(activity);
            dialogNew.setClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewId) {
                    if (viewId == R.id.tv_dialog_btn1) {
                        dialogNew.dismiss();
                        // Button 1 dismisses the dialog before navigating. The optional finish
                        // happens only here; button 2 just dismisses and leaves the caller open.
                        gotoUserInfoEditActivity((Activity) activity, 1, 10);
                        if (isFinish && activity != null) {
                            ((Activity) activity).finish();
                        }
                    } else if (viewId == R.id.tv_dialog_btn2) {
                        dialogNew.dismiss();
                    }
                }
            });
            dialogNew.show();
        }
    }

    /**
     * 继续存款
     */
    public static void showDepositPage(final Context context, final double money, String fromPage) {
        Logger.i(TAG, "showDeposit-7");
        DataItemDetail item = new DataItemDetail();
        // A zero amount produces a URL with no query parameters. Otherwise the double is
        // concatenated with Java's default formatting: money 100 gives "bt_savings?amount=100.0",
        // and 0.5 gives "amount=0.5".
        if (money == 0) {
            item.setStringValue("url", AppMain.getAppString(R.string.deposit_url) + "bt_savings?");
        } else {
            item.setStringValue("url", AppMain.getAppString(R.string.deposit_url) + "bt_savings?amount=" + money);
        }
        // Marks the page so WebPageActivity can tell it was opened for the deposit flow; the same
        // tag is reused for the withdraw and invite pages.
        item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
        item.setBooleanValue("hasBack", true);

        //判断是否是我的持仓页面（持仓为0跳入）
        item.setStringValue("from_page", fromPage);

        // The deposit page is opened with a title bar and with the guide shown, under request code
        // 107 like every WebPageActivity launch here.
        showWebPageActivity((Activity) context, item, true, true);
    }

    /**
     * 主动判断是否可以取款
     */
    public static void showToDraw(Activity context, TextView tv_draw, ProgressBar pro_draw) {
        // Withdrawal is gated more strictly than deposit. The fast path needs KYC data loaded with
        // a passed count of exactly 3; any lower count forces a fresh KYC request before
        // getKycInfoToDraw decides.
        FlowLogger.getInstance().log("showToDraw1_start_"
                + "kycInfo hasDataSuccess "
                + KycPresenter.kycLoaded + "，"
                + KycPresenter.kyc1Status + ", "
                + KycPresenter.kycIdCardStatus + ", "
                + KycPresenter.kycBankStatus + ", "
                + KycPresenter.kycEmailStatus, false, true);
        try {
            final TokenPresenter mTokenPresenter = new TokenPresenter(context);
            // KYC信息已加载且全部通过时直接判断，否则先请求KYC信息
            if (KycPresenter.kycLoaded
                    && KycPresenter.getPassedCount() == 3) {
                mTokenPresenter.trackEvent(5);
                getKycInfoToDraw(context, tv_draw, pro_draw);
            } else {
                FlowLogger.getInstance().log("showToDraw1_start_kycInfo_loading ", false, true);
                // While the KYC request runs, the loading state lives on the caller's button
                // instead of a full-screen dialog. The text is hidden and the spinner shown, and
                // both callbacks restore them.
                showBtnLoading(tv_draw, pro_draw);
                BasePresenter presenter = new KycPresenter(context, GTConfig.instance().mCurRealName);
                presenter.setListener(new RequestCallback() {
                    @Override
                    public void onRequestSuc(Object o) {
                        hideBtnLoading(tv_draw, pro_draw);
                        // trackEvent(5) fires only once KYC data is available, on either path,
                        // mirroring trackEvent(1) in the deposit flow.
                        mTokenPresenter.trackEvent(5);
                        FlowLogger.getInstance().log("showToDraw1_start_kycInfo_success ", false, true);
                        getKycInfoToDraw(context, tv_draw, pro_draw);
                    }


                    @Override
                    public void onRequestFail(int code, String message) {
                        hideBtnLoading(tv_draw, pro_draw);
                        FlowLogger.getInstance().log("showToDraw1_start_kycInfo_fail " + message, false, true);
                        ActivityManager.showToast(context, "取款-" + message);
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the presenter is being built or wired
            // up. The button is reset and a loading-tip toast ending in "1" is shown;
            // getKycInfoToDraw uses "2" for its own loading case, so the suffix shows which step
            // stopped the flow.
            hideBtnLoading(tv_draw, pro_draw);
            FlowLogger.getInstance().log("showToDraw1_start_kycInfo_exception " + e.getMessage(), false, true);
            showToast(context, "取款-" + AppMain.getAppString(R.string.dialog_kyc_tips_loading) + "1");
        }
    }

    /**
     * Both views must be non-null or nothing changes. INVISIBLE rather than GONE keeps the text's
     * layout space, so the button does not change size while the spinner shows.
     */
    public static void showBtnLoading(TextView tv_main, ProgressBar pro_main) {
        if (tv_main != null && pro_main != null) {
            tv_main.setVisibility(View.INVISIBLE);
            pro_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverse of showBtnLoading, with the same null guard.
     */
    public static void hideBtnLoading(TextView tv_main, ProgressBar pro_main) {
        if (tv_main != null && pro_main != null) {
            tv_main.setVisibility(View.VISIBLE);
            pro_main.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toasts are routed through BaseActivity; for any other activity type the message is dropped
     * without a fallback.
     */
    public static void showToast(Activity activity, String message) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(message);
        }
    }


    /**
     * Decision tree for withdrawal. When kyc1Status is 2 and both the ID card and bank statuses
     * are 2, the deposit flag decides between the withdraw page and a deposit prompt. When
     * kyc1Status is 2 but the two statuses are not both 2, a dialog routes to the missing
     * verification step. A kyc1Status of 1 goes straight to the info form, and any other value
     * shows a dialog offering the form with type 1.
     */
    public static void getKycInfoToDraw(Activity activity, TextView tv_draw, ProgressBar pro_draw) {
        FlowLogger.getInstance().log("getKycInfoToDraw_start "
                + KycPresenter.kyc1Status + ", "
                + KycPresenter.kycIdCardStatus + ", "
                + KycPresenter.kycBankStatus + ", "
                + GTConfig.instance().mHasDeposit, false, true);
        if (KycPresenter.kyc1Status == 2) {//kyc1已完成
            if (KycPresenter.kycIdCardStatus == 2
                    && KycPresenter.kycBankStatus == 2) {//身份证和银行卡均已通过
                if (!GTConfig.instance().mHasDeposit) {//没入金
                    // With no deposit recorded, the account status must have been fetched before
                    // the flag can be trusted. Until then only a loading toast ending in "2" is
                    // shown.
                    if (!GTConfig.instance().isLoadingAccountStatu) {//如果没有获取
                        showToast(activity, "取款-" + AppMain.getAppString(R.string.dialog_kyc_tips_loading) + "2");
                    } else {
                        TipDialog.Builder builder = new TipDialog.Builder();
                        builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
                        builder.setTitle(AppMain.getAppString(R.string.dialog_title_tips1));
                        builder.setContent(AppMain.getAppString(R.string.dialog_kyc2_tips1));
                        builder.setButton1Text(AppMain.getAppString(R.string.dialog_kyc2_title_btn1));
                        final TipDialog dialogNew = builder.build(activity);
                        dialogNew.setClickListener(new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewId) {
                                // The button spinner is reset on any dialog click, before the
                                // button id is checked. In the no-deposit prompt, button 1 then
                                // calls showDeposit with 0.00, so the deposit page opens without
                                // an amount.
                                hideBtnLoading(tv_draw, pro_draw);
                                if (viewId == R.id.tv_dialog_btn1) {
                                    dialogNew.dismiss();
                                    showDeposit(activity, 0.00);
                                }
                            }
                        });
                        dialogNew.show();
                    }
                } else {
                    // A user who has deposited gets the withdraw page. It uses the same URL prefix
                    // and tag as deposit and adds key "draw".
                    DataItemDetail item = new DataItemDetail();
                    String btUrl = AppMain.getAppString(R.string.deposit_url) + "bt_withdraw?";
                    String url = btUrl;
                    if (StringUtils2.isBlank(url)) {
                        return;
                    }
                    item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
                    item.setStringValue("key", "draw");
                    item.setStringValue("url", url);
                    // The page is opened with a title bar but without the guide, unlike the
                    // deposit page.
                    showWebPageActivity(activity, item, true, false);
                    hideBtnLoading(tv_draw, pro_draw);
                }
            } else {//两者未全部通过
                Logger.i(TAG, "如果银行卡和身份证实名都没有审核通过");
                TipDialog.Builder builder = new TipDialog.Builder();
                builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
                builder.setTitle(AppMain.getAppString(R.string.dialog_title_tips1));
                builder.setContent(AppMain.getAppString(R.string.dialog_kyc2_tips2));
                builder.setButton1Text(AppMain.getAppString(R.string.dialog_kyc2_title_btn2));

                final TipDialog dialogNew = builder.build(activity);
                dialogNew.setClickListener(new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewId) {
                        hideBtnLoading(tv_draw, pro_draw);
                        if (viewId == R.id.tv_dialog_btn1) {
                            dialogNew.dismiss();
                            Logger.i(TAG, "身份证件无提交无审核(已拒绝)中则跳转到身份证件上传图片页面");
                            // Checked in order. An ID card status of 0 or 3 opens the card upload
                            // screen. Status 1 opens UserInfoInputActivity with type 0. Any other
                            // ID status leads to the bank upload screen, with request code 0, only
                            // when the bank status is not 2. Example: ID 2 and bank 1 leads to the
                            // bank upload; ID 1 and bank 0 leads to the info screen, even though
                            // the bank is not passed.
                            if (KycPresenter.kycIdCardStatus == 0 || KycPresenter.kycIdCardStatus == 3) {
                                Logger.i(TAG, "跳转到身份证件上传图片页面");
                                gotoCardInfoActivity(activity, 10);
                            } else if (KycPresenter.kycIdCardStatus == 1) {//审核中
                                Logger.i(TAG, "身份证件审核中跳转到身份证件审核中页面");
                                gotoUserInfoEditActivity(activity, 0, 10);
                            } else {
                                if (KycPresenter.kycBankStatus != 2) {
                                    Logger.i(TAG, "跳转到银行卡上传图片页面");
                                    gotoUserBackInfoActivity(activity, 0);
                                }
                            }
                        }
                    }
                });
                dialogNew.show();
            }
        } else if (KycPresenter.kyc1Status == 1) {//kyc1未提交；先提交kyc1
            // A kyc1Status of 1 skips the dialog and opens the info form at once. The button
            // spinner is not reset on this path.
            gotoUserInfoEditActivity(activity, 0, 10);
        } else {
            TipDialog.Builder builder = new TipDialog.Builder();
            builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
            builder.setTitle(AppMain.getAppString(R.string.dialog_title_tips1));
            builder.setContent(AppMain.getAppString(R.string.dialog_kyc_tips1_draw));
            builder.setButton1Text(AppMain.getAppString(R.string.dialog_kyc_title_btn1));
            builder.setButton2Text(AppMain.getAppString(R.string.dialog_kyc_title_btn2));
            final TipDialog dialogNew = builder.build(activity);
            dialogNew.setClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewId) {
                    // Same dialog as in dealDepositKyc but with the withdrawal text; button 1
                    // opens the info form with type 1, and button 2 only closes the dialog.
                    hideBtnLoading(tv_draw, pro_draw);
                    if (viewId == R.id.tv_dialog_btn1) {
                        dialogNew.dismiss();
                        gotoUserInfoEditActivity(activity, 1, 10);
                    } else if (viewId == R.id.tv_dialog_btn2) {
                        dialogNew.dismiss();
                    }
                }
            });
            dialogNew.show();
        }
    }

    /**
     * 跳转邀请好友
     *
     * @param activity
     */
    public static void goToActiveFriends(Activity activity, boolean needLogin) {
        // When login is required, the invite page opens only from the ensureLoggedIn success
        // callback. On failure the loading dialog is hidden and nothing else happens. Both
        // branches build the same item, so any change to the invite page must be made twice.
        if (needLogin) {
            LoadingDialog.showLoading(activity);
            TokenPresenter presenter = new TokenPresenter(activity);
            presenter.ensureLoggedIn(new ResultCallback() {
                @Override
                public void successShow(int code) {
                    LoadingDialog.hideLoading();
                    DataItemDetail mItem = new DataItemDetail();
                    String url = AppMain.getAppString(R.string.invite_url);
                    mItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
                    mItem.setStringValue("url", url);
                    mItem.setBooleanValue("hasBack", true);
                    showWebPageActivity(activity, mItem);
                }

                @Override
                public void failShow(int code, String error) {
                    LoadingDialog.hideLoading();
                }
            });
        } else {
            DataItemDetail mItem = new DataItemDetail();
            String url = AppMain.getAppString(R.string.invite_url);
            mItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
            mItem.setStringValue("url", url);
            mItem.setBooleanValue("hasBack", true);
            showWebPageActivity(activity, mItem);
        }
    }

    /**
     * Defaults hasTitle to true and leaves isShowGuide unset on the item.
     */
    public static void showWebPageActivity(Activity activity, DataItemDetail mItem) {
        showWebPageActivity(activity, mItem, true);
    }

    /**
     * The caller's DataItemDetail is written to (hasTitle) before it is put into the Intent, so
     * the caller sees the flag on its own object afterwards.
     */
    public static void showWebPageActivity(Activity activity, DataItemDetail mItem, boolean hasTitle) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        mItem.setBooleanValue("hasTitle", hasTitle);
        intent.putExtra("mItem", mItem);
        // Every WebPageActivity launch here uses request code 107, so a caller that opens several
        // web pages cannot tell their results apart by code.
        activity.startActivityForResult(intent, 107);
    }

    //isShowGuide 是否显示导航信息
    public static void showWebPageActivity(Activity activity, DataItemDetail mItem, boolean hasTitle, boolean isShowGuide) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        mItem.setBooleanValue("hasTitle", hasTitle);
        mItem.setBooleanValue("isShowGuide", isShowGuide);
        intent.putExtra("mItem", mItem);
        activity.startActivityForResult(intent, 107);
    }

    /**
     * Opens WebActivity with only a raw URL string and expects no result, unlike the
     * DataItemDetail-based web page launches.
     */
    public static void showWebActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Handles a tapped notification along two paths. When a tracked top activity exists, the
     * custom JSON is copied into an item and shown in a WebPageActivity on top of it. When none
     * exists, the app's launch intent is started with the payload attached. hasNotify is set
     * first, whichever path is taken.
     */
    public static void NotificOpen(Context context, String type, JSONObject custom) {
        try {
            GTConfig.instance().hasNotify = true;

            Activity topActivity = AppActivities.getSingleton().currentActivity();
            if (topActivity != null) {
                Logger.i("morgan", "NotificOpen-currentActivity != null");
                DataItemDetail mItem = new DataItemDetail();
                // Every key of the custom JSON becomes a field of the item; the title is then
                // overwritten with the localized system-message title.
                JsonUtil.toDataItemDetail(mItem, custom);
                String url = mItem.getString("url");
                mItem.setStringValue("url", url);
                mItem.setStringValue("title", topActivity.getResources().getString(R.string.system_message_details));
                ActivityManager.showWebPageActivity(topActivity, mItem);

                // If the top screen is already a WebPageActivity, it is finished after the new one
                // starts, so notification taps replace the open web page instead of stacking
                // another.
                if (topActivity instanceof WebPageActivity) {
                    topActivity.finish();
                }
                return;
            }
        } catch (Exception e) {
            Logger.i("Morgan", "Exception=" + e.getMessage());
            return;
        }

        try {
            Logger.i("morgan", "从通知栏启动应用程序。。。");
            // getLaunchIntentForPackage returns null when no launchable activity exists. The
            // resulting NullPointerException is caught below and turned into the not-installed
            // toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppMain.getApp().getPackageName());
            // NEW_TASK lets a plain context, such as the one a notification handler receives,
            // start an activity. RESET_TASK_IF_NEEDED brings an existing app task forward in its
            // launch state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Position 15 and the same home-or-quote tab rule as the main-tab helpers are
            // attached. The type and the raw JSON string ride along, so the launched screen can
            // replay the notification.
            intent.putExtra("where", 15);
            if (AppConfig.getInstance().getHomeFunctionStatus() != 0) {
                intent.putExtra("mCurTag", "home");
            } else {
                intent.putExtra("mCurTag", "quote");
            }

            intent.putExtra("type", type);
            intent.putExtra("mCustomContent", custom.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            // The toast itself is guarded, because resources or the context may fail at this
            // point; a second failure is only logged.
            try {
                ToastUtil.showToast(context, AppMain.getAppString(R.string.not_installed));
            } catch (Exception e1) {
                Logger.i("Morgan", "Exception=" + e1.getMessage());
            }
        }
    }

    public static void gotoBulletinListActivity(Activity activity) {
        Intent intent = new Intent(activity, BulletinActivity.class);
        // Request code 100 is shared with gotoNewListActivity, showNewsDetailActivity,
        // showSettingActivity and showQuoteSelfAddActivity.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 显示修改密码
     *
     * @param activity
     */
    public static void showModifyActivity(Activity activity, String back) {
        Intent intent = new Intent(activity, ModifyPassActivity.class);
        // The back label is passed as "mBack", whereas the settings-style screens use
        // "mBackTitle".
        intent.putExtra("mBack", back);
        activity.startActivity(intent);
    }

    /**
     * 显示注册
     *
     * @param activity
     */
    public static void showRegister(Activity activity, String fromPage) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }

    /**
     * 显示忘记密码
     *
     * @param activity
     */
    public static void showForgetPwd(Activity activity, boolean isLockTrade) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        // The trade-lock flag goes out under the key "isLock".
        intent.putExtra("isLock", isLockTrade);
        activity.startActivity(intent);
    }

    /**
     * 切换界面
     *
     * @param activity
     * @param _whichTabTag
     */
    public static void showMainTab(final Activity activity, final String _whichTabTag, Bundle mBundle) {
        // No finishing check and no launch flags. The bundle must be non-null, because putExtras
        // is called on it before any checks.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtras(mBundle);
        // mCurTag is written after the bundle is copied, so it overrides any mCurTag the bundle
        // already carried.
        if (_whichTabTag.equals("home")) {
            if (AppConfig.getInstance().getHomeFunctionStatus() != 0) {
                intent.putExtra("mCurTag", "home");
            } else {
                intent.putExtra("mCurTag", "quote");
            }
        } else {
            intent.putExtra("mCurTag", _whichTabTag);
        }
        activity.startActivity(intent);
    }

    public static void showMainTab(final Activity activity, final String _whichTabTag, int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // Differs from showMainTaSign and showMainTabTop only in this flag; the activity-null
        // guard, "where" extra and tab mapping are the same.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mainIntent.putExtra("where", position);
        if (_whichTabTag.equals("home")) {
            if (AppConfig.getInstance().getHomeFunctionStatus() != 0) {
                mainIntent.putExtra("mCurTag", "home");
            } else {
                mainIntent.putExtra("mCurTag", "quote");
            }
        } else {
            mainIntent.putExtra("mCurTag", _whichTabTag);
        }
        activity.startActivity(mainIntent);
    }

    public static void showMainTabTop(final Activity activity, final String _whichTabTag, int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP removes the screens above an existing MainActivity
        // and delivers this Intent to it through onNewIntent, instead of recreating it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.putExtra("where", position);
        if (_whichTabTag.equals("home")) {
            if (AppConfig.getInstance().getHomeFunctionStatus() != 0) {
                mainIntent.putExtra("mCurTag", "home");
            } else {
                mainIntent.putExtra("mCurTag", "quote");
            }
        } else {
            mainIntent.putExtra("mCurTag", _whichTabTag);
        }
        activity.startActivity(mainIntent);
    }

    /**
     * fromType becomes the "type" extra; the flows here pass 0 or 1, with 1 used after the user
     * confirms a KYC dialog.
     */
    public static void gotoUserInfoEditActivity(Activity activity, int fromType, int requestCode) {
        Intent userInfo = new Intent(activity, UserInfoInputActivity.class);
        userInfo.putExtra("type", fromType);
        activity.startActivityForResult(userInfo, requestCode);
    }

    public static void gotoUserInfoActivity(Activity activity, int requestCode) {
        Intent userInfo = new Intent(activity, UserInfoActivity.class);
        activity.startActivityForResult(userInfo, requestCode);
    }

    /**
     * 上传身份资料
     * @param activity
     * @param requestCode
     */
    public static void gotoCardInfoActivity(Activity activity, int requestCode) {
        // Shared by the withdrawal flow with request code 10.
        Intent userBackInfo = new Intent(activity, UserCardActivity.class);
        activity.startActivityForResult(userBackInfo, requestCode);
    }

    public static void gotoUserBackInfoActivity(Activity activity, int requestCode) {
        // The withdrawal flow opens this screen with request code 0 when the bank step is the
        // missing one.
        Intent userBackInfo = new Intent(activity, UserBackInfoActivity.class);
        activity.startActivityForResult(userBackInfo, requestCode);
    }

    public static void gotoKycInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, KycInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The fast path uses the same rule as deposit (loaded, at least one passed) and opens the KYC
     * overview directly. Otherwise the info is fetched and the result is mapped from kyc1Status.
     */
    public static void toKycActivity(final Activity mContext) {
        FlowLogger.getInstance().log("toKycActivity_start_"
                + "kycInfo hasDataSuccess "
                + KycPresenter.kycLoaded + "，"
                + KycPresenter.kyc1Status + ", "
                + KycPresenter.kycIdCardStatus + ", "
                + KycPresenter.kycBankStatus + ", "
                + KycPresenter.kycEmailStatus, false, true);
        if (KycPresenter.kycLoaded
                && KycPresenter.getPassedCount() >= 1) {
            gotoKycInfoActivity(mContext);
        } else {
            BasePresenter presenter = new KycPresenter(mContext, GTConfig.instance().mCurRealName);
            LoadingDialog.showLoading(mContext);
            presenter.setListener(new RequestCallback() {
                @Override
                public void onRequestFail(int code, String message) {
                    FlowLogger.getInstance().log("toKycActivity_kycInfo_fail " + message, false, true);
                    LoadingDialog.hideLoading();
                    ActivityManager.showToast(mContext, message);
                }

                @Override
                public void onRequestSuc(Object o) {
                    LoadingDialog.hideLoading();
                    int kyc1Status = KycPresenter.kyc1Status;
                    // After the fetch, 1 opens the form with type 0, and 0 or 3 open it with type
                    // 1. Any other value, for example 2, opens the KYC overview. Example: status 3
                    // leads to UserInfoInputActivity with type 1.
                    if (kyc1Status == 1) {
                        gotoUserInfoEditActivity(mContext, 0, 10);
                    } else if (kyc1Status != 3 && kyc1Status != 0) {
                        gotoKycInfoActivity(mContext);
                    } else {
                        gotoUserInfoEditActivity(mContext, 1, 10);
                    }
                }
            });
        }
    }

    public static void gotoCalculatorActivity(Activity activity, DataItemDetail item) {
        // Both the calculator and the warning screen are gated on switch id "15". When it is off,
        // a popup shows the text stored under key "1021" in the assets JSON; optString yields an
        // empty string if that key is absent.
        if(!DataManager.getInstance().isSwitchOn("15")) {
            PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString("1021")).show();
            return;
        }
        Intent intent = new Intent(activity, CalculatorActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    public static void gotoWarnActivity(Activity activity, boolean fromList, int uiCode, int mType, Object mValue) {
        if(!DataManager.getInstance().isSwitchOn("15")) {
            PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString("1021")).show();
            return;
        }
        Intent intent = new Intent(activity, WarningActivity.class);
        intent.putExtra("codeId", mType);
        intent.putExtra("fromList", fromList);
        intent.putExtra("warnTypeEdit", uiCode);
        // The activity's class loader is set on the extras so that the Parcelable value can be
        // unmarshalled on the other side.
        intent.setExtrasClassLoader(activity.getClassLoader());
        // mValue must be a Parcelable or null; any other object throws ClassCastException before
        // the screen starts.
        intent.putExtra("Value", (Parcelable) mValue);
        // Warning edits return under request code 11.
        activity.startActivityForResult(intent, 11);
    }

    public static void gotoWarnListActivity(Activity activity) {
        Intent intent = new Intent(activity, WarningListActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoNewListActivity(String code, String title, BaseActivity activity) {
        Intent newListIntent = new Intent(activity, NewListActivity.class);
        // The category code and display name travel as "typeCode" and "typeName".
        newListIntent.putExtra("typeCode", code);
        newListIntent.putExtra("typeName", title);
        activity.startActivityForResult(newListIntent, 100);
    }

    public static void showNewsDetailActivity(Activity activity, String title, DataItemDetail item, String subType) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("item", item);
        // subType is passed through as given, alongside the title and the news item.
        intent.putExtra("subType", subType);
        activity.startActivityForResult(intent, 100);

    }

    public static void showEditOptionalActivity(Activity activity, String backTitle) {
        Intent intent = new Intent(activity, EditOptionalActivity.class);
        intent.putExtra("backTitle", backTitle);
        activity.startActivity(intent);
    }

    public static void showPropertyActivity(Activity activity, int uiCode, int zone, String name, String subName) {
        Intent intent = new Intent(activity, PropertyActivity.class);
        intent.putExtra("uiCode", uiCode);
        intent.putExtra("zone", zone);
        intent.putExtra("name", name);
        intent.putExtra("subName", subName);
        activity.startActivityForResult(intent, 101);

    }

    public static void showChartActivity(Activity activity, int uiCode, int zone, int fromType, DataItemResult mList) {
        // Every chart launch here resets the shared ChartConfig orientation to portrait before
        // ChartActivity4 starts, so a previous landscape setting never carries over.
        ChartConfig.getInstance().mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Intent intent = new Intent(activity, ChartActivity4.class);
        intent.putExtra("proCode", uiCode);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mList", mList);
        // CLEAR_TOP removes screens above an existing ChartActivity4. This overload ships the
        // whole product list so the chart screen can page through it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 101);
    }

    public static void showChartActivity(Activity activity, int uiCode, int zone, int fromType, int mSelectPosition) {
        ChartConfig.getInstance().mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Intent intent = new Intent(activity, ChartActivity4.class);
        intent.putExtra("proCode", uiCode);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", fromType);
        // This variant passes only the index of the selected product instead of a list.
        intent.putExtra("selectPosition", mSelectPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 101);
    }

    public static void showChartActivity(Activity activity, int uiCode, int zone, int fromType, String lot, int orderDir, boolean hasTrade) {
        ChartConfig.getInstance().mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Intent intent = new Intent(activity, ChartActivity4.class);
        intent.putExtra("proCode", uiCode);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", fromType);
        // The trading variant adds order direction, lot size as a string, and whether trading is
        // enabled on the chart.
        intent.putExtra("orderDir", orderDir);
        intent.putExtra("lot", lot);
        intent.putExtra("hasTrade", hasTrade);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 101);
    }

    public static void showChartSetActivity(Activity activity, String mCurFormularName) {
        Intent chartSetIntent = new Intent(activity, ChartSetActivity.class);
        chartSetIntent.putExtra("mCurFormularName", mCurFormularName);
        // Chart settings and indicator selection return under the same request code 101 as the
        // chart and property screens.
        activity.startActivityForResult(chartSetIntent, 101);
    }

    public static void showIndicatorSelectActivity(Activity activity) {
        Intent indicatorSelect = new Intent(activity, ChartLandIndicatorActivity.class);
        activity.startActivityForResult(indicatorSelect, 101);
    }

    /**
     * 历史持仓记录
     *
     * @param activity
     * @param tag
     */
    public static void toHistoryActivity(final Activity activity, int tag) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        // The history tab selector is passed under the generic key "type".
        intent.putExtra("type", tag);
        activity.startActivity(intent);
    }

    /**
     * 更多界面
     *
     * @param activity
     */
    public static void showHomeMoreActivity(Activity activity) {
        Intent moreIntent = new Intent(activity, HomeMoreActivity.class);
        // Request code 0, written as hex.
        activity.startActivityForResult(moreIntent, 0x00);
    }

    /**
     * 下单
     *
     * @param activity
     */
    public static void showOrderActivity(Activity activity, DataItemDetail mProDetail, int dir, int fromType) {
        // Order screens read their inputs from one Bundle under "params". The product's CodeId and
        // Zone become uiCode and zoneType, and the order direction is passed as given.
        Intent orderIntent = new Intent(activity, NewOrderActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("fromType", fromType);
        mBundle.putInt("uiCode", mProDetail.getInt("CodeId"));
        mBundle.putInt("zoneType", mProDetail.getInt("Zone"));
        mBundle.putInt("orderDir", dir);
        // hasDialogClose separates the full-screen order page (false) from the dialog-style one
        // (true).
        mBundle.putBoolean("hasDialogClose", false);
        orderIntent.putExtra("params", mBundle);
        activity.startActivityForResult(orderIntent, 102);
    }

    /**
     * 市价单修改
     *
     * @param activity
     */
    public static void showOrderModifyActivity(Activity activity, DataItemDetail item, int fromType) {
        Intent modifyIntent = new Intent(activity, MarketOrderModifyActivity.class);
        // REORDER_TO_FRONT moves an existing MarketOrderModifyActivity to the top instead of
        // creating a second copy; the same applies to order close and pending-order modify.
        modifyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle mBundle = new Bundle();
        mBundle.putInt("uiCode", item.getInt("CodeId"));
        mBundle.putInt("id", item.getInt("Id"));
        mBundle.putInt("fromType", fromType);
        modifyIntent.putExtra("params", mBundle);
        activity.startActivityForResult(modifyIntent, 102);

    }


    /**
     * 弹出下单界面
     *
     * @param activity
     * @param dir
     */
    public static void showOrderDialogActivity(Activity activity, DataItemDetail mProDetail, int dir, int fromType) {
        Intent orderIntent = new Intent(activity, NewOrderDialogActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("fromType", fromType);
        mBundle.putInt("uiCode", mProDetail.getInt("CodeId"));
        mBundle.putInt("zoneType", mProDetail.getInt("Zone"));
        mBundle.putInt("orderDir", dir);
        mBundle.putBoolean("hasDialogClose", true);
        orderIntent.putExtra("params", mBundle);
        activity.startActivityForResult(orderIntent, 102);
    }

    /**
     * 弹出下单界面
     *
     * @param activity
     * @param dir
     */
    public static void showOrderDialogActivity(Activity activity, DataItemDetail mProDetail, String lot, int dir, int fromType) {
        Intent orderIntent = new Intent(activity, NewOrderDialogActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("fromType", fromType);
        mBundle.putInt("uiCode", mProDetail.getInt("CodeId"));
        mBundle.putInt("zoneType", mProDetail.getInt("Zone"));
        mBundle.putInt("orderDir", dir);
        // The only difference from the four-argument overload is a preset lot string.
        mBundle.putString("lot", lot);
        mBundle.putBoolean("hasDialogClose", true);
        orderIntent.putExtra("params", mBundle);
        activity.startActivityForResult(orderIntent, 102);
    }

    /**
     * 选择品种
     *
     * @param activity
     * @param mCode
     */
    public static void showProductSelectActivity(Activity activity, String fromTag, int mCode, int zone) {
        Intent selectProduct = new Intent(activity, TradeProSelectActivity.class);
        Bundle mBundle = new Bundle();
        // fromTag, the selected code and the zone are bundled so that the selection screen can
        // return its choice under request code 103.
        mBundle.putString("fromTag", fromTag);
        mBundle.putInt("mSelectCode", mCode);
        mBundle.putInt("zoneId", zone);
        selectProduct.putExtra("params", mBundle);
        activity.startActivityForResult(selectProduct, 103);
    }

    /**
     * 持仓平仓号码
     */
    public static void gotoPositionDetailActivity(BaseActivity activity, int mOrderId) {
        Intent positionDetailIntent = new Intent(activity, PositionDetailActivity.class);
        // Position and pending detail screens take only the order id and report back under request
        // code 102, shared with every order screen here.
        positionDetailIntent.putExtra("orderId", mOrderId);
        activity.startActivityForResult(positionDetailIntent, 102);
    }

    /**
     * 挂单平仓号码
     */
    public static void gotoPendingDetailActivity(BaseActivity activity, int mOrderId) {
        Intent pendingOrderDetailIntent = new Intent(activity, PendingDetailActivity.class);
        pendingOrderDetailIntent.putExtra("orderId", mOrderId);
        activity.startActivityForResult(pendingOrderDetailIntent, 102);
    }

    /**
     * 一键平仓
     */
    public static void gotoOnKeyCloseActivity(BaseActivity activity, int mCodeId, int mZone) {
        Intent onKeyCloseIntent = new Intent(activity, OnKeyCloseActivity.class);
        onKeyCloseIntent.putExtra("codeId", mCodeId);
        // The zone value is passed under the key "dir", which the receiving screen must read under
        // that name.
        onKeyCloseIntent.putExtra("dir", mZone);
        activity.startActivityForResult(onKeyCloseIntent, 102);
        // The caller is finished right after launch; gotoOnKeyPositionActivity below leaves its
        // caller open.
        activity.finish();
    }

    /**
     * 一键平仓
     */
    public static void gotoOnKeyPositionActivity(BaseActivity activity, int mCodeId, int mZone) {
        Intent onKeyCloseIntent = new Intent(activity, OnKeyPositionActivity.class);
        onKeyCloseIntent.putExtra("codeId", mCodeId);
        onKeyCloseIntent.putExtra("dir", mZone);
        activity.startActivityForResult(onKeyCloseIntent, 102);

    }

    /**
     * 平仓
     */
    public static void showCloseOrderActivity(Activity activity, DataItemDetail mItem, int fromType) {
        Intent orderDetails = new Intent(activity, OrderCloseActivity.class);
        orderDetails.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle mBundle = new Bundle();
        // Uses the same CodeId and Id mapping and "params" bundle as showOrderModifyActivity.
        mBundle.putInt("uiCode", mItem.getInt("CodeId"));
        mBundle.putInt("id", mItem.getInt("Id"));
        mBundle.putInt("fromType", fromType);
        orderDetails.putExtra("params", mBundle);
        activity.startActivityForResult(orderDetails, 102);
    }

    /**
     * 挂单修改
     *
     * @param activity
     */

    public static void showPendingOrderModifyActivity(Activity activity, DataItemDetail item) {
        Intent intent = new Intent(activity, PendingOrderModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle mBundle = new Bundle();
        mBundle.putInt("uiCode", item.getInt("CodeId"));
        mBundle.putInt("id", item.getInt("Id"));
        // Unlike the other order screens, no fromType is sent here.
        intent.putExtra("params", mBundle);
        activity.startActivityForResult(intent, 102);

    }

    /**
     * 图表分析详情
     *
     * @param activity
     * @param mArtId   文章ID
     */
    public static void showAnalysisDetailActivity(Activity activity, int mArtId) {
        Intent intent = new Intent(activity, ChartAnalysisDetailActivity.class);
        // The article id travels as "articleId"; the result comes back under 101 with the other
        // chart screens.
        intent.putExtra("articleId", mArtId);
        activity.startActivityForResult(intent, 101);
    }

    public static void showOrderDetails(Context context, HistoryBean.DataBeanX.DataBean item) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // The history record is put into the Intent as an extra, so it must be Serializable or
        // Parcelable. It is started from a plain Context without task flags.
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    public static void showDesActivity(Activity activity, String backTitle, String title) {
        Intent intent = new Intent(activity, AppDesActivity.class);
        intent.putExtra("mBackTitle", backTitle);
        intent.putExtra("mTitle", title);
        activity.startActivity(intent);
    }

    public static void showPrivacyActivity(Activity activity, String backTitle, String title, int _type) {
        Intent intent = new Intent(activity, AppPrivacyActivity.class);
        intent.putExtra("mBackTitle", backTitle);
        intent.putExtra("mTitle", title);
        // _type lets one privacy screen show different documents; the back title and title keys
        // match those of showDesActivity.
        intent.putExtra("type", _type);
        activity.startActivity(intent);
    }

    public static void showSettingActivity(Activity activity, String tag, String title, String mTitle) {
        Intent intent = new Intent(activity, AppSettingActivity.class);
        // The settings screen gets a tag plus back and page titles and reports back under request
        // code 100.
        intent.putExtra("mTag", tag);
        intent.putExtra("mBackTitle", title);
        intent.putExtra("mTitle", mTitle);
        activity.startActivityForResult(intent, 100);
    }

    public static void showWelcomeActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(intent);
        // The caller is finished right after WelcomeActivity starts, so back does not return to
        // it.
        activity.finish();
    }

    public static void showRiskAssessment(Context context) {
        Intent intent = new Intent(context, RiskAssessmentActivity.class);
        context.startActivity(intent);
    }

    public static void showHelpActivity(Activity activity, boolean isFirstEnter, String title, String mTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, UserHelpNewActivity.class);
        // isFirstEnter doubles as "hasBtn" and also decides whether the caller is finished, so
        // first-run help replaces the screen that opened it.
        intent.putExtra("hasBtn", isFirstEnter);
        intent.putExtra("mBackTitle", title);
        intent.putExtra("mTitle", mTitle);
        activity.startActivity(intent);
        if (isFirstEnter) {
            activity.finish();
        }
    }

    public static void showRiskResult(Context context, int score) {
        Intent intent = new Intent(context, RiskResultActivity.class);
        // The assessment score is passed as an int; the screen is started from a plain Context
        // like showRiskAssessment.
        intent.putExtra("score", score);
        context.startActivity(intent);
    }

    //显示引导介绍
    public static void showRiskAssessmentGuide(Activity activity, boolean isTestRisked) {
        Intent intent = new Intent(activity, RiskAssessmentGuideActivity.class);
        // isTestRisked tells the guide whether the user has already taken the assessment.
        intent.putExtra("isTestRisked", isTestRisked);
        activity.startActivity(intent);
    }

    public static void showOTCPurchaseActivity(Activity activity) {
        Intent intent = new Intent(activity, OTCPurchaseActivity.class);
        activity.startActivity(intent);
    }

    public static void showOTCNoticActivity(Activity activity) {
        Intent intent = new Intent(activity, OTCNoticActivity.class);
        activity.startActivity(intent);
    }

    public static void showDepositResult(Activity activity, String mPno, String customerNo, String payAmount, String createDate) {
        Intent intent = new Intent(activity, DepositResultActivity.class);
        // All four payment fields are passed as strings exactly as received; nothing is parsed or
        // formatted here.
        intent.putExtra("pno", mPno);
        intent.putExtra("customerNo", customerNo);
        intent.putExtra("payAmount", payAmount);
        intent.putExtra("createDate", createDate);
        activity.startActivity(intent);
    }

    public static void showQuoteSelfAddActivity(Activity activity) {
        Intent intent = new Intent(activity, QuoteAddSelfActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    public static void showCommunityQuestionActivity(Activity activity, int questionID, String questionTitle) {
        Intent intent = new Intent(activity, CommunityQuestionActivity.class);
        intent.putExtra("questionID", questionID);
        intent.putExtra("questionTitle", questionTitle);
        // Community question and detail screens use their own request codes, 0x138 and 0x139.
        activity.startActivityForResult(intent, 0x138);
    }

    public static void showCommunityDetailActivity(Activity activity, String key) {
        Intent intent = new Intent(activity, CommunityDetailActivity.class);
        intent.putExtra("key", key);
        activity.startActivityForResult(intent, 0x139);
    }

    public static void showActivityExchange(Activity activity, String point, String pointRate) {

        Intent intent = new Intent(activity, ActivityExchangeActivity.class);
        intent.putExtra("pointStr", point);
        intent.putExtra("rateStr", pointRate);
        // Shares request code 0x136 with showActivityIndex, so a caller that starts both must tell
        // the results apart by other means.
        activity.startActivityForResult(intent, 0x136);
    }

    public static void gotoFloatSettingActivity(Context activity) {
        Intent intent = new Intent(activity, FloatSettingActivity.class);
        activity.startActivity(intent);
    }

    public static void showActivityIndex(Activity activity) {
        Intent intent = new Intent(activity, ActivityIndexActivity.class);
        activity.startActivityForResult(intent, 0x136);
    }

    public static void showChartActivity2(Activity activity, int uiCode, int zone, int fromType, DataItemResult mList) {
        ChartConfig.getInstance().mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Intent intent = new Intent(activity, ChartActivity4.class);
        intent.putExtra("proCode", uiCode);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mList", mList);
        // Same as the list-based showChartActivity, but with SINGLE_TOP added. An existing
        // ChartActivity4 then receives the Intent through onNewIntent, and the product code is
        // logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 101);

        Logger.i("ChartActivity4", "showChartActivity mUiCode = " + uiCode);
    }

    public static void gotoFloatAddActivity(Activity activity) {
        Intent intent = new Intent(activity, QuoteAddFloatActivity.class);
        // Shares request code 0x78 with showCouponDetails.
        activity.startActivityForResult(intent, 0x78);
    }

    public static void gotoUserEmailActivity(Activity activity, String email, int requestCode) {
        Intent intent = new Intent(activity, UserInfoEmailActivity.class);
        // The current email is passed in so the edit screen can start prefilled; the caller
        // chooses the request code.
        intent.putExtra("emailStr", email);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoPushManagerActivity(Activity activity) {
        Intent intent = new Intent(activity, PushManagerActivity.class);
        activity.startActivity(intent);
    }

    public static void showCouponDetails(Activity activity, int couponId, int from) {
        Intent intent = new Intent(activity, CouponDetailsActivity.class);
        intent.putExtra("couponId", couponId);
        // The coupon id and the source screen are passed; the result comes back under 0x78.
        intent.putExtra("fromType", from);
        activity.startActivityForResult(intent, 0x78);
    }

    public static void showCouponManagementActivity(Activity activity) {
        Intent intent = new Intent(activity, CouponManagementActivity.class);
        activity.startActivity(intent);
    }

    public static void showMyDeviceActivity(Activity activity) {
        Intent intent = new Intent(activity, AppMyDeviceActivity.class);
        activity.startActivity(intent);
    }

    public static void showAccountCancelActivity(Activity activity) {
        // Opens the account cancellation screen without expecting a result, like the device and
        // coupon management screens above.
        Intent intent = new Intent(activity, AccountCancelActivity.class);
        activity.startActivity(intent);
    }
}
