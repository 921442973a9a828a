/*
 * Reacts to a login or account switch by refreshing the home fragment's title area and ads. A
 * toast is shown if the fragment's switcher was mid-switch, and again if HomeMenu.launchPending is
 * set; both flags are cleared after use. Guest accounts show the right title button and hide the
 * left button and account title, and other accounts get the reverse.
 */
package app.home.more.listeners;

import android.view.View;

import com.app.sdk.R;

import app.config2.HomeMenu;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/** 切换个人中心事件处理 - HomeFragment_Anto */
public class AccountSwitchConsumer implements Consumer<Boolean> {

    public final HomeFragment_Anto fragment;

    public AccountSwitchConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        Logger.i("HomeFragment_Anto", "通知个人中心，登录成功后切换个人中心页面=" + GTConfig.instance().getAccountType());
        // A switcher still marked as switching means this event ends a user-started switch; it is
        // reset and dropped so a later event does not toast again.
        if (HomeFragment_Anto.getAccountSwitcher(fragment) != null && HomeFragment_Anto.getAccountSwitcher(fragment).switching) {
            fragment.showToastPopWindow(fragment.getString(R.string.switch_success));
            HomeFragment_Anto.getAccountSwitcher(fragment).switching = false;
            HomeFragment_Anto.setAccountSwitcher(fragment, null);
        }
        fragment.updateAccountTitle();
        HomeFragment_Anto.triggerLoadAds(fragment);
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            fragment.titleLeft2Button.setVisibility(View.GONE);
            fragment.titleRightButton.setVisibility(View.VISIBLE);
            fragment.accountChangeTitle.setVisibility(View.GONE);
        } else {
            fragment.titleLeft2Button.setVisibility(View.VISIBLE);
            fragment.titleRightButton.setVisibility(View.GONE);
            fragment.accountChangeTitle.setVisibility(View.VISIBLE);
        }
        // Clearing the flag here limits this toast to one per pending launch; if both conditions
        // hold, two toasts are requested.
        if (HomeMenu.launchPending) {
            HomeMenu.launchPending = false;
            fragment.showToastPopWindow(fragment.getString(R.string.switch_success));
        }
    }
}
