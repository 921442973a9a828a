/*
 * Formats each y-axis value with the owning TimeChartController's decimalFormat, so labels follow
 * its current pattern.
 */
package app.chart.kline;

public class LineValueFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final TimeChartController owner;

    public LineValueFormatter(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return owner.decimalFormat.format(value);
    }
}
