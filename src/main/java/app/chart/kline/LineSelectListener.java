/*
 * Highlights the chosen value on the TimeChartController's chart using the same Highlight the
 * listener received, and clears that chart's highlight when nothing is selected.
 */
package app.chart.kline;

public class LineSelectListener implements com.velvino.chart.listener.OnChartValueSelectedListener {
    public final TimeChartController owner;

    public LineSelectListener(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(com.velvino.chart.data.Entry chartEntry, int i, com.velvino.chart.highlight.Highlight combinedHighlight) {
        owner.chart.highlightValues(new com.velvino.chart.highlight.Highlight[]{combinedHighlight});
    }

    @Override
    public void onNothingSelected() {
        owner.chart.highlightValue((com.velvino.chart.highlight.Highlight) null);
    }
}
