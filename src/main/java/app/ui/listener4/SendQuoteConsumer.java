/*
 * RxJava consumer that calls onSendQuote on the pushed fragment when one exists and the activity
 * is resumed; the bundle is ignored.
 */
package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SendQuoteConsumer implements Consumer<Bundle>{

    public final MainActivity activity;

    public SendQuoteConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // When either check fails the event is lost, because nothing stores it for later.
        if (activity.pushMsgFragment != null && activity.resumed) {
            activity.pushMsgFragment.onSendQuote();
        }
    }

}
