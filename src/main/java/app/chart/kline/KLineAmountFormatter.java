/*
 * Turns each y-axis value into a label through the valueFormat of the KLineChartPresenter given
 * here, read again on every call.
 */
package app.chart.kline;

public class KLineAmountFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final KLineChartPresenter chart;

    public KLineAmountFormatter(KLineChartPresenter chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return chart.valueFormat.format(value);
    }
}
