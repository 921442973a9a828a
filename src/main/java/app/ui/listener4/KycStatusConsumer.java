/*
 * RxJava consumer that, on a KYC status event, refreshes the status shown in the me fragment and
 * in the left menu; the integer it receives is not used.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.functions.Consumer;

public class KycStatusConsumer implements Consumer<Integer> {

    public final MainActivity activity;

    public KycStatusConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer state) throws Exception {
        // Each target has its own null check, so a missing fragment does not block the menu
        // update.
        if (MainActivity.getMySelfFragment(activity) != null) {
            ((MeFragment) MainActivity.getMySelfFragment(activity)).refreshKycStatus();
        }
        if(MainActivity.getLeftMenu(activity) != null) {
            MainActivity.getLeftMenu(activity).setKYCStatus();
        }
    }

}
