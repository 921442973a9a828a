package app.chart.kline;

public class LinePriceFormatter implements e.j.b.g.l_2 {
    public final TimeChartController owner;

    public LinePriceFormatter(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Uses the controller's decimalFormat, so labels follow its digits.
        return owner.decimalFormat.format(value);
    }
}
