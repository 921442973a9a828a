/*
 * An RxJava consumer that asks the main activity to update its message visibility on every
 * emission. The Boolean value is ignored, so true and false have the same effect.
 */
package app.ui.listener4;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import gw.com.sdk.ui.MainActivity;

public class MainActivityRefreshConsumer implements Consumer<Boolean> {
    public final MainActivity activity;

    public MainActivityRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        this.activity.updateMessageVisibility();
    }
}
