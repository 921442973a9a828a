/*
 * Adapts network callbacks to UpgradeManager.onVersionResponse: a failure passes -1 with its
 * message, which counts as no response, and a success passes 0 with the result's text.
 */
package app.upgrade;

import www.com.library.interfaces.ReqCallBack;

public class VersionCheckCallback implements ReqCallBack {
    public final UpgradeManager manager;

    public VersionCheckCallback(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReqFailed(String s) {
        this.manager.onVersionResponse(-1, s);
    }

    @Override
    public void onReqSuccess(Object o) {
        this.manager.onVersionResponse(0, o.toString());
    }
}
