/*
 * Reacts to a Boolean login result on the trade screen. On success it refreshes the title and, if
 * the view exists, the account info view. On every call it also checks whether an account switch
 * is in progress and, if so, finishes it. It works on the fragment only through the fragment's
 * static helpers and public fields.
 */
package app.trade.listeners;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/**
 * 账户切换监听器
 */
public class AccountSwitchListener implements Consumer<Boolean> {
    public final MainTradeFragment fragment;
    
    public AccountSwitchListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull Boolean loginSuccess) throws Exception {
        Logger.i(MainTradeFragment.getLogTag(fragment), "通知个人中心，登录成功后切换个人中心页面=" + GTConfig.instance().getAccountType());
        if (loginSuccess) {
            MainTradeFragment.refreshTitle(fragment);
            if (fragment.accountInfoView != null) {
                Logger.i(MainTradeFragment.getLogTag(fragment), "REPLY_MOBILE_INFO");
                fragment.accountInfoView.refreshAccountInfo();
            }
        }
        // Finishing a switch does not depend on loginSuccess. It shows the success toast, clears
        // the switcher's flag and detaches the switcher. The ads popup is refreshed only if the
        // fragment's data has already been refreshed.
        if (MainTradeFragment.getAccountSwitcher(fragment) != null && MainTradeFragment.getAccountSwitcher(fragment).switching) {
            fragment.showToastPopWindow(fragment.getString(R.string.switch_success));
            MainTradeFragment.getAccountSwitcher(fragment).switching = false;
            MainTradeFragment.setAccountSwitcher(fragment, null);
            if (MainTradeFragment.isDataRefreshed(fragment)) {
                MainTradeFragment.refreshAdsPopup(fragment);
            }
        }
    }
}
