/*
 * On a click, gives the fragment's result callback a DataItemDetail whose updateCustomerUuid value
 * is "0" and which has no name or password. If the fragment has no callback, the click does
 * nothing.
 */
package app.account.listener;

import android.view.View;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.model.DataItemDetail;

public class RegisterDefaultUuidClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterDefaultUuidClickListener(RegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue("updateCustomerUuid", "0");

        if (RegisterFragment.getCallbackOf(fragment) != null) {
            RegisterFragment.getCallbackOf(fragment).onResult(detail);
        }
    }
}
