/*
 * Handles the timeout signal from TimeoutTask. Message 1 is sent from the timer thread and
 * processed on the thread whose Looper created this handler. It stops the reconnect with false
 * only while a current activity exists and is not finishing.
 */
package app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import www.com.library.app.AppActivities;

public class TimeoutHandler extends Handler {

        public final ReconnectManager owner;

        public TimeoutHandler(ReconnectManager owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                final Activity curActivity = AppActivities.getSingleton().currentActivity();
                if (curActivity != null && !curActivity.isFinishing()){
                    owner.stopReconnect(false);
                }
            }
        }
    }
