/*
 * For each Bundle from an RxJava stream, tells the push-message fragment to send a quote if that
 * fragment exists and the activity is resumed. It then asks the main activity to show its floating
 * quote view, and the bundle's contents are never read.
 */
package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.PushMsgTabFragment;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

public class MainActivityBundleConsumer implements Consumer<Bundle> {
    public final MainActivity activity;

    public MainActivityBundleConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        BaseActivity activity = this.activity;
        PushMsgTabFragment pushMsgFragment = activity.pushMsgFragment;
        if (pushMsgFragment != null && activity.resumed) {
            pushMsgFragment.onSendQuote();
        }
        this.activity.showQuoteFloat();
    }
}
