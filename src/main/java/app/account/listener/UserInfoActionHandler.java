/*
 * Drives UserInfoFragment's email field from CommonTextWatcher messages and keeps the suggestion
 * list in step. Text changes refresh the submit button and suggestions. Gaining focus selects the
 * layout, refreshes suggestions and runs the ID-number check. Losing focus clears the selection
 * and hides suggestions.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

import www.com.library.util.CommonTextWatcher;

public class UserInfoActionHandler extends Handler {

    public final UserInfoFragment fragment;

    public UserInfoActionHandler(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoFragment.invokeUpdateSubmitButton(fragment);
                UserInfoFragment.invokeUpdateSuggestions(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.emailLayout.setSelected(true);
                UserInfoFragment.invokeUpdateSuggestions(fragment);
                // The check runs after the suggestions are refreshed, so they update whatever its
                // result.
                if (!UserInfoFragment.invokeValidateIdNumber(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.emailLayout.setSelected(false);
                UserInfoFragment.invokeHideSuggestions(fragment);
                break;
        }
    }

}
