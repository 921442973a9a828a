/*
 * RxJava consumer that logs receipt of a holdings-list refresh callback and then reloads the held
 * edit-optional activity's list; the Bundle payload is not read.
 */
package app.ui.editoptional;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

public class EditOptionalHoldingsRefreshConsumer implements Consumer<Bundle> {
    public final EditOptionalActivity activity;

    public EditOptionalHoldingsRefreshConsumer(EditOptionalActivity a) { activity = a; }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        Logger.i("持仓列表刷新MainActivity 持仓列表回包接收到回调");
        EditOptionalActivity.reloadListOf(activity);
    }
}
