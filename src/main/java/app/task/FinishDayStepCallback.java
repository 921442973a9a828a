/*
 * Records the result of a daily step task. On success, resultCode is appended to the stored value
 * under key, and the matching daily task is marked done once enough entries have built up. On
 * failure, the task is still marked done when resultCode is "8000". Only TASK_TYPE_52 and
 * TASK_TYPE_62 map to task keys.
 */
package app.task;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class FinishDayStepCallback implements ReqCallBack {
    public final int step;
    public final String key;
    public final String resultCode;

    public FinishDayStepCallback(int step, String key, String resultCode) {
        this.step = step;
        this.key = key;
        this.resultCode = resultCode;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        Logger.e("finishDayStepTask  =  " + step + ", " + str);
        String result = TaskUtils.appendTaskValue(key, resultCode);
        // The task counts as done once three steps have been recorded
        if (result.contains("#") && result.split("#").length >= 3) {
            if (step == TaskUtils.TASK_TYPE_52) {
                TaskUtils.markTaskDone("finishReadQuote");
            } else if (step == TaskUtils.TASK_TYPE_62) {
                TaskUtils.markTaskDone("finishTradeProduct");
            }
        }
    }

    @Override
    public void onReqFailed(String error_Msg) {
        Logger.e("finishDayStepTask  onReqFailed =  " + resultCode + ", " + error_Msg);
        if (step == TaskUtils.TASK_TYPE_52 && resultCode.equals("8000")) {
            TaskUtils.markTaskDone("finishReadQuote");
        } else if (step == TaskUtils.TASK_TYPE_62 && resultCode.equals("8000")) {
            TaskUtils.markTaskDone("finishTradeProduct");
        }
    }
}
