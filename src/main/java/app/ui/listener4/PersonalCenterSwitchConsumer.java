/*
 * RxJava consumer that, when the event is true, refreshes the left menu's account view, the bottom
 * tabs and the message fragment after login.
 */
package app.ui.listener4;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PersonalCenterSwitchConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public PersonalCenterSwitchConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean isSwitchPersonalCenter) throws Exception {
        // This log is written for every event, false ones included, and records the current
        // account type.
        Logger.i(MainActivity.getTag(activity), "通知个人中心，登录成功后切换个人中心页面=" + GTConfig.instance().getAccountType());
        // Each view has its own null check, so a missing one only skips its own refresh.
        if (isSwitchPersonalCenter){
            if (MainActivity.getLeftMenu(activity) != null) {
                MainActivity.getLeftMenu(activity).refreshAccountView();
            }
            if (activity.bottomTabView != null) {
                activity.bottomTabView.refreshTabs();
            }
            if (MainActivity.getMessageFragment(activity) != null) {
                MainActivity.getMessageFragment(activity).refreshAfterLogin();
            }
        }
    }

}
