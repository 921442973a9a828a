package app.chart.kline;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

import chart.data.KLineItem;

import www.com.library.util.ProductPrecision;

/**
 * Setters only store state; drawing happens on invalidate() or on setChartType(), which redraws at
 * once.
 */
public interface KLinePresenter {
    void setKLineData(ArrayList<GTTKDataModel> data);
    void setChartType(int uiCode, int zoneType, int nativeKLineType);
    void setIndicatorModel(GTTIndicatorsModel iModel);
    void setSecondIndicatorModel(GTTIndicatorsModel iModel);
    void setDataNum(int dataNum);
    void setPrecision(ProductPrecision prdPrecision);
    void setHighlightBean(chart.data.KLineItem item);
    void setSelectedBean(chart.data.KLineItem item);
    void setSelected(boolean isSelected);
    void showIndicators();
    void invalidate();
    void resetView();
    boolean isNowPriceAvailable();

    /** Appends a bar to the stored kline data and to the drawn chart. */
    void addKLine(KLineItem item);

    /** Replaces the newest bar of the stored kline data and of the drawn chart. */
    void updateLastKLine(KLineItem item);
}
