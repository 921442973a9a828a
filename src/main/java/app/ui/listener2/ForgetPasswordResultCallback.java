/*
 * On success, reads the response's "data" field as a token, opens the reset-password screen with
 * the phone field's text and that token, and finishes this screen.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLForgetPasswordActivity;

import www.com.library.interfaces.ReqCallBack;
import app.util.IntentNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordResultCallback implements ReqCallBack {
    public final JZYLForgetPasswordActivity activity;

    public ForgetPasswordResultCallback(JZYLForgetPasswordActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object obj) {
        String token = null;
        try {
            // If the response is not valid JSON, the exception is printed and token stays null,
            // yet navigation still goes ahead.
            token = new JSONObject(obj.toString()).optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IntentNavigator.startResetPassword(this.activity, JZYLForgetPasswordActivity.getPhoneEdit(this.activity).getText().toString(), token);
        this.activity.finish();
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
