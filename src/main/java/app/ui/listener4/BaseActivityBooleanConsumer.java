package app.ui.listener4;

import gw.com.sdk.ui.BaseActivity;

import k.c.b.f_2;
import k.c.f.g_2;

public class BaseActivityBooleanConsumer implements g_2<Boolean> {
    private final BaseActivity activity;

    public BaseActivityBooleanConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Boolean status) throws Exception {
        // Passes each received status unchanged to the activity's onQuoteServerNotice.
        activity.onQuoteServerNotice(status);
    }
}
