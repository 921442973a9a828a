package app.net.base;

import androidx.collection.ArrayMap;

import gw.com.sdk.app.AppMain;

import java.util.HashMap;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.RequestManager;

/**
 * Base of the request singletons in app.net.request: sends a form POST through the shared
 * {@link RequestManager} and hands the reply to the callback.
 */
public abstract class BaseRequest2 {

    /**
     * Posts params as a form to url; the reply or the failure goes to callback.
     */
    public void sendRequest(String url, ArrayMap<String, String> params, ReqCallBack callback) {
        HashMap<String, String> form = new HashMap<>(params);
        RequestManager.getInstance(AppMain.getApp()).requestPostByAsyn(url, form, callback);
    }
}
