/*
 * Parses the economic-calendar reply with CalendarParser into a list of CalendarEvent and hands
 * that list to the caller. Every failure, whether from the request, from a null parse result or
 * from an exception, reaches the caller as the fixed message stored under key "1012" in the app's
 * assets JSON. The server's own text is only logged.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class CalendarCallBack implements ReqCallBack {
    public  final NewsService api;
    public final ReqCallBack callback;
    public final Activity activity;
    public CalendarCallBack( NewsService api, ReqCallBack callback, Activity activity) {
        this.api = api;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String msg) {
        Logger.e("getFinances onReqFailed == " + msg);
        if (activity != null && callback != null) {
            if (activity != null && callback != null && !activity.isFinishing()) {
                // The msg from the request layer is only logged. The caller always gets the fixed
                // message under key "1012" instead.
                callback.onReqFailed(AppConfig.getInstance().getAssetsJson()
                        .optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        try {
            Logger.e("getFinances onReqSuccess == " + response.toString());
            CalendarParser parser = new CalendarParser();
            // Parsing runs before the Activity check, with null as the parser's second argument. A
            // null list is reported as a failure below.
            List<CalendarParser.CalendarEvent> mData = parser.parse(response.toString(), null);
            if (callback != null && ( activity != null && ! activity.isFinishing())) {
                if (mData != null) {
                    callback.onReqSuccess(mData);
                } else {
                    callback.onReqFailed(AppConfig.getInstance().getAssetsJson()
                            .optString("1012"));
                }
            }
        } catch (Exception e) {
            // Any exception lands here, whether from toString, the parser or the caller's own
            // onReqSuccess. This branch checks only that callback is non-null, not the Activity
            // state.
            e.printStackTrace();
            if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().getAssetsJson()
                        .optString("1012"));
            }
        }
    }
}
