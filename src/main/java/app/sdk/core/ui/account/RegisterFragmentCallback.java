package app.sdk.core.ui.account;

import android.text.TextUtils;

import app.account.ui.ResultCallback;
import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.model.DataItemDetail;

/**
 * Result of the register form step. The detail carries "updateCustomerUuid" (the new customer,
 * "0" when the form reports the default one) and, after a new registration, the "name" and
 * "pass" used for it. The uuid goes to the user info step, which the activity then shows; name
 * and pass are kept for the login that follows the user info step.
 */
public class RegisterFragmentCallback implements ResultCallback<DataItemDetail> {

    public final RegisterActivity activity;

    public RegisterFragmentCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataItemDetail detail) {
        if (detail == null) {
            return;
        }
        // A detail without a name (the default uuid) keeps the credentials already stored.
        if (!TextUtils.isEmpty(detail.getString("name")) || RegisterActivity.getRegisterData(activity) == null) {
            RegisterActivity.setRegisterData(activity, detail);
        }
        activity.userInfoFragment.sessionToken = detail.getString("updateCustomerUuid");
        RegisterActivity.openUserInfoFragment(activity);
    }
}
