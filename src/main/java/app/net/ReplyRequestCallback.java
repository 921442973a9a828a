/*
 * Forwards each OkHttp outcome to a ReqCallBack through JZYLRequestManager's static notify
 * methods, passing the manager and callback fixed at construction. A failed connection, a status
 * outside 2xx, or an IOException while reading the body each yields one notifyError with its own
 * fixed message. Otherwise notifySuccess gets the full body text.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReplyRequestCallback implements Callback {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;

    public ReplyRequestCallback(JZYLRequestManager manager, ReqCallBack callback) {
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
                // string() reads the whole body and closes it. An IOException here is reported
                // with the read-failure message rather than propagated to OkHttp.
                String responseText = response.body().string();
                Logger2.log("RequestManager", "response ----->" + responseText);
                JZYLRequestManager.notifySuccess(manager, responseText, callback);
            } catch (IOException e) {
                JZYLRequestManager.notifyError(manager, "服务器失败", callback);
            }
        } else {
            Logger2.log("RequestManager", "response Exception----->" + response.code());
            response.close();
            JZYLRequestManager.notifyError(manager, "服务器错误", callback);
        }
    }
}
