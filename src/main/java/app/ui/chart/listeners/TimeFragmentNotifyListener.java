/*
 * Filters pushed quote Bundles for the time chart fragment. For the matching product it passes the
 * tick detail and the time data from the "object" entry to updateTimeData.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartTimeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.data2.DataManager;
import www.com.library.model.DataItemDetail;

/**
 * 分时图行情更新：只处理当前品种（iNotification == uiCode）的推送。
 */
public class TimeFragmentNotifyListener implements Consumer<Bundle> {

    public final ChartTimeFragment fragment;

    public TimeFragmentNotifyListener(ChartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle extras) throws Exception {
        // A null Bundle, or a code that differs from the fragment's, ends processing before any
        // lookup or cast.
        if (extras == null) return;
        // 只处理本品种的行情更新
        if (extras.getInt("iNotification") != ChartTimeFragment.getUiCode(fragment)) return;

        int proCode = extras.getInt("iNotification");
        DataItemDetail model = DataManager.getInstance().getTickByCode(proCode);
        // The cast expects the "object" entry to be a GTTTimeDataModel or null; any other type
        // throws ClassCastException.
        GTTTimeDataModel timeModel = (GTTTimeDataModel) extras.getSerializable("object");

        // An update applies only when a tick exists, the fragment has loaded data or is resumed,
        // and it is visible. Otherwise the push is dropped, not queued.
        if (model != null) {
            if (fragment.dataLoaded || fragment.isResumed()) {
                if (fragment.isVisible()) {
                    fragment.updateTimeData(model, timeModel);
                }
            }
        }
    }
}
