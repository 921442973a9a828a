/*
 * Shows a toast from a thread without a Looper by preparing one first. Looper.prepare throws if
 * the thread already has a Looper, and loop() then blocks this thread while the looper runs.
 */
package app.ui.listener4;

import android.content.Context;
import android.os.Looper;

import app.common.ToastUtil;

public class LooperMessageRunnable implements Runnable {

    public final Context context;
    public final String message;

    public LooperMessageRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Looper.prepare();
        ToastUtil.showToast(this.context, this.message);
        Looper.loop();
    }
}
