package app.chart.kline;

public class KLineHighlightListener implements e.j.b.k.e_2 {
    public final KLineChartPresenter presenter;

    public KLineHighlightListener(KLineChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(e.j.b.e.p_2 chartEntry, int index, e.j.b.h.d_2 highlight) {
        // The select listener in reverse: the copy with Float.MAX_VALUE in the second slot goes to
        // the main chart.
        e.j.b.h.d_2 lowerHighlight = new e.j.b.h.d_2(highlight.f(), Float.MAX_VALUE, highlight.a(), highlight.b());
        KLineChartPresenter.getMainChart(presenter).a(new e.j.b.h.d_2[]{lowerHighlight});
    }

    @Override
    public void a() {
        // The main chart's highlight is cleared only when one is set; otherwise only the sub chart
        // is called.
        if (KLineChartPresenter.getMainChart(presenter).getHighlighted() != null) {
            KLineChartPresenter.getMainChart(presenter).b((e.j.b.h.d_2) null);
            KLineChartPresenter.getMainChart(presenter).f(((e.j.b.e.n_2) KLineChartPresenter.getMainChart(presenter).getData()).i() + 1);
        } else {
            KLineChartPresenter.getSubChart(presenter).Q();
        }
    }
}
