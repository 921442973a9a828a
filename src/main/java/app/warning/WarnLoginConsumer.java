package app.warning;

import android.os.Bundle;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import io.reactivex.functions.Consumer;

public class WarnLoginConsumer implements Consumer<Bundle>
{
    public final WarningActivity activity;

    public WarnLoginConsumer(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(Bundle bundle) throws Exception
    {
        // The bundle is ignored; the screen returns its result first, then the submit button is
        // reset.
        activity.finishWithResult();
        activity.resetSubmitButton();
    }
}
