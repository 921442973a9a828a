/*
 * RxJava consumer that ignores the received detail item and asks the activity's left menu, when
 * present, to refresh its account view.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import www.com.library.model.DataItemDetail;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class DetailRefreshConsumer implements Consumer<DataItemDetail>{

    public final MainActivity activity;

    public DetailRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        // The left menu may not exist yet, and then the event does nothing.
        if (MainActivity.getLeftMenu(activity)!= null) {
            MainActivity.getLeftMenu(activity).refreshAccountView();
        }
    }

}
