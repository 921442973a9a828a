/*
 * RxJava consumer that asks the me fragment to check its token status when the event carries true.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.functions.Consumer;

public class MeFragmentRefreshConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public MeFragmentRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean isPushRefresh) throws Exception {
        // A false event or a missing fragment makes this a no-op; a null Boolean would throw on
        // unboxing.
        if (isPushRefresh && MainActivity.getMySelfFragment(activity) != null) {
            ((MeFragment) MainActivity.getMySelfFragment(activity)).checkTokenStatus();
        }
    }

}
