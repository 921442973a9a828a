package app.chart.kline;

public class KLineSelectListener implements e.j.b.k.e_2 {
    public final KLineChartPresenter presenter;

    public KLineSelectListener(KLineChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(e.j.b.e.p_2 chartEntry, int i, e.j.b.h.d_2 combinedHighlight) {
        // Copies the incoming highlight but puts Float.MAX_VALUE in the second slot before handing
        // it to the sub chart.
        e.j.b.h.d_2 mainHighlight = new e.j.b.h.d_2(combinedHighlight.f(), Float.MAX_VALUE, combinedHighlight.a(), combinedHighlight.b());
        KLineChartPresenter.getSubChart(presenter).a(new e.j.b.h.d_2[]{mainHighlight});
    }

    @Override
    public void a() {
        KLineChartPresenter.getSubChart(presenter).b((e.j.b.h.d_2) null);
        // Clears the sub chart's highlight, then calls the main chart with its data count plus
        // one.
        KLineChartPresenter.getMainChart(presenter).f(((e.j.b.e.n_2) KLineChartPresenter.getMainChart(presenter).getData()).i() + 1);
    }
}
