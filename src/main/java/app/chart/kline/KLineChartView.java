/*
 * Declares the calls that drive a kline chart view: clearing it, loading StockData, setting
 * decimal places, bar count and start time, and passing a bar with both indicator models as a
 * highlight or a selection.
 */
package app.chart.kline;

import com.velvino.chart.output.utils.GTTIndicatorsModel;

public interface KLineChartView {
    void clearChart();

    void setStartTime(int startTime);

    void setIndicatorVisible(GTTIndicatorsModel gttIndicatorsModel, boolean b);

    void setChartData(chart.data.StockData stockData);

    void setHighlight(chart.data.KLineItem kLineItem, GTTIndicatorsModel gTTIndicatorsModel, GTTIndicatorsModel gTTIndicatorsModel2);

    void resetSelection();

    void setDecimalPoint(int dp);

    void setSelected(chart.data.KLineItem kLineItem, GTTIndicatorsModel gTTIndicatorsModel, GTTIndicatorsModel gTTIndicatorsModel2);

    void setDataCount(int i);
}
