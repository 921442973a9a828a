/*
 * Rx consumer that ignores the bundle's contents and, on each event, runs the base update of the
 * activity it was built with, through the static callBaseUpdate helper.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OnKeyPositionDismissConsumer implements Consumer<Bundle> {

    public final OnKeyPositionActivity activity;

    public OnKeyPositionDismissConsumer(OnKeyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        OnKeyPositionActivity.callBaseUpdate(activity);
    }
}
