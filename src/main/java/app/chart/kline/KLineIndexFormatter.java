/*
 * Labels y-axis values through the KLineChartPresenter's shared valueFormat, looked up on each
 * call rather than cached at construction.
 */
package app.chart.kline;

public class KLineIndexFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {

    public final KLineChartPresenter chart;

    public KLineIndexFormatter(KLineChartPresenter kLineChartPresenter) {
        this.chart = kLineChartPresenter;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return chart.valueFormat.format(value);
    }
}
