/*
 * Handles a result while the list page is showing. It opens the first info page, resets that
 * fragment and sets its bank type from the result. A result that arrives on any other page is
 * ignored.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity;

import app.account.ui.ResultCallback;

import www.com.library.app.PushMsgTabFragment;

public class UserBackInfoPushListener implements ResultCallback {

    public final UserBackInfoActivity activity;

    public UserBackInfoPushListener(UserBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object config) {
        PushMsgTabFragment mPushMsgTabFragment = UserBackInfoActivity.getCurrentFragment(activity);
        if (mPushMsgTabFragment == activity.listFragment) {
            UserBackInfoActivity.openInfoPage1(activity);
            activity.infoFragment1.reset();
            // The cast unboxes config, so it must be an Integer: any other type throws
            // ClassCastException, and null throws NullPointerException.
            activity. infoFragment1.setBankType((int) config);
        }
    }
}
