package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab4_community.CommunityIndexFragment;
import gw.com.sdk.ui.tab5_main.MeFragment;

import app.presenter.LoginPresenter;

import k.c.b.f_2;
import k.c.f.g_2;

public class LogoutRefreshConsumer implements g_2<Bundle> {

    public final MainActivity activity;

    public LogoutRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception {
        // Fragments are refreshed and hidden first; the session is cleared and presenters rebuilt
        // only after that.
        if (MainActivity.getHomeFragment(activity) != null && MainActivity.getHomeFragment(activity) instanceof HomeFragment_Anto) {
            ((HomeFragment_Anto) MainActivity.getHomeFragment(activity)).refreshAllData();
        }
        // Community and me fragments both get onHiddenChanged(true); any other pushMsgFragment
        // type is left alone.
        if (activity.pushMsgFragment != null && activity.pushMsgFragment instanceof CommunityIndexFragment) {
            activity.pushMsgFragment.onHiddenChanged(true);
        }
        if (activity.pushMsgFragment != null && activity.pushMsgFragment instanceof MeFragment) {
            activity.pushMsgFragment.onHiddenChanged(true);
        }
        TokenPresenter.clearSession();
        new LoginPresenter(activity).initPresenters();
    }

}
