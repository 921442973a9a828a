/*
 * When run, hands the stored data to the callback's onReqSuccess and does nothing if the callback
 * is null. As a Runnable it can be posted to any handler or executor.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import www.com.library.interfaces.ReqCallBack;

public class ReqSuccessRunnable implements Runnable {
    public final JZYLRequestManager manager;
    public final ReqCallBack callback;
    public final Object data;

    public ReqSuccessRunnable(JZYLRequestManager manager, ReqCallBack callback, Object data) {
        this.manager = manager;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onReqSuccess(data);
        }
    }
}
