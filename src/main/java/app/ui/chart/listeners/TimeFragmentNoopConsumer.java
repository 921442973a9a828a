package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartTimeFragment;

import k.c.b.f_2;
import k.c.f.g_2;

/**
 * Ignores every bundle; the fragment reference is never read.
 */
public class TimeFragmentNoopConsumer implements g_2<Bundle> {

    public final ChartTimeFragment fragment;

    public TimeFragmentNoopConsumer(ChartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle extras) throws Exception {
        // 无操作
    }
}
