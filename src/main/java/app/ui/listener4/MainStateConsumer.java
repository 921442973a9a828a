/*
 * RxJava consumer that forwards each received boolean straight to the activity's
 * setProgressVisible.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MainStateConsumer implements Consumer<Boolean>{

    public final MainActivity activity;

    public MainStateConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean progressVisible) throws Exception {
        activity.setProgressVisible(progressVisible);
    }

}
