/*
 * Parses a questions-list response with AccountPresenter.parseDataAnswersResult. The resulting
 * DataItemResult, or its message as a failure, goes to a wrapped ReqCallBack, but only while the
 * activity is non-null and not finishing. Failures reach the caller as the assets text under key
 * "1012".
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class QuestionsListCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public QuestionsListCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        Logger.e("getQuestionsList onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            // Only a marker is logged here, not the body.
            Logger.e("getQuestionsList onReqSuccess == ");
            DataItemResult result = parser.parseDataAnswersResult(data.toString());
            if (null != callBack && null != activity && !activity.isFinishing()) {
                // A non-empty message routes to onReqFailed. Any exception in parsing or delivery
                // is caught, printed and reported through onReqFailed.
                if (result.message.length() > 0) {
                    callBack.onReqFailed(result.message);
                } else {
                    callBack.onReqSuccess(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Because there is no delivered flag, an exception thrown by callBack.onReqSuccess
            // also lands here, so the caller can get onReqFailed after a success. When the
            // activity is finishing, onReqFailed stays silent.
            onReqFailed(String.valueOf(e));
        }
    }
}
