/*
 * RxJava consumer that applies the received value as the state of icon slot 0 and stores it as the
 * activity's home tab position.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class TabIconConsumer implements Consumer<Integer> {

    public final MainActivity activity;

    public TabIconConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Integer interval) throws Exception {
        // Without a bottom tab view the value is not stored either, so the stored position keeps
        // its earlier value.
        if (activity.bottomTabView != null) {
            activity.bottomTabView.setPositionIcon(0, interval);
            MainActivity.setHomeTabPosition(activity, interval);
        }
    }

}
