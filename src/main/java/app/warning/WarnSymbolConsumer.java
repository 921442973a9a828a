package app.warning;

import android.os.Bundle;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import app.config2.AppConfig;
import io.reactivex.functions.Consumer;

public class WarnSymbolConsumer implements Consumer<Bundle>
{
    public final WarningActivity activity;

    public WarnSymbolConsumer(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(Bundle bundle) throws Exception
    {
        // iValue is used as a string key into the assets JSON, e.g. 12 looks up "12"; the text
        // found is toasted.
        activity.showToast(AppConfig.getInstance().getAssetsJson().optString(bundle.getInt("iValue")+""));
        activity.resetSubmitButton();
    }
}
