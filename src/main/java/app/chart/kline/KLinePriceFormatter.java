/*
 * Produces y-axis labels by formatting each value with the valueFormat held by the given
 * KLineChartPresenter.
 */
package app.chart.kline;

public class KLinePriceFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final KLineChartPresenter chart;

    public KLinePriceFormatter(KLineChartPresenter chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return chart.valueFormat.format(value);
    }
}
