package app.chart.kline;

public class KLineDateFormatter implements e.j.b.g.l_2 {
    public final KLineChartPresenter chart;

    public KLineDateFormatter(KLineChartPresenter kLineChartPresenter) {
        this.chart = kLineChartPresenter;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Formats with the presenter's valueFormat, exactly like the price and index formatters.
        return chart.valueFormat.format(value);
    }
}
