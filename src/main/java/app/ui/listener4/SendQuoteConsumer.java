package app.ui.listener4;

import android.os.Bundle;

import gw.com.sdk.ui.MainActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class SendQuoteConsumer implements g_2<Bundle>{

    public final MainActivity activity;

    public SendQuoteConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception {
        // Forwards only while the activity is resumed and a push-message fragment exists;
        // otherwise the emission is dropped.
        if (activity.pushMsgFragment != null && activity.resumed) {
            activity.pushMsgFragment.onSendQuote();
        }
    }

}
