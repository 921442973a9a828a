/*
 * Adapts a community-list response for a wrapped ReqCallBack. onReqSuccess hands the raw body to
 * AccountPresenter.parseDataItemResult, then forwards the resulting DataItemResult, or its message
 * as a failure. Delivery happens only when the wrapped callback is set and the activity is
 * non-null and not finishing; otherwise the parsed result is dropped. Failures reach the caller as
 * the assets text under key "1012".
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class CommunityListCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public CommunityListCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        Logger.e("getCommunityList onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        // Set just before each delivery call, so an exception from the wrapped callback is not
        // reported a second time as a failure.
        boolean delivered = false;
        try {
            Logger.e("getCommunityList onReqSuccess == " + data.toString());
            // Parsing runs before the activity check, so it happens even when the result is then
            // dropped.
            DataItemResult result = parser.parseDataItemResult(data.toString());
            if (null != callBack && null != activity && !activity.isFinishing()) {
                // A non-empty parse message counts as failure. Exceptions from parsing are caught,
                // printed and reported as a failure; exceptions from delivery are only printed.
                if (result.message.length() > 0) {
                    delivered = true;
                    callBack.onReqFailed(result.message);
                } else {
                    delivered = true;
                    callBack.onReqSuccess(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!delivered) {
                // Reached when parsing throws, or when result.message is null; onReqFailed logs
                // the exception text and sends the "1012" text.
                onReqFailed(String.valueOf(e));
            }
        }
    }
}
