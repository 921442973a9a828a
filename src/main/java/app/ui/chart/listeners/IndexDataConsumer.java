/*
 * Handles indicator data bundles. It reinitialises the shared indicator set in GTTKDataManager and
 * syncs it from the bundled index request through ChartDataLoader. It then hands the main and
 * secondary formula contents to the fragment's onFormulasUpdated.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataManager;

import app.chart.dialog.ChartDataLoader;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 指标数据消费者 - 处理指标数据回调
 */
public class IndexDataConsumer implements Consumer<Bundle> {

    public final ChartKFragment fragment;

    public IndexDataConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle == null) {
            return;
        }
        GTTIndexDataRequest tmpIndexRequest =
                (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");
        // initIndicators runs before syncIndicators, so the sync starts from freshly initialised
        // indicators; KLineDataConsumer uses the same order.
        GTTKDataManager.getInstance().initIndicators();
        ChartDataLoader.getInstance().syncIndicators(tmpIndexRequest);
        // The contents are read under SuperFormularContent and SecondFormularContent.
        // getSerializable yields null for a key that is absent from the bundle.
        GTTFormularContent tmpSuperFormularContent =
                (GTTFormularContent) bundle.getSerializable("SuperFormularContent");
        GTTFormularContent tmpSecondFormularContent =
                (GTTFormularContent) bundle.getSerializable("SecondFormularContent");
        fragment.onFormulasUpdated(tmpSuperFormularContent, tmpSecondFormularContent);
    }
}
