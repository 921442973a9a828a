/*
 * Lets the user bind an email address by typing it, getting a verification code after a captcha
 * step, and sending the email and code to the presenter. The handler and listener classes bound in
 * bindListeners call the static forward methods as the user types, which refresh the submit
 * button, the send-code button and the domain suggestion list. An address passed in the "emailStr"
 * intent extra is written into the field when the token is ready. The email field also stops the
 * suggestion list from opening on the next text update, and is then cleared. bindListeners relies
 * on the views that loadData looks up.
 */
package gw.com.sdk.ui.kyc.userinfo;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.ui.TokenBaseActivity;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;

import app.kyc.userinfo.UserInfoEmailBtnListener;
import app.kyc.userinfo.UserInfoEmailActivityHandler;
import app.kyc.userinfo.UserInfoEmailStateHandler;
import app.kyc.userinfo.UserInfoEmailItemClickListener;
import app.kyc.userinfo.UserInfoEmailVerifyCallback;
import app.kyc.userinfo.CaptchaResultListener;
import app.account.ui.EmailSuffixAdapter;

import java.lang.ref.WeakReference;

import android.annotation.SuppressLint;
import www.com.library.util.CaptchaUtil;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import app.ui.common.TextFormatUtil;

/**
 * The submit button shows either its label or the progress bar, never both, and the send-code
 * button is only clickable while the field holds a valid address.
 */
public class UserInfoEmailActivity extends TokenBaseActivity {
    public BoldEditText emailEdit;
    public BoldEditText codeEdit;
    public View emailEditLayout;
    public View emailLayout;
    public View codeLayout;
    public TextView submitButton;
    public TextView sendCodeButton;
    public TextView hintText;
    public ProgressBar progressBar;
    /**
     * Stays null until a timer is assigned, and onDestroy cancels it and sets it back to null.
     */
    public CodeCountDownTimer countDownTimer = null;
    public View animLayout;
    public ScrollDisabledListView suggestionList;
    /**
     * Holds the prefilled address from the intent. While it is non-empty, the next
     * updateSuggestions call hides the list and resets it to "", so filling the field in does not
     * open the suggestions.
     */
    public String email = "";
    public EmailSuffixAdapter<String> emailAdapter;

    // Accessors used by the listener classes of this screen.
    public static void forwardUpdateSubmitState(UserInfoEmailActivity activity) {
        activity.updateSubmitState();
    }

    public static void forwardUpdateCodeButton(UserInfoEmailActivity activity) {
        activity.updateCodeButton();
    }

    public static void forwardUpdateSuggestions(UserInfoEmailActivity activity) {
        activity.updateSuggestions();
    }

    public static void forwardHideSuggestions(UserInfoEmailActivity activity) {
        activity.hideSuggestions();
    }

    public static boolean forwardCheckEmailFormat(UserInfoEmailActivity activity) {
        return activity.checkEmailFormat();
    }

    /**
     * Gives the listener classes the host from the inherited activity field.
     */
    public static FragmentActivity getHostActivity(UserInfoEmailActivity activity) {
        return activity.activity;
    }

    /**
     * The label is cleared and clicks are blocked, so the progress bar stands in for the button
     * until hideLoading puts back the submit label.
     */
    public void showLoading() {
        submitButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    public void hideLoading() {
        // Does nothing if loadData has not yet looked up the views.
        if (submitButton != null) {
            submitButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setText(R.string.btn_submit);
        }
    }

    @Override
    public void onTokenReady() {
        // A null or empty extra leaves the field untouched.
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void loadData() {
        // getStringExtra gives null when the extra is missing. The TextUtils.isEmpty checks treat
        // that the same as "".
        email = getIntent().getStringExtra("emailStr");
        emailEdit = findViewById(R.id.login_email);
        emailLayout = findViewById(R.id.login_email_layout);
        submitButton = findViewById(R.id.sign_in_button);
        progressBar = findViewById(R.id.sign_in_progress);
        emailEditLayout = findViewById(R.id.email_edit_layout);
        codeLayout = findViewById(R.id.login_code_layout);
        hintText = findViewById(R.id.login_email_hint);
        suggestionList = (ScrollDisabledListView) findViewById(R.id.list_view);
        codeEdit = findViewById(R.id.login_code);
        sendCodeButton = findViewById(R.id.tv_code_text);
        animLayout = findViewById(R.id.animLayout);
        // The list stays hidden until typed text matches at least one suggestion.
        suggestionList.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        emailEditLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        emailEdit.setTextFilter();
        codeEdit.setTextFilter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_userinfo_email;
    }

    @Override
    public void bindListeners() {
        titleBar.setDividerView(false);
        titleBar.setAppTitle(R.string.kyc_userinfo_title_email);
        titleBar.setBtnClickListener(new UserInfoEmailBtnListener(this));
        CommonTextWatcher.bind(emailEdit, R.id.login_email_clean, new UserInfoEmailActivityHandler(this));
        CommonTextWatcher.bind(codeEdit, R.id.login_code_clean, new UserInfoEmailStateHandler(this));
        // Sets the button's first state from whatever text the fields hold now.
        updateSubmitState();
        initSuggestions();
    }

    private void sendVerificationCode() {
        // The variable is named mobile but holds the trimmed-free email text, which is passed on
        // to the captcha result listener.
        final String mobile = emailEdit.getText().toString();
        if (!NetworkMonitor.hasNetWork()) {
            showToast(getString(R.string.no_network_error2));
            return;
        }
        // The captcha result goes to CaptchaResultListener, and that class handles the code
        // request.
        new CaptchaUtil(this, getString(R.string.captcha_key), new CaptchaResultListener(this, mobile));
    }

    @Override
    public void onClick(View v) {
        // With no network the click is ignored and no toast is shown. Quick repeated taps are
        // dropped next.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFasterDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.email_edit_layout) {
            hideSuggestions();
        } else if (v.getId() == R.id.tv_code_text) {
            // A malformed address shows a toast and stops here. An empty address passes this
            // check, but updateCodeButton keeps the button unclickable in that case.
            if (!checkEmailFormat()) {
                return;
            }
            sendVerificationCode();
        } else if (v.getId() == R.id.sign_in_button) {
            // Clears any earlier hint before a new request. The result is handled by
            // UserInfoEmailVerifyCallback.
            hintText.setText("");
            showLoading();
            // Sends trimmed values, the same text updateSubmitState checked.
            String email = emailEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            presenter.bindEmail(email, code, new UserInfoEmailVerifyCallback(this));
        }
    }

    /**
     * Counts down on the send-code button. It holds only a weak reference to the view and cancels
     * itself once that view has been collected.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public WeakReference<TextView> viewRef;

        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(textView);
        }

        public void cancelTimer() {
            cancel();
        }

        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            // When the countdown ends, the button becomes clickable again with the "get code
            // again" text and colour.
            viewRef.get().setText(getResources().getString(R.string.restart_get_code));
            viewRef.get().setClickable(true);
            viewRef.get().setTextColor(getResources().getColor(R.color.color_k));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            viewRef.get().setClickable(false);
            // Integer division rounds down. For example, 59,400 ms left shows 59 followed by the
            // seconds suffix string.
            viewRef.get().setText(millisUntilFinished / 1000 + getResources().getString(R.string.get_code_s));
            viewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    private void updateCodeButton() {
        String email = emailEdit.getText().toString().trim();
        // The trimmed text must be non-empty and pass isEmail for the button to accept clicks.
        if ((email.length() <= 0) || !TextFormatUtil.isEmail(email)) {
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_h));
            sendCodeButton.setClickable(false);
        } else {
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_k));
        }
    }

    /**
     * Enabled only when both fields are non-empty. The text is trimmed here, so whitespace alone
     * does not count as input.
     */
    private void updateSubmitState() {
        String email = emailEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    private void initSuggestions() {
        setTouchHidesKeyboard(false);
        emailAdapter = new EmailSuffixAdapter<String>(this, R.layout.list_item_email_item);
        suggestionList.setAdapter(emailAdapter);
        suggestionList.setOnItemClickListener(new UserInfoEmailItemClickListener(this));
        suggestionList.setListViewHeightBasedOnChildren();
    }
    private void updateSuggestions() {
        String email = emailEdit.getText().toString().trim();
        // The list is hidden when the field is empty, when the adapter's filterEnabled flag is
        // set, or on the first update after a prefill, which also clears the prefill.
        if (TextUtils.isEmpty(email) || emailAdapter.filterEnabled || !TextUtils.isEmpty(this.email)) {
            this.email = "";
            hideSuggestions();
            return;
        }
        String domain = "";
        // The text is split at the first "@". For example, "tom@gm" gives prefix "tom" and domain
        // "gm", and text without "@" keeps domain "".
        if (email.contains("@")) {
            domain = email.substring(email.indexOf("@") + 1);
            email = email.substring(0,email.indexOf("@"));
        }
        if (suggestionList != null && emailAdapter != null) {
            // applyFilter returns the number of matches, and the list is shown only when that
            // number is above zero.
            if (emailAdapter.applyFilter(email, domain) > 0) {
                suggestionList.setVisibility(View.VISIBLE);
            } else {
                suggestionList.setVisibility(View.GONE);
            }
        }
    }
    private void hideSuggestions() {
        if (suggestionList != null && emailAdapter != null) {
            suggestionList.setVisibility(View.GONE);
            // Resets the flag so that the next edit filters again.
            emailAdapter.filterEnabled = false;
        }
    }
    private boolean checkEmailFormat() {
        String email = emailEdit.getText().toString().trim();
        // Only a non-empty, malformed address fails. Empty text returns true.
        if (email.length() > 0 && !TextFormatUtil.isEmail(email)) {
            showToast(getString(R.string.email_veri));
            return false;
        }
        return true;
    }
}
