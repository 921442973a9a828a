package app.chart.kline;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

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
    void setHighlightBean(e.j.b.m.a.b_2 item);
    void setSelectedBean(e.j.b.m.a.b_2 item);
    void setSelected(boolean isSelected);
    void showIndicators();
    void invalidate();
    void resetView();
    boolean isNowPriceAvailable();
}
