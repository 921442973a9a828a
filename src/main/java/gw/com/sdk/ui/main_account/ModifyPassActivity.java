/*
 * Lets a signed-in user change their password. The first input holds the current password and the
 * second holds the new one. loadData binds the views and listeners, and updateSubmitState enables
 * the submit button only when both inputs have text. onClick runs the checks in order before
 * submitPasswordChange sends the request through the TokenPresenter created in bindListeners. The
 * loading flag is set by showLoading and cleared by dismissLoading, and it blocks every click
 * while set. Static accessors expose the dialog, keyboard hiding and submit state to the separate
 * listener and callback classes.
 */
package gw.com.sdk.ui.main_account;

import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.dialog.TipDialog;
import app.sdk.core.ui.account.ConfirmPasswordInputHandler;
import app.sdk.core.ui.account.PasswordInputHandler;
import app.sdk.core.ui.account.ModifyPassTitleListener;
import app.sdk.core.ui.account.UpdatePasswordCallback;

import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.TintImageView;
import app.util2.StringUtils2;

public class ModifyPassActivity extends BaseActivity {
    public TextView submitButton;
    public BoldEditText passwordInput;
    public BoldEditText confirmPassInput;
    public ProgressBar progressBar;
    public TintImageView passToggle;
    public TintImageView confirmPassToggle;
    public View passLayout;
    public View confirmPassLayout;
    public TipDialog dialog;
    /**
     * True between showLoading and dismissLoading; while set, onClick ignores all taps, including
     * the two eye toggles.
     */
    public boolean loading = false;
    /**
     * True means the next tap on the eye reveals the text. Each tap flips the flag and applies the
     * matching transformation and icon.
     */
    public boolean passVisible = true;
    public boolean confirmPassVisible = true;
    public String savedText = "";
    public TokenPresenter tokenPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_change_pwd;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void loadData() {
        submitButton = findViewById(R.id.sign_in_button);
        passwordInput = findViewById(R.id.login_pass);
        confirmPassInput = findViewById(R.id.login_pass2);
        progressBar = findViewById(R.id.sign_in_progress);
        passToggle = findViewById(R.id.login_pass_eye);
        confirmPassToggle = findViewById(R.id.login_pass2_eye);
        passLayout = findViewById(R.id.login_pass_layout);
        confirmPassLayout = findViewById(R.id.login_pass2_layout);

        submitButton.setOnClickListener(this);
        passToggle.setOnClickListener(this);
        confirmPassToggle.setOnClickListener(this);
        titleBar.setBtnClickListener(new ModifyPassTitleListener(this));
        CommonTextWatcher.bind(passwordInput, R.id.login_pass_clean, new PasswordInputHandler(this));
        CommonTextWatcher.bind(confirmPassInput, R.id.login_pass2_clean, new ConfirmPasswordInputHandler(this));

        // Runs once after the views are assigned, so the button starts disabled when both inputs
        // load empty; it needs submitButton and both inputs to be non-null.
        updateSubmitState();
    }

    @Override
    public void bindListeners() {
        // submitPasswordChange calls this presenter, so it must exist before the first submit.
        tokenPresenter = new TokenPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (loading) {
            return;
        }
        int id = v.getId();
        if (id == R.id.sign_in_button) {
            // Rapid repeat taps are dropped before any validation or toast.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            // Checks run in order: current password present, then new password format. The first
            // failure shows its toast and stops the submit.
            if (!checkPasswordNotEmpty()) {
                return;
            }
            if (!checkPasswordFormat()) {
                return;
            }
            submitPasswordChange();
        } else if (id == R.id.login_pass_eye) {
            if (!passVisible) {
                passVisible = true;
                passToggle.setImageResource(R.mipmap.a_icon_login_uneyes);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the caret, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                passVisible = false;
                passToggle.setImageResource(R.mipmap.a_icon_login_eyes);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            }
        } else if (id == R.id.login_pass2_eye) {
            if (!confirmPassVisible) {
                confirmPassVisible = true;
                confirmPassToggle.setImageResource(R.mipmap.a_icon_login_uneyes);
                confirmPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPassInput.setSelection(confirmPassInput.getText().length());
            } else {
                confirmPassVisible = false;
                confirmPassToggle.setImageResource(R.mipmap.a_icon_login_eyes);
                confirmPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPassInput.setSelection(confirmPassInput.getText().length());
            }
        }
    }

    private boolean checkPasswordNotEmpty() {
        // Trimmed, so input of only spaces counts as empty, even though updateSubmitState, which
        // does not trim, has already enabled the button.
        String pd = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(pd)) {
            showToast(getString(R.string.login_prompt_input_password_tips));
            return false;
        }
        return true;
    }

    /**
     * The new password is validated after trimming, so a blank one is rejected. It must be 6 to 16
     * characters inclusive and accepted by StringUtils2.isValidPassword (letters and digits only),
     * so 5 or 17 characters are rejected.
     */
    private boolean checkPasswordFormat() {
        String pd1 = confirmPassInput.getText().toString().trim();
        if (pd1.length() < 6 || pd1.length() > 16 || !StringUtils2.isValidPassword(pd1)) {
            showToast(getString(R.string.login_prompt_input_password3));
            return false;
        }
        return true;
    }

    private void updateSubmitState() {
        String pd1 = passwordInput.getText().toString();
        String pd2 = confirmPassInput.getText().toString();
        // Untrimmed: a single space in each field enables the button. The trimmed checks in
        // onClick then reject it, because " " trims to length 0.
        if (TextUtils.isEmpty(pd1) || TextUtils.isEmpty(pd2)) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    private void hideSoftInput(IBinder windowToken) {
        // A null token is ignored rather than passed to the input method manager.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Accessors used by the listener classes
    public static void hideKeyboard(ModifyPassActivity activity, IBinder windowToken) {
        activity.hideSoftInput(windowToken);
    }

    public static TipDialog getDialog(ModifyPassActivity activity) {
        return activity.dialog;
    }

    /**
     * Returns the dialog it stored, so a caller can assign and use it in one expression.
     */
    public static TipDialog setDialog(ModifyPassActivity activity, TipDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static void refreshSubmitState(ModifyPassActivity activity) {
        activity.updateSubmitState();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Cleared while loading; dismissLoading restores the btn_next label.
        submitButton.setText("");
        loading = true;
    }

    @Override
    public void dismissLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.btn_next);
        loading = false;
    }

    public void submitPasswordChange() {
        // The current password is taken untrimmed, so it must match the stored one exactly, spaces
        // included. The new one is trimmed, the same way checkPasswordFormat validated it.
        String oldPassword = passwordInput.getText().toString();
        String newPassword = confirmPassInput.getText().toString().trim();
        // Network is checked before the local comparison, so an offline user sees the network
        // toast even with a wrong current password.
        if (!NetworkMonitor.hasNetWork()) {
            showToast(getString(R.string.no_network_error2));
            return;
        }

        // Compared locally against the password kept in GTConfig. On a mismatch, the message comes
        // from the assets JSON and no request is sent.
        if (!oldPassword.equals(GTConfig.instance().mUserPwd)) {
            showToast(AppConfig.getInstance().getAssetsJson().optString("1069"));
            return;
        }

        // Loading is set before the request so that further taps are ignored; the result goes to
        // UpdatePasswordCallback.
        showLoading();

        tokenPresenter.updatePassword(this, oldPassword, newPassword, new UpdatePasswordCallback(this));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
    }
}
