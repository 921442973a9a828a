/*
 * RxJava consumer that forwards each emitted string to the index activity's task-response handler;
 * any exception that handler throws propagates out of accept.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

import io.reactivex.functions.Consumer;

public class IndexTextConsumer implements Consumer<String> {
    public final ActivityIndexActivity activity;

    public IndexTextConsumer(ActivityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String text) throws Exception {
        ActivityIndexActivity.invokeHandleTaskResponse(activity, text);
    }
}
