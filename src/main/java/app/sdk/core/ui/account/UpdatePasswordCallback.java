package app.sdk.core.ui.account;

import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.ModifyPassActivity;

import app.config2.AppConfig;
import app.dialog.TipDialog;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.BtnClickListener;

/**
 * Result of the password change request. A failure shows its message and unlocks the form; a
 * success forgets the stored password and shows a dialog whose button returns to the login
 * screen, since the old session is no longer valid.
 */
public class UpdatePasswordCallback implements ReqCallBack, BtnClickListener {

    public final ModifyPassActivity activity;

    public UpdatePasswordCallback(ModifyPassActivity activity) {
        this.activity = activity;
    }

    /**
     * The message is a server code (for example "1069") or text. A code with an entry in the
     * assets JSON is shown as that entry's text, anything else as it is.
     */
    @Override
    public void onReqFailed(String errorMsg) {
        activity.dismissLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            activity.showToast(AppConfig.getInstance().getAssetsJson().optString(errorMsg, errorMsg));
        }
    }

    @Override
    public void onReqSuccess(Object result) {
        activity.dismissLoading();
        if (activity.isFinishing()) {
            return;
        }
        // The remembered password is now wrong, so it is cleared before the user logs in again.
        GTConfig.instance().mUserPwd = "";
        GTConfig.instance().saveLoginName(GTConfig.instance().getLoginName(), "");

        TipDialog dialog = ModifyPassActivity.getDialog(activity);
        if (dialog == null) {
            TipDialog.Builder builder = new TipDialog.Builder();
            builder.setIconRes(R.mipmap.a_icon_dialog_success);
            builder.setCloseVisible(false);
            builder.setTitle(AppMain.getAppString(R.string.login_title_reset_success_title));
            builder.setButton1Text(AppMain.getAppString(R.string.btn_know));
            dialog = ModifyPassActivity.setDialog(activity, builder.build(activity));
            dialog.setClickListener(this);
            // Only the button leaves the dialog, so the user always goes through login again.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /** The dialog's button: closes it and returns to the login screen. */
    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.tv_dialog_btn1) {
            ModifyPassActivity.getDialog(activity).dismiss();
            ActivityManager.backLogin(activity, true);
        }
    }
}
