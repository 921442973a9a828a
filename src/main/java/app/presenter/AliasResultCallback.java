/*
 * Receives the result of setting the push alias and tags. Code 0 is logged as success. Code 6002,
 * a timeout, schedules a retry task on the presenter's main handler after 60 seconds, but only
 * when the network is available. Any other code is only logged.
 */
package app.presenter;

import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;

public class AliasResultCallback implements TagAliasCallback {

    public final LoginPresenter loginPresenter;

    public AliasResultCallback(LoginPresenter presenter) {
        this.loginPresenter = presenter;
    }
    
    @Override
    public void gotResult(int code, String alia, Set<String> tags) {
        Logger.i("loginPresenter", "code = " + code);
        if (code != 0) {
            if (code == 6002) {
                Logger.i("loginPresenter", "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (!NetworkMonitor.hasNetWorkNoToast()) return;
                if (loginPresenter.mainHandler != null) {
                    // 60*1000 ms is 60 seconds; no retry is scheduled when mainHandler is null.
                    loginPresenter.mainHandler.postDelayed(new JpushAliasTask(this), 60*1000);
                }
            } else {
                Logger.e("loginPresenter", "Failed with errorCode = " + code);
            }
        } else {
            Logger.i("loginPresenter", "Set tag and alias success");
        }
    }

}
