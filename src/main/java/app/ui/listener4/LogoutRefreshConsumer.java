/*
 * RxJava consumer for logout. It refreshes the home fragment, tells the current pushed fragment it
 * is hidden, clears the session and then sets up login presenters again. The received bundle is
 * not read.
 */
package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab4_community.CommunityIndexFragment;
import gw.com.sdk.ui.tab5_main.MeFragment;

import app.presenter.LoginPresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LogoutRefreshConsumer implements Consumer<Bundle> {

    public final MainActivity activity;

    public LogoutRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Only a HomeFragment_Anto offers refreshAllData, hence the type check.
        if (MainActivity.getHomeFragment(activity) != null && MainActivity.getHomeFragment(activity) instanceof HomeFragment_Anto) {
            ((HomeFragment_Anto) MainActivity.getHomeFragment(activity)).refreshAllData();
        }
        // onHiddenChanged(true) goes out only when pushMsgFragment is a CommunityIndexFragment or
        // a MeFragment; other fragment types are left as they are.
        if (activity.pushMsgFragment != null && activity.pushMsgFragment instanceof CommunityIndexFragment) {
            activity.pushMsgFragment.onHiddenChanged(true);
        }
        if (activity.pushMsgFragment != null && activity.pushMsgFragment instanceof MeFragment) {
            activity.pushMsgFragment.onHiddenChanged(true);
        }
        // The session is cleared before initPresenters runs, so the new LoginPresenter is set up
        // after the session is gone.
        TokenPresenter.clearSession();
        new LoginPresenter(activity).initPresenters();
    }

}
