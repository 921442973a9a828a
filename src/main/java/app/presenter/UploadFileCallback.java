/*
 * Checks the status code in an upload reply before passing it on. OK forwards the raw result, and
 * any code other than 10005 fails with the server msg alone. A parse failure or a null code
 * reports the generic server-error text.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.push.BaseBean;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class UploadFileCallback implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callback;
    public final Context context;

    public UploadFileCallback(TokenPresenter presenter, ReqCallBack callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onReqFailed(String errMsg) {
        callback.onReqFailed(errMsg);
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            Logger.i(SessionRequest.tokenTag, "UploadFile=" + result.toString());
            BaseBean baseData = SessionRequest.gson.fromJson(result.toString(), BaseBean.class);

            if (baseData.code.equals("OK")) {
                callback.onReqSuccess(result);

            } else if (baseData.code.equals("10005")) {
                // On 10005 the session is cleared and the screen is closed, but the wrapped
                // callback is not notified. The context must be an Activity, since otherwise the
                // cast throws and the catch reports the generic error.
                TokenPresenter.clearSession();
                if (null != context)
                    ((Activity) context).finish();

            } else {
                callback.onReqFailed(baseData.msg);
            }

        } catch (Exception e) {
            callback.onReqFailed("服务器错误");
        }
    }
}
