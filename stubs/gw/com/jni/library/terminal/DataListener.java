/*
 * Stand-in for the native trading terminal library's callback base (libGW_Terminal's Java side):
 * GTSTerminal (the Java replacement of that library, beside this file) reports every reply and push
 * through these two methods, on its own background thread, as the native library did.
 */
package gw.com.jni.library.terminal;

/**
 * Receives the terminal's replies and pushes. The app's GTSDataListener overrides both methods.
 */
public abstract class DataListener {

    /**
     * Chart replies that carry an object payload (a GTTNotifyModel for cmd 10001/10002).
     *
     * @param cmd           reply number (GTSConst.REPLY_*)
     * @param iNotification notification value, mostly a code id
     * @param object        the payload object
     * @param iValue        result code, 0 for success
     * @param seq           sequence number of the request
     */
    public abstract void onServerResponse(int cmd, int iNotification, Object object, int iValue, int seq);

    /**
     * Replies and pushes that carry a text payload, mostly JSON.
     *
     * @param cmd           reply number (GTSConst.REPLY_*)
     * @param iNotification notification value (account type, code id, request seq, ...)
     * @param iValue        result code or an id
     * @param id            extra id
     * @param strObject     the payload text
     */
    public abstract void onServerResponse(int cmd, int iNotification, int iValue, int id, String strObject);
}
