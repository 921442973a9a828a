/*
 * RxJava consumer that, when the event is true, redraws the bottom tabs and refreshes the left
 * menu's account view; a false event does nothing.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.functions.Consumer;

public class TabRefreshConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public TabRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean isKycStatus) throws Exception {
        // A null Boolean would throw on unboxing before either refresh runs.
        if (isKycStatus) {
            if (activity.bottomTabView != null) {
                activity.bottomTabView.refreshTabs();
            }
            if (MainActivity.getLeftMenu(activity) != null) {
                MainActivity.getLeftMenu(activity).refreshAccountView();
            }
        }
    }

}
