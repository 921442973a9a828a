/*
 * On a successful demo-task request, sets the finishDemoTrade flag through GTConfig and marks the
 * finishDemoDay task done; a failure changes nothing.
 */
package app.task;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class FinishDemoTaskCallback implements ReqCallBack {
    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        GTConfig.instance().setBooleanByPhoneValue("finishDemoTrade", true);
        TaskUtils.markTaskDone("finishDemoDay");
        Logger.e("finishedDemoTask  =  , " + str);
    }

    @Override
    public void onReqFailed(String error_Msg) {

    }
}
