/*
 * Switches the second chart off or on in the shared ChartConfig from a two-button control. The
 * left button id turns it off and any other id turns it on.
 */
package app.chart.ui.controls;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorActivity;

import www.com.library.view.BtnClickListener;

public class LandIndicatorBtnClickListener implements BtnClickListener {
    public final ChartLandIndicatorActivity activity;

    public LandIndicatorBtnClickListener(ChartLandIndicatorActivity chartlandindicatoractivity) {
        activity = chartlandindicatoractivity;
    }

    @Override
    public void onBtnClick(int i) {
        // The activity is held but never read, so only the button id decides the result.
        if (i == R.id.btn_left) {
            ChartConfig.getInstance().setSecondChartOpen(false);
        } else {
            ChartConfig.getInstance().setSecondChartOpen(true);
        }
    }
}
