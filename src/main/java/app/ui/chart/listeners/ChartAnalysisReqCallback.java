/*
 * Request callback for ChartAnalysisFragment's article list. The loading flag is cleared on both
 * outcomes before anything else runs, so it never stays set after a reply. A non-null
 * DataItemResult goes to handleFragmentResult. Failures, null responses and exceptions all end in
 * handleFragmentError with a message.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class ChartAnalysisReqCallback implements ReqCallBack {
    public final ChartAnalysisFragment fragment;

    public ChartAnalysisReqCallback(ChartAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        ChartAnalysisFragment.setLoadingFlag(fragment, false);
        ChartAnalysisFragment.handleFragmentError(fragment, msg);
    }

    @Override
    public void onReqSuccess(Object responseData) {
        ChartAnalysisFragment.setLoadingFlag(fragment, false);
        // Exceptions while handling the result, including a wrong response type, are reported as
        // an error.
        try {
            DataItemResult res = (DataItemResult) responseData;
            if (res != null) {
                ChartAnalysisFragment.handleFragmentResult(fragment, res);
            } else {
                Logger.e("getAnalysisArticles ：null response");
                ChartAnalysisFragment.handleFragmentError(fragment, "getAnalysisArticles ：null response");
            }
        } catch (Exception e) {
            Logger.e("getAnalysisArticles ：" + e);
            ChartAnalysisFragment.handleFragmentError(fragment, e.toString());
        }
    }
}
