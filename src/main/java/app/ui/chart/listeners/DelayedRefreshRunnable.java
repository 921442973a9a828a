/*
 * Background task that waits 200 ms, marks the fragment's loading as finished and calls
 * onLoadFinished. It then posts a FormularLayoutRunnable, which carries the two formula contents,
 * to the UI thread.
 */
package app.ui.chart.listeners;

import android.app.Activity;
import android.util.Log;

import com.velvino.chart.output.utils.GTTFormularContent;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

/**
 * 延迟刷新线程 - 等待200ms后切回UI线程更新布局
 */
public class DelayedRefreshRunnable implements Runnable {

    public final ChartKFragment fragment;
    public final GTTFormularContent formular;
    public final GTTFormularContent secondFormular;

    public DelayedRefreshRunnable(ChartKFragment fragment, GTTFormularContent formular, GTTFormularContent secondFormular) {
        this.fragment = fragment;
        this.formular = formular;
        this.secondFormular = secondFormular;
    }

    @Override
    public void run() {
        try {
            // This sleep blocks the calling thread, so the task must run off the main thread. An
            // interrupt lands in the catch and skips the remaining steps.
            Thread.sleep(200);
            fragment.loading = false;
            fragment.onLoadFinished();
            final Activity activity = fragment.getActivity();
            // A detached fragment has no activity, so the layout step is dropped while loading
            // stays false.
            if (activity == null) return;
            activity.runOnUiThread(new FormularLayoutRunnable(this));
        } catch (Exception ex) {
            Log.e("DelayedRefreshRunnable", "delayed refresh failed", ex);
        }
    }
}
