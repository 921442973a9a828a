/*
 * Copies a selection onto the sub chart of a KLineChartPresenter at the same x index, data index
 * and data set index, with Float.MAX_VALUE as the second argument. Clearing the selection removes
 * the sub chart's highlight and updates the main chart's offset to its x value count plus one.
 */
package app.chart.kline;

public class KLineSelectListener implements com.velvino.chart.listener.OnChartValueSelectedListener {
    public final KLineChartPresenter presenter;

    public KLineSelectListener(KLineChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueSelected(com.velvino.chart.data.Entry chartEntry, int i, com.velvino.chart.highlight.Highlight combinedHighlight) {
        com.velvino.chart.highlight.Highlight mainHighlight = new com.velvino.chart.highlight.Highlight(combinedHighlight.getXIndex(), Float.MAX_VALUE, combinedHighlight.getDataIndex(), combinedHighlight.getDataSetIndex());
        KLineChartPresenter.getSubChart(presenter).highlightValues(new com.velvino.chart.highlight.Highlight[]{mainHighlight});
    }

    @Override
    public void onNothingSelected() {
        KLineChartPresenter.getSubChart(presenter).highlightValue((com.velvino.chart.highlight.Highlight) null);
        KLineChartPresenter.getMainChart(presenter).updateOffset(KLineChartPresenter.getMainChart(presenter).getData().getXValCount() + 1);
    }
}
