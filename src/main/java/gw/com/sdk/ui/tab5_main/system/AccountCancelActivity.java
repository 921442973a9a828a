/*
 * Screen where the user confirms account cancellation with a code. The code button starts a
 * captcha step, and the send button passes the entered code to deregisterAccount; on success a
 * dialog that cannot be cancelled ends the flow. showLoading and dismissLoading bracket each
 * request and toggle the requesting flag, which makes onClick ignore both buttons while a request
 * is pending. When a CodeCountDownTimer is held in countDownTimer, it counts down on the code
 * button and restores it at the end; onDestroy and showSuccess cancel it. The static helpers let
 * callback and listener classes reach the presenter and the dialog, refresh the button and show
 * success.
 */
package gw.com.sdk.ui.tab5_main.system;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.dialog.FixDialog;
import app.me.settings.system.AccountCancelConfirmListener;
import app.me.settings.system.AccountCancelHandler;
import app.me.settings.system.AccountCancelReqCallback;
import app.me.settings.system.CaptchaResultListener;

import java.lang.ref.WeakReference;

import www.com.library.util.CaptchaUtil;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;

public class AccountCancelActivity extends BaseActivity {

    public TextView sendButton;
    public ProgressBar progressBar;
    public TextView codeButton;
    public BoldEditText codeInput;
    public TokenPresenter tokenPresenter;
    /**
     * True from showLoading until dismissLoading; while it is set, taps on both buttons are
     * dropped, so only one request runs at a time.
     */
    public boolean requesting = false;
    public CodeCountDownTimer countDownTimer = null;
    public View codeLayout;
    public FixDialog successDialog;

    @Override
    public void initBeforeView() {
        getIntent();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is emptied so that only the progress bar shows in the button area during the
        // request.
        sendButton.setText("");
        requesting = true;
    }

    @Override
    public void onClick(View view) {
        if (requesting) {
            return;
        }
        int id = view.getId();

        if (id == R.id.tv_code_text) {
            requestCaptcha();
        } else if (id == R.id.sign_in_button) {
            submitCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its callbacks do not touch views of a destroyed screen;
        // nulling the field stops a second cancel.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void loadData() {
        sendButton = findViewById(R.id.sign_in_button);
        progressBar = findViewById(R.id.sign_in_progress);
        codeInput = findViewById(R.id.login_code);
        codeButton = findViewById(R.id.tv_code_text);
        codeLayout = findViewById(R.id.login_code_layout);

        sendButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        titleBar.setAppTitle(R.string.account_cancel_title);

        // Gives text changes in the code field, together with its clear control, to
        // AccountCancelHandler.
        CommonTextWatcher.bind(codeInput, R.id.login_code_clean, new AccountCancelHandler(this));

        // Sets the first send-button state from the field, so the button starts disabled while the
        // field is empty.
        updateSendButton();
        tokenPresenter = new TokenPresenter(this);

    }

    @Override
    public void bindListeners() {
    }

    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * Held weakly so a pending timer does not keep the text view alive after the screen is
         * gone.
         */
        public WeakReference<TextView> textViewRef;

        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textViewRef = new WeakReference<>(textView);
        }

        public void cancelTimer() {
            cancel();
        }

        @Override
        public void onFinish() {
            // If the view has already been collected there is nothing to restore, so the timer
            // just stops.
            if (textViewRef.get() == null) {
                cancelTimer();
                return;
            }
            textViewRef.get().setText(getResources().getString(R.string.restart_get_code));
            textViewRef.get().setClickable(true);
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops counting once the activity is finishing, so no further ticks reach its views.
            if (isFinishing()) {
                cancelTimer();
                return;
            }
            if (textViewRef.get() == null) {
                cancelTimer();
                return;
            }

            textViewRef.get().setClickable(false);
            // Shows whole seconds left, rounded down: 59500 ms remaining shows 59 followed by the
            // get_code_s text.
            textViewRef.get().setText((millisUntilFinished / 1000) + getResources().getString(R.string.get_code_s));
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }
    }

    private void submitCancel() {
        // showLoading runs before the network call so that requesting is already set and a second
        // tap is ignored.
        showLoading();
        String code = codeInput.getText().toString();
        tokenPresenter.deregisterAccount(this, code, new AccountCancelReqCallback(this));
    }

    private void updateSendButton() {
        // The button is enabled only while the field has text: typing one digit makes it
        // clickable, and clearing the field disables it again.
        if (!TextUtils.isEmpty(codeInput.getText().toString())) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    private void requestCaptcha() {
        // Without a network the captcha is not started; only a toast is shown.
        if (!NetworkMonitor.hasNetWork()) {
            showToast(AppMain.getAppString(R.string.no_network_error2));
            return;
        }
        // The CaptchaUtil is built with the captcha key string and reports to
        // CaptchaResultListener; no reference to it is kept here.
        new CaptchaUtil(this, AppMain.getAppString(R.string.captcha_key), new CaptchaResultListener(this));
    }

    private void showSuccess(String msg) {
        // Stops the code countdown so the code button no longer updates behind the dialog.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
        dismissLoading();
        successDialog = new FixDialog(this, R.mipmap.a_icon_account_suc, AppMain.getAppString(R.string.account_cancel_suc), "");
        successDialog.setListener(new AccountCancelConfirmListener(this));
        // Cannot be cancelled, so the dialog can only be left through its listener.
        successDialog.setCancelable(false);
        successDialog.show();
    }

    @Override
    public void dismissLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        sendButton.setText(R.string.account_cancel_btn1);
        // Clears the flag set in showLoading so both buttons respond again.
        requesting = false;
    }

    /** Returns the token presenter. */
    public static TokenPresenter getPresenter(AccountCancelActivity activity) {
        return activity.tokenPresenter;
    }

    /** Returns the cancel success dialog. */
    public static FixDialog getSuccessDialog(AccountCancelActivity activity) {
        return activity.successDialog;
    }

    /** Refreshes the send button for the code entered. */
    public static void refreshButton(AccountCancelActivity activity) {
        activity.updateSendButton();
    }

    /** Shows the cancel success dialog with the message. */
    public static void showCancelSuccess(AccountCancelActivity activity, String msg) {
        activity.showSuccess(msg);
    }
}
