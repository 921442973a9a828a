/*
 * Runnable that passes GTConfig.setJpushAliasAndTags the callback
 * LoginPresenter.getTagAliasCallback builds from the held loginPresenter.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;

public class JpushAliasTask implements Runnable{
    public final AliasResultCallback info;

    public JpushAliasTask(AliasResultCallback info) {
        this.info = info;
    }

    @Override
    public void run() {
        GTConfig.instance().setJpushAliasAndTags(LoginPresenter.getTagAliasCallback(info.loginPresenter));
    }
}
