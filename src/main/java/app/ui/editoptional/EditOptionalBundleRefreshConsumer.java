/*
 * RxJava consumer that ignores the Bundle it receives and reloads the held activity's list through
 * EditOptionalActivity.reloadListOf, so the payload never affects what is reloaded.
 */
package app.ui.editoptional;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class EditOptionalBundleRefreshConsumer implements Consumer<Bundle> {
    public final EditOptionalActivity activity;

    public EditOptionalBundleRefreshConsumer(EditOptionalActivity a) { activity = a; }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        EditOptionalActivity.reloadListOf(activity);
    }
}
