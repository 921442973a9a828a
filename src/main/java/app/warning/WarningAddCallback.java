package app.warning;

import gw.com.sdk.net.beans.push.BaseBean;
import gw.com.sdk.ui.sub_warning.WarningActivity;

import app.task.TaskUtils;

import www.com.library.interfaces.ReqCallBack;

/**
 * 预警-添加回调
 */
public class WarningAddCallback implements ReqCallBack {

    public final WarningActivity activity;

    public WarningAddCallback(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object response) {
        // Task completion is requested before parsing, so it is sent even when parsing fails. A
        // parse error skips the toast but still finishes the screen.
        try {
            TaskUtils.requestTaskCompletion(activity, "finishAddWarn", TaskUtils.TASK_TYPE_16);
            BaseBean bean = activity.gson.fromJson(response.toString(), BaseBean.class);
            activity.showToast(bean.msg);
            activity.finishWithResult();
        } catch (Exception e) {
            activity.finishWithResult();
        }
    }

    @Override
    public void onReqFailed(String errMsg) {
        // On failure the submit button is reset before the error toast.
        activity.resetSubmitButton();
        activity.showToast(errMsg);
    }
}
