/*
 * RxJava consumer that sends the unread count to the updateAccountStatus of three views: the left
 * menu, the home fragment and the me fragment.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class UnreadCountConsumer implements Consumer<Integer>{

    public final MainActivity activity;

    public UnreadCountConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Integer unreadCount) throws Exception {
        if (MainActivity.getLeftMenu(activity) != null) {
            MainActivity.getLeftMenu(activity).updateAccountStatus(unreadCount);
        }
        // instanceof is false for null, so this one test skips both a missing fragment and one of
        // another type.
        if (MainActivity.getHomeFragment(activity) instanceof HomeFragment_Anto) {
            ((HomeFragment_Anto) MainActivity.getHomeFragment(activity)).updateAccountStatus(unreadCount);
        }
        // The me fragment update is checked the same way and does not depend on the home fragment
        // step.
        if (MainActivity.getMySelfFragment(activity) instanceof MeFragment) {
            ((MeFragment) MainActivity.getMySelfFragment(activity)).updateAccountStatus(unreadCount);
        }
    }

}
