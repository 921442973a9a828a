/*
 * Handles a warning response event by showing a message looked up in the app's assets JSON and
 * then resetting the submit button.
 */
package app.warning;

import android.os.Bundle;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import app.config2.AppConfig;

import io.reactivex.functions.Consumer;

/**
 * 预警-提示信息
 */
public class WarningActivityPosConsumer implements Consumer<Bundle> {
    public final WarningActivity activity;

    public WarningActivityPosConsumer(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bundle bundle) {
        // The lookup key is the Bundle's iValue int turned into a string.
        activity.showToast(AppConfig.getInstance().getAssetsJson().optString("" + bundle.getInt("iValue")));
        activity.resetSubmitButton();
    }
}
