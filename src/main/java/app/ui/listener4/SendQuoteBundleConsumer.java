/*
 * RxJava consumer that ignores the bundle and tells the pushed fragment to handle a sent quote,
 * but only while the activity is resumed and that fragment exists.
 */
package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.ui.MainActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SendQuoteBundleConsumer implements Consumer<Bundle> {

    public final MainActivity activity;

    public SendQuoteBundleConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Events that arrive while the activity is not resumed are dropped, not queued.
        if (activity.pushMsgFragment != null && activity.resumed) {
            activity.pushMsgFragment.onSendQuote();
        }
    }


}
