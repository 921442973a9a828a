/*
 * Callback for the community list request. Both outcomes first clear the fragment's requesting
 * flag. A failure shows its message as a toast when the fragment can display one, and a success
 * passes the DataItemResult to the fragment's dispatchResult.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartQuestionFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

/**
 * 交易圈列表回调 - getCommunityList请求回调
 */
public class CommunityListCallback implements ReqCallBack {

    public final ChartQuestionFragment fragment;

    public CommunityListCallback(ChartQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String str) {
        // The flag is cleared on every failure, whether or not a toast follows.
        ChartQuestionFragment.setRequesting(fragment, false);
        // A toast needs a resumed, visible fragment with an activity attached. An empty message
        // shows nothing.
        if (fragment.isResumed() && fragment.isVisible() && fragment.getActivity() != null) {
            if (!"".equals(str)) {
                fragment.showToastPopWindow(str);
            }
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        ChartQuestionFragment.setRequesting(fragment, false);
        // Exceptions from the cast or from dispatch are caught and logged.
        try {
            DataItemResult result = (DataItemResult) obj;
            if (result != null) {
                ChartQuestionFragment.dispatchResult(fragment, result);
            } else {
                Logger.e("getCommunityList ：result is null");
            }
        } catch (Exception e) {
            Logger.e("getCommunityList ：handle result failed " + e);
        }
    }
}
