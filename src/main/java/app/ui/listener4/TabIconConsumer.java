package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class TabIconConsumer implements g_2<Integer> {

    public final MainActivity activity;

    public TabIconConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Integer interval) throws Exception {
        // Icon 0 and the stored home tab position change together, and only when the tab view
        // exists.
        if (activity.bottomTabView != null) {
            activity.bottomTabView.setPositionIcon(0, interval);
            MainActivity.setHomeTabPosition(activity, interval);
        }
    }

}
