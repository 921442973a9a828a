/*
 * Copies a selection from one chart onto the main chart of a KLineChartPresenter. When the
 * selection is cleared, it clears the main chart's highlight and updates its offset; if the main
 * chart has no highlight, it refreshes the sub chart's listener instead.
 */
package app.chart.kline;

public class KLineHighlightListener implements com.velvino.chart.listener.OnChartValueSelectedListener {
    public final KLineChartPresenter presenter;

    public KLineHighlightListener(KLineChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueSelected(com.velvino.chart.data.Entry chartEntry, int index, com.velvino.chart.highlight.Highlight highlight) {
        // The copy keeps the x index, data index and data set index, but takes Float.MAX_VALUE as
        // its second argument instead of a value from the source.
        com.velvino.chart.highlight.Highlight lowerHighlight = new com.velvino.chart.highlight.Highlight(highlight.getXIndex(), Float.MAX_VALUE, highlight.getDataIndex(), highlight.getDataSetIndex());
        KLineChartPresenter.getMainChart(presenter).highlightValues(new com.velvino.chart.highlight.Highlight[]{lowerHighlight});
    }

    @Override
    public void onNothingSelected() {
        if (KLineChartPresenter.getMainChart(presenter).getHighlighted() != null) {
            KLineChartPresenter.getMainChart(presenter).highlightValue((com.velvino.chart.highlight.Highlight) null);
            // The offset is the main chart's x value count plus one; for example, 120 x values
            // pass 121.
            KLineChartPresenter.getMainChart(presenter).updateOffset(KLineChartPresenter.getMainChart(presenter).getData().getXValCount() + 1);
        } else {
            KLineChartPresenter.getSubChart(presenter).refreshListener();
        }
    }
}
