/*
 * Gates app startup behind acceptance of a service and privacy agreement, then runs privacy SDK
 * setup and either requests phone-state and storage permissions or runs the base initialization
 * directly. checkUserPrivacy reads a stored acceptance flag to decide whether the agreement dialog
 * appears. Declining opens a notice whose buttons either reopen the agreement or close the
 * activity. navigateNext sends first-time users to login and others to the main activity after one
 * second, unless a config switch hands routing back to the superclass.
 */
package com.dradera.jzyl.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.dradera.jzyl.R;
import com.dradera.jzyl.view.JZYLShowCheckDialog;

import app.common.sdk.PrivacyHelper;
import app.privacy.ui.ServiceProtocolDialog;
import app.ui.listener2.WelcomePermissionCallback;
import app.util.IntentNavigator;
import app.util.PrefsStore;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WelcomeActivity;

import app.config2.AppConfig;
import app.util2.ChangePackageHelper;
import app.util2.ChannelUtil;

import www.com.library.util.PermissionUtil;

public class JZYLWelcomeActivity extends WelcomeActivity {
  public ServiceProtocolDialog privacyDialog = null;
  public JZYLShowCheckDialog checkDialog = null;

  /**
   * Static entry points that forward to this instance's initViews and initData, so code holding
   * only the activity reference can run them.
   */
  public static void callInitViews(JZYLWelcomeActivity activity) {
    activity.initViews();
  }

  public static void callInitData(JZYLWelcomeActivity activity) {
    activity.initData();
  }

  @Override
  public void navigateNext() {
    if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
      super.navigateNext();
      return;
    }
    // The flag defaults to true when it was never stored, so a fresh install goes to login.
    boolean firstLogin = PrefsStore.getInstance().getBoolean("is_first_login", true);
    if (firstLogin) {
      IntentNavigator.startLogin(this);
      finish();
    } else {
      // Finishing right after starting the main activity keeps the welcome screen off the back
      // stack.
      AppMain.getApp().getHandler().postDelayed(() -> {
        startActivity(new Intent(JZYLWelcomeActivity.this, JZYLMainActivity.class));
        finish();
      }, 1000L);
    }
  }

  @Override
  public int getContentLayout() {
    return R.layout.jzyl_activity_welcome;
  }

  @Override
  public void checkUserPrivacy(PermissionUtil.OnRequestPermissionResult permissionResult) {
    // When this flag is true the dialog is skipped, and setup continues with a null permission
    // callback rather than the one passed in.
    boolean isAccept = GTConfig.instance().getBooleanValue("userfirstPrivate");
    if (!isAccept) {
      showPrivacyDialog(this);
    } else {
      initAndRequestPermissions(null);
    }
  }

  public void showPrivacyDialog(Context context) {
    // The null guard stops a second call from stacking another dialog; the field is reset to null
    // on accept or exit so it can be built again.
    if (privacyDialog == null) {
      privacyDialog = new ServiceProtocolDialog(context, isConfirm -> {
        privacyDialog.hide();
        if (isConfirm) {
          if (privacyDialog != null) {
            privacyDialog.cancel();
            privacyDialog = null;
          }
          initAndRequestPermissions(null);
        } else {
          checkDialog = new JZYLShowCheckDialog(activityContext);
          checkDialog.setAllTexts("温馨提示", "尊敬的客户，您需同意我司《服务协议》和《隐私政策》方可使用本APP中的服务。", "不同意并退出", "我知道了");
          checkDialog.agreeView.setOnClickListener(v -> {
            privacyDialog.show();
            checkDialog.dismiss();
          });
          checkDialog.noAgreeView.setOnClickListener(v -> {
            if (privacyDialog != null) {
              privacyDialog.cancel();
              privacyDialog = null;
            }
            if (checkDialog != null) {
              checkDialog.cancel();
              checkDialog = null;
            }
            finish();
          });
          checkDialog.show();
        }
      });
      privacyDialog.show();
    }
  }

  private void initAndRequestPermissions(PermissionUtil.OnRequestPermissionResult permissionResult) {
    // The privacy SDK steps run in this order: preInit, enable, then init with the channel name.
    PrivacyHelper.preInit(this);
    PrivacyHelper.setEnabled(this, true);
    String channel = new ChannelUtil().getChannelOrDefault(this);
    PrivacyHelper.init(this, channel, true);
    // Outside the changed-package mode, both permissions are requested under request code 1.
    // Otherwise the request is skipped and the param, view and data setup runs immediately.
    if (!ChangePackageHelper.isChangePackage()) {
      permissionUtil = new PermissionUtil();
      permissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE, 1,
          new WelcomePermissionCallback(this, permissionResult));
    } else {
      super.initParams();
      this.initViews();
      this.initData();
    }
  }
}
