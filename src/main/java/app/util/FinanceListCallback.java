/*
 * Parses a finance calendar reply into a list of CalendarEvent objects and forwards it to the
 * wrapped callback while the activity is not finishing. A null or empty list is treated like a
 * request failure, and both reach the callback as the plain string "1012" rather than a looked-up
 * text.
 */
package app.util;

import android.app.Activity;

import app.core.base.manager.common.Logger2;
import www.com.library.interfaces.ReqCallBack;
import app.data.EventParser;
import app.data.EventParser.CalendarEvent;

import java.util.List;

public class FinanceListCallback implements ReqCallBack {

    public final RemoteApi host;
    public final ReqCallBack callback;
    public final Activity activity;

    public FinanceListCallback(RemoteApi host, ReqCallBack callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger2.debug("getFinances onReqFailed == " + error);
        if (callback != null && !activity.isFinishing()) {
            String message = "1012";
            callback.onReqFailed(message);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        Logger2.debug("getFinances onReqSuccess == " + response.toString());
        // Parsing runs before the guard below, so it happens even when the result is then dropped.
        EventParser parser = new EventParser();
        List<CalendarEvent> results = parser.parseEvents(response.toString(), null);
        if (callback != null && !activity.isFinishing()) {
            if (results ==null || results.size() == 0) {
                callback.onReqFailed("1012");
            } else {
                callback.onReqSuccess(results);
            }
        }
    }
}
