/*
 * Passes the outcome of an OkHttp call to a ReqCallBack via JZYLRequestManager's static
 * notifySuccess or notifyError, with the manager and callback given at construction. A transport
 * failure, a non-2xx status or an IOException while reading the body each gives one error with a
 * fixed message. Otherwise the full body text is delivered.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TextRequestCallback implements Callback {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;

    public TextRequestCallback(JZYLRequestManager manager, ReqCallBack callback) {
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
            // Only the success branch reads and thereby closes the body, so this branch closes the
            // response itself before notifying.
            response.close();
            JZYLRequestManager.notifyError(manager, "服务器错误", callback);
        }
    }
}
