package app.chart.kline;

import java.text.DecimalFormat;

public class LinePercentFormatter implements e.j.b.g.l_2 {
    public final TimeChartController owner;

    public LinePercentFormatter(TimeChartController owner) {
        this.owner = owner;

    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // The % pattern multiplies by 100, so 0.0123 shows as "1.23%".
        return new DecimalFormat("#0.00%").format(value);
    }
}
