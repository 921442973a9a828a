/*
 * Tracks whether the quote and trade channels are connected, counts disconnect and connect-failure
 * notifications, and schedules at most one pending delayed reconnect task on a Timer.
 * onServerResponse only acts on the first notification of a streak. setQuoteConnected and
 * setTradeConnected reset the matching counter when a channel comes back, so the next failure
 * starts a new streak. scheduleReconnect sets the reconnecting flag, which blocks further
 * scheduling until stopReconnect clears it and cancels the task. Progress is signalled through
 * EventBus posts and toasts or dialogs on the current activity, always dispatched to its UI
 * thread.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.main_account.LoginActivity;

import app.config2.AppConfig;
import lib.rx.event.bus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;

public class ReconnectManager {
    public static ReconnectManager instance;

    /**
     * Delay before the reconnect task runs: 10 * 1000 ms, that is 10 seconds.
     */
    private final int DELAY_TIME = 10 * 1000;
    /**
     * Delay before the heartbeat task runs: 180 * 1000 ms, that is 3 minutes.
     */
    private final int HEART_TIME = 180 * 1000;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so anything a task does to
     * the UI has to go through runOnUiThread or a Handler.
     */
    public final Timer reconnectTimer = new Timer();
    public final Timer heartbeatTimer = new Timer();
    public TimerTask reconnectTask;
    public TimerTask heartbeatTask;


    /**
     * Streak counters, reset to 0 only by setQuoteConnected(true) and setTradeConnected(true)
     * respectively.
     */
    public int disconnectCount = 0;
    public int connectFailCount = 0;

    public boolean reconnecting = false;
    public boolean quoteConnected = false;
    public boolean tradeConnected = false;
    /**
     * While true, onServerResponse and scheduleReconnect do nothing, and scheduleHeartbeat is
     * allowed to run.
     */
    public boolean reconnectSuspended = false;
    public boolean reconnectEnabled = true;
    @SuppressLint("HandlerLeak")
    public Handler handler = new TimeoutHandler(this);

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    /**
     * A value of 0 counts a disconnect and 1 counts a connect failure; any other value leaves
     * nReqTimes at 1, so it passes the first-of-streak check every time. Example: two disconnects
     * in a row with no reconnect raise disconnectCount to 2, and the second one is ignored.
     */
    public void onServerResponse(int iNotification) {
        int nReqTimes = 1;
        if (iNotification == 0) {
            disconnectCount++;
            nReqTimes = disconnectCount;
        } else if (iNotification == 1) {
            connectFailCount++;
            nReqTimes = connectFailCount;
        }

        if (!reconnectSuspended) {

            if (nReqTimes == 1) {
                Logger.e("onServerResponse " + "服务器重连状态 iNotification = " + iNotification + ", " + nReqTimes);
                // While the login screen is in front, no reconnect is scheduled.
                if ((BaseActivity) AppActivities.getSingleton().currentActivity() instanceof LoginActivity) {
                    return;
                } else {
                    // Reconnects are only scheduled once the main screen has been shown.
                    if (GTConfig.instance().hasShowMain) {
                        scheduleReconnect();
                    }
                }
            }

        }
    }

    public void setQuoteConnected(boolean connected) {
        if (connected){
            quoteConnected = true;
            disconnectCount = 0;
        }else{
            quoteConnected = false;
        }
    }

    public void setTradeConnected(boolean connected) {
        if (connected){
            tradeConnected = true;
            connectFailCount = 0;
        }else{
            tradeConnected = false;
        }
    }

    /**
     * Passes 2 to setReConnect when both channels are down, 1 when only trade is down and 0 when
     * only quote is down. It returns false and calls nothing when both are connected.
     */
    public boolean requestReconnect() {
        boolean result = false;

        if ((!tradeConnected) && (!quoteConnected)) {
            result = true;
            AppTerminal.instance().setReConnect(2);
        } else if (!tradeConnected) {
            result = true;
            AppTerminal.instance().setReConnect(1);
        } else if (!quoteConnected) {
            result = true;
            AppTerminal.instance().setReConnect(0);
        }

        return result;
    }

    public boolean requestTradeReconnect() {
        boolean result = false;
        if (!tradeConnected) {
            result = true;
            AppTerminal.instance().setReConnect(1);
        }

        return result;
    }

    public boolean requestQuoteReconnect() {
        boolean result = false;
        if (!quoteConnected) {
            result = true;
            AppTerminal.instance().setReConnect(0);
        }
        return result;
    }

    /**
     * Clearing reconnecting lets scheduleReconnect run again. The pending task is cancelled and
     * dropped so that a fresh one can be created.
     */
    public void stopReconnect(boolean forceAlert) {
        reconnecting = false;
        hideReconnectProgress();
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    public void showToastMessage(final String info) {
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Returns silently when there is no current activity or it is finishing. The hop to the UI
        // thread is needed because callers may run on a Timer thread.
        if ((null == activity) || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ShowToastRunnable(this, activity, info));
    }

    public void showAlertMessage(final String info) {
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Unlike showToastMessage, this also requires the activity to be resumed, so alerts raised
        // while the app is in the background are dropped.
        if ((null == activity) || activity.isFinishing() || !activity.resumed) {
            return;
        }
        activity.runOnUiThread(new ShowDialogRunnable(this, activity, info));
    }

    public void showConfirmDialog(Activity activity) {
        // The message text comes from asset JSON key "1009", and the dialog title is empty.
        String message = AppConfig.getInstance().getAssetsJson().optString("1009");
        BaseDialog alertDialog = PopupConfirmDialog.createWithTitleAndContent(activity, "", message);
        alertDialog.setClickListener(new ButtonClickListener(this));
        alertDialog.show();
    }

    public void showReconnectStatus(final int resId) {
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if ((null == activity) || activity.isFinishing() || !activity.resumed) {
            return;
        }

        activity.runOnUiThread(new ShowStringResRunnable(this, activity, resId));
    }

    private void showReconnectingProgress() {
        Logger.e("显示重连加载圈。。。。。。");
        // Listeners of "REPLY_STATUS_PROGRESS" receive true here and false from
        // hideReconnectProgress.
        EventBus.getInstance().post("REPLY_STATUS_PROGRESS", true);
        String content = AppConfig.getInstance().getAssetsJson().optString("1056");
        showToastMessage(content);
    }

    public void hideReconnectProgress() {
        Logger.e("重连加载圈消失！！！");
        EventBus.getInstance().post("REPLY_STATUS_PROGRESS", false);
    }

    public void scheduleReconnect() {
        // The reconnecting check keeps a second task from being scheduled while one is still
        // pending.
        if ((false == reconnectSuspended) && (!reconnecting) && reconnectEnabled) {
            // Scheduling happens only when at least one of the two channels is down.
            if ((false == getInstance().tradeConnected) || (false == getInstance().quoteConnected)) {
                showReconnectingProgress();
                // A new TimerTask is created every time because a TimerTask instance can only be
                // scheduled once.
                reconnectTask = new TimeoutTask(this);
                reconnectTimer.schedule(reconnectTask, DELAY_TIME);
                reconnecting = true;
            }
        }
    }

    public void cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    /**
     * Acts only while reconnects are suspended. It cancels any earlier heartbeat first, so at most
     * one DisconnectTask is pending, and that task runs after HEART_TIME. Cancelling the task
     * rather than the Timer keeps heartbeatTimer usable.
     */
    public void scheduleHeartbeat() {
        if (reconnectSuspended) {
            cancelHeartbeat();
            heartbeatTask = new DisconnectTask(this);
            heartbeatTimer.schedule(heartbeatTask, HEART_TIME);
        }
    }

}
