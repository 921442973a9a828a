/*
 * Logs the channel request's result or error text; nothing is passed on and no state changes.
 */
package app.finance.api;

import android.util.Log;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 *	获取渠道号
 */
public class ChannelInfoCallback implements ReqCallBack {

    public final NewsService service;

    public ChannelInfoCallback(NewsService service) {
        this.service = service;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.d(Logger.TAG, "e=" + e);
    }

    @Override
    public void onReqSuccess(Object o) {
        // A null result makes toString throw here, and that exception is only logged.
        try {
            Log.i(Logger.TAG, "ChannelUtil result=" + o.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(Logger.TAG, "e=" + e.getMessage());
        }
    }
}
