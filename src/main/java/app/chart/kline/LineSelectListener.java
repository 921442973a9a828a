package app.chart.kline;

public class LineSelectListener implements e.j.b.k.e_2 {
    public final TimeChartController owner;

    public LineSelectListener(TimeChartController owner) {
        this.owner = owner;
    }

    @Override
    public void a(e.j.b.e.p_2 chartEntry, int i, e.j.b.h.d_2 combinedHighlight) {
        // Unlike the K-line listeners, the highlight is passed on unchanged to the same chart.
        owner.chart.a(new e.j.b.h.d_2[]{combinedHighlight});
    }

    @Override
    public void a() {
        owner.chart.b((e.j.b.h.d_2) null);
    }
}
