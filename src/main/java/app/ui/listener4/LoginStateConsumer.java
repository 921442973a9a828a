/*
 * RxJava consumer that passes the received demo-account flag to the me fragment and asks the home
 * fragment to update its account title.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.functions.Consumer;

public class LoginStateConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public LoginStateConsumer(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Boolean isDemoAccount) throws Exception {
        if (MainActivity.getMySelfFragment(activity) != null) {
            ((MeFragment) MainActivity.getMySelfFragment(activity)).setDemoAccount(isDemoAccount);
        }
        // The home fragment is updated only when it exists, and the flag is not passed to it; it
        // only updates its title.
        if (MainActivity.getHomeFragment(activity) != null) {
            ((HomeFragment_Anto) MainActivity.getHomeFragment(activity)).updateAccountTitle();
        }
    }

}
