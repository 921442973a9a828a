package app.chart.kline;

public class LineValueFormatter implements e.j.b.g.l_2 {
    public final TimeChartController owner;

    public LineValueFormatter(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Shares decimalFormat with LinePriceFormatter, so both label sets match.
        return owner.decimalFormat.format(value);
    }
}
