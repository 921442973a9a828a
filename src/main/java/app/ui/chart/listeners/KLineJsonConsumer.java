/*
 * Passes the bundle's strObject string to the riseView of the activity's data fragment. The call
 * is skipped when the bundle, the fragment or its riseView is null.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 字符串通知消费者 - 将通知字符串交给主图处理
 */
public class KLineJsonConsumer implements Consumer<Bundle> {

    public final ChartActivity4 activity;

    public KLineJsonConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null && ChartActivity4.getDataFragment(activity) != null
                && ChartActivity4.getDataFragment(activity).riseView != null) {
            ChartActivity4.getDataFragment(activity).riseView.loadKLineJson(bundle.getString("strObject"));
        }
    }
}
