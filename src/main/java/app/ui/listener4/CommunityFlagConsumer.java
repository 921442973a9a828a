/*
 * RxJava consumer that pushes each received community flag into the bottom tab view and then
 * redraws the tabs.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class CommunityFlagConsumer implements Consumer<Boolean>{

    public final MainActivity activity;

    public CommunityFlagConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean communityFlag)
            throws Exception {
        activity.bottomTabView.setCommunityFlag(communityFlag);
        // The redraw comes after the setter so the tabs reflect the new flag.
        activity.bottomTabView.refreshTabs();
    }

}
