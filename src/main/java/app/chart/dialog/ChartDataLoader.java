/*
 * Builds chart data requests for AppTerminal and folds incoming bar, indicator and time-share
 * updates into the shared GTTKDataManager singleton. Bar history goes out through requestKLine or
 * requestKLineEx. Indicator requests are built by createIndexRequest from the current ChartConfig.
 * syncIndicators copies a request's indicator models into the manager and must run before
 * updateKData, because the merges there dereference those models. updateKData and updateTimeData
 * each decide by timestamp whether to overwrite the newest stored entry or append a new one.
 */
package app.chart.dialog;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.sdk.terminal.AppTerminal;

import www.com.library.app.Logger;

public class ChartDataLoader {
    /**
     * Created lazily by getInstance on first use. Both request methods lock on this object.
     */
    public static ChartDataLoader instance;

    public static ChartDataLoader getInstance() {
        if (instance == null) {
            instance = new ChartDataLoader();
        }
        return instance;
    }

    /**
     * Read by ChartKListener.onLoadMore, which skips a load-more request while this is true.
     */
    public boolean loading = false;
    /**
     * Sent as nNum on every requestKLine call.
     */
    public static final int DEFAULT_NUM = -400;
    public void requestKLine(int uCodeID, int uBourseID, int uKLineType, int uStartTime) {
        synchronized (instance) {
            GTTKDataRequest kRequest = new GTTKDataRequest();
            kRequest.uBourseID = uBourseID;
            kRequest.uCodeID = uCodeID;
            kRequest.uStartTime = uStartTime;
            kRequest.uKLineType = uKLineType;
            kRequest.uParam = 0;
            kRequest.nNum = DEFAULT_NUM;
            Logger.e(" mRequest.uKLineType = " + kRequest.uKLineType + ",uStartTime=" + uStartTime + "");
            AppTerminal.instance().requestKData(kRequest);
        }
    }

    public void requestKLineEx(int uCodeID, int uBourseID, int uKLineType, int uStartTime) {
        synchronized (instance) {
            AppTerminal.instance().requestKDataEx(uBourseID, uCodeID, 0, uKLineType,
                    0, 1, uStartTime, 0, 1);
        }
    }

    /**
     * Fills a new request with empty indicator models, plus the indicator names and bar type read
     * from ChartConfig at call time, then passes it to getKIndicatorsDataList. The same object is
     * returned, so anything that call stored in it is visible to the caller.
     */
    private GTTIndexDataRequest buildIndexRequest(int uCodeID, int nNum, int uStartTime, int uFromHead) {
        GTTIndexDataRequest indexRequest = new GTTIndexDataRequest();

        indexRequest.superIndic = new GTTIndicatorsModel();
        indexRequest.secondIndic = new GTTIndicatorsModel();

        indexRequest.superName = ChartConfig.getInstance().getMainKType();
        indexRequest.secondName = ChartConfig.getInstance().getSecondKType();

        indexRequest.uCodeID = uCodeID;
        indexRequest.nNum = nNum;
        indexRequest.uStartTime = uStartTime;
        indexRequest.uFromHead =  uFromHead;
        indexRequest.uKLineType = ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType();
        AppTerminal.instance().getKIndicatorsDataList(indexRequest);
        return indexRequest;
    }

    public GTTIndexDataRequest createIndexRequest(int uCodeID, int nNum, int uStartTime, int uFromHead) {
        return buildIndexRequest(uCodeID, nNum, uStartTime, uFromHead);
    }

    /**
     * Makes sure both manager indicator models exist, then copies in each non-null model from the
     * request. With a null request, freshly created models stay empty.
     */
    public void syncIndicators(GTTIndexDataRequest indexRequest) {
        if (GTTKDataManager.getInstance().mSuperIndicators == null) {
            GTTKDataManager.getInstance().mSuperIndicators = new GTTIndicatorsModel();
        }
        if (GTTKDataManager.getInstance().mSecondIndicators == null) {
            GTTKDataManager.getInstance().mSecondIndicators = new GTTIndicatorsModel();
        }

        if (indexRequest != null && indexRequest.superIndic != null) {
            GTTKDataManager.getInstance().mSuperIndicators.copyFrom(indexRequest.superIndic);
        }

        if (indexRequest != null && indexRequest.secondIndic != null) {
            GTTKDataManager.getInstance().mSecondIndicators.copyFrom(indexRequest.secondIndic);
        }
    }

    /**
     * Needs non-null manager models and a non-null request. Results for a bar type other than the
     * current periodicity are dropped, so they never merge into the wrong series.
     */
    private void mergeIndicators(boolean addAfter, GTTIndexDataRequest indexRequest) {
        // 过滤k线类型(检查下指标数据对应的k线类型和当前时期类型对应)
        if (indexRequest.uKLineType ==  ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType()) {
            GTTKDataManager.getInstance().mSuperIndicators.mergeData(addAfter, indexRequest.superIndic);
            GTTKDataManager.getInstance().mSecondIndicators.mergeData(addAfter, indexRequest.secondIndic);
        }
    }

    /**
     * Compares kData with the newest stored bar by priceTime. Example: with the last bar at 1000,
     * kData at 1000 replaces it, indicators merge with addAfter false, and the method returns 0.
     * kData at 1060 is appended, indicators merge with addAfter true, and the method returns 1. An
     * older or null kData, or an empty store, changes nothing and returns 0.
     */
    public int updateKData(GTTKDataModel kData, GTTIndexDataRequest kRequest) {
        // replace or create a new one.
        if (kData != null) {

            GTTKDataModel tmpModel = GTTKDataManager.getInstance().peekLastKLine();
            if (tmpModel != null && kData != null) {
                if (tmpModel.priceTime == kData.priceTime) {
                    GTTKDataManager.getInstance().replaceLastKLine(kData);
                    mergeIndicators(false, kRequest);
                } else if (tmpModel.priceTime < kData.priceTime) {
                    GTTKDataManager.getInstance().addKLine(kData);
                    mergeIndicators(true, kRequest);
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Integer division means a new point is appended only when 60 or more mTime units have passed
     * since lastTime. Example: with lastTime 120, mTime 179 gives 0 and replaces the last point,
     * while mTime 180 gives 1, appends, and sets lastTime to 180. A negative span also replaces.
     */
    public int updateTimeData(GTTTimeDataModel timeData) {
        long timeSpan = timeData.mTime - GTTKDataManager.getInstance().lastTime;
        long min = timeSpan / 60;
        if ((int) min > 0) {
            GTTKDataManager.getInstance().addTimeData(timeData);
            GTTKDataManager.getInstance().lastTime = timeData.mTime;
        } else {
            GTTKDataManager.getInstance().replaceLastTimeData(timeData);
        }
        return 0;
    }
}
