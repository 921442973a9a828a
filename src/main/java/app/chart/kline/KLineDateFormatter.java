/*
 * Formats every y-axis value with the valueFormat field of the KLineChartPresenter passed in, so
 * labels follow that format when it changes.
 */
package app.chart.kline;

public class KLineDateFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final KLineChartPresenter chart;

    public KLineDateFormatter(KLineChartPresenter kLineChartPresenter) {
        this.chart = kLineChartPresenter;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return chart.valueFormat.format(value);
    }
}
