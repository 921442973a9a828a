/*
 * Turns the my-question-list response into a DataItemResult, using a new AccountPresenter's
 * parseDataAnswersResult. A non-empty message on the result is reported as failure; otherwise the
 * whole result is passed on as success. Request failures are logged and forwarded unless the
 * callback or activity is gone or the activity is finishing.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class MyQuestionListCallBack implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callBack;
    public final Activity activity;

    public MyQuestionListCallBack(TokenPresenter presenter, ReqCallBack callBack, Activity activity) {
        this.presenter = presenter;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger.e("getMyQuestionList onReqFailed == " + error);
        if (callBack == null || activity == null || activity.isFinishing())
            return;
        callBack.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object data) {
        Logger.e("getMyQuestionList onReqSuccess == " + data.toString());
        // A response that is not JSON is only logged and reaches neither callback method.
        if (JsonUtil.isJsonData(data.toString())) {
            AccountPresenter accountPresenter = new AccountPresenter();
            // Parsing runs before the activity check, so it happens even when the result is then
            // dropped.
            DataItemResult result = accountPresenter.parseDataAnswersResult(data.toString());
            if (callBack == null || activity == null || activity.isFinishing())
                return;
            // The parser's message is the only failure signal, so an empty message is treated as
            // success.
            if (result.message.length() > 0) { // 失败
                callBack.onReqFailed(result.message);
            } else { // 成功
                callBack.onReqSuccess(result);
            }
        }
    }
}
