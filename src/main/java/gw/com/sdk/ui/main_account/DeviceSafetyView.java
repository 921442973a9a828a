/*
 * A self-inflating screen for device verification. It shows a masked phone number, lets the user
 * request a code through a captcha flow, and submits the typed code with the phone and country
 * code to AccountPresenter.authDeviceInfo. The submitting flag, set by showLoading, blocks both
 * buttons until hideLoading clears it. dispatchNext ends a successful submit, stops the countdown
 * and notifies the ResultCallback. The static helpers expose private state and actions to the
 * listener and callback classes that receive this view.
 */
package gw.com.sdk.ui.main_account;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.presenter.AccountPresenter;
import app.account.ui.ResultCallback;
import app.account.ui.DeviceSafetyCloseListener;
import app.account.ui.DeviceSafetyHandler;
import app.account.ui.CaptchaResultListener;
import app.account.ui.VerifyCodeCallback;
import app.util2.StringUtils2;

import java.lang.ref.WeakReference;

import www.com.library.util.CaptchaUtil;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;

/**
 * 验证码登录界面
 */
public class DeviceSafetyView extends LinearLayout implements View.OnClickListener {
    public View rootView;
    public Activity activity;
    public CommonTitleBar2 titleBar = null;
    public LayoutInflater inflater;
    public TextView phoneTitleText;
    public TextView signInButton;
    public ProgressBar signInProgress;
    public BoldEditText loginCodeEdit;

    public View loginCodeLayout;
    public TextView getCodeButton;
    public boolean submitting = false;

    public String phone = "";
    public String countryCode = "";
    public AccountPresenter presenter;

    public DeviceSafetyView(Context context) {
        super(context);
        initView(context);
    }

    public DeviceSafetyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceSafetyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    private void initView(Context context) {
        // The cast requires an Activity context. Any other context, such as the application
        // context, throws here from every constructor.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout becomes children of this view, and rootView is this
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_login_device_safety, this, true);

        titleBar = (CommonTitleBar2) rootView.findViewById(R.id.common_title_bar);
        phoneTitleText = (TextView) rootView.findViewById(R.id.phone_title);
        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        loginCodeEdit = (BoldEditText) rootView.findViewById(R.id.login_code);
        getCodeButton = (TextView) rootView.findViewById(R.id.tv_code_text);
        loginCodeLayout = rootView.findViewById(R.id.login_code_layout);

        signInButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        titleBar.setAppTitle(R.string.login_safety_title1);
        titleBar.setBtnClickListener(new DeviceSafetyCloseListener(this));

        CommonTextWatcher.bind(loginCodeEdit, R.id.login_code_clean, new DeviceSafetyHandler(this));

        // The code field starts empty, so the sign-in button begins non-clickable with the
        // disabled background.
        updateSignInButton();
        presenter = new AccountPresenter();
    }


    /**
     * When no listener is set, a successful verification only ends the loading state.
     */
    public ResultCallback nextListener;




    /**
     * 下一步的监听
     *
     * @param listener
     */
    public void setOnClickNextListener(ResultCallback listener) {
        this.nextListener = listener;
    }



    @Override
    public void onClick(View view) {
        // While a submit is in flight, clicks on both the get-code and sign-in buttons are
        // ignored.
        if (submitting) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_code_text) {
            requestCaptcha();
        } else if (viewId == R.id.sign_in_button) {
            submitLogin();
        }

    }

    // 定时器
    public CodeCountDownTimer countDownTimer = null;


    /**
     * 设置拼接的文本
     * @param phone 手机
     * @param countryCode 区号
     */
    public void setPhoneName(String phone,String countryCode){
        //拼接文本 + phone
        if (!TextUtils.isEmpty(this.phone) && !this.phone.equals(phone)) {
            //判断手机号是否相同
            if (countDownTimer != null) {
                // This branch runs only when a different phone was set before. A running countdown
                // is dropped and the button reset, so the new number can request a code at once.
                // The first call, when phone is still empty, skips it.
                countDownTimer.cancelTimer();
                countDownTimer = null;
            }
            getCodeButton.setText(getResources().getString(R.string.login_title_register_btn1));
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_k));
        }
        this.phone = phone;
        this.countryCode = countryCode;
        phoneTitleText.setText(StringUtils2.maskDigits(phone));
    }



    /**
     * Inner class, so it can reach the outer view's resources. It holds the button only weakly.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public WeakReference<TextView> textViewRef = null;

        public CodeCountDownTimer(final TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textViewRef = new WeakReference<>(textView);
        }

        public void cancelTimer() {
            cancel();
        }

        @Override
        public void onTick(long l) {
            // Stops ticking if the view no longer has a host activity.
            if (getHostActivity(DeviceSafetyView.this) == null) {
                cancelTimer();
                return;
            }
            if (textViewRef.get() == null) {//不更新了
                cancelTimer();
                return;
            }
            textViewRef.get().setClickable(false);
            // l is milliseconds left and the integer division drops the fraction, e.g. 59,400 ms
            // shows "59" followed by the suffix string.
            textViewRef.get().setText(l / 1000 + getResources().getString(R.string.get_code_s));
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }

        @Override
        public void onFinish() {
            // Once the wait ends, the button becomes clickable again with the retry text and
            // colour.
            if (textViewRef.get() == null) {//不更新了
                cancelTimer();
                return;
            }
            textViewRef.get().setText(getResources().getString(R.string.restart_get_code));
            textViewRef.get().setClickable(true);
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
        }
    }


    /**
     * 重新更新状态
     */
    private void updateSignInButton() {
        // Any non-empty text enables the button; even a single space counts.
        if (!TextUtils.isEmpty(loginCodeEdit.getText().toString())) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }




    /**
     * 提交登录
     */
    private void submitLogin() {
        // Entering the loading state first sets submitting, so repeated taps cannot send a second
        // request while this one runs.
        showLoading();
        String code =loginCodeEdit.getText().toString();
        presenter.authDeviceInfo(activity, phone,code,countryCode , new VerifyCodeCallback(this));
    }



    /**
     * 请求图形验证码
     */
    private void requestCaptcha() {

        // When offline, the user gets a toast and no captcha is opened.
        if (!NetworkMonitor.hasNetWork()) {
            showToast(AppMain.getAppString(R.string.no_network_error2));
            return;
        }
        // The CaptchaUtil object is not kept. Its result reaches this view only through
        // CaptchaResultListener.
        new CaptchaUtil(activity, AppMain.getAppString(R.string.captcha_key),new CaptchaResultListener(this));
    }



    public void showLoading() {
        signInProgress.setVisibility(View.VISIBLE);
        // The label is cleared while the progress bar shows. hideLoading puts back the next-step
        // text.
        signInButton.setText("");
        submitting = true;
    }

    public void hideLoading() {
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(R.string.btn_next);
        submitting = false;
    }



    public static Activity getHostActivity(DeviceSafetyView t) {
        return t.activity;
    }


    /**
     * The str argument is not passed on; the listener always receives an empty string.
     */
    public static void forwardNext(DeviceSafetyView t, String str) {
        t.dispatchNext(str);
    }

    private void dispatchNext(String url) {
        // The code is accepted: the submit ends here, and the countdown is stopped before
        // notifying, even when no listener is set.
        hideLoading();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
        if(nextListener==null){
            return;
        }
        nextListener.onResult("");
    }

    public static String getPhone(DeviceSafetyView t) {
        return t.phone;
    }

    public static void showError(DeviceSafetyView t, String errMsg) {
        t.showToast(errMsg);
    }


    private void showToast(String error) {
        // Toasts appear only when the host is a BaseActivity. Otherwise the message is dropped.
        if(activity!=null&&activity instanceof BaseActivity){
            ((BaseActivity) activity).showToast(error);
        }
    }

    public static AccountPresenter getPresenter(DeviceSafetyView t) {
        return t.presenter;
    }

    public static void refreshSignInButton(DeviceSafetyView t) {
        t.updateSignInButton();
    }

}
