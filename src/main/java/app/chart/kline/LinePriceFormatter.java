/*
 * Labels y-axis values with the decimalFormat of the owning TimeChartController, read fresh on
 * every call.
 */
package app.chart.kline;

public class LinePriceFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final TimeChartController owner;

    public LinePriceFormatter(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return owner.decimalFormat.format(value);
    }
}
