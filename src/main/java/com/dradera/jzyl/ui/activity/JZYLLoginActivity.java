/*
 * Lets a user either register an account or log in with a phone number and password, showing one
 * of two form layouts chosen by pageIndex. initViews binds the widgets and makes this activity the
 * click listener for the tabs, password toggles and links. The register and login buttons start
 * with no listener and are not clickable. Text watchers and the agreement checkbox later call
 * refreshRegisterButton or refreshLoginButton, which attach the listener only once the inputs meet
 * the length rules. onClick dispatches on view id to RemoteApi calls for login, register and code
 * sending, each given a callback built with this activity. initData uses toggles bound in
 * initViews, so it must run after it.
 */
package com.dradera.jzyl.ui.activity;

import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;

import app.core.AppConstants;
import app.ui.listener2.LoginAccountWatcher;
import app.ui.listener2.LoginCodeCallback;
import app.ui.listener2.LoginPasswordWatcher;
import app.ui.listener2.LoginResultCallback;
import app.ui.listener2.RegisterCallback;
import app.util.IntentNavigator;
import app.util.PrefsStore;
import app.util.RemoteApi;
import app.util.ScreenHelper;
import com.bumptech.glide.Glide;

public class JZYLLoginActivity extends JZYLBaseActivity implements View.OnClickListener {

  public ImageView titleImage;
  public TextView pageRegisterTab;
  public TextView pageLoginTab;
  public ConstraintLayout registerLayout;
  public ConstraintLayout loginLayout;
  public Button registerButton;
  public Button loginButton;
  public Button codeButton;
  public CheckBox agreementCheck;
  public AgreementCheckListener agreementListener;
  public EditText registerPhone;
  public EditText registerPassword;
  public EditText registerCode;
  public EditText loginPhone;
  public EditText loginPassword;
  public ImageView registerPwdToggle;
  public ImageView loginPwdToggle;
  public TextWatcher loginWatcher;
  public TextWatcher registerWatcher;
  public TextView wrongPhoneTip;
  public TextView serviceLink;
  public TextView privacyLink;
  /**
   * True while the matching field is masked: the toggle in onClick reveals the text and clears the
   * flag, and the next tap masks it again and sets the flag.
   */
  public boolean registerPwdVisible = true;
  public boolean loginPwdVisible = true;
  /**
   * 0 shows the register form and 1 the login form; starting at 0 makes initData open on
   * registration.
   */
  public int pageIndex = 0;
  /**
   * Created in initViews and used for login, register and sendCode requests.
   */
  public RemoteApi accountRepo;
  public TextView forgetPasswordLink;

  /**
   * One watcher instance serves all three register fields and another serves both login fields;
   * initViews registers them right after this call, so this must come first.
   */
  private void initWatchers() {
    registerWatcher = new LoginAccountWatcher(this);
    loginWatcher = new LoginPasswordWatcher(this);
  }

  /**
   * Sets the title's top margin to the status bar height so it sits below the status bar; other
   * margins become 0, and non-margin params are wrapped so setMargins can be applied.
   */
  private void adjustTitleMargin() {
    ViewGroup.LayoutParams params = titleImage.getLayoutParams();
    ViewGroup.MarginLayoutParams marginParams = (params instanceof ViewGroup.MarginLayoutParams)
        ? (ViewGroup.MarginLayoutParams) params
        : new ViewGroup.MarginLayoutParams(params);
    int topInset = ScreenHelper.getInstance().getStatusBarHeight(titleImage);
    marginParams.setMargins(0, topInset, 0, 0);
    titleImage.setLayoutParams(marginParams);
  }

  /**
   * Passes only for exactly 11 characters, matching updateRegisterButton.
   */
  private boolean isRegisterPhoneValid() {
    return registerPhone.getText().toString().length() == 11;
  }

  /**
   * The agreement box is one of the four register conditions, so each change in its state
   * re-evaluates the register button.
   */
  private class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
      JZYLLoginActivity.refreshRegisterButton(JZYLLoginActivity.this);
    }
  }

  /**
   * Enabled only for a phone of exactly 11 characters and a password of at least 8; for example,
   * an 11-character phone with a 7-character password stays disabled. Disabling removes the
   * listener as well as clickability, so taps reach nothing, and swaps in the inactive background.
   */
  private void updateLoginButton() {
    boolean enabled = (loginPhone.getText().toString().length() == 11)
        && loginPassword.getText().toString().length() >= 8;
    if (enabled) {
      loginButton.setOnClickListener(this);
      loginButton.setClickable(true);
      loginButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
    } else {
      loginButton.setOnClickListener(null);
      loginButton.setClickable(false);
      loginButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
    }
  }

  /**
   * The forget-password link belongs to login, so it is shown only with the login form.
   */
  private void switchPage() {
    if (pageIndex == 0) {
      registerLayout.setVisibility(View.VISIBLE);
      loginLayout.setVisibility(View.GONE);
      forgetPasswordLink.setVisibility(View.GONE);
    } else {
      registerLayout.setVisibility(View.GONE);
      loginLayout.setVisibility(View.VISIBLE);
      forgetPasswordLink.setVisibility(View.VISIBLE);
    }
  }

  /**
   * All four conditions must hold: agreement ticked, phone exactly 11 characters, code exactly 4
   * and password at least 8. A 5-character code keeps the button disabled just as a 3-character
   * one does.
   */
  private void updateRegisterButton() {
    boolean enabled = agreementCheck.isChecked()
        && (registerPhone.getText().toString().length() == 11)
        && (registerCode.getText().toString().length() == 4)
        && (registerPassword.getText().toString().length() >= 8);
    if (enabled) {
      registerButton.setOnClickListener(this);
      registerButton.setClickable(true);
      registerButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
    } else {
      registerButton.setOnClickListener(null);
      registerButton.setClickable(false);
      registerButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
    }
  }

  @Override
  public void onClick(View v) {
    // Register and login clicks only arrive here while their buttons are enabled, because the
    // listener is attached only in that state.
    int i = v.getId();
    // Resource ids are boxed so Glide loads them through its Integer resource overload.
    Integer visibleIcon = R.mipmap.jzyl_pwd_visible;
    Integer invisibleIcon = R.mipmap.jzyl_pwd_invisible;
    switch (i) {
      case R.id.btn_login: {
        accountRepo.login(this, loginPhone.getText().toString(), loginPassword.getText().toString(),
            new LoginResultCallback(this));
        break;
      }
      case R.id.btn_page_login: {
        // Only a change of page updates the layouts; tapping the current tab does nothing.
        if (pageIndex != 1) {
          pageIndex = 1;
          switchPage();
        }
        break;
      }
      case R.id.btn_page_register: {
        if (pageIndex != 0) {
          pageIndex = 0;
          switchPage();
        }
        break;
      }
      case R.id.btn_register: {
        // Rechecks the phone; on failure the field gets the error background, the tip is shown and
        // no request is sent, and on success both are reset before registering.
        if (!isRegisterPhoneValid()) {
          registerPhone.setBackground(
              getResources().getDrawable(R.drawable.jzyl_background_style_3));
          wrongPhoneTip.setVisibility(View.VISIBLE);
          break;
        }
        registerPhone.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_2));
        wrongPhoneTip.setVisibility(View.GONE);
        accountRepo.register(this, registerPhone.getText().toString(),
            registerPassword.getText().toString(), registerCode.getText().toString(),
            new RegisterCallback(this));
        break;
      }
      // The code button is always clickable, so this check is the only phone gate before sendCode.
      case R.id.btn_register_verification: {
        if (!isRegisterPhoneValid()) {
          registerPhone.setBackground(
              getResources().getDrawable(R.drawable.jzyl_background_style_3));
          wrongPhoneTip.setVisibility(View.VISIBLE);
          break;
        }
        registerPhone.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_2));
        wrongPhoneTip.setVisibility(View.GONE);
        accountRepo.sendCode(this, registerPhone.getText().toString(), 0, new LoginCodeCallback(this));
        break;
      }
      case R.id.iv_login_password_visible: {
        // Reveals the text with HideReturnsTransformationMethod and shows the visible icon; the
        // else branch masks again.
        if (loginPwdVisible) {
          Glide.with(context).load(visibleIcon).into(loginPwdToggle);
          loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          loginPwdVisible = false;
        } else {
          Glide.with(context).load(invisibleIcon).into(loginPwdToggle);
          loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
          loginPwdVisible = true;
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        loginPassword.setSelection(loginPassword.getText().length());
        break;
      }
      case R.id.iv_register_password_visible: {
        if (registerPwdVisible) {
          Glide.with(context).load(visibleIcon).into(registerPwdToggle);
          registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          registerPwdVisible = false;
        } else {
          Glide.with(context).load(invisibleIcon).into(registerPwdToggle);
          registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
          registerPwdVisible = true;
        }
        registerPassword.setSelection(registerPassword.getText().length());
        break;
      }
      case R.id.tv_approve_privacy: {
        // The privacy entry passes a plain string id, while the service entry passes a bundled
        // asset file URL; both pages open with a title.
        IntentNavigator.startWeb(context, "380734", "隐私政策");
        break;
      }
      case R.id.tv_approve_service: {
        IntentNavigator.startWeb(context, "file:///android_asset/server_greement.html", "服务条款");
        break;
      }
      case R.id.tv_forget_password: {
        IntentNavigator.startForgetPassword(this);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void initViews() {
    accountRepo = new RemoteApi();
    agreementListener = new AgreementCheckListener();
    titleImage = (ImageView) findViewById(R.id.iv_title);
    pageRegisterTab = (TextView) findViewById(R.id.btn_page_register);
    pageLoginTab = (TextView) findViewById(R.id.btn_page_login);
    registerLayout = (ConstraintLayout) findViewById(R.id.cl_register);
    loginLayout = (ConstraintLayout) findViewById(R.id.cl_login);
    registerButton = (Button) findViewById(R.id.btn_register);
    loginButton = (Button) findViewById(R.id.btn_login);
    codeButton = (Button) findViewById(R.id.btn_register_verification);
    agreementCheck = (CheckBox) findViewById(R.id.check_approve);
    registerPhone = (EditText) findViewById(R.id.edit_register_phone);
    registerPassword = (EditText) findViewById(R.id.edit_register_password);
    registerCode = (EditText) findViewById(R.id.edit_register_verification);
    loginPhone = (EditText) findViewById(R.id.edit_login_phone);
    loginPassword = (EditText) findViewById(R.id.edit_login_password);
    registerPwdToggle = (ImageView) findViewById(R.id.iv_register_password_visible);
    loginPwdToggle = (ImageView) findViewById(R.id.iv_login_password_visible);
    wrongPhoneTip = (TextView) findViewById(R.id.tv_wrong_phone);
    serviceLink = (TextView) findViewById(R.id.tv_approve_service);
    privacyLink = (TextView) findViewById(R.id.tv_approve_privacy);
    forgetPasswordLink = (TextView) findViewById(R.id.tv_forget_password);
    adjustTitleMargin();
    initWatchers();
    pageRegisterTab.setOnClickListener(this);
    pageLoginTab.setOnClickListener(this);
    codeButton.setOnClickListener(this);
    registerPwdToggle.setOnClickListener(this);
    loginPwdToggle.setOnClickListener(this);
    serviceLink.setOnClickListener(this);
    privacyLink.setOnClickListener(this);
    forgetPasswordLink.setOnClickListener(this);
    // Both submit buttons start inert until the watchers or the agreement box enable them.
    registerButton.setOnClickListener(null);
    registerButton.setClickable(false);
    loginButton.setOnClickListener(null);
    loginButton.setClickable(false);
    agreementCheck.setOnCheckedChangeListener(agreementListener);
    // Sharing one watcher means an edit in any register field re-evaluates the whole form.
    registerPhone.addTextChangedListener(registerWatcher);
    registerPassword.addTextChangedListener(registerWatcher);
    registerCode.addTextChangedListener(registerWatcher);
    loginPhone.addTextChangedListener(loginWatcher);
    loginPassword.addTextChangedListener(loginWatcher);
  }

  @Override
  public void initData() {
    // The masked icon matches the initial true visibility flags; switchPage then shows the
    // register form since pageIndex is 0.
    Integer invisibleIcon = R.mipmap.jzyl_pwd_invisible;
    Glide.with(context).load(invisibleIcon).into(registerPwdToggle);
    Glide.with(context).load(invisibleIcon).into(loginPwdToggle);
    switchPage();
    // With the flag set, log in with the preset account and go straight to the main screen.
    if (AppConstants.DEFAULT_FLAG) {
      PrefsStore.getInstance().putBoolean("is_first_login", false);
      PrefsStore.getInstance().putString("now_account", "12345678910", true);
      PrefsStore.getInstance().putString("now_password", "12345678", true);
      IntentNavigator.startMain(this);
      // Closing this screen means back from the main screen does not return to login.
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.jzyl_activity_login;
  }

  /**
   * Static accessors take the activity instance so other classes can reach its fields and button
   * refreshes.
   */
  public static EditText getRegisterPhoneView(JZYLLoginActivity activity) {
    return activity.registerPhone;
  }

  public static TextView getWrongPhoneTip(JZYLLoginActivity activity) {
    return activity.wrongPhoneTip;
  }

  /**
   * AgreementCheckListener reaches updateRegisterButton through this.
   */
  public static void refreshRegisterButton(JZYLLoginActivity activity) {
    activity.updateRegisterButton();
  }

  public static void refreshLoginButton(JZYLLoginActivity activity) {
    activity.updateLoginButton();
  }

  public static EditText getRegisterPasswordView(JZYLLoginActivity activity) {
    return activity.registerPassword;
  }

  public static RemoteApi getAccountRepo(JZYLLoginActivity activity) {
    return activity.accountRepo;
  }

  public static EditText getLoginPhoneView(JZYLLoginActivity activity) {
    return activity.loginPhone;
  }

  public static EditText getLoginPasswordView(JZYLLoginActivity activity) {
    return activity.loginPassword;
  }
}
