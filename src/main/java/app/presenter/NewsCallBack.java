/*
 * Receives a news request's outcome and ignores it; both methods are empty, so neither success nor
 * failure has any effect.
 */
package app.presenter;

import www.com.library.interfaces.ReqCallBack;

public class NewsCallBack implements ReqCallBack {
    public final AdPopupManager owner;
    public NewsCallBack(AdPopupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFailed(String error) { }

    @Override
    public void onReqSuccess(Object data) { }
}
