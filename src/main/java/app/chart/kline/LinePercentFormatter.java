/*
 * Formats y-axis values as percentages with two decimals, using a new DecimalFormat on each call;
 * for example, 0.0123 gives 1.23%.
 */
package app.chart.kline;

import java.text.DecimalFormat;

public class LinePercentFormatter implements com.velvino.chart.formatter.YAxisValueFormatter {
    public final TimeChartController owner;

    public LinePercentFormatter(TimeChartController owner) {
        this.owner = owner;

    }

    @Override
    public String getFormattedValue(float value, com.velvino.chart.components.YAxis axis) {
        return new DecimalFormat("#0.00%").format(value);
    }
}
