/*
 * Runs a sign-up screen with a phone number, an SMS code, a password and a privacy-policy
 * checkbox. Text watchers and the checkbox listener call back through the static ...Of entry
 * points to refresh the buttons. A tap on the code button goes through the phone check and then
 * the captcha flow. The submit button has its own RegisterSubmitClickListener, which can reach
 * submitRegister through submitRegisterOf, and submitRegister calls
 * AccountPresenter.createAccount. showLoading sets inProgress, which blocks onClick until
 * hideLoading clears it. showResultView, reached through showResultViewOf, replaces the form with
 * an inflated result layout, and any RegisterCodeTimer is cancelled when the view or the fragment
 * is destroyed.
 */
package gw.com.sdk.ui.main_account.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import app.presenter.AccountPresenter;
import app.account.ui.ResultCallback;
import app.account.listener.RegisterHelpClickListener;
import app.account.listener.RegisterSubmitHandler;
import app.account.listener.RegisterCheckHandler;
import app.account.listener.RegisterPasswordHandler;
import app.account.listener.RegisterAgreeCheckListener;
import app.account.listener.PrivacyPolicySpan;
import app.account.listener.RegisterSubmitClickListener;
import app.account.listener.RegisterCaptchaListener;
import app.account.listener.RegisterResultCallBack;
import app.account.listener.RegisterDefaultUuidClickListener;

import android.annotation.SuppressLint;

import java.lang.ref.WeakReference;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CaptchaUtil;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.TintImageView;
import app.util2.StringUtils2;

/**
 * 注册页
 *
 */
public class RegisterFragment extends PushMsgTabFragment implements View.OnClickListener {
    /**
     * 注册按钮
     */
    public TextView submitButton;
    /**
     * 注册进度条
     */
    public ProgressBar progressBar;
    /**
     * 用户名输入框
     */
    public BoldEditText accountInput;
    /**
     * 手机验证码输入框
     */
    public BoldEditText codeInput;
    /**
     * 密码输入框
     */
    public BoldEditText passwordInput;
    /**
     * 密码显示？隐藏？
     */
    public TintImageView passwordEyeIcon;
    /**
     * 用户名栏输入按钮样式
     */
    public View usernameLayout;
    /**
     * 验证码输入按钮样式
     */
    public View codeLayout;
    /**
     * 密码样式输入
     */
    public View passwordLayout;
    /**
     * 获取验证码按钮提交按钮
     */
    public TextView getCodeButton;
    /**
     * 隐私说明勾选框
     */
    public CheckBox agreeCheckBox;
    /**
     * 注册页面view非注册好的view的容器
     */
    public View userInfoLayout;
    /**
     * 赠送金额显示
     */
    public TextView titleHint;
    /**
     * 结果回调
     */
    public ResultCallback callback;

    /**
     * Created in initViewData, so it is null until then; getServiceOf and submitRegister read it.
     */
    public AccountPresenter service;

    /**
     * 注册成功后显示的view
     */
    public View resultView;
    /**
     * 密码是否隐藏
     */
    public boolean passwordHidden = true;
    /**
     * 注册提交中
     */
    public boolean inProgress = false;
    /**
     * 获取验证码 倒计时计时器
     */
    public RegisterCodeTimer countDownTimer = null;

    // 供外部监听器调用的入口
    public static void updateSubmitButtonOf(RegisterFragment fragment) {
        // These static entry points let the listener classes in app.account.listener reach private
        // members; each one only forwards to the instance it is given.
        fragment.updateSubmitButton();
    }

    public static void updateGetCodeButtonOf(RegisterFragment fragment) {
        fragment.updateGetCodeButton();
    }

    public static void showResultViewOf(RegisterFragment fragment) {
        fragment.showResultView();
    }

    public static ResultCallback getCallbackOf(RegisterFragment fragment) {
        return fragment.callback;
    }

    public static boolean isPasswordValidOf(RegisterFragment fragment) {
        return fragment.isPasswordValid();
    }

    public static boolean isPhoneInputValidOf(RegisterFragment fragment) {
        return fragment.isPhoneInputValid();
    }

    public static FragmentActivity getContextOf(RegisterFragment fragment) {
        return fragment.mContext;
    }

    /**
     * Exposes inProgress to outside listeners. Taps on the submit button go to
     * RegisterSubmitClickListener, not onClick, so onClick's inProgress guard does not cover them.
     */
    public static boolean isInProgressOf(RegisterFragment fragment) {
        return fragment.inProgress;
    }

    public static void submitRegisterOf(RegisterFragment fragment) {
        fragment.submitRegister();
    }

    public static AccountPresenter getServiceOf(RegisterFragment fragment) {
        return fragment.service;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_register;
    }

    /**
     * Finds the views, wires the listeners, builds the privacy and title texts, and sets the
     * submit button's first state last.
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);
        accountInput = (BoldEditText) mRootView.findViewById(R.id.loginnameEditText);
        codeInput = (BoldEditText) mRootView.findViewById(R.id.login_code);
        passwordInput = (BoldEditText) mRootView.findViewById(R.id.login_pass);
        passwordEyeIcon = (TintImageView) mRootView.findViewById(R.id.login_pass_eye);
        usernameLayout = mRootView.findViewById(R.id.username_layout);
        codeLayout = mRootView.findViewById(R.id.login_code_layout);
        passwordLayout = mRootView.findViewById(R.id.login_pass_layout);
        getCodeButton = (TextView) mRootView.findViewById(R.id.tv_code_text);
        agreeCheckBox = (CheckBox) mRootView.findViewById(R.id.checkbox);
        userInfoLayout = mRootView.findViewById(R.id.userinfo_layout);
        titleHint = (TextView) mRootView.findViewById(R.id.tv_register_title_hint);
        getCodeButton.setOnClickListener(this);
        passwordEyeIcon.setOnClickListener(this);
        // Each of the three fields has its own handler, and each binding also takes the id of that
        // field's clear button.
        CommonTextWatcher.bind(accountInput,R.id.username_content_clean, new RegisterSubmitHandler(this));
        CommonTextWatcher.bind(codeInput, R.id.login_code_clean, new RegisterCheckHandler(this));
        CommonTextWatcher.bind(passwordInput,R.id.login_pass_clean, new RegisterPasswordHandler(this));
        // The checked state matters because updateSubmitButton requires the box to be ticked.
        agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreeCheckListener(this));
        //设置隐私说明
        String privacy = mContext.getResources().getString(R.string.login_title_register_check1);
        // The clickable PrivacyPolicySpan covers the last six characters of the resource string;
        // for a 20-character text that is the range 14 to 20. A text shorter than six characters
        // would give a negative start, and setSpan would throw.
        SpannableString spStr = new SpannableString(privacy);
        spStr.setSpan(new PrivacyPolicySpan(this),
                privacy.length() - 6,
                privacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeCheckBox.setText(spStr);
        // LinkMovementMethod is what lets the span inside the checkbox label receive taps.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        //设置提示文案
        String titleHintSpanned = getResources().getString(R.string.login_title_register_sub) + "<font color=\"#FB2E3B\">50元</font>"+getResources().getString(R.string.login_title_register_sub_2);
        titleHint.setText(Html.fromHtml(titleHintSpanned));
        //点击注册
        submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
        updateSubmitButton();
    }

    /**
     * All three trimmed fields must be non-empty and the agreement box ticked; otherwise the
     * button is made not clickable and given the disabled background.
     */
    private void updateSubmitButton() {
        String name = accountInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)
                && agreeCheckBox.isChecked()) {
            //enable
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            //disable
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    @Override
    public void initViewData() {
        service = new AccountPresenter();
    }

    /**
     * Handles only the code button and the password eye icon, since submit has its own listener;
     * all taps are ignored while inProgress is true.
     */
    @Override
    public void onClick(View v) {

        if (inProgress) {
            return;
        }

        int id = v.getId();
        // Goes from the phone check straight to verifyCaptcha.
        if (id == R.id.tv_code_text) {
            if (!isPhoneInputValid()) {
                return;
            }
            verifyCaptcha();
        } else if (id == R.id.login_pass_eye) {
            // Switches between plain and masked text and flips the selected icon; setSelection
            // keeps the cursor at the end of the text after each switch.
            if (passwordHidden) {
                passwordHidden = false;
                passwordEyeIcon.setSelected(true);
                passwordEyeIcon.setImageResource(R.mipmap.a_icon_login_eyes);
                //显示密码
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                passwordHidden = true;
                passwordEyeIcon.setSelected(false);
                passwordEyeIcon.setImageResource(R.mipmap.a_icon_login_uneyes);
                //隐藏密码
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            }
        }

    }

    /**
     * 检测密码输入的合法性
     *
     * @return 是否合法
     */
    private boolean isPasswordValid() {
        // An empty password passes with no toast, since updateSubmitButton keeps submit disabled
        // until a password is typed. For example abc12 (5 characters) or any 17-character value
        // shows the password error and returns false.
        String password = passwordInput.getText().toString().trim();
        if(password.length()>0){
            // Rule: 6 to 16 characters after trimming, and also accepted by
            // StringUtils2.isValidPassword.
            if (password.length()<6 || password.length()>16 || !StringUtils2.isValidPassword(password)) {
                showToastPopWindow(getString(R.string.login_prompt_input_password3));
                return false;
            }
        }
        return true;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Both onDestroy and onDestroyView cancel the timer; whichever runs first clears the field, so
     * the other finds it null and skips.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    /**
     * Checks only the trimmed length, so any 11 characters enable the code button and give it the
     * active color.
     */
    private void updateGetCodeButton() {
        if(accountInput.getText().toString().trim().length() == 11) {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_k));
        }else{
            getCodeButton.setTextColor(getResources().getColor(R.color.color_h));
            getCodeButton.setClickable(false);
        }
    }

    /**
     * Uses the same rule as the reset screen: a trimmed value of exactly 11 characters starting
     * with 1. An empty field fails silently; any other mismatch shows the phone error toast.
     */
    private boolean isPhoneInputValid() {
        String phone = accountInput.getText().toString().trim();
        if (phone.length() == 0) {
            return false;
        }
        if (phone.length() > 0) {
            if (phone.length() != 11 || !phone.startsWith("1")) {
                showToastPopWindow(getString(R.string.login_title_forget_error_phone));
                return false;
            }
        }

        return true;
    }

    /**
     * 提交注册请求到服务器
     */
    private void submitRegister() {
        // The network check runs before showLoading, so a tap while offline leaves inProgress
        // false and the label unchanged.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        showLoading();
        String phone = accountInput.getText().toString().trim();
        // The code is sent untrimmed, unlike the phone and the password.
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString().trim();
        // The trimmed phone and password, as checked, are passed both to the request and to the
        // callback.
        service.createAccount(getActivity(), phone, password, code, new RegisterResultCallBack(this, phone, password));

    }

    /**
     * 设置回调
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Restores the register label and clears inProgress, so onClick accepts taps again.
     */
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.login_title_register_btn2);
        inProgress = false;
    }

    /**
     * Hides the label behind the spinner and sets inProgress for the length of the request.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
        inProgress = true;
    }

    /**
     * 获取验证码倒计时
     */
    public class RegisterCodeTimer extends CountDownTimer {

        /**
         * Held weakly so that a pending timer does not keep the code button's view alive.
         */
        public WeakReference<TextView> viewRef;

        public RegisterCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(view);
        }

        public void cancelTimer() {
            this.cancel();
        }

        @Override
        public void onFinish() {
            // If the view has been collected, the finish is ignored.
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            // When the countdown ends, the button gets the resend text, becomes clickable again
            // and takes the highlight color.
            viewRef.get().setText(getResources().getString(R.string.restart_get_code));
            viewRef.get().setClickable(true);
            viewRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Stops the countdown once the fragment has no activity, before getResources is
            // reached.
            if (getActivity() == null) {
                cancelTimer();
                return;
            }
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            viewRef.get().setClickable(false);
            // Shows whole seconds left through integer division: for example 59400 ms gives 59
            // followed by the get_code_s text.
            viewRef.get().setText(millisUntilFinished / 1000 + getResources().getString(R.string.get_code_s));
            viewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }
    }

    /**
     * 显示注册结果页，隐藏注册页面UI
     */
    private void showResultView() {
        // ViewStub.inflate replaces the stub in the view tree, so the result layout can be
        // inflated only once per view hierarchy.
        ViewStub resultStub = mRootView.findViewById(R.id.user_info_result_layout);
        resultView = resultStub.inflate();
        TextView backBtn = resultView.findViewById(R.id.back_button);
        TextView customtextView = resultView.findViewById(R.id.custom_click);
        // Adds underlining while keeping the text's existing paint flags.
        customtextView.setPaintFlags(customtextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The back button and the help link each get their own listener, which receives this
        // fragment.
        backBtn.setOnClickListener(new RegisterDefaultUuidClickListener(this));
        customtextView.setOnClickListener(new RegisterHelpClickListener(this));
        // Only the form container is hidden; the inflated result view takes its place on screen.
        userInfoLayout.setVisibility(View.GONE);
    }

    private void verifyCaptcha() {
        // The phone is read now and handed to RegisterCaptchaListener, so edits made to the field
        // later do not change the number tied to the captcha result.
        final String username = accountInput.getText().toString().trim();
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        // Building CaptchaUtil with the key from resources and the listener is the whole step; the
        // instance is not kept.
        CaptchaUtil captchaUtil = new CaptchaUtil(getActivity(), getString(R.string.captcha_key), new RegisterCaptchaListener(this, username));
    }

}
