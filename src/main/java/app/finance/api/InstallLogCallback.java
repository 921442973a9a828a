/*
 * Records the first install: when a JSON body has a "code" of "0", it sets "userFirstStart" in
 * GTConfig to true. Other bodies and failures are only logged.
 */
package app.finance.api;

import gw.com.sdk.app.GTConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 *  安装日志接口返回数据
 */
public class InstallLogCallback implements ReqCallBack {

    public final NewsService service;

    public InstallLogCallback(NewsService service) {
        this.service = service;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e(Logger.TAG, "installLog onReqFailed == " + e);
    }

    @Override
    public void onReqSuccess(Object o) {
        // Logs before the JSON check, so a null result throws here, outside the try.
        Logger.e(Logger.TAG, "installLog onReqSuccess == " + o.toString());
        if (JsonUtil.isJsonData(o.toString())) {
            try {
                JSONObject jo = new JSONObject(o.toString());
               // optString turns a numeric 0 into "0", so both 0 and "0" match, but a value such
               // as 0.0 reads as "0.0" and does not.
               if (jo.optString("code").equals("0")){
                   //若安装记录成功 则该用户已经点击了第一次安装
                   GTConfig.instance().setBooleanValue("userFirstStart", true);
               }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
