/*
 * Routes OkHttp results to a ReqCallBack. onFailure reports the network-failure message.
 * onResponse reads a 2xx body into a string for notifySuccess, or reports a fixed error for a
 * non-2xx status or a failed read. Each notification goes through JZYLRequestManager's static
 * methods with the stored manager and callback.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResultRequestCallback implements Callback {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;

    public ResultRequestCallback(JZYLRequestManager manager, ReqCallBack callback) {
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
        if (response.isSuccessful()) {
            Logger2.log("RequestManager", "response successCallBack----->");
            try {
                String responseText = response.body().string();
                Logger2.log("RequestManager", "response ----->" + responseText);
                JZYLRequestManager.notifySuccess(manager, responseText, callback);
            } catch (IOException e) {
                JZYLRequestManager.notifyError(manager, "服务器失败", callback);
            }
        } else {
            Logger2.log("RequestManager", "response Exception----->" + response.code());
            // The error branch never reads the body, so the response is closed here to free its
            // connection.
            response.close();
            JZYLRequestManager.notifyError(manager, "服务器错误", callback);
        }
    }
}
