/*
 * Result callback: failure gets a code and a message, success an object.
 */
package app.ui.listener3;

/**
网络数据请求回调
 */
public interface RequestCallback {
    void onRequestFail(int code, String msg);

    void onRequestSuc(Object object);
}
