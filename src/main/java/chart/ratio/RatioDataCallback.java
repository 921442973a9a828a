/*
 * Handles a successful ratio data response for a ChartRatioView. It clears the view's result list,
 * fills it from the response through JsonUtil, and then refreshes the view.
 */
package chart.ratio;

import gw.com.sdk.ui.tab2_sub_chart.graph.views.ChartRatioView;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class RatioDataCallback implements ReqCallBack {
    public final ChartRatioView chartView;

    public RatioDataCallback(ChartRatioView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onReqSuccess(Object obj) {
        // Clearing first means the list holds only the newest response, not items piled up from
        // earlier requests.
        ChartRatioView.getDataResult(chartView).clear();
        JsonUtil.toDataItemResult(ChartRatioView.getDataResult(chartView), obj);
        ChartRatioView.refreshView(chartView);
    }

    @Override
    public void onReqFailed(String str) {

    }
}
