/*
 * Switches the second chart off or on in the shared ChartConfig from the pop-up's two-button
 * control. The left button id turns it off and any other id turns it on. The pop-up reference is
 * held but not read.
 */
package app.chart.ui.controls;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorPopWindow;

import www.com.library.view.BtnClickListener;

public class PopWindowBtnClickListener implements BtnClickListener {
    public final ChartLandIndicatorPopWindow popWindow;

    public PopWindowBtnClickListener(ChartLandIndicatorPopWindow chartlandindicator_popwindow) {
        popWindow = chartlandindicator_popwindow;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.btn_left) {
            ChartConfig.getInstance().setSecondChartOpen(false);
        } else {
            ChartConfig.getInstance().setSecondChartOpen(true);
        }
    }
}
