/*
 * Loads K-line bundles into the shared GTTKDataManager, then uses the iValue code to choose
 * between resetLegend, onRequestFinished and onDataLoaded on the fragment. Data is loaded only
 * when the bundle carries an index request. A non-append response first resets the manager, so the
 * new bars replace the old ones.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;

import app.chart.dialog.ChartDataLoader;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import www.com.library.app.Logger;

/**
 * K线数据消费者 - 处理K线数据回调
 */
public class KLineDataConsumer implements Consumer<Bundle> {

    public final ChartKFragment fragment;

    public KLineDataConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle == null) {
            return;
        }
        // This flag is cleared for every non-null bundle, before any of the branches below.
        fragment.suppressRefresh = false;
        GTTNotifyModel tmpNotify = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
        GTTFormularContent tmpsuperFormular = (GTTFormularContent) bundle.getSerializable("SuperFormular");
        GTTFormularContent tmpSecondFormular = (GTTFormularContent) bundle.getSerializable("SecondFormular");
        ArrayList<GTTKDataModel> tmpKLineList = (ArrayList<GTTKDataModel>) bundle.getSerializable("mKLineList");
        GTTIndexDataRequest mGTTIndexDataRequest = (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");
        // Without an index request the manager stays as it is, but the iValue routing below still
        // runs.
        if (mGTTIndexDataRequest != null) {
            // 非追加请求时先清空已有数据
            if (tmpNotify.uiAppend == 0) {
                GTTKDataManager.getInstance().reset();
            }
            GTTKDataManager.getInstance().initIndicators();
            // The bundled bars are placed ahead of those already held; after a reset, none are
            // held.
            GTTKDataManager.getInstance().prependKLines(tmpKLineList);
            Logger.i("onServerResponse AllKLineData.size = " + GTTKDataManager.getInstance().kLineNumbers);
            ChartDataLoader.getInstance().syncIndicators(mGTTIndexDataRequest);
            Logger.i("onServerResponse mSuperIndicators = " + GTTKDataManager.getInstance().mSuperIndicators.mName
                    + ", " + GTTKDataManager.getInstance().mSuperIndicators.mLineList.size());
        }

        // A nonzero iValue goes to resetLegend when the notify has nShNum 0 and uiAppend 0, or
        // when iValue is 1059. Every other nonzero code goes to onRequestFinished. For example,
        // 1059 with uiAppend 1 still resets the legend.
        if (bundle.getInt("iValue") != 0) {
            if (tmpNotify != null && tmpNotify.nShNum == 0 && tmpNotify.uiAppend == 0) {
                fragment.resetLegend(bundle.getInt("iValue"));
            } else if (bundle.getInt("iValue") == 1059) {
                fragment.resetLegend(bundle.getInt("iValue"));
            } else {
                fragment.onRequestFinished(bundle.getInt("iValue"));
            }
        } else {
            // A zero iValue delivers data only if the notify matches both the fragment's code and
            // the native K-line type of the configured period. Responses for another product or
            // period are dropped.
            if (tmpNotify != null && tmpNotify.uiCodeID == ChartKFragment.getUiCode(fragment)
                    && tmpNotify.uiInterval == ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType()) {
                fragment.onDataLoaded(tmpNotify.uiCodeID, GTTKDataManager.getInstance().kLineNumbers,
                        tmpsuperFormular, tmpSecondFormular);
            }
        }
    }
}
