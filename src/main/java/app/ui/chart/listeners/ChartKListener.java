package app.ui.chart.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import app.data2.DataManager;
import app.chart.dialog.ChartDataLoader;
import e.j.b.h.d_2;
import e.j.b.k.h_2;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;

import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

/**
 * Handles chart callbacks for the price bar's tick freeze, cursor data, range labels, loading
 * older bars and highlight sync.
 */
public class ChartKListener implements h_2 {
    public final ChartKFragment fragment;

    public ChartKListener(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // not implemented
    }

    @Override
    public void b() {
        // Unfreezes the price bar and shows the latest tick for the current code if DataManager
        // has one.
        ChartPriceBar2 priceBar = fragment.priceBar;
        if (priceBar != null) {
            priceBar.tickFrozen = false;
            DataItemDetail tickItem = DataManager.getInstance().getTickByCode(ChartKFragment.getUiCode(fragment));
            if (tickItem != null) {
                fragment.priceBar.setTickData(tickItem);
            }
        }
    }

    @Override
    public void a(int position) {
        fragment.selectIndicator(position);
    }

    @Override
    public void b(int position) {
        // Skips the request while one is already loading or when there is no network.
        if (fragment.loading) {
            return;
        }
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        // Bar 0's priceTime is the start time of the request. With no bar stored, nothing is
        // requested.
        GTTKDataModel kData = GTTKDataManager.getInstance().getKLine(0);
        if (kData != null) {
            if (!ChartDataLoader.getInstance().loading) {
                fragment.onChartInit();
                // Set before the request, so repeated calls return early.
                fragment.loading = true;
                fragment.setLoadingVisible(true);
                ChartDataLoader.getInstance().requestKLine(ChartKFragment.getUiCode(fragment),
                        ChartKFragment.getZoneType(fragment),
                        ChartKFragment.getPeriodicity(fragment).getKLineType(),
                        kData.priceTime);
            }
        }
    }

    @Override
    public void b(boolean visible) {
        ChartPriceBar2 priceBar = fragment.priceBar;
        if (priceBar != null) {
            // The freeze follows the flag. b() with no arguments always clears it.
            priceBar.tickFrozen = visible;
        }
    }

    @Override
    public void a(boolean visible) {
        if (visible) {
            fragment.arrowView.setVisibility(View.VISIBLE);
        } else {
            fragment.arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(int startIndex, int endIndex) {
        // not implemented
    }

    @Override
    public void a(String startText, String endText) {
        // Labels over 10 characters lose their first 5, so a 16-character label keeps 11. endText
        // is cut the same way and must then have at least 5 characters.
        if (startText.length() > 10) {
            fragment.startText.setText(startText.substring(5));
            fragment.endText.setText(endText.substring(5));
        } else {
            fragment.startText.setText(startText);
            fragment.endText.setText(endText);
        }
    }

    @Override
    public void a(double price, GTTKDataModel kData) {
        ChartPriceBar2 priceBar = fragment.priceBar;
        if (priceBar != null) {
            // The price bar formats the cursor price with the fragment's precision.
            priceBar.setCursorData(price, kData, ChartKFragment.getPrecision(fragment));
        }
    }

    @Override
    public void a(d_2[] highs) {
        // Highlights reach the vice chart only when it exists and the second chart is enabled.
        if (fragment.viceChart != null && ChartConfig.getInstance().isSecondChartOpen()) {
            fragment.viceChart.a(highs);
        }
    }

    @Override
    public void a(MotionEvent event) {
        // Stays true through the whole gesture and clears only on ACTION_UP.
        MyCombinedChart.resetting = (event.getAction() != MotionEvent.ACTION_UP);
    }
}
