package app.chart.kline;

public class KLineAmountFormatter implements e.j.b.g.l_2 {
    public final KLineChartPresenter chart;

    public KLineAmountFormatter(KLineChartPresenter chart) {
        this.chart = chart;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Shares the presenter's valueFormat with the other K-line formatters.
        return chart.valueFormat.format(value);
    }
}
