package app.chart.kline;

public class KLineIndexFormatter implements e.j.b.g.l_2 {

    public final KLineChartPresenter chart;

    public KLineIndexFormatter(KLineChartPresenter kLineChartPresenter) {
        this.chart = kLineChartPresenter;
    }

    @Override
    public String a(float value, e.j.b.d.g_2 axis) {
        // Same shared valueFormat as the price formatter; changing it changes both.
        return chart.valueFormat.format(value);
    }
}
