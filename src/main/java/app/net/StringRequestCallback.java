/*
 * Reports the result of an OkHttp call to a ReqCallBack as exactly one notification. A readable
 * 2xx body goes to notifySuccess as text. A transport failure, a non-2xx status or a read error
 * goes to notifyError with a distinct fixed message. The manager and callback are set once and
 * passed unchanged to both static notify methods.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StringRequestCallback implements Callback {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;

    public StringRequestCallback(JZYLRequestManager manager, ReqCallBack callback) {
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
                // string() consumes and closes the body, so it can be read only once. The text is
                // logged and then handed on.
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
