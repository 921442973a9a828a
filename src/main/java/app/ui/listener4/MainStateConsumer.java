package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class MainStateConsumer implements g_2<Boolean>{

    public final MainActivity activity;

    public MainStateConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Boolean bool) throws Exception {
        // The emitted flag directly sets the progress indicator visibility.
        activity.setProgressVisible(bool);
    }

}
