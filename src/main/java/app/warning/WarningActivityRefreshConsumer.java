/*
 * Consumer for a warning refresh event. It ignores its Bundle, finishes the warning screen with a
 * result and then resets its submit button.
 */
package app.warning;

import android.os.Bundle;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import io.reactivex.functions.Consumer;

/**
 * 预警-刷新
 */
public class WarningActivityRefreshConsumer implements Consumer<Bundle> {
    public final WarningActivity activity;

    public WarningActivityRefreshConsumer(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bundle bundle) {
        activity.finishWithResult();
        activity.resetSubmitButton();
    }
}
