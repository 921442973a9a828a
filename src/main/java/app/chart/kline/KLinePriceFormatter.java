package app.chart.kline;

public class KLinePriceFormatter implements e.j.b.g.l_2 {
    public final KLineChartPresenter chart;

    public KLinePriceFormatter(KLineChartPresenter chart) {
        this.chart = chart;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Uses the presenter-wide valueFormat, so these labels match the other K-line labels.
        return chart.valueFormat.format(value);
    }
}
