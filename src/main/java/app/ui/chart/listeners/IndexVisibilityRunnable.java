/*
 * Shows or hides animLayout, viceAnim and kchartAnim together, gated on animLayout's current
 * state. Showing acts only when animLayout is GONE, and hiding acts only when it is VISIBLE. If
 * animLayout is INVISIBLE, neither branch changes anything, and repeated posts with the same flag
 * are no-ops.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartIndexFragment;

public class IndexVisibilityRunnable implements Runnable {
    public final ChartIndexFragment fragment;
    public final boolean visible;

    public IndexVisibilityRunnable(ChartIndexFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            if (fragment.animLayout.getVisibility() == View.GONE) {
                fragment.animLayout.setVisibility(View.VISIBLE);
                fragment.viceAnim.setVisibility(View.VISIBLE);
                fragment.kchartAnim.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.animLayout.getVisibility() == View.VISIBLE) {
                fragment.animLayout.setVisibility(View.GONE);
                fragment.viceAnim.setVisibility(View.GONE);
                fragment.kchartAnim.setVisibility(View.GONE);
            }
        }
    }
}
