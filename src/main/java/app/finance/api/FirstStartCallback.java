/*
 * On any successful reply, logs the body and sets the "userFirstStart" flag in GTConfig to true
 * without reading the body; a failure is only logged.
 */
package app.finance.api;

import android.util.Log;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/*
请求成功后记录用户已经第一次进入app
 */

public class FirstStartCallback implements ReqCallBack {
    public final NewsService service;

    public FirstStartCallback(NewsService service) {
        this.service = service;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.d(Logger.TAG, "e=" + e);

    }

    @Override
    public void onReqSuccess(Object o) {
        try {
            Log.i(Logger.TAG, "ChannelUtil result=" + o.toString());
            // If the result is null, toString above throws first, and the flag stays unset.
            GTConfig.instance().setBooleanValue("userFirstStart", true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(Logger.TAG, "e=" + e.getMessage());
        }
    }
}
