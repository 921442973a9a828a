/*
 * Drives account registration in two steps held as fragments in one layout: a registration form,
 * then a user-info step shown by showUserInfoFragment. Separate listener and callback classes
 * reach this activity's private helpers and fields through the static accessors. doRegister takes
 * the name and password from registerData and starts a phone login through LoginPresenter, with
 * this activity as the RequestCallback. On success it may open the main tab and then finishes. On
 * failure it resets the account type to guest and routes according to fromPage. Back never closes
 * the screen directly and always opens a dialog.
 */
package gw.com.sdk.ui.main_account;

import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.main_account.fragment.RegisterFragment;
import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

import app.ui.listener3.RequestCallback;
import app.config2.AppConfig;
import app.presenter.LoginPresenter;
import app.data2.DataManager;
import app.dialog.TipDialog;
import app.account.ui.RegisterButtonListener;
import app.sdk.core.ui.account.RegisterBackListener;
import app.account.ui.RegisterDialogExitListener;
import app.account.ui.RegisterDialogRetryListener;
import app.sdk.core.ui.account.RegisterFragmentCallback;
import app.account.ui.RegisterResultCallback;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class RegisterActivity extends BaseActivity implements RequestCallback{
    public RegisterFragment registerFragment;
    public UserInfoFragment userInfoFragment;
    public TipDialog dialog;
    /**
     * Read from the launch intent and may be null, which onRequestFail treats the same as empty.
     */
    public String fromPage = "";
    public LoginPresenter registerPresenter;
    public DataItemDetail registerData;
    /**
     * Chooses the code passed to the main tab on success and whether TokenPresenter.sessionFlag is
     * set.
     */
    public boolean quickRegister = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void loadData() {
        fromPage = getIntent().getStringExtra("fromPage");
        titleBar.setDividerView(false);
        titleBar.setRightResource(R.string.btn_login);
        titleBar.titleView.setTextColorValue(getResources().getColor(R.color.color_nav_font_p), getResources().getColor(R.color.color_nav_font_p));
        titleBar.setLeftResource(R.mipmap.a_icon_close_big, 0);
        titleBar.setBtnClickListener(new RegisterBackListener(this));

        // Both fragments come from the layout, so the casts and the later hide and show depend on
        // these ids.
        registerFragment = (RegisterFragment)fragmentManager.findFragmentById(R.id.registerFragment);
        userInfoFragment = (UserInfoFragment)fragmentManager.findFragmentById(R.id.infoFragment);
        registerFragment.setCallback(new RegisterFragmentCallback(this));
        userInfoFragment.setResultCallback(new RegisterResultCallback(this));
    }

    @Override
    public void bindListeners() {

    }

    /**
     * 填充自动注册数据并注册
     */
    private void autoFillAndSubmit(){
        registerData = new DataItemDetail();
        registerData.setStringValue("name", "13000000000");
        registerData.setStringValue("pass", "PASSWORD_PLACEHOLDER");
        quickRegister = true;
        doRegister();
    }

    private void showExitDialog(){
        TipDialog.Builder builder = new TipDialog.Builder();
        builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
        builder.setTitle(getResources().getString(R.string.dialog_title_tips1));
        builder.setContent(Html.fromHtml(getResources().getString(R.string.dialog_exitRegister_tips1_1)+
                "<font color=\"#FB2E3B\">50元</font>"
                + getResources().getString(R.string.dialog_exitRegister_tips1_2)));
        builder.setButton1Text(getResources().getString(R.string.dialog_exitRegister_btn1));
        builder.setButton2Text(getResources().getString(R.string.dialog_exitRegister_btn2));
        dialog = builder.build(this);
        dialog.setClickListener(new RegisterDialogExitListener(this));
        dialog.show();
    }

    private void showKycDialog(){
        TipDialog.Builder builder = new TipDialog.Builder();
        builder.setIconRes(R.mipmap.a_icon_dialog_comfirm);
        builder.setTitle(getResources().getString(R.string.dialog_title_tips1));
        builder.setContent((CharSequence) getResources().getString(R.string.dialog_subtitle_tips1));
        builder.setButton1Text(getResources().getString(R.string.dialog_title_btn1));
        builder.setButton2Text(getResources().getString(R.string.dialog_kyc_title_btn2));
        dialog = builder.build(this);
        dialog.setClickListener(new RegisterDialogRetryListener(this));
        dialog.show();
    }

    private void showUserInfoFragment(){
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(registerFragment);
        fragmentTransaction.show(userInfoFragment);
        // commitAllowingStateLoss does not throw if the state was already saved, but this switch
        // may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        titleBar.setRightResource(R.string.userhelp_click);
        titleBar.titleView.setTextColorValue(getResources().getColor(R.color.color_nav_font_p),
                getResources().getColor(R.color.color_nav_font_p));
        // The title bar listener is replaced so its buttons act for the info step instead of
        // RegisterBackListener.
        titleBar.setBtnClickListener(new RegisterButtonListener(this));
    }

    // Accessors used by the listener classes
    public static void openExitDialog(RegisterActivity activity) {
        activity.showExitDialog();
    }

    public static String getFromPage(RegisterActivity activity) {
        return activity.fromPage;
    }

    public static DataItemDetail getRegisterData(RegisterActivity activity) {
        return activity.registerData;
    }

    public static void openUserInfoFragment(RegisterActivity activity) {
        activity.showUserInfoFragment();
    }

    public static void showKycDialogFor(RegisterActivity activity) {
        activity.showKycDialog();
    }

    public static DataItemDetail setRegisterData(RegisterActivity activity, DataItemDetail detail) {
        activity.registerData = detail;
        return detail;
    }

    /**
     * Returns the stored value, so a caller can assign and use it in one expression.
     */
    public static boolean setQuickRegister(RegisterActivity activity, boolean quickRegister) {
        activity.quickRegister = quickRegister;
        return quickRegister;
    }

    /**
     * 执行注册
     */
    public void doRegister(){
        // Without data set through setRegisterData, the call does nothing, and no loading is
        // shown.
        if (registerData != null) {
            String username = registerData.getString("name");
            String password = registerData.getString("pass");
            // The account is marked real with phone login before the request; onRequestFail
            // reverts it to guest.
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            GTConfig.instance().isPhoneLogin = true;
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2", true);

            // A new presenter is made on each call. The name serves as both user name and phone
            // number, and the result returns to this activity through RequestCallback.
            registerPresenter = new LoginPresenter(this);
            registerPresenter.userName = username;
            registerPresenter.phoneNumber = username;
            registerPresenter.userPwd = password;
            registerPresenter.hasLoginTried = true;
            registerPresenter.isClickLogin = true;
            registerPresenter.setListener(this);

            //清空之前的数据
            DataManager.getInstance().reset();
            GTConfig.instance().isHasAuth = false;
            GTConfig.instance().mHasDeposit = false;
            GTConfig.instance().mHasTrade = false;
            GTConfig.instance().isLoadingAccountStatu = false;

            // Loading is shown before the call and dismissed in onRequestSuc or onRequestFail.
            showLoading();
            registerPresenter.loginWithPhone(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerPresenter != null) {
            // Cancelling the subscription and detaching the listener keeps a late response from
            // calling back into a destroyed activity.
            registerPresenter.cancelLoginSubscription();
            registerPresenter.setListener(null);
            registerPresenter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //页面返回按钮
            if(registerFragment.isVisible()){
                showExitDialog();
            }else{
                showKycDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestSuc(Object result) {
        Logger.i("Register", "onRequestSuc-result-" + result);
        dismissLoading();
        // The presenter is detached and cleared before navigating, so it cannot deliver another
        // result to this activity.
        if (registerPresenter != null) {
            registerPresenter.setListener(null);
            registerPresenter.clear();
        }
        // The main tab opens only when this config flag is on; otherwise the activity just
        // finishes.
        if(AppConfig.getInstance().isShowBtcGlobalEnabled()){
            // A quick registration also sets TokenPresenter.sessionFlag and passes 208 instead of
            // 206.
            if(quickRegister){
                TokenPresenter.sessionFlag = true;
                ActivityManager.showMainTabTop(this, "mySelf", 208);
            }else{
                ActivityManager.showMainTabTop(this, "mySelf", 206);
            }
        }
        finish();
    }

    @Override
    public void onRequestFail(int code, String msg) {
        Logger.i("Register", "onRequestFail-result-" + code);
        dismissLoading();
        if (registerPresenter != null) {
            registerPresenter.setListener(null);
            registerPresenter.clear();
        }
        // Undoes the real account type set in doRegister, for both the last and the current type.
        GTConfig.instance().mLastAccountType = GTConfig.ACC_TYPE_GUEST;
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        // A null or empty fromPage leaves the user on this screen. "fromLogin" finishes this
        // activity, and any other value opens the login result screen.
        if (!TextUtils.isEmpty(fromPage)) {
            if (fromPage.equals("fromLogin")) {
                finish();
            }else {
                ActivityManager.toLoginResult(this, 0, 0);
            }
        }
    }
}
