/*
 * Callback for finishing a task. On success it stores true through GTConfig.setBooleanByPhoneValue
 * under key, unless key is null or empty, and logs the task id with the reply. Failures are
 * ignored.
 */
package app.task;

import android.text.TextUtils;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class FinishTaskCallback implements ReqCallBack {
    public final String key;
    public final int taskId;

    public FinishTaskCallback(String key, int taskId) {
        this.key = key;
        this.taskId = taskId;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        if (!TextUtils.isEmpty(key)) {
            GTConfig.instance().setBooleanByPhoneValue(key, true);
        }
        Logger.e("finishedTask  =  " + taskId + ", " + str);
    }

    @Override
    public void onReqFailed(String error_Msg) {

    }
}
