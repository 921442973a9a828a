/*
 * Receives popup-ad results for an AdPopupManager. Each outcome clears presenter.requesting,
 * including failures and exceptions, so the flag never stays set after a reply. A successful
 * String reply is passed to dispatchPopupAds with the requestType and tag given at construction.
 */
package app.presenter;

import www.com.library.interfaces.ReqCallBack;

/**
 * AdPopupManager 的请求结果回调
 */
public class SaveResultCallBack implements ReqCallBack {
    public final AdPopupManager presenter;
    public final int requestType;
    public final String tag;

    public SaveResultCallBack(AdPopupManager presenter, int requestType, String tag) {
        this.presenter = presenter;
        this.requestType = requestType;
        this.tag = tag;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        presenter.requesting = false;
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            // A non-String reply throws here. The flag is then cleared in the catch block without
            // a dispatch.
            String result = (String) obj;
            presenter.dispatchPopupAds(result, requestType, tag);
            presenter.requesting = false;
        } catch (Exception e) {
            presenter.requesting = false;
        }
    }
}
