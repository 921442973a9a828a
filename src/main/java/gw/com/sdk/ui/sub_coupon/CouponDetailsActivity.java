/*
 * Shows one coupon's details. loadData reads the coupon id and an entry mode from the launching
 * intent and wires the views, title bar, action button and status-bar spacer. bindListeners asks
 * TokenPresenter for KYC info and, on success or failure alike, loads the coupon detail and
 * renders it through bindData. bindData stores the coupon type and amount that the action button
 * and trade dialog read later, so the button only follows its trade path once a detail response
 * has arrived. Leaving by the back key or the title bar goes through finishWithResult, which
 * returns result code 211 only after the trade dialog's cancel button has set shouldSetResult.
 */
package gw.com.sdk.ui.sub_coupon;

import android.app.Dialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.ITokenCallback;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.CouponDetailsBean;
import gw.com.sdk.net.beans.KycDetailBean;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.coupon.CouponDetailsClickListener;
import app.dialog.CouponDialog;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;
import androidx.fragment.app.FragmentActivity;
import android.content.DialogInterface;

/**
 * 优惠券详情界面
 */
public class CouponDetailsActivity extends BaseActivity {

    public final String TAG = CouponDetailsActivity.class.getSimpleName();
    public TokenPresenter tokenPresenter;

    //组件
    public TextView couponValueView;
    public TextView couponTypeView;
    public TextView couponNameView;
    public View statusBarPlaceholder;
    public TextView timeView;
    public TextView productHintView;
    public TextView typeHintView;
    public TextView idView;

    //使用优惠券进度
    public View useCouponLayout;
    public TextView useCouponTitleView;
    public SeekBar stepSeekBar;
    public TextView signInButton;

    public TextView contentView;

    /**
     * Stays 0 when the intent has no "couponId" extra; it is the id passed to queryCouponDetail on
     * every fetch.
     */
    public int couponId = 0;
    //优惠券类型: 入金，交易
    public String couponTypeCode = "";
    //折扣类型: 增加、扣减
    public String discountType = "";
    //优惠券金额
    public String discountAmount = "";
    //是否设置返回 211
    public boolean shouldSetResult = false;

    // 为 2 时显示使用进度
    public int fromType = 0;


    //交易提示弹框
    public CouponDialog tradeDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void loadData() {
        couponId = getIntent().getIntExtra("couponId", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        titleBar = findViewById(R.id.common_title_bar);
        couponValueView = findViewById(R.id.tv_details_coupon_value);
        if (GTConfig.instance().typefaceMedium != null) {
            couponValueView.setTypeface(GTConfig.instance().typefaceMedium);
        }
        couponNameView = findViewById(R.id.tv_details_coupon_name);
        couponTypeView = findViewById(R.id.tv_details_coupon_type);
        statusBarPlaceholder = findViewById(R.id.statu_view_height);
        timeView = findViewById(R.id.tv_details_coupon_time);
        productHintView = findViewById(R.id.tv_details_coupon_product_hint);
        typeHintView = findViewById(R.id.tv_details_coupon_type_hint);
        idView = findViewById(R.id.tv_details_coupon_id);
        contentView = findViewById(R.id.tv_details_coupon_content);
        useCouponLayout = findViewById(R.id.use_coupon_layout);
        useCouponTitleView = findViewById(R.id.use_coupon_title);
        stepSeekBar = findViewById(R.id.coupon_step_seek);
        // The seek bar only displays the unlock progress set in bindData, so user dragging is
        // turned off.
        stepSeekBar.setEnabled(false);
        signInButton = findViewById(R.id.sign_in_button);
        titleBar.setAppTitle(getString(R.string.rulesofuse));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.color_e));
        titleBar.setLeftResource(R.mipmap.a_nav_back_white, 0);
        // The back arrow goes through finishWithResult so it returns the same result the hardware
        // back key does.
        titleBar.setBtnClickListener(new CommonTitleBar2.BtnClickListener() {
            @Override
            public void onLeftClick() {
                finishWithResult();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Branches on the coupon type stored by bindData. A trade coupon opens a confirmation
        // dialog; every other type, including the "" held before data arrives, opens the main tab
        // with "select".
        signInButton.setOnClickListener((view) -> {
            if (couponTypeCode.equals("trade")) {
                PlaceOrderDialog dialog = PlaceOrderDialog.getInstance(activity);
                dialog.setArguments(discountAmount);
                dialog.setPlaceOrderListener((flag) -> {
                    // The dialog's callback can arrive after this activity has started finishing,
                    // and nothing is done in that case.
                    if (CouponDetailsActivity.this.isFinishing()) return;
                    if (flag) {
                        // uses the coupon; the trade dialog opens once the server has taken it
                        new CouponDetailsClickListener(CouponDetailsActivity.this).onClick(view);
                    } else {
                        dialog.dismiss();
                    }
                });
                // showNow commits the fragment transaction at once instead of queuing it.
                dialog.showNow(getSupportFragmentManager(), "");

            } else {
                ActivityManager.showMainTab(activity, "select", 0);
            }
        });

        // Resets the immersion bar with light status bar icons before this activity's own settings
        // are applied.
        ImmersionBar.with(activity).statusBarDarkFont(false).reset().init();
        adjustStatusBarHeight();
    }

    @Override
    public void bindListeners() {
        tokenPresenter = new TokenPresenter(activity);
        // KYC success and failure both go on to load the coupon, so the details appear whatever
        // the KYC result; only a token error leaves the screen, going to login.
        tokenPresenter.queryKycInfo(new ITokenCallback() {
            @Override
            public void onKycInfoSuccess(KycDetailBean kycDetailBean) {
                fetchCouponDetails();
            }

            @Override
            public void onKycInfoFailed() {
                fetchCouponDetails();
            }

            @Override
            public void onTokenError() {
                ActivityManager.backLogin(activity, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is cancelled and the reference dropped so its window does not outlive the
        // activity.
        super.onDestroy();
        if (tradeDialog != null) {
            tradeDialog.cancel();
            tradeDialog = null;
        }
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
        // The placeholder view takes whatever height DeviceUtil reports for it, so the content
        // starts below that strip.
        int currentHeight = DeviceUtil.instance().getNavigationBarHeight(statusBarPlaceholder);
        params.height = currentHeight;
        statusBarPlaceholder.setLayoutParams(params);
    }

    private void showTradeDialog(String label) {
        // 优惠券交易使用 211
        if (tradeDialog == null) {
            // Cancel marks the result for the list screen and reloads this coupon so status and
            // progress refresh. Sure opens the main tab at "trade". Any other id only dismisses.
            tradeDialog = new CouponDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int v) {
                    dialog.dismiss();
                    if (v == R.id.btn_cancel) {
                        shouldSetResult = true;
                        fetchCouponDetails();
                    } else if (v == R.id.btn_sure) {
                        ActivityManager.showMainTabTop(activity, "trade", 0);
                    }
                }
            });
            // With back and outside touches disabled, the dialog can only be closed through its
            // buttons.
            tradeDialog.setCancelable(false);
            tradeDialog.setCanceledOnTouchOutside(false);
        }
        // The amount text is reset on every call, because a reload through fetchCouponDetails can
        // change discountAmount.
        tradeDialog.setMoney("$" + discountAmount, getResources().getString(R.string.coupon_trade));
        // The check uses the app's current foreground activity rather than this one, and skips
        // showing when that activity is missing or finishing, or the dialog is already up.
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing() && !tradeDialog.isShowing()) {
            tradeDialog.show();
        }
    }

    private void finishWithResult(){
        if(shouldSetResult){
            // CouponManagementActivity.onActivityResult looks for 211 and switches to its used
            // page.
            setResult(211);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                // Returning true consumes the key, so back always passes through finishWithResult
                // instead of the default finish.
                return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // 获取优惠券详情
    public void fetchCouponDetails() {
        // tokenPresenter is created in bindListeners; any call before that does nothing.
        if(this.tokenPresenter == null){
            return;
        }
        this.tokenPresenter.queryCouponDetail(this.couponId, (CouponDetailsBean bean) -> {
            // A null response leaves the screen showing its previous content.
            if (bean != null) {
                this.bindData(bean);
            }
        });
    }

    private void bindData(CouponDetailsBean bean) {
        // 为 2 时显示使用进度
        if(fromType == 2){
            useCouponLayout.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
        }else{
            useCouponLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        }

        couponTypeCode = bean.getData().getCouponType();
        couponNameView.setText("" + bean.getData().getCouponName());
        discountType = bean.getData().getDiscountType();
        // Deposit coupons show "$"+amount for "fix" or amount+"%" for "percent", with the symbol
        // drawn smaller. Example: "12.5" has length 4, so the symbol gets a 24dp span; "100.00"
        // has length 6, so the text size becomes 40 and the symbol gets a 20dp span.
        if (couponTypeCode.equals("deposit")) {
            couponTypeView.setText(R.string.coupon_type_deposit);
            if (bean.getData().getDiscountMethod().equals("fix")) {
                String couponVal = bean.getData().getDiscountAmount();
                SpannableStringBuilder sp = new SpannableStringBuilder("$" + couponVal);
                if(couponVal.length() > 4){
                    couponValueView.setTextSize(40f);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
                    sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    AbsoluteSizeSpan sp1 = new AbsoluteSizeSpan(24, true);
                    sp.setSpan(sp1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValueView.setText(sp);
            } else if (bean.getData().getDiscountMethod().equals("percent")) {
                String couponVal = bean.getData().getPercentVal();
                SpannableStringBuilder sp = new SpannableStringBuilder(couponVal + "%");
                if(couponVal.length() > 4){
                    couponValueView.setTextSize(40f);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
                    // In the percent text the "%" sits right after the value, so its span runs
                    // from couponVal.length() to one past it.
                    sp.setSpan(span, couponVal.length(), couponVal.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    AbsoluteSizeSpan sp1 = new AbsoluteSizeSpan(24, true);
                    sp.setSpan(sp1, couponVal.length(), couponVal.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                couponValueView.setText(sp);
            }
            // Discount types other than "deduct" and "add" leave the hint's earlier text
            // unchanged.
            if (discountType.equals("deduct")) {
                typeHintView.setText(Html.fromHtml("<font color=#999999>" + getString(R.string.coupon_type_p) + "</font><font color=#222222>" + getString(R.string.deductible_bond) + "</font>"));
            } else if (discountType.equals("add")) {
                typeHintView.setText(Html.fromHtml("<font color=#999999>" + getString(R.string.coupon_type_p) + "</font><font color=#222222>" + getString(R.string.cash_coupon) + "</font>"));
            }

        } else if (couponTypeCode.equals("trade")) {
            couponTypeView.setText(R.string.coupon_type_trade);
            // Kept in the field because the action button and trade dialog read it after this
            // method returns.
            discountAmount = bean.getData().getDiscountAmount();
            SpannableStringBuilder sp = new SpannableStringBuilder("$" + discountAmount);
            if(discountAmount.length() > 4) {
                couponValueView.setTextSize(40f);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
                sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                AbsoluteSizeSpan sp1 = new AbsoluteSizeSpan(24, true);
                sp.setSpan(sp1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            couponValueView.setText(sp);
            // The product hint is made visible only in this trade branch.
            productHintView.setVisibility(View.VISIBLE);
            productHintView.setText(Html.fromHtml("<font color=#999999>" + getString(R.string.coupon_type_) + "</font><font color=#222222>" + bean.getData().getSymbolDisplay() + "</font>"));
            typeHintView.setText(Html.fromHtml("<font color=#999999>" + getString(R.string.coupon_type_p) + "</font><font color=#222222>" + getString(R.string.coupon_trade) + "</font>"));

            // 为 2 时显示使用进度
            if(fromType == 2){
                // Progress is unlock over total as a percentage, truncated to int. Examples:
                // "25"/"100" gives 25; "2"/"3" gives 66.67, shown as 66; "0.5"/"100" gives 0.5,
                // raised to 1 so a started coupon never looks empty. Equal values give 100, and an
                // empty value or an unlock of "0" gives 0.
                String totalAmount = bean.getData().getDiscountAmount();
                String useAmount = bean.getData().getUnlockAmount();

                useCouponTitleView.setText(AppMain.getAppString(R.string.position_coupon_step,
                        (useAmount + "/" + totalAmount)));

                if(!TextUtils.isEmpty(totalAmount) && !TextUtils.isEmpty(useAmount) && !useAmount.equals("0")){

                    if(Float.parseFloat(useAmount) == Float.parseFloat(totalAmount)){
                        stepSeekBar.setProgress(100);
                    }else{
                        float proDecimal = Float.parseFloat(useAmount) * 100 / Float.parseFloat(totalAmount);
                        Logger.e("交易使用优惠券进度 ： " + proDecimal);
                        if((proDecimal > 0f) && (proDecimal < 1f)){
                            stepSeekBar.setProgress(1);
                        }else{
                            stepSeekBar.setProgress((int)proDecimal);
                        }
                    }
                }else{
                    stepSeekBar.setProgress(0);
                }

            }

        }
        // The start and end dates are joined by the literal "至" inside the dark-coloured part of
        // the line.
        timeView.setText(Html.fromHtml("<font color=#999999>" + getResources().getString(R.string.coupon_time) + "</font><font color=#222222>" + bean.getData().getStartDate() + "至" + bean.getData().getEndDate() + "</font>"));
        idView.setText(Html.fromHtml("<font color=#999999>" + getString(R.string.coupon_id_) + "</font><font color=#222222>" + bean.getData().getCouponId() + "</font>"));
        contentView.setText(bean.getData().getDescription());

        // Status decides the button's text, clickability and background; a status outside the
        // three cases leaves the button as it was. In mode 2 the button is hidden anyway.
        switch (bean.getData().getStatus()) {
            case "unused":
                signInButton.setText(getResources().getString(R.string.must_use));
                signInButton.setClickable(true);
                signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
                break;
            case "used":
                // A used coupon flagged as expired shows the invalid text instead of the used
                // text.
                if (bean.getData().isExpireStatus()) {
                    signInButton.setText(getResources().getString(R.string.invalid));
                } else {
                    signInButton.setText(getResources().getString(R.string.used));
                }

                signInButton.setClickable(false);
                signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
                break;
            case "expired":
                signInButton.setText(getResources().getString(R.string.expired));
                signInButton.setClickable(false);
                signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
                break;
        }
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getHostActivity(CouponDetailsActivity activity) {
        // Returns the activity field from BaseActivity, the same one used as the context
        // throughout this class.
        return activity.activity;
    }

    /** Returns the token presenter. */
    public static TokenPresenter getTokenPresenterOf(CouponDetailsActivity activity) {
        return activity.tokenPresenter;
    }

    /** Shows the coupon details. */
    public static void bindDataFor(CouponDetailsActivity activity, CouponDetailsBean bean) {
        activity.bindData(bean);
    }

    /** Shows the trade dialog for the coupon type. */
    public static void showTradeDialogFor(CouponDetailsActivity activity, String label) {
        activity.showTradeDialog(label);
    }

    /** Sets the result when needed and finishes. */
    public static void finishWithResultFor(CouponDetailsActivity activity) {
        activity.finishWithResult();
    }
}
