/*
 * Runs the reset-password form: two password fields, a show/hide eye for each, a submit button and
 * a success dialog. Typing in either field goes through the handler objects bound in
 * initLayoutView, and the fragment's static wrappers give outside code access to its private
 * checks and dialog builder. A submit tap runs three checks in order: the new password's rules,
 * the confirmation's rules, then network and equality. Only then does it set isSubmitting, show
 * the spinner and call AccountPresenter.resetPassword with a ResetPwdResultCallBack. While
 * isSubmitting is true, onClick ignores every tap.
 */
package gw.com.sdk.ui.main_account.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.config2.AppConfig;
import app.presenter.AccountPresenter;
import app.dialog.TipDialog;
import app.account.listener.ResetPwdHandler;
import app.account.listener.ResetPwdStateHandler;
import app.account.listener.ResetPwdResultCallBack;
import app.account.listener.ResetPwdClickListener;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.TintImageView;
import app.util2.StringUtils2;

public class ResetPwdFragment extends PushMsgTabFragment implements View.OnClickListener {

    public BoldEditText newPasswordInput;
    public BoldEditText confirmPasswordInput;

    public TextView submitButton;
    public ProgressBar progressBar;

    public TintImageView passwordEyeIcon;

    public TintImageView confirmEyeIcon;

    public View passwordLayout;
    public View confirmPasswordLayout;

    /**
     * Sent unchanged to resetPassword along with the new password; nothing in this class assigns
     * them, so they stay empty unless set from outside.
     */
    public String userAccount = "";
    public String verifyCode = "";

    // true while the password is masked
    public boolean passwordVisible = true;

    // true while the confirmation password is masked
    public boolean confirmPasswordVisible = true;
    // 是否正在loading中
    public boolean isSubmitting = false;
    // 新密码
    public String newPassword = "";

    /**
     * Null until buildSuccessDialog first runs, so getSuccessDialog can return null; each later
     * build replaces it with a new dialog.
     */
    public TipDialog successDialog;

    /**
     * Created in initViewData; submitResetPassword calls it directly, so that setup must have run
     * before the first submit.
     */
    public AccountPresenter resetController;

    /**
     * Public static entry points to the private methods and field below, for callers outside this
     * class; each just forwards to the given fragment.
     */
    public static void refreshSubmitButton(ResetPwdFragment fragment) {
        fragment.updateSubmitButton();
    }

    public static boolean checkConfirmPassword(ResetPwdFragment fragment) {
        return fragment.validateConfirmPassword();
    }

    public static boolean checkNewPassword(ResetPwdFragment fragment) {
        return fragment.validateNewPassword();
    }

    public static TipDialog getSuccessDialog(ResetPwdFragment fragment) {
        return fragment.successDialog;
    }

    /**
     * Builds, stores and shows a fresh dialog on every call, passing the context straight to the
     * dialog builder.
     */
    public static void showSuccessDialog(ResetPwdFragment fragment, Context context) {
        fragment.buildSuccessDialog(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_resetpwd;
    }


    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        newPasswordInput = (BoldEditText) mRootView.findViewById(R.id.login_pass);
        confirmPasswordInput = (BoldEditText) mRootView.findViewById(R.id.login_pass2);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);
        passwordEyeIcon = (TintImageView) mRootView.findViewById(R.id.login_pass_eye);
        confirmEyeIcon = (TintImageView) mRootView.findViewById(R.id.login_pass2_eye);
        passwordLayout = mRootView.findViewById(R.id.login_pass_layout);
        confirmPasswordLayout = mRootView.findViewById(R.id.login_pass2_layout);

        // Both eye icons share this fragment's onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        passwordEyeIcon.setOnClickListener(this);
        confirmEyeIcon.setOnClickListener(this);

        // 新密码输入框监听
        CommonTextWatcher.bind(newPasswordInput, R.id.login_pass_clean, new ResetPwdHandler(this));

        // 确认密码输入框监听
        CommonTextWatcher.bind(confirmPasswordInput, R.id.login_pass2_clean, new ResetPwdStateHandler(this));
        // 设置登录按钮初始状态（禁用）
        updateSubmitButton();
    }

    @Override
    public void initViewData() {
        resetController = new AccountPresenter();
    }


    /**
     * Enables the button only when both raw fields are non-empty, with no trimming, so a single
     * space counts as input; validation is left to the click.
     */
    private void updateSubmitButton() {
        String pwd1 = newPasswordInput.getText().toString();
        String pwd2 = confirmPasswordInput.getText().toString();

        boolean hasAccount = !TextUtils.isEmpty(pwd1);
        boolean hasCode = !TextUtils.isEmpty(pwd2);

        // For example, "abc123" in the first field with the second empty gives the disabled
        // background and a non-clickable button.
        if (hasAccount && hasCode) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }


    @Override
    public void onClick(View view) {

        // Blocks every tap, eye icons included, while a request is in flight; showLoading sets the
        // flag and hideLoading clears it.
        if (isSubmitting) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.sign_in_button) {
            if (!validateNewPassword()) {
                return;
            }
            if (!validateConfirmPassword()) {
                return;
            }
            submitResetPassword();// 请求接口
        } else if (viewId == R.id.login_pass_eye) {
            // Flips between masked (PasswordTransformationMethod) and plain
            // (HideReturnsTransformationMethod), swapping the icon to match.
            if (!passwordVisible) {
                passwordVisible = true;
                passwordEyeIcon.setImageResource(R.mipmap.a_icon_login_uneyes);
                newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation change.
                newPasswordInput.setSelection(newPasswordInput.getText().length());
            } else {
                passwordVisible = false;
                passwordEyeIcon.setImageResource(R.mipmap.a_icon_login_eyes);
                newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordInput.setSelection(newPasswordInput.getText().length());
            }
        } else if (viewId == R.id.login_pass2_eye) {
            if (!confirmPasswordVisible) {
                confirmPasswordVisible = true;
                confirmEyeIcon.setImageResource(R.mipmap.a_icon_login_uneyes);
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            } else {
                confirmPasswordVisible = false;
                confirmEyeIcon.setImageResource(R.mipmap.a_icon_login_eyes);
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            }
        }
    }


    /**
     * Restores the btn_next label that showLoading blanked, and clears isSubmitting so clicks work
     * again.
     */
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.btn_next);
        isSubmitting = false;
    }

    /**
     * The flag is set before the UI changes, so a tap that arrives during the switch is already
     * ignored.
     */
    public void showLoading() {
        isSubmitting = true;
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    // 校验密码
    private boolean validateNewPassword() {
        String pwd1 = newPasswordInput.getText().toString().trim();
        // An empty value after trimming fails. Non-empty input is checked for 6 to 16
        // characters and StringUtils2.isValidPassword, so 5 characters fail, 16 pass and 17 fail.
        if (pwd1.length() == 0) {
            showToastPopWindow(getString(R.string.login_prompt_input_password3));
            return false;
        }
        if (pwd1.length() > 0) {
            if (pwd1.length() < 6 || pwd1.length() > 16 || !StringUtils2.isValidPassword(pwd1)) {
                showToastPopWindow(getString(R.string.login_prompt_input_password3));
                return false;
            }
        }
        return true;
    }

    /**
     * An empty confirmation passes here; a non-empty new password then fails the equality check in
     * submitResetPassword. Non-empty input follows the same 6–16 length and isValidPassword rules
     * as the new password.
     */
    private boolean validateConfirmPassword() {
        String pwd2 = confirmPasswordInput.getText().toString().trim();

        if (pwd2.length() > 0) {
            if (pwd2.length() < 6 || pwd2.length() > 16 || !StringUtils2.isValidPassword(pwd2)) {
                showToastPopWindow(getString(R.string.login_prompt_input_password3));
                return false;
            }
        }
        return true;
    }

    private void submitResetPassword() {
        String pwd1 = newPasswordInput.getText().toString().trim();
        String pwd2 = confirmPasswordInput.getText().toString().trim();

        // Checked before equality, so a mismatch typed while offline reports only the network
        // error.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }

        // The comparison is on trimmed text and is case-sensitive: "abc123 " matches "abc123", but
        // "Abc123" does not.
        if (!pwd1.equals(pwd2)) {
            // The mismatch text comes from the assets JSON rather than a string resource.
            showToastPopWindow(AppConfig.getInstance().getAssetsJson().optString("1048"));
            return;
        }
        // Kept in a field only once both checks pass, so it always holds the last password
        // actually sent.
        newPassword = pwd1;
        showLoading();
        // getActivity() is passed as the context; the callback gets this fragment so it can reach
        // the public loading and dialog members.
        resetController.resetPassword(getActivity(), userAccount, verifyCode, pwd1, new ResetPwdResultCallBack(this));
    }

    // 修改密码成功反馈
    private void buildSuccessDialog(Context context) {

        // The close icon is hidden and cancel is turned off on the dialog, so only the button,
        // not a back press or an outside touch, dismisses it.
        TipDialog.Builder builder = new TipDialog.Builder();
        builder.setIconRes(R.mipmap.a_icon_dialog_success);
        builder.setCloseVisible(false);
        builder.setTitle(AppMain.getAppString(R.string.login_title_reset_success_title));
        builder.setContent((CharSequence) AppMain.getAppString(R.string.dialog_modify_pass_title));
        builder.setButton1Text(AppMain.getAppString(R.string.dialog_modify_pass_btn));
        successDialog = builder.build(context);
        // The button's click goes to ResetPwdClickListener, which gets this fragment.
        successDialog.setClickListener(new ResetPwdClickListener(this));
        successDialog.setCancelable(false);
        successDialog.show();
    }

}
