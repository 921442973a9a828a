/*
 * Main K-line chart state listener that drives ChartKFragment. While a highlight is active, the
 * price bar's live ticks are frozen so the cursor data stays visible. Scrolling to the edge
 * triggers a load of earlier bars. Highlights are mirrored to the vice chart, and the visible
 * range labels are shortened for display.
 */
package app.ui.chart.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import app.data2.DataManager;
import app.chart.dialog.ChartDataLoader;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.listener.OnChartStateListener;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;

import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

public class ChartKListener implements OnChartStateListener {
    public final ChartKFragment fragment;

    public ChartKListener(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartTap() {
        // not implemented
    }

    /**
     * Unfreezes the price bar and pushes in the latest cached tick for the code, so the bar
     * returns to live prices right away.
     */
    @Override
    public void onHighlightEnd() {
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
    public void onOffsetChanged(int position) {
        fragment.selectIndicator(position);
    }

    /**
     * Each guard stops duplicate or useless requests: a fragment load already running, no network,
     * no stored bars, or a loader already busy. The bar at index 0 supplies the start time for the
     * request.
     */
    @Override
    public void onLoadMore(int position) {
        if (fragment.loading) {
            return;
        }
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        GTTKDataModel kData = GTTKDataManager.getInstance().getKLine(0);
        if (kData != null) {
            if (!ChartDataLoader.getInstance().loading) {
                fragment.onChartInit();
                // Set before the request goes out, so another scroll during this request returns
                // at the first guard.
                fragment.loading = true;
                fragment.setLoadingVisible(true);
                ChartDataLoader.getInstance().requestKLine(ChartKFragment.getUiCode(fragment),
                        ChartKFragment.getZoneType(fragment),
                        ChartKFragment.getPeriodicity(fragment).getNativeKLineType(),
                        kData.priceTime);
            }
        }
    }

    @Override
    public void onHighlightStart(boolean visible) {
        ChartPriceBar2 priceBar = fragment.priceBar;
        if (priceBar != null) {
            // The freeze follows the flag. onHighlightEnd() always clears it.
            priceBar.tickFrozen = visible;
        }
    }

    @Override
    public void onLastBarHidden(boolean visible) {
        if (visible) {
            fragment.arrowView.setVisibility(View.VISIBLE);
        } else {
            fragment.arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibleRangeChanged(int startIndex, int endIndex) {
        // not implemented
    }

    @Override
    public void onVisibleLabels(String startText, String endText) {
        // The length check uses startText alone and applies to both labels. A 16-character label
        // loses its first 5 characters and shows 11.
        if (startText.length() > 10) {
            fragment.startText.setText(startText.substring(5));
            fragment.endText.setText(endText.substring(5));
        } else {
            fragment.startText.setText(startText);
            fragment.endText.setText(endText);
        }
    }

    @Override
    public void onCursorData(double price, GTTKDataModel kData) {
        ChartPriceBar2 priceBar = fragment.priceBar;
        if (priceBar != null) {
            priceBar.setCursorData(price, kData, ChartKFragment.getPrecision(fragment));
        }
    }

    @Override
    public void onHighlightSync(Highlight[] highs) {
        // Mirrored only while the vice chart exists and the second chart is switched on in
        // ChartConfig.
        if (fragment.viceChart != null && ChartConfig.getInstance().isSecondChartOpen()) {
            fragment.viceChart.highlightValues(highs);
        }
    }

    @Override
    public void onChartTouch(MotionEvent event) {
        // Stays true through the whole gesture and clears on ACTION_UP or ACTION_CANCEL.
        MyCombinedChart.resetting = (event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
    }
}
