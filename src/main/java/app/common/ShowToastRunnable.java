/*
 * Defers BaseActivity.showToast with the stored message until the Runnable runs, so the toast can
 * be queued on whichever thread or Handler executes it.
 */
package app.common;

import gw.com.sdk.ui.BaseActivity;

public class ShowToastRunnable implements Runnable {

        public final ReconnectManager owner;
        public final BaseActivity activity;
        public final String message;

        public ShowToastRunnable(ReconnectManager owner, BaseActivity activity, String message) {
            this.owner = owner;
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            activity.showToast(message);
        }
    }
