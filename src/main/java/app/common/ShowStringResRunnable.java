/*
 * Runnable that resolves the string resource id through AppMain.getAppString when it runs, not
 * when it is built, and then shows the text with ToastUtil in the stored activity.
 */
package app.common;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

public class ShowStringResRunnable implements Runnable {

        public final ReconnectManager owner;
        public final BaseActivity activity;
        public final int resId;

        public ShowStringResRunnable(ReconnectManager owner, BaseActivity activity, int resId) {
            this.owner = owner;
            this.activity = activity;
            this.resId = resId;
        }

        @Override
        public void run() {
            ToastUtil.showToast(activity, AppMain.getAppString(resId));
        }
    }
