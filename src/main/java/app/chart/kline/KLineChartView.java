package app.chart.kline;

import com.velvino.chart.output.utils.GTTIndicatorsModel;

/**
 * View side of the K-line presenter. Both indicator models travel with every highlighted or
 * selected item.
 */
public interface KLineChartView {
    void clearChart();

    void setStartTime(int startTime);

    void setIndicatorVisible(GTTIndicatorsModel gttIndicatorsModel, boolean b);

    void setChartData(e.j.b.m.a.a_2 stockData);

    void setHighlight(e.j.b.m.a.b_2 kLineItem, GTTIndicatorsModel gTTIndicatorsModel, GTTIndicatorsModel gTTIndicatorsModel2);

    void resetSelection();

    void setDecimalPoint(int dp);

    void setSelected(e.j.b.m.a.b_2 kLineItem, GTTIndicatorsModel gTTIndicatorsModel, GTTIndicatorsModel gTTIndicatorsModel2);

    void setDataCount(int i);
}
