/*
 * Gives one lazily created request manager whose submit call passes the result of ParamSigner.sign
 * on AppUtils.getAddress() and an empty parameter map to the inherited sendRequest, with the
 * caller's callback.
 */
package app.net.request;

import androidx.collection.ArrayMap;

import app.net.base.BaseRequest2;
import www.com.library.interfaces.ReqCallBack;
import app.net.sign.ParamSigner;
import common.util.AppUtils;

public class RequestManager2 extends BaseRequest2 {

    public static volatile RequestManager2 instance;

    /**
     * Double-checked locking on the class, together with the volatile field, keeps concurrent
     * first calls from building two instances.
     */
    public static RequestManager2 getInstance() {
        if (instance == null) {
            synchronized (RequestManager2.class) {
                if (instance == null) {
                    instance = new RequestManager2();
                }
            }
        }
        return instance;
    }

    public void submit(ReqCallBack callback) {
        ArrayMap<String, String> param = new ArrayMap<>();
        sendRequest(ParamSigner.sign(AppUtils.getAddress()), param, callback);
    }
}
