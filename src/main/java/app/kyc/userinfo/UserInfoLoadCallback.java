/*
 * Fills UserInfoActivity's name, card and email views from an account response parsed with the
 * activity's Gson. The ID number and email are masked. The loading layout is then swapped for the
 * user-info layout.
 */
package app.kyc.userinfo;

import android.util.Log;
import android.view.View;

import gw.com.sdk.ui.kyc.bean.AccountBean;
import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;

import www.com.library.interfaces.ReqCallBack;

import app.util2.StringUtils2;

public class UserInfoLoadCallback implements ReqCallBack {
    public final UserInfoActivity activity;

    public UserInfoLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReqSuccess(Object arg) {
        try {
            // Any exception, including a missing nested field, stops before the visibility swap,
            // so the swap is repeated in the catch block after the error is logged.
            AccountBean accountBean = this.activity.gson.fromJson(arg.toString(), AccountBean.class);
            // Prefixing with an empty string turns a null name into the text "null" instead of
            // failing.
            this.activity.nameView.setText("" + accountBean.getData().getCustInfo().getChineseName());
            // A null idDocumentNumber object throws here, after the name is already set, and
            // control jumps to the catch.
            this.activity.cardView.setText("" + StringUtils2.maskMiddleChars(accountBean.getData().getCustInfo().getIdDocumentNumber().getValue()));
            // The email is concatenated before masking, so maskEmail receives the string "null"
            // rather than a null reference.
            this.activity.emailView.setText(StringUtils2.maskEmail("" + accountBean.getData().getCustInfo().getEmail()));
            this.activity.animLayout.setVisibility(View.GONE);
            this.activity.userInfoLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("UserInfoLoadCallback", "Failed to show account data", e);
            this.activity.animLayout.setVisibility(View.GONE);
            this.activity.userInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReqFailed(String str) {
    }
}
