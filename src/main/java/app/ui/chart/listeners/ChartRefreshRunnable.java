/*
 * Posted by ChartDelayRefreshRunnable through runOnUiThread. It notifies, then redraws, the main
 * chart and then the vice chart of the outer runnable's fragment.
 */
package app.ui.chart.listeners;

public class ChartRefreshRunnable implements Runnable {
    public final ChartDelayRefreshRunnable outer;

    public ChartRefreshRunnable(ChartDelayRefreshRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.mainChart.notifyDataSetChanged();
        outer.fragment.mainChart.invalidate();

        outer.fragment.viceChart.notifyDataSetChanged();
        outer.fragment.viceChart.invalidate();
    }
}
