/*
 * Handles intraday time-share bundles. A nonempty list replaces the shared time data in
 * GTTKDataManager. The iValue code then routes to reloadChart or onResponseCode; on success for
 * the fragment's own code, the chart moves to the start time and refreshes.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartTimeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import www.com.library.app.Logger;
import com.velvino.chart.output.utils.GTTTimeDataModel;

/**
 * 分时列表消费者 - 处理分时数据回调
 */
public class TimeListConsumer implements Consumer<Bundle> {

    public final ChartTimeFragment fragment;

    public TimeListConsumer(ChartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The log runs before the null check, so a null bundle still produces a log line.
        Logger.e("onServerResponse timeListRegister 收到分时回包！" + (bundle == null));
        if (bundle == null) {
            return;
        }
        fragment.skipLoadOnShow = false;
        ArrayList<GTTTimeDataModel> mBuffer = (ArrayList<GTTTimeDataModel>) bundle.getSerializable("mTimeList");
        // A null or empty list keeps the previous time data rather than clearing it.
        if (mBuffer != null && mBuffer.size() > 0) {
            GTTKDataManager.getInstance().setTimeData(mBuffer);
        }
        GTTNotifyModel tmpNotify = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");

        if (bundle.getInt("iValue") != 0) {
            // iValue 1064 reloads only when nShNum is 0, while 1063 always reloads. Other nonzero
            // codes, including 1064 with a nonzero nShNum, go to onResponseCode.
            if (tmpNotify != null && tmpNotify.nShNum == 0 && bundle.getInt("iValue") == 1064) {
                fragment.reloadChart(bundle.getInt("iValue"));
            } else if (bundle.getInt("iValue") == 1063) {
                fragment.reloadChart(bundle.getInt("iValue"));
            } else {
                fragment.onResponseCode(bundle.getInt("iValue"));
            }
        } else {
            if (tmpNotify != null && tmpNotify.uiCodeID == ChartTimeFragment.getUiCode(fragment)) {
                // The start time is stored in the shared manager before moveToStartTime reads it
                // back, and the refresh uses the bundle's iNotification.
                GTTKDataManager.getInstance().uiStartTime = tmpNotify.uiStartTime;
                fragment.moveToStartTime(GTTKDataManager.getInstance().uiStartTime);
                fragment.refreshChart(bundle.getInt("iNotification"));
            }
        }
    }
}
