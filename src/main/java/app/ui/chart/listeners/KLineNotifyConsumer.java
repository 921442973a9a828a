/*
 * Applies pushed K-line updates for the fragment's code to shared data through
 * ChartDataLoader.updateKData. It then reports the returned code to onPriceTick if the fragment is
 * visible.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataModel;

import app.chart.dialog.ChartDataLoader;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * K线通知消费者 - 处理增量K线推送
 */
public class KLineNotifyConsumer implements Consumer<Bundle> {

    public final ChartKFragment fragment;

    public KLineNotifyConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Pushes for any other code are ignored, and the shared data is left untouched.
        if (bundle != null && bundle.getInt("iNotification") == ChartKFragment.getUiCode(fragment)) {
            GTTKDataModel mModel = (GTTKDataModel) bundle.getSerializable("object");
            int tmpNotifyCode = ChartDataLoader.getInstance().updateKData(mModel,
                    (GTTIndexDataRequest) bundle.getSerializable("mRequest"));
            // The data update above runs even when the fragment is hidden. Only the redraw is
            // gated, and it needs the paused or resumed state plus visibility.
            if (fragment.isPaused || fragment.isResumed()) {
                if (fragment.isVisible()) {
                    fragment.onPriceTick(ChartKFragment.getUiCode(fragment), tmpNotifyCode);
                }
            }
        }
    }
}
