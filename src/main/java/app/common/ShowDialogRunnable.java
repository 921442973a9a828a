/*
 * Wraps a call to BaseActivity.showToast with the stored message in a Runnable, so it can be
 * posted, for example to a Handler, and shown later.
 */
package app.common;

import gw.com.sdk.ui.BaseActivity;

public class ShowDialogRunnable implements Runnable {

        public final ReconnectManager owner;
        public final BaseActivity activity;
        public final String message;

        public ShowDialogRunnable(ReconnectManager owner, BaseActivity activity, String message) {
            this.owner = owner;
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            activity.showToast(message);
        }
    }
