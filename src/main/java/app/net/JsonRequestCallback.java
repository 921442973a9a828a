/*
 * Turns OkHttp's two callbacks into one ReqCallBack notification per call. An IOException from the
 * transport, or from reading the body, gives an error with a fixed message. A non-2xx status gives
 * another fixed error. A readable 2xx body is passed on as its full text.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Bridges OkHttp to ReqCallBack. Every outcome goes through the manager's static notifySuccess
 * or notifyError, and only this class also logs the raw response.
 */
public class JsonRequestCallback implements Callback {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;

    public JsonRequestCallback(JZYLRequestManager manager, ReqCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        JZYLRequestManager.notifyError(manager, "访问失败", callback);
        Logger2.log("RequestManager", e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger2.log("RequestManager", "response ----->" + response);
        // isSuccessful is true only for status 200 to 299, so a 404 or 500 takes the else branch
        // with its code logged.
        if (response.isSuccessful()) {
            Logger2.log("RequestManager", "response successCallBack----->");
            try {
                // string() buffers the whole body and closes it, so this branch needs no explicit
                // close. A read failure is caught below and reported instead of reaching OkHttp.
                String responseText = response.body().string();
                Logger2.log("RequestManager", "response ----->" + responseText);
                JZYLRequestManager.notifySuccess(manager, responseText, callback);
            } catch (IOException e) {
                JZYLRequestManager.notifyError(manager, "服务器失败", callback);
            }
        } else {
            Logger2.log("RequestManager", "response Exception----->" + response.code());
            // The body is never read on this branch, so closing the response here releases its
            // connection before the error goes out.
            response.close();
            JZYLRequestManager.notifyError(manager, "服务器错误", callback);
        }
    }
}
