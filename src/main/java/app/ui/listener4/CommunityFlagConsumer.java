package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class CommunityFlagConsumer implements g_2<Boolean>{

    public final MainActivity activity;

    public CommunityFlagConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Boolean unreadCount)
            throws Exception {
        // bottomTabView is not null-checked here, so it must exist before any emission arrives.
        activity.bottomTabView.setCommunityFlag(unreadCount);
        activity.bottomTabView.refreshTabs();
    }

}
