/*
 * Runs a password-reset screen where the user enters a phone number and an SMS code. Text watchers
 * call back through the static ...Of entry points to refresh the look of the two buttons. A tap on
 * the code button runs the phone check, a network check and, when MenuKeys.enabled is set, a
 * brand-level request before the captcha step; a tap on submit sends phone and code to
 * AccountPresenter. The inProgress flag, set by showLoading and cleared by hideLoading, makes
 * onClick ignore taps meanwhile. notifyCodeEntered makes sendCallback hand "phone#code" to the
 * ResultCallback set by the parent, cancelling any countdown timer first.
 */
package gw.com.sdk.ui.main_account.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import app.config2.MenuKeys;
import app.config2.AppConfig;
import app.presenter.AccountPresenter;
import app.account.ui.ResultCallback;
import app.account.listener.ForgetPwdHandler;
import app.account.listener.ForgetPwdStateHandler;
import app.account.listener.ForgetPwdCaptchaListener;
import app.account.listener.ForgetPwdResultCallBack;
import app.account.listener.ForgetPwdVerifyCallBack;
import app.account.listener.ForgetPwdDialogClickListener;

import android.annotation.SuppressLint;

import java.lang.ref.WeakReference;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CaptchaUtil;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.LoadingDialog;

/**
 * 忘记密码
 *
 */
public class ForgetPwdFragment extends PushMsgTabFragment implements View.OnClickListener {

    /**
     * 提交按钮
     */
    public TextView submitButton;
    /**
     * 提交按钮进度条
     */
    public ProgressBar progressBar;
    /**
     * 手机号输入
     */
    public BoldEditText accountInput;
    /**
     * 验证码输入框
     */
    public BoldEditText codeInput;
    /**
     * 获取验证码提交按钮
     */
    public TextView getCodeButton;
    /**
     * 手机号输入框样式layout
     */
    public View usernameLayout;
    /**
     * 验证码输入layout
     */
    public View codeLayout;
    /**
     * 手机号和验证码的回调
     */
    public ResultCallback callback;
    /**
     * Created in initViewData, so it is null until then; submitReset and getServiceOf both read
     * it.
     */
    public AccountPresenter service;
    /**
     * 正在提交
     */
    public boolean inProgress = false;
    /**
     * Only used after a null check; sendCallback cancels it but leaves the field set, while
     * onDestroyView cancels it and sets it to null.
     */
    public ForgetPwdCodeTimer countDownTimer = null;

    // 供外部监听器调用的入口
    public static void updateSubmitButtonOf(ForgetPwdFragment fragment) {
        // These static entry points let the listener classes in app.account.listener reach this
        // fragment's private methods and fields; each one only forwards to the instance it is
        // given.
        fragment.updateSubmitButton();
    }

    public static void updateGetCodeButtonOf(ForgetPwdFragment fragment) {
        fragment.updateGetCodeButton();
    }

    public static boolean isPhoneInputValidOf(ForgetPwdFragment fragment) {
        return fragment.isPhoneInputValid();
    }

    public static AccountPresenter getServiceOf(ForgetPwdFragment fragment) {
        return fragment.service;
    }

    public static void verifyCaptchaOf(ForgetPwdFragment fragment) {
        fragment.verifyCaptcha();
    }

    public static void showContactDialogOf(ForgetPwdFragment fragment) {
        fragment.showContactDialog();
    }

    public static FragmentActivity getContextOf(ForgetPwdFragment fragment) {
        return fragment.mContext;
    }

    public static void notifyCodeEntered(ForgetPwdFragment fragment, String message) {
        // Passes a verified message to sendCallback, which joins it to the phone number currently
        // in the field.
        fragment.sendCallback(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forgetpwd;
    }

    /**
     * Finds the views in mRootView, wires the click and text-change listeners, then sets the
     * submit button's first state.
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);
        accountInput = (BoldEditText) mRootView.findViewById(R.id.loginnameEditText);
        codeInput = (BoldEditText) mRootView.findViewById(R.id.login_code);
        getCodeButton = (TextView) mRootView.findViewById(R.id.tv_code_text);
        usernameLayout = mRootView.findViewById(R.id.username_layout);
        codeLayout = mRootView.findViewById(R.id.login_code_layout);

        // 点击监听
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Edits to the phone field go to ForgetPwdHandler and edits to the code field go to
        // ForgetPwdStateHandler; each binding also takes the id of its clear button.
        CommonTextWatcher.bind(accountInput, R.id.username_content_clean,new ForgetPwdHandler(this));
        CommonTextWatcher.bind(codeInput, R.id.login_code_clean, new ForgetPwdStateHandler(this));
        // Runs after setOnClickListener, which in Android makes a view clickable; calling it last
        // lets the empty fields set the submit button back to not clickable.
        updateSubmitButton();
    }

    /**
     * Enables submit only when both fields are non-empty; the text is not trimmed here, so a field
     * holding only spaces still counts as filled.
     */
    private void updateSubmitButton() {
        String name = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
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
     * Both buttons pass through the same phone check; while inProgress is true every tap returns
     * early, so a request in flight cannot be sent twice.
     */
    @Override
    public void onClick(View v) {

        if (inProgress) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_code_text) {
            if (!isPhoneInputValid()) {
                return;
            }
            sendVerificationCode();
        } else if (id == R.id.sign_in_button) {
            if (!isPhoneInputValid()) {
                return;
            }
            submitReset();
        }
    }

    /**
     * Accepts a trimmed phone of exactly 11 characters that starts with 1. An empty field fails
     * with no toast, while for example 10 digits or a leading 2 shows the phone error toast. Only
     * the length and the first character are checked.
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

    private void onResetState() {
    }

    /**
     * Cancels and drops the countdown so that no later tick touches views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    private boolean isValidPhone(String phone) {
        if (phone.length() == 11 && phone.startsWith("1")) {
            return true;
        } else {
            showToastPopWindow(getString(R.string.login_title_forget_error_phone));
            return false;
        }
    }

    /**
     * Checks only the trimmed length, not the leading 1, so any 11 characters make the code button
     * clickable and give it the active color.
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
     * showLoading hides the label behind the spinner and sets inProgress; hideLoading restores the
     * next label and clears it.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
        inProgress = true;
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.btn_next);
        inProgress = false;
    }

    private void submitReset() {
        String content = accountInput.getText().toString().trim();
        String code = codeInput.getText().toString();
        // Sends the trimmed phone and the raw code text; success and failure are handled in
        // ForgetPwdResultCallBack.
        service.validateResetPasswordCaptcha(getActivity(), content, code, new ForgetPwdResultCallBack(this));
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {

        // Read before the guards; it is used only by the brand-level request below.
        final String username = accountInput.getText().toString().trim();
        // Drops taps that CommonUtils treats as a fast double click.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        // With MenuKeys.enabled off, the brand-level request is skipped and the captcha step runs
        // at once.
        if(!MenuKeys.enabled){
                verifyCaptcha();
            return;
        }

        // The loading dialog is shown before the request, and ForgetPwdVerifyCallBack receives the
        // result of validateBrandLevel.
        LoadingDialog.show(getActivity());
        AccountPresenter accountPresenter = new AccountPresenter();
        // optString from org.json returns an empty string when signature_msg is missing, so the
        // request is still sent.
        String signatureMsg = AppConfig.getInstance().configJson.optString("signature_msg");

        accountPresenter.validateBrandLevel(mContext, username, signatureMsg, new ForgetPwdVerifyCallBack(this));

    }

    private void verifyCaptcha() {
        // The phone is read now and handed to ForgetPwdCaptchaListener, so edits made to the field
        // later do not change the number tied to the captcha result.
        final String username = accountInput.getText().toString().trim();
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        // Building CaptchaUtil with the key from resources and the listener is the whole step; the
        // instance is not kept.
        CaptchaUtil captchaUtil = new CaptchaUtil(getActivity(), getString(R.string.captcha_key), new ForgetPwdCaptchaListener(this, username));
    }

    /**
     * Non-null only while a contact dialog exists, which keeps at most one open.
     */
    public PopupDoubleBtnDialog contactDialog = null;

    /**
     * Does nothing while a dialog exists; otherwise builds one from string resources, with
     * ForgetPwdDialogClickListener handling its buttons.
     */
    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = PopupDoubleBtnDialog.createWithResIds(mContext, R.string.brand_info, R.string.dialog_to_btn_contact_2, R.string.brand_cancel_check, new ForgetPwdDialogClickListener(this));
            // On dismiss the field is cleared, so the next call builds a new dialog.
            contactDialog.setOnDismissListener(dialog -> {
                if(contactDialog != null){
                    contactDialog.cancel();
                    contactDialog = null;
                }
            });
            contactDialog.show();
        }
    }

    /**
     * 将手机号和验证码通过回调传回父容器
     */
    private void sendCallback(String message) {
        // Cancels any running countdown, then sends phone and message joined by '#': for example
        // 13800000000 and 123456 give 13800000000#123456. With no callback set, nothing is sent.
        String content = accountInput.getText().toString().trim();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
        String userMsg = content + "#" + message;
        if (callback != null) {
            callback.onResult(userMsg);
        }
    }

    /**
     * 设置回调
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    //定时器
    public class ForgetPwdCodeTimer extends CountDownTimer {

        /**
         * Held weakly so that a pending timer does not keep the code button's view alive.
         */
        public WeakReference<TextView> viewRef;

        public ForgetPwdCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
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
            // isAdded guards getResources, which needs the fragment to be attached to an activity.
            if(isAdded()) {
                viewRef.get().setText(getResources().getString(R.string.restart_get_code));
                viewRef.get().setClickable(true);
                viewRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops the countdown once the fragment has lost its activity, before getResources is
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
}
