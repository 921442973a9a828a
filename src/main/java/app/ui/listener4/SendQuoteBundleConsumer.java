package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.ui.MainActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class SendQuoteBundleConsumer implements g_2<Bundle> {

    public final MainActivity activity;

    public SendQuoteBundleConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception {
        // The bundle is not read; the quote is sent only when the activity is resumed and the
        // fragment is set.
        if (activity.pushMsgFragment != null && activity.resumed) {
            activity.pushMsgFragment.onSendQuote();
        }
    }


}
