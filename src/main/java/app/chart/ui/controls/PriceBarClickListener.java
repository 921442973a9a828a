/*
 * Click handler that asks its ChartPriceBar2 to open product selection through the bar's static
 * openProductSelectOf helper.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;

public class PriceBarClickListener implements android.view.View.OnClickListener {
    public final ChartPriceBar2 priceBar;

    public PriceBarClickListener(ChartPriceBar2 chartpricebar2) {
        priceBar = chartpricebar2;
    }

    @Override
    public void onClick(View view) {
        ChartPriceBar2.openProductSelectOf(priceBar);
    }
}
