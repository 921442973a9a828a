/*
 * Empty ReqCallBack for the LOAD ad event sent by AdCacheSaver; both success and failure are
 * ignored.
 */
package app.presenter;

import www.com.library.interfaces.ReqCallBack;

public class AdCacheNoopCallback implements ReqCallBack {
    public final AdCacheSaver adCacheSaver;

    public AdCacheNoopCallback(AdCacheSaver adCacheSaver) {
        this.adCacheSaver = adCacheSaver;
    }

    @Override
    public void onReqFailed(String reason) {
    }

    @Override
    public void onReqSuccess(Object response) {
    }
}
