/*
 * Shows the account tier screen. loadData maps the user's group name to accountGrade and splits
 * the configured price string into gradeValues. bindListeners uses both to highlight a tier card
 * and set requiredAmount. When the token is ready, the activity records whether positions or
 * orders exist and asks the presenter for the net deposit total. The action button then opens
 * deposit for the rounded-up mayPay, blocks with a toast while positions or orders exist, or
 * starts a single upgrade request. Tapping a tier card only moves the highlight, and static
 * accessors at the end expose mayPay, the loading flag and other state to outside code.
 */
package gw.com.sdk.ui.tab5_main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.TokenBaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.config2.AppConfig;
import app.common.ToastUtil;
import app.data2.DataManager;
import app.dialog.NoteDialog;
import app.account.ui2.FinishOnClickListener;
import app.account.ui2.GradeInfoCallback;
import app.account.ui2.GradeRequestCallback;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import androidx.fragment.app.FragmentActivity;

/**
 * 账户等级选择界面
 */
public class AccountGradeActivity extends TokenBaseActivity {
    public TextView tipText1;
    public TextView tipText2;
    public TextView tipText3;

    public TextView conditionText;
    public TextView payDepositText;

    public ImageView vipBadge;

    public TextView miniText;
    public TextView normalText;
    public TextView vipText;
    public TextView middleText;

    public ImageView miniIcon;
    public ImageView normalIcon;
    public ImageView vipIcon;

    public CommonTitleBar2 titleBar7;
    //状态栏view
    public View statusView;

    public TextView gradeTitleText;
    public TextView gradeText;

    public LinearLayout miniLayout;
    public LinearLayout normalLayout;
    public LinearLayout vipLayout;
    public TextView intoButton;

    //还差余额
    public double mayPay = 0.0;
    public double depositAmount = 0;
    //目标等级需要的保证金
    public double requiredAmount = 0;

    public NoteDialog gradeDialog;

    /**
     * Set in onTokenReady; while true, the button for accounts below VIP shows a toast instead of
     * topping up or upgrading.
     */
    public boolean hasPendingUpdate = false;

    public String TAG = "AccountGradeActivity";

    /**
     * 当前账户的组  0是mini  -1是未入金的mini帐户  1是标准帐户  2是vip
     */
    public int accountGrade = 1;

    /**
     * Guards startUpgrade against overlapping requests; setGradeLoading is the only place shown
     * that clears it.
     */
    public boolean isLoadingGrade = false;

    /**
     * Indexes up to 5 are read, so a config string with fewer than six ';'-separated fields throws
     * ArrayIndexOutOfBoundsException in loadData or bindListeners.
     */
    public String[] gradeValues;

    /**
     * Held in fields so onDestroy can drop the references.
     */
    public Drawable titleDrawable = null;
    public Drawable subDrawable = null;

    @Override
    public void initStatusBar() {
        ImmersionBar
                .with(this)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_grade;
    }

    @Override
    public void loadData() {
        tipText1 = (TextView) findViewById(R.id.tv_account_tip_1);
        tipText2 = (TextView) findViewById(R.id.tv_account_tip_2);
        tipText3 = (TextView) findViewById(R.id.tv_account_tip_3);

        conditionText = (TextView) findViewById(R.id.tv_account_condition);
        payDepositText = (TextView) findViewById(R.id.tv_account_pay_deposit);
        vipBadge = (ImageView) findViewById(R.id.tv_account_vip);

        miniText = (TextView) findViewById(R.id.tv_account_grade_mini);
        normalText = (TextView) findViewById(R.id.tv_account_grade_normal);
        vipText = (TextView) findViewById(R.id.tv_account_grade_vip);
        middleText = (TextView) findViewById(R.id.tv_account_grade_middle);

        miniIcon = (ImageView) findViewById(R.id.iv_account_grade_mini);
        normalIcon = (ImageView) findViewById(R.id.iv_account_grade_normal);
        vipIcon = (ImageView) findViewById(R.id.iv_account_grade_vip);

        titleBar7 = (CommonTitleBar2) findViewById(R.id.title_bar);

        statusView = findViewById(R.id.statu_view_height);

        gradeTitleText = (TextView) findViewById(R.id.tv_account_grade_title);

        gradeText = (TextView) findViewById(R.id.tv_account_grade);

        miniLayout = (LinearLayout) findViewById(R.id.rl_account_grade_mini);
        normalLayout = (LinearLayout) findViewById(R.id.rl_account_grade_normal);
        vipLayout = (LinearLayout) findViewById(R.id.rl_account_grade_vip);
        intoButton = (TextView) findViewById(R.id.tv_account_grade_into);

        // The activity itself handles these clicks, and onClick forwards them to onViewClicked.
        intoButton.setOnClickListener(this);
        miniLayout.setOnClickListener(this);
        normalLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);



        //更改状态栏
        adjustStatusBarHeight();

        //小标题
        titleBar7.setAppTitle(getString(com.app.sdk.R.string.account_level));
        titleBar7.titleView.setTextColor(getResources().getColor(R.color.color_e));
        titleBar7.setLeftColorValue(0, 0);
        titleBar7.setLeftResource(R.mipmap.a_nav_back_white, 0);

        titleBar7.setBtnClickListener(new FinishOnClickListener(this));

        // Html.fromHtml renders the second string in red through the font tag.
        String tip = getResources().getString(R.string.account_activite) + "<font color=\"#F5261A\">" + getResources().getString(R.string.account_activite_next) + "</font>";
        gradeTitleText.setText(Html.fromHtml(tip));

        // Prefixing "" turns a null GroupName into the text "null", so the contains checks below
        // never see null.
        String mAccountInfo = "" + DataManager.getInstance().userInfo.getString("GroupName");

        Logger.i(TAG,"mAccountInfo="+mAccountInfo);

        // Checked in order: "VIP" or "DIA" wins over "STD", which wins over "MIN", so "STD_VIP"
        // gives 2; a name matching none keeps the default 1.
        if (mAccountInfo.contains("VIP") || mAccountInfo.contains("DIA")) {
            accountGrade = 2;
        } else if (mAccountInfo.contains("STD")) {
            accountGrade = 1;
        } else if (mAccountInfo.contains("MIN")) {
            // A MIN group becomes 0 once the deposit flag is set and -1 before that.
            if (GTConfig.instance().mHasDeposit) {
                accountGrade = 0;
            } else {
                accountGrade = -1;
            }
        }

        //前三项为各等级展示文字，后三项为升级所需保证金
        gradeValues = AppConfig.getInstance().getAccountGroupPrice().split(";");
        miniText.setText("" + gradeValues[0]);
        normalText.setText("" + gradeValues[1]);
        vipText.setText("" + gradeValues[2]);
    }

    @Override
    public void bindListeners() {
        // Cases -1, 0 and 1 highlight the tier above the current one, and VIP highlights itself
        // and shows the badge. requiredAmount is read with Integer.parseInt, so a field such as
        // "100.5" throws NumberFormatException here.
        switch (accountGrade) {
            case -1:
                //升级到标准账户提示
                gradeText.setText(getResources().getString(R.string.menu_level1));
                //设置新手账户
                selectMiniGrade();
                //设置升级正常账户所需保证金
                requiredAmount = Integer.parseInt(gradeValues[3]);
                intoButton.setText(getString(R.string.activite_now));
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 0:
                //升级到正常账户
                gradeText.setText(getResources().getString(R.string.mini_zu));
                //设置正常账户
                selectNormalGrade();
                //设置升级正常账户所需保证金
                requiredAmount = Integer.parseInt(gradeValues[4]);
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 1:
                //升级到VIP账户
                gradeText.setText(getResources().getString(R.string.biaozhun_zu));
                //设置VIP账户
                selectVipGrade();
                //设置升级VIP账户所需保证金
                requiredAmount = Integer.parseInt(gradeValues[5]);
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 2:
                gradeText.setText(getResources().getString(R.string.vip_zu));
                vipBadge.setVisibility(View.VISIBLE);
                //设置VIP账户
                selectVipGrade();
                // VIP has nothing to upgrade to, so the button text changes and the deposit hint
                // is hidden.
                intoButton.setText(getResources().getString(R.string.get_post_account_new));
                payDepositText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onTokenReady() {
        //查询客户是否有委托或持仓(不接掉没有撤掉的)
        hasPendingUpdate = DataManager.getInstance().positionList.getDataCount() > 0 || DataManager.getInstance().orderList.getDataCount() > 0;
        // hasPendingUpdate is taken from the position and order lists already loaded in
        // DataManager before the deposit query is sent.
        queryNetDepositTotal();
    }

    /**
     * Only marks the mini card; resetGradeViews must run first to clear another selection, as
     * onViewClicked does. bindListeners skips that step because no card is selected yet.
     */
    private void selectMiniGrade() {
        miniLayout.setBackgroundResource(R.drawable.corners_account_s);
        titleDrawable = activity.getResources().getDrawable(R.mipmap.ic_study);
        titleDrawable.setBounds(0,0,titleDrawable.getMinimumWidth(),titleDrawable.getMinimumHeight());
        tipText1.setCompoundDrawables(null,titleDrawable,null,null);
        tipText1.setText(getString(R.string.hand_to_hand));

        subDrawable = activity.getResources().getDrawable(R.mipmap.ic_zensong);
        subDrawable.setBounds(0,0,subDrawable.getMinimumWidth(),subDrawable.getMinimumHeight());
        tipText2.setCompoundDrawables(null,subDrawable,null,null);
        // Appends the mini tier's display value, gradeValues[0], to the leijizen string.
        tipText2.setText(getResources().getString(R.string.leijizen) + gradeValues[0]);

        tipText3.setText(getResources().getString(R.string.kf5_select));

        middleText.setText(getResources().getString(R.string.open_trade));
        miniIcon.setVisibility(View.VISIBLE);
    }

    private void selectNormalGrade() {
        normalLayout.setBackgroundResource(R.drawable.corners_account_s);
        titleDrawable = activity.getResources().getDrawable(R.mipmap.ic_low_rate);
        titleDrawable.setBounds(0,0,titleDrawable.getMinimumWidth(),titleDrawable.getMinimumHeight());
        tipText1.setCompoundDrawables(null,titleDrawable,null,null);
        tipText1.setText(getString(R.string.handling_fee_rate));
        subDrawable = activity.getResources().getDrawable(R.mipmap.ic_quote_notic);
        subDrawable.setBounds(0,0,subDrawable.getMinimumWidth(),subDrawable.getMinimumHeight());
        tipText2.setCompoundDrawables(null,subDrawable,null,null);
        tipText2.setText(getString(R.string.quote_remind));
        tipText3.setText(getResources().getString(R.string.kf5_select));

        middleText.setText(getResources().getString(R.string.open_trade_hint_update));
        normalIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Also used for an existing VIP account in bindListeners, so the VIP card shows as selected
     * and not as a target.
     */
    private void selectVipGrade() {
        vipLayout.setBackgroundResource(R.drawable.corners_account_s);

        titleDrawable = activity.getResources().getDrawable(R.mipmap.ic_low_rate);
        titleDrawable.setBounds(0,0,titleDrawable.getMinimumWidth(),titleDrawable.getMinimumHeight());
        tipText1.setCompoundDrawables(null,titleDrawable,null,null);
        tipText1.setText(getResources().getString(R.string.handling_fee_rate));

        subDrawable = activity.getResources().getDrawable(R.mipmap.ic_position);
        subDrawable.setBounds(0,0,subDrawable.getMinimumWidth(),subDrawable.getMinimumHeight());
        tipText2.setCompoundDrawables(null,subDrawable,null,null);

        tipText2.setText(getResources().getString(R.string.position_word));

        tipText3.setText(getResources().getString(R.string.kf5_select_copy));

        middleText.setText(getResources().getString(R.string.open_trade_vip));
        vipIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns all three cards to the unselected background and hides every check icon.
     */
    private void resetGradeViews() {
        miniLayout.setBackgroundResource(R.drawable.corners_account_c);
        normalLayout.setBackgroundResource(R.drawable.corners_account_c);
        vipLayout.setBackgroundResource(R.drawable.corners_account_c);
        miniIcon.setVisibility(View.GONE);
        normalIcon.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
    }

    /**
     * 查询用户保证金总额
     */
    private void queryNetDepositTotal() {
        // The presenter comes from TokenBaseActivity; the result goes to GradeInfoCallback, built
        // with this activity.
        presenter.queryNetDepositTotal(new GradeInfoCallback(this));
    }

    /**
     * 更新账户等级
     */
    private void startUpgrade() {
        // A second tap while a request is in flight is ignored until the flag is cleared.
        if (isLoadingGrade) {
            return;
        }
        isLoadingGrade = true;
        // The loading view is shown before the request, and GradeRequestCallback receives the
        // result.
        showLoading();
        presenter.upAccountLevel(new GradeRequestCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the drawable references after the base class has torn down.
        if (titleDrawable!=null){
            titleDrawable=null;
        }
        if (subDrawable!=null){
            subDrawable=null;
        }
    }


    /**
     * 调整状态栏
     */
    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams mLayoutParams = statusView.getLayoutParams();
        // The placeholder at the top is sized with the value from getNavigationBarHeight for the
        // status view.
        int statusBarHeight = DeviceUtil.instance().getNavigationBarHeight(statusView);
        mLayoutParams.height = statusBarHeight;
        statusView.setLayoutParams(mLayoutParams);
    }

    /**
     * 提示框
     */
    public void showGradeDialog() {
        // Built once and reused. The builder uses AppActivities' current activity cast to
        // BaseActivity, and if none exists nothing is shown; a later call tries the build again.
        if (gradeDialog == null) {
            NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setContent(getString(R.string.accountGradeTip));
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                gradeDialog = builder.build(activity);
            }
        }
        if (gradeDialog != null) {
            gradeDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored before any id is checked.
        if (CommonUtils.isFastDoubleClick())
            return;
        int id = view.getId();
        //账户开通按钮
        if (id == R.id.tv_account_grade_into) {
            // VIP accounts open deposit with 0.0, since no upgrade amount applies.
            if (accountGrade == 2) {
                ActivityManager.showDeposit(activity,0.0);
            } else {
                if (hasPendingUpdate) {
                    ToastUtil.showToast(activity, getString(R.string.position_pend_update_fail));
                } else {
                    Logger.i(TAG,"mayPay="+mayPay);
                    // The amount is rounded up, e.g. 120.3 opens deposit with 121.0. Zero or a
                    // negative amount means enough is deposited, so the upgrade request is sent.
                    if (mayPay > 0) {
                        Logger.i(TAG,"mayPay="+Math.ceil(mayPay)+", "+ DoubleConverter.toStringData(Math.ceil(mayPay), 0));
                        ActivityManager.showDeposit(activity,Math.ceil(mayPay));
                    } else {
                        startUpgrade();
                    }
                }
            }
        //选择账户
        } else if (id == R.id.rl_account_grade_mini) {
            // Clearing first keeps exactly one card highlighted after each tap.
            resetGradeViews();
            selectMiniGrade();
        } else if (id == R.id.rl_account_grade_normal) {
            resetGradeViews();
            selectNormalGrade();
        } else if (id == R.id.rl_account_grade_vip) {
            resetGradeViews();
            selectVipGrade();
        }

    }

    /** Returns the log tag. */
    public static String getTag(AccountGradeActivity activity) {
        return activity.TAG;
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getFragmentActivity(AccountGradeActivity activity) {
        return activity.activity;
    }

    /** Returns the account group (0 mini, -1 unfunded mini, 1 standard, 2 vip). */
    public static int getGradeLevel(AccountGradeActivity activity) {
        return activity.accountGrade;
    }

    /** Returns the deposit still needed. */
    public static double getMayPay(AccountGradeActivity activity) {
        return activity.mayPay;
    }

    /** Sets the deposit still needed. */
    public static void setMayPay(AccountGradeActivity activity, double mayPay) {
        activity.mayPay = mayPay;
    }

    /** Sets whether the grade request is in flight. */
    public static void setGradeLoading(AccountGradeActivity activity, boolean loading) {
        activity.isLoadingGrade = loading;
    }
}
