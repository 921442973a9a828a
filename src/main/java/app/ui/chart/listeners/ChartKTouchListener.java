/*
 * State listener for the secondary chart. Most callbacks are empty. A tap cycles the secondary
 * indicator type and triggers recalculation. Highlights are mirrored onto the main chart, and
 * touch state feeds MyCombinedChart.resetting.
 */
package app.ui.chart.listeners;

import android.view.MotionEvent;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataModel;

import app.chart.dialog.ChartOptionsManager;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.listener.OnChartStateListener;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

public class ChartKTouchListener implements OnChartStateListener {
    public final ChartKFragment fragment;

    public ChartKTouchListener(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartTap() {
        // Advances to the next secondary indicator name and wraps around. Example: with 4 names,
        // position 3 becomes (3+1)%4 = 0. The names array must be non-empty, because % by zero
        // throws. The new type is set, saved, and then recalculated for the fragment's code.
        fragment.selectedPeriod = (fragment.selectedPeriod + 1) % ChartOptionsManager.getInstance().getSecondKNames().length;
        ChartConfig.getInstance().setSecondKType(ChartOptionsManager.getInstance().getSecondKName(fragment.selectedPeriod));
        ChartConfig.getInstance().saveSecondKType();
        AppTerminal.instance().asyncCalcIndicator(ChartKFragment.getUiCode(fragment));
    }

    @Override
    public void onHighlightEnd() {
        // not implemented
    }

    @Override
    public void onOffsetChanged(int position) {
        // not implemented
    }

    @Override
    public void onHighlightStart(boolean visible) {
        // not implemented
    }

    @Override
    public void onLastBarHidden(boolean visible) {
        // not implemented
    }

    @Override
    public void onVisibleRangeChanged(int startIndex, int endIndex) {
        // not implemented
    }

    @Override
    public void onLoadMore(int position) {
        // not implemented
    }

    @Override
    public void onVisibleLabels(String startText, String endText) {
        // not implemented
    }

    @Override
    public void onCursorData(double price, GTTKDataModel model) {
        // not implemented
    }

    @Override
    public void onHighlightSync(Highlight[] highs) {
        // Mirrors highlights onto the main chart, the counterpart of ChartKListener mirroring onto
        // the vice chart.
        fragment.mainChart.highlightValues(highs);
    }

    @Override
    public void onChartTouch(MotionEvent event) {
        // Stays true through the whole gesture and clears on ACTION_UP or ACTION_CANCEL.
        MyCombinedChart.resetting = (event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
    }
}
