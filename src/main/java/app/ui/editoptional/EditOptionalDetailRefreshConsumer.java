/*
 * RxJava consumer that discards the DataItemDetail it receives and reloads the held activity's
 * list via EditOptionalActivity.reloadListOf, the same reload the Bundle-based consumers trigger.
 */
package app.ui.editoptional;

import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class EditOptionalDetailRefreshConsumer implements Consumer<DataItemDetail> {
    public final EditOptionalActivity activity;

    public EditOptionalDetailRefreshConsumer(EditOptionalActivity a) { activity = a; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        EditOptionalActivity.reloadListOf(activity);
    }
}
