package www.com.library.interfaces;

import www.com.library.app.Logger;

/**
 * Callback of an asynchronous request: one of the two methods is called on the main thread when
 * the request ends. Only onReqSuccess must be written (so a lambda will do); a failure is logged
 * unless onReqFailed is overridden.
 */
public interface ReqCallBack<T> {

    /** The request succeeded with result (reply text, parsed object or bytes, as the caller asked). */
    void onReqSuccess(T result);

    /** The request failed; errorMsg tells why. */
    default void onReqFailed(String errorMsg) {
        Logger.e("ReqCallBack", "request failed: " + errorMsg);
    }
}
