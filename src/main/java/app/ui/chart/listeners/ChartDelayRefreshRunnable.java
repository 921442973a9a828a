/*
 * Waits, then schedules a chart redraw on the UI thread through ChartRefreshRunnable. Because
 * Thread.sleep blocks the calling thread, this must run off the UI thread.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

public class ChartDelayRefreshRunnable implements Runnable {
    public final ChartKFragment fragment;

    public ChartDelayRefreshRunnable(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Waits for the gap between the two times in milliseconds, whichever is larger.
            // Example: tick 1500 and load 1200 give 300 ms.
            Thread.sleep(Math.abs(ChartKFragment.getLastTickTime(fragment) - ChartKFragment.getLastLoadTime(fragment)));
            // Skips the redraw if the fragment has been detached during the wait.
            if (fragment.getActivity() == null) return;
            fragment.getActivity().runOnUiThread(new ChartRefreshRunnable(this));
        } catch (Exception e) {
            // ignore
        }
    }
}
