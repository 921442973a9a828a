/*
 * Callback for finishing a daily task. On success it marks the task under key done, skipping this
 * when key is null or empty, and logs the task id with the reply. Failures are ignored.
 */
package app.task;

import android.text.TextUtils;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class FinishDayTaskCallback implements ReqCallBack {
    public final String key;
    public final int taskId;

    public FinishDayTaskCallback(String key, int taskId) {
        this.key = key;
        this.taskId = taskId;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        if (!TextUtils.isEmpty(key)) {
            TaskUtils.markTaskDone(key);
        }
        Logger.e("finishDayTask  =  " + taskId + ", " + str);
    }

    @Override
    public void onReqFailed(String error_Msg) {

    }
}
