/*
 * Request callback for the analysis detail screen. A failed request shows the error state. On
 * success the response is cast to DataItemResult, item 0 becomes the activity's detail, and the
 * view refreshes. A null result, a failed cast or any exception while handling it shows the error
 * state instead.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisDetailActivity;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class ChartAnalysisDetailCallback implements ReqCallBack {
    public final ChartAnalysisDetailActivity activity;

    public ChartAnalysisDetailCallback(ChartAnalysisDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String msg) {
        ChartAnalysisDetailActivity.showErrorState(activity);
    }

    @Override
    public void onReqSuccess(Object responseData) {
        try {
            DataItemResult res = (DataItemResult) responseData;
            if (res != null) {
                ChartAnalysisDetailActivity.setDetail(activity, res.getItem(0));
                ChartAnalysisDetailActivity.refreshDetail(activity);
            } else {
                ChartAnalysisDetailActivity.showErrorState(activity);
                Logger.e("loadAnalysisArticlesData ：" + responseData);
            }
        } catch (Exception e) {
            ChartAnalysisDetailActivity.showErrorState(activity);
        }
    }
}
