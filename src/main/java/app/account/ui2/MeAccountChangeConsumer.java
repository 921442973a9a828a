/*
 * Handles an account-change signal for the personal-center fragment. It may refresh account data,
 * then shows a real or demo guide after an account-switch login. It then finishes an opener still
 * marked as switching and may trigger the ad popup. The switch-login flag lives in the shared
 * GTConfig singleton and is cleared here, so the guide is shown for one signal per switch.
 */
package app.account.ui2;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class MeAccountChangeConsumer implements Consumer<Boolean> {
    public final MeFragment meFragment;

    public MeAccountChangeConsumer(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean refresh) throws Exception {
        Logger.i(MeFragment.getFragmentTag(meFragment), "通知个人中心，登录成功后切换个人中心页面=" + GTConfig.instance().getAccountType());
        // A false value skips only the data refresh; the guide, opener and popup steps below still
        // run.
        if (refresh) {
            meFragment.refreshAccount();
            MeFragment.refreshAccountState(meFragment);
        }
        if (GTConfig.instance().isChangeAccountLogin) {
            // The guide shows only while the fragment is visible, but the flag below is cleared
            // either way, so a hidden fragment misses the guide for this switch.
            if (meFragment.isVisible()) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    meFragment.showRealGuide(MeFragment.getFragmentActivity(meFragment));
                } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    meFragment.showDemoGuide(MeFragment.getFragmentActivity(meFragment), meFragment.assetInfoView);
                }
            }
            GTConfig.instance().isChangeAccountLogin = false;
        } else {
            // Without a switch login, the account status view is hidden.
            meFragment.accountStatusView.setVisibility(View.GONE);
        }
        // An opener still marked as switching (its "fromMeTop" source matches no success branch,
        // so the flag stays set) shows the switch-success message once, then the opener is
        // dropped.
        if (MeFragment.getAccountOpener(meFragment) != null
                && MeFragment.getAccountOpener(meFragment).switching) {
            MeFragment.showSwitchSuccess(meFragment);
            MeFragment.getAccountOpener(meFragment).switching = false;
            MeFragment.setAccountOpener(meFragment, null);
        }
        // The ad popup waits until data has been refreshed and is skipped while hasGuide is set.
        if (MeFragment.isDataRefreshed(meFragment) && !meFragment.hasGuide) {
            MeFragment.triggerAdPopup(meFragment);
        }
    }
}
