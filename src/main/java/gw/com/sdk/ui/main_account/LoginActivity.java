/*
 * Runs the login screen: it fills the name and password fields from the logins saved in GTConfig
 * and accepts only phone-number input. It may run a brand-level check and a device verification
 * request, then passes the credentials to LoginPresenter, whose results come back through
 * onRequestSuc and onRequestFail. loadData must run before bindListeners, because it binds the
 * views and creates the presenter that the drop-down setup and saved-login loading use. Attempts
 * share loginPresenter.hasLoginTried, which blocks a second request while one is pending, and
 * isClickLogin, which makes both result callbacks ignore logins the user did not start here. The
 * presenter's listener is detached in onStop and attached again in onRestart, so results that
 * arrive while the screen is stopped are not delivered to it.
 */
package gw.com.sdk.ui.main_account;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;
import com.google.gson.Gson;

import common.util.AppUtils;
import lib.module.base.core.util.KeyboardUtil;

import app.common.OaidHelper;
import app.common.ToastUtil;
import app.config2.AppConfig;
import app.config2.LaunchConfig;
import app.config2.MenuKeys;
import app.config2.SettingsPresenter;
import app.data2.DataManager;
import app.presenter.AccountPresenter;
import app.presenter.LoginPresenter;
import app.ui.listener3.RequestCallback;
import app.util2.LogUtil;
import app.account.ui.AccountSelectionHelper;
import app.account.ui.LoginAccountSelectListener;
import app.account.ui.LoginButtonListener;
import app.account.ui.LoginDialogConfirmListener;
import app.account.ui.LoginEditorActionListener;
import app.account.ui.LoginForgetDialogListener;
import app.account.ui.LoginMessageHandler;
import app.account.ui.LoginRequestCallback;
import app.account.ui.LoginStatusHandler;
import app.account.ui.LoginVerifyCallback;
import app.account.ui.PasswordSaveToggleListener;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import java.util.ArrayList;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;
import androidx.fragment.app.FragmentActivity;

public class LoginActivity extends BaseActivity implements RequestCallback, View.OnClickListener {
	public String TAG = LoginActivity.class.getSimpleName();
	public BoldEditText usernameEditText;
	public TintImageView loginDropDownButton;
	public BoldEditText passwordEditText;
	public TintTextView loginErrorText;
	public TintImageView passwordEyeButton;
	public CheckBox rememberPasswordCheckBox;
	public TextView signInButton;
	public View usernameLayout;

	public View signInProgress;

	public View passwordLayout;
	public View forgotPasswordView;
	public DeviceSafetyView deviceSafetyView;
	public String curName = "";
	public String curPassword = "";
	public AccountSelectionHelper loginNameDropDown;
	public LoginPresenter loginPresenter;
	public ArrayList<String> loginList = null;
	/**
	 * Sequence number taken from the shared GTSDataListener.curSeq counter in doLogin. It is used
	 * only for logging.
	 */
	public int seq = 0;
	public long loginStartTime = 0;
	/**
	 * Intent extra that decides what happens on back and after success: 0, 7 and 9 open the home
	 * tab, 8 opens the mySelf tab, and any other value returns result 200 to the caller.
	 */
	public int loginFrom = 0;
	/**
	 * Flipped by each tap on the eye button; see onClick for which transformation each state
	 * applies.
	 */
	public boolean passwordVisible = true;

	/**
	 * Counts consecutive failures since the last onResume. From the third failure on, the error
	 * dialog is shown instead of a toast.
	 */
	public int failCount = 0; //登录失败次数
	public PopupDoubleBtnDialog loginErrorDialog = null; //登录错误弹框
	public PopupDoubleBtnDialog contactDialog = null;


	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void loadData() {
		signInButton = (TextView) findViewById(R.id.sign_in_button);
		signInProgress = findViewById(R.id.sign_in_progress);
		usernameEditText = (BoldEditText) findViewById(R.id.loginnameEditText);
		loginDropDownButton = (TintImageView) findViewById(R.id.login_drop_down);
		passwordEditText = (BoldEditText) findViewById(R.id.password);
		rememberPasswordCheckBox = (CheckBox) findViewById(R.id.login_remember_password);
		loginErrorText = (TintTextView) findViewById(R.id.tv_login_error);
		passwordEyeButton = (TintImageView) findViewById(R.id.lpassword_eye);
		usernameLayout = findViewById(R.id.username_layout);
		passwordLayout = findViewById(R.id.pass_layout);
		forgotPasswordView = findViewById(R.id.login_forgot_password);
		deviceSafetyView = (DeviceSafetyView) findViewById(R.id.device_safe_view);

		signInButton.setOnClickListener(this);
		loginErrorText.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		passwordEyeButton.setOnClickListener(this);
		loginDropDownButton.setOnClickListener(this);

		//收到此值后，返回时根据loginFrom来处理返回动作
		loginFrom = getIntent().getIntExtra("loginFrom", 0);
		//登陆时清除掉session
		TokenPresenter.clearSession();
		//置空切换账户
		GTConfig.instance().isChangeAccountLogin = false;
		LaunchConfig.launchPending = false;
		AppTerminal.instance().setLoginView(1);
		GTConfig.instance().hasShowMain = false;
		titleBar.titleView.setTextColorValue(getResources().getColor(R.color.color_nav_font_p), getResources().getColor(R.color.color_nav_font_p));
		titleBar.setRightResource(R.mipmap.a_icon_red1, R.string.btn_add_account);
		titleBar.setBtnClickListener(new LoginButtonListener(this));
		titleBar.setDividerView(false);
		loginPresenter = new LoginPresenter(this);
		loginPresenter.setListener(this);
		// Both the last and the current account type start as guest; doLogin or loginWithPhone
		// replaces them once a real attempt begins.
		GTConfig.instance().mLastAccountType = GTConfig.ACC_TYPE_GUEST;
		GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void bindListeners() {
		// The drop-down has to exist before loadLoginInfo runs, because showLoginList silently
		// skips when loginNameDropDown is null.
		initDropDown();
		initAccountType(GTConfig.instance().getAccountType());

		CommonTextWatcher.bind(usernameEditText, R.id.username_content_clean, new LoginMessageHandler(this));
		CommonTextWatcher.bind(passwordEditText, R.id.passwprd_content_clean, new LoginStatusHandler(this));
		passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	/********************************************* 登录相关业务 *****************************************************/

	private void initAccountType(int type) {
		// Closes an open drop-down before the account type changes, then reloads the saved names
		// for that type.
		if (loginNameDropDown != null) {
			if (loginNameDropDown.isShowing()) loginNameDropDown.dismiss();
		}
		GTConfig.instance().setAccountType(type);
		loadLoginInfo();
	}

	private void loadLoginInfo() {
		loginList = GTConfig.instance().getLoginList();
		curName = GTConfig.instance().getLoginName();
		curPassword = GTConfig.instance().getLoginPass(curName);

		www.com.library.app.Logger.e(loginList.toString() + ", " + curName);

		// If no current name is stored, it falls back to the last entry of the saved list,
		// together with that entry's saved password. With the list [a, b] and an empty current
		// name, the fields show b.
		if ("".equals(curName)) {
			if (loginList != null && loginList.size() > 0) {
				curName = loginList.get(loginList.size() - 1);
				curPassword = GTConfig.instance().getLoginPass(curName);
			}
		}
		www.com.library.app.Logger.e(TAG, "mCurName getLoginInfo = " + curName);

		usernameEditText.setText(curName);
		passwordEditText.setText(curPassword);
		usernameEditText.setSelection(curName.length());
		// The drop-down arrow stays only when the list is non-empty and its first entry is not
		// blank. Otherwise the arrow is hidden and the drop-down is given an empty list.
		if (loginList != null && loginList.size() > 0 && !"".equals(loginList.get(0))) {
			showLoginList(loginList);
		} else {
			loginDropDownButton.setVisibility(View.GONE);
			showLoginList(new ArrayList<>());
		}
		rememberPasswordCheckBox.setChecked(GTConfig.instance().isRememberPassword());
		rememberPasswordCheckBox.setOnCheckedChangeListener(new PasswordSaveToggleListener(this));
		updateSignInButton();
	}

	private void showLoginList(ArrayList<String> list) {
		if (loginNameDropDown != null)
			loginNameDropDown.setData(list);
	}

	private void showDropDown() {
		if (loginNameDropDown != null) loginNameDropDown.show();
	}

	private void dismissDropDown() {
		if (loginNameDropDown != null) {
			if (loginNameDropDown.isShowing()) loginNameDropDown.dismiss();
		}
	}

	private void initDropDown() {
		loginNameDropDown = new AccountSelectionHelper(this,
				findViewById(R.id.username_layout),
				loginList,
				new LoginAccountSelectListener(this)
		);
	}

	private void updateSignInButton() {
		String username = usernameEditText.getText().toString();
		String pass = passwordEditText.getText().toString();
		// Only the emptiness of the raw text is checked here, not trimmed content, so a field of
		// spaces still enables the button; attemptLogin and doLogin trim later.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pass)) {
			signInButton.setClickable(true);
			signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
		} else {
			signInButton.setClickable(false);
			signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
		}
	}

	private void attemptLogin() {
		// Guards run in this order: fast double-click, network, an attempt already pending, then
		// the phone-number format. Each failing guard returns without touching hasLoginTried.
		String name = usernameEditText.getText().toString().trim();
		if (CommonUtils.isFastDoubleClick())
			return;
		if (!NetworkMonitor.hasNetWork()) {
			showToast2(AppMain.getAppString(R.string.no_network_error2));
			return;
		}
		if (loginPresenter.hasLoginTried) {
			return;
		}
		if (!DeviceUtil.instance().isPhone(name)) {
			showToast2(getString(R.string.please_phone_login));
			return;
		} else {
			// When MenuKeys.enabled is false, the brand-level check is skipped and the code goes
			// straight to device checking.
			if (!MenuKeys.enabled) {
				checkDeviceAndLogin();
				return;
			}

			showLoading();

			// hasLoginTried is set before the brand check, and checkDeviceAndLogin returns early
			// while it is true. So whatever path continues after validateBrandLevel must clear it
			// before calling checkDeviceAndLogin.
			loginPresenter.hasLoginTried = true;
			AccountPresenter userInfoPresenter = new AccountPresenter();
			String signature_msg = AppConfig.getInstance().configJson.optString("signature_msg");
			userInfoPresenter.validateBrandLevel(activity, name, signature_msg, new LoginRequestCallback(this));
		}
	}

	public void onDropDownClick(View v) {
		www.com.library.app.Logger.i(TAG, "登录用户名下拉选中");
		if (loginNameDropDown != null && loginNameDropDown.isShowing())
			dismissDropDown();
		else {
			showLoginList(loginList);
			showDropDown();
		}
	}

	private void checkDeviceAndLogin() {
		if (!NetworkMonitor.hasNetWork()) {
			showToast2(AppMain.getAppString(R.string.no_network_error2));
			return;
		}
		if (loginPresenter.hasLoginTried) {
			return;
		}
		curName = usernameEditText.getText().toString().trim();
		// The trimmed field value becomes both curName and the global current phone before the
		// format check, so an invalid entry is still recorded there.
		GTConfig.instance().mCurLoginPhone = curName;
		if (!DeviceUtil.instance().isPhone(curName)) {
			showToast2(getString(R.string.please_phone_login));
			return;
		} else {
			boolean hasLogin = GTConfig.instance().getBooleanByPhoneValue(
					"DeviceLoginFinish", false);
			// Device verification runs only when this phone has no stored DeviceLoginFinish flag
			// and the config enables verification; otherwise login goes ahead directly.
			if (!hasLogin && AppConfig.getInstance().isDeviceVerificationEnabled()) {
				// 判断设备安全id号
				String mOaid = OaidHelper.getOaid(activity);
				if (TextUtils.isEmpty(mOaid)) {
					// If the OAID is empty, the device id is used as a fallback identifier. If
					// that is empty too, verification is skipped and doLogin runs.
					mOaid = KeyboardUtil.getDeviceId(AppMain.getApp());
				}
				String deviceInfo = DeviceUtil.getDeviceInfo2(this); //只输出给log
				www.com.library.app.Logger.e(TAG, "deviceVerification设备安全标识号： " +
						mOaid + ", " + deviceInfo);
				if (TextUtils.isEmpty(mOaid)) {
					doLogin();
				} else {
					// 请求用户安全验证
					loginPresenter.hasLoginTried = true;
					showLoading();
					new AccountPresenter().getDeviceAuthInfo(this, curName, mOaid, new
							LoginVerifyCallback(this, mOaid));
				}
			} else {
				doLogin();
			}
		}
	}


	/********************************************* 弹框处理 *****************************************************/

	private void showContactDialog() {
		// Builds the dialog only when none exists. The dismiss listener sets the field back to
		// null, so at most one contact dialog is open and the next call builds a new one.
		if (contactDialog == null) {
			contactDialog = PopupDoubleBtnDialog.createWithResIds(activity,
					R.string.brand_info, R.string.dialog_to_btn_contact_2,
					R.string.brand_cancel, new LoginDialogConfirmListener(this));
			contactDialog.setOnDismissListener(v -> {
				if (contactDialog != null) {
					contactDialog.cancel();
					contactDialog = null;
				}
			});
			contactDialog.show();
		}
	}

	/**
	 * 登录错误时，弹窗框
	 */
	private void showLoginErrorDialog() {
		// Uses the same single-instance pattern as the contact dialog: the field is non-null only
		// while this dialog is shown.
		if (loginErrorDialog == null) {
			loginErrorDialog = PopupDoubleBtnDialog.createWithResIds(activity,
					R.string.login_error_contact_1, R.string.password_title,
					R.string.dialog_to_btn_contact_2, new LoginForgetDialogListener
					(this));
			loginErrorDialog.setOnDismissListener(v -> {
				if (loginErrorDialog != null) {
					loginErrorDialog.cancel();
					loginErrorDialog = null;
				}
			});
			loginErrorDialog.show();
		}
	}

	private void showToast2(String msg) {
		ToastUtil.showToast(activity, msg);
	}


	public void doLogin() {
		// The start time is recorded so that onRequestSuc can log how long the login took. The
		// name is saved before the request is sent, so it is stored even if the login fails.
		loginStartTime = System.currentTimeMillis();
		GTConfig.instance().saveLoginName(curName);
		www.com.library.app.Logger.e(TAG, "mCurName clickLogin = " + curName);
		curPassword = passwordEditText.getText().toString().trim();
		showLoading();
		GTConfig.instance().isFromLogin = true;
		GTConfig.instance().isSubscribed = false;
		if (DeviceUtil.instance().isPhone(curName)) {
			GTConfig.instance().mCurLoginPhone = curName;
			GTConfig.instance().isPhoneLogin = true;
			// Post-increment: seq gets the counter's current value and the shared counter moves on
			// by one.
			seq = GTSDataListener.curSeq++;
			LogUtil.logInfo(TAG, "mSeq=" + seq);
			LogUtil.logInfo(TAG, "mCurName=" + curName);
			LogUtil.logInfo(TAG, "mPassword=******");
			// The third argument becomes the account type that loginWithPhone sets in GTConfig.
			loginWithPhone(curName, curPassword, 1);
		} else {
			GTConfig.instance().mCurLoginPhone = "";
			GTConfig.instance().isPhoneLogin = false;
			// demo用户
			if (curName.startsWith(BuildConfig_.prefix_demo_account)) {
				www.com.library.app.Logger.i(TAG, "用户点击账号登录按钮执行登录功能，demo登录");
				GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
				loginWithAccount(curName, curPassword);
			} else {
				// 真实用户
				www.com.library.app.Logger.i(TAG, "用户点击账号登录按钮执行登录功能,real登录");
				GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
				loginWithAccount(curName, curPassword);
			}
		}

		// These status flags are cleared right after the request is sent. Both login paths only
		// start the request, so the reset happens before any result arrives.
		GTConfig.instance().isHasAuth = false;
		GTConfig.instance().mHasDeposit = false;
		GTConfig.instance().mHasTrade = false;
		GTConfig.instance().isLoadingAccountStatu = false;
	}


	/********************************************* 生命周期 *****************************************************/

	@Override
	public void finish() {
		// finish and onDestroy both cancel the subscription, detach the listener and clear the
		// presenter, so the cleanup happens even if only one of them runs.
		super.finish();
		AppTerminal.instance().setLoginView(0);
		if (loginPresenter != null) {
			loginPresenter.cancelLoginSubscription();
			loginPresenter.setListener(null);
			loginPresenter.clear();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.sign_in_button) {//登录
			attemptLogin();
		} else if (v.getId() == R.id.tv_login_error) {
			new SettingsPresenter().checkKf5Entry(this);
		} else if (v.getId() == R.id.login_forgot_password) {
			ActivityManager.showForgetPwd(this, false);
		} else if (v.getId() == R.id.lpassword_eye) {
			// The tap flips passwordVisible. Setting it to true applies
			// PasswordTransformationMethod and the uneyes icon. Setting it to false applies
			// HideReturnsTransformationMethod, which shows plain text, and the eyes icon. The
			// caret is moved back to the end because changing the transformation resets the
			// selection.
			if (!passwordVisible) {
				passwordVisible = true;
				passwordEyeButton.setImageResource(R.mipmap.a_icon_login_uneyes);
				passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordEditText.setSelection(passwordEditText.getText().length());
			} else {
				passwordVisible = false;
				passwordEyeButton.setImageResource(R.mipmap.a_icon_login_eyes);
				passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passwordEditText.setSelection(passwordEditText.getText().length());
			}
		} else if (v.getId() == R.id.login_drop_down) {
			onDropDownClick(v);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		GTConfig.instance().hasShowMain = true;
		AppTerminal.instance().setLoginView(0);
		if (loginPresenter != null) {
			loginPresenter.cancelLoginSubscription();
			loginPresenter.setListener(null);
			loginPresenter.clear();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/**如果登陆安全校验页面显示// mode= show时, 则隐藏否则, 处理登陆的returnCode */
			if (deviceSafetyView != null && deviceSafetyView.getVisibility() == View.VISIBLE) {
				deviceSafetyView.setVisibility(View.GONE);
				return false;
			} else {
				loginPresenter.handleBackResult(this, loginFrom);
				return true;
			}
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onRequestFail(int failReason, String errorMsg) {
		// Failures from logins not started on this page are ignored, leaving hasLoginTried and the
		// UI unchanged.
		if (!loginPresenter.isClickLogin) {//不是手动点击的登录不再处理
			return;
		}
		loginPresenter.hasLoginTried = false;
		www.com.library.app.Logger.i(TAG, "failCode=" + failReason);
		dismissLoading();
		if (deviceSafetyView != null) deviceSafetyView.setVisibility(View.GONE);
		// Codes 1100 to 1199 all use the message stored under "1100" with the code appended. For
		// example, 1105 shows that message followed by "(1105)". Other codes look up their own
		// key, and a missing key gives an empty message.
		if (failReason >= 1100 && failReason < 1200) {
			errorMsg = AppConfig.getInstance().getAssetsJson().optString("1100") + "(" + failReason + ")";
		} else {
			errorMsg = AppConfig.getInstance().getAssetsJson().optString(failReason + "");
		}
		www.com.library.app.Logger.i("error=" + errorMsg);
		GTConfig.instance().mLastAccountType = GTConfig.ACC_TYPE_GUEST;
		GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
		// With failCount reset to 0 in onResume: on the first failure a reason-1 message has
		// @once@ replaced by 2, on the second by 1, and from the third failure on the error dialog
		// appears instead. failCount is incremented after the choice is made.
		if (failCount >= 2) {
			showLoginErrorDialog();
		} else {
			if (failReason == 1) {
				showToast2(errorMsg.replace("@once@", "" + (2 - failCount)));
			} else {
				showToast2(errorMsg);
			}
		}
		failCount++;
		GTConfig.instance().isFromLogin = false;
	}


	/********************************************* 回调与请求返回处理  *****************************************************/

	@Override
	public void onRequestSuc(Object obj) {
		// Only logins started here by a click are handled, because loginWithAccount and
		// loginWithPhone are what set isClickLogin.
		if (!loginPresenter.isClickLogin) {//不是手动点击的登录不再处理
			return;
		}
		String s = new Gson().toJson(obj);
		www.com.library.app.Logger.i(TAG, "登陆成功时间=" + (System.currentTimeMillis() - loginStartTime));
		www.com.library.app.Logger.i(TAG, "登录回包接收到回调 s == " + s);

		AppUtils.onLoginSuccess();
		loginPresenter.hasLoginTried = false;
		// saveLoginFlags runs before navigation, while loginList still holds the names saved
		// before this login, so a first-time name is detected.
		saveLoginFlags(curName);
		www.com.library.app.Logger.e("way", "登录成功,配置完善信息... mSeq = " + seq + " == s == " + s);
		www.com.library.app.Logger.i(TAG, "loginFrom== " + loginFrom);
		// Navigation happens only when this config is on. Otherwise the activity just finishes,
		// without setting a result.
		if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
			GTConfig.instance().hasShowMain = true;
			if (loginFrom == 0 || loginFrom == 7 || loginFrom == 9) {
				// Clears the back stack except this activity and then opens the main tab, so back
				// from the main screen does not lead to old pages.
				AppActivities.getSingleton().popAllActivityExceptOne(LoginActivity.class.getSimpleName());
				ActivityManager.showMainTab(LoginActivity.this, "home", 17);
			} else if (loginFrom == 8) {
				AppActivities.getSingleton().popAllActivityExceptOne(LoginActivity.class.getSimpleName());
				ActivityManager.showMainTab(LoginActivity.this, "mySelf", 17);
			} else {
				setResult(200, new Intent());
			}
		}
		activity.finish();
		dismissLoading();
	}

	private void saveLoginFlags(String name) {
		// The per-name first-login flag is true when there is no saved list or the list lacks this
		// name. For example, logging in with a name not in the list stores true.
		GTConfig.instance().setBooleanValue(name + "_localFirstLogin", (loginList == null || !loginList.contains(name)));
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
			GTConfig.instance().setBooleanValue("realAccountLogined", true);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (this.loginPresenter != null) {
			loginPresenter.setListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		failCount = 0;
		GTConfig.instance().setBooleanValue("user_exit_login", false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginPresenter != null) {
			loginPresenter.cancelLoginSubscription();
			loginPresenter.setListener(null);
		}
	}


	/********************************************* UI相关  *****************************************************/

	@Override
	public void showLoading() {
		super.showLoading();
		// The base loading overlay's frame is made invisible, so progress shows only as the
		// spinner inside the sign-in button, whose text is cleared until dismissLoading restores
		// it.
		View frameLayout = loadingDialog.getLoadingFrameLayout();
		if (frameLayout != null) {
			frameLayout.setVisibility(View.INVISIBLE);
		}
		signInProgress.setVisibility(View.VISIBLE);
		signInButton.setText("");
	}

	@Override
	public void dismissLoading() {
		super.dismissLoading();
		signInProgress.setVisibility(View.INVISIBLE);
		signInButton.setText(R.string.login_sign_in_register);
	}

	//登录，通过账户登录
	private void loginWithAccount(String name, String password) {
		// Fills the presenter's credential fields, marks the attempt pending and user-started, and
		// clears DataManager before starting the request.
		loginPresenter.userName = name;
		loginPresenter.userPwd = password;
		loginPresenter.hasLoginTried = true;
		loginPresenter.isClickLogin = true;
		DataManager.getInstance().reset();
		loginPresenter.loginFromLoginPage();
	}

	//登录，通过手机登录
	private void loginWithPhone(String phoneNumber, String password,
	                            int accountType) {
		showLoading();
		// The user name is blanked so that only the phone number identifies the account for this
		// request.
		loginPresenter.userName = "";
		loginPresenter.phoneNumber = phoneNumber;
		loginPresenter.userPwd = password;
		GTConfig.instance().setAccountType(accountType);
		loginPresenter.hasLoginTried = true;
		loginPresenter.isClickLogin = true;
		DataManager.getInstance().reset();
		loginPresenter.loginWithPhone(true);
	}


	/******************************************* 没有用的方法 ******************/

	private void ignore(String value) {
	}

	/** Returns the login presenter. */
	public static LoginPresenter getPresenter(LoginActivity activity) {
		return activity.loginPresenter;
	}

	/** Returns the activity as FragmentActivity. */
	public static FragmentActivity getActivity(LoginActivity activity) {
		return activity.activity;
	}

	/** Returns where the login page was opened from. */
	public static int getLoginFrom(LoginActivity activity) {
		return activity.loginFrom;
	}

	/** Returns the current login name. */
	public static String getCurName(LoginActivity activity) {
		return activity.curName;
	}

	/** Stores the saved login names and reloads the drop-down with them. */
	public static void setLoginList(LoginActivity activity, ArrayList<String> list) {
		// Replaces the stored list and pushes it to the drop-down, which does nothing if the
		// drop-down has not been built yet.
		activity.loginList = list;
		activity.showLoginList(list);
	}

	/** Passes a value to the unused-value sink. */
	public static void ignoreText(LoginActivity activity, String value) {
		activity.ignore(value);
	}

	/** Refreshes the sign-in button state. */
	public static void refreshSignIn(LoginActivity activity) {
		activity.updateSignInButton();
	}

	/** Starts a login with the entered name and password. */
	public static void attemptLoginStatic(LoginActivity activity) {
		activity.attemptLogin();
	}

	/** Checks the device and logs in. */
	public static void checkDeviceAndLoginStatic(LoginActivity activity) {
		activity.checkDeviceAndLogin();
	}

	/** Closes the login name drop-down. */
	public static void dismissDropDownStatic(LoginActivity activity) {
		activity.dismissDropDown();
	}

	/** Shows the contact dialog. */
	public static void showContactDialogStatic(LoginActivity activity) {
		activity.showContactDialog();
	}
}
