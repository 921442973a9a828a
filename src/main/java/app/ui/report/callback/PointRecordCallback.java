/*
 * Handles the reply to a point-record request for one PointRecordFragment. A failure calls
 * applyNetworkError only while the fragment is added. A reply is parsed into ScoreDetailsBean and
 * passed to applyResult. On any exception the message is logged under the fragment's tag and
 * applyEmpty is called, without printing a stack trace.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.ScoreDetailsBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.PointRecordFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class PointRecordCallback implements ReqCallBack {
    public final PointRecordFragment pointRecordFragment;

    public PointRecordCallback(PointRecordFragment pointRecordFragment) {
        this.pointRecordFragment = pointRecordFragment;
    }

    @Override
    public void onReqFailed(String title) {
        if (pointRecordFragment.isAdded()) {
            PointRecordFragment.applyNetworkError(pointRecordFragment);
        }
    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            ScoreDetailsBean result = SessionRequest.gson.fromJson(content.toString(), ScoreDetailsBean.class);
            PointRecordFragment.applyResult(pointRecordFragment, result);
        } catch (Exception e) {
            Logger.i(PointRecordFragment.getLogTag(pointRecordFragment), "e=" + e.getMessage());
            PointRecordFragment.applyEmpty(pointRecordFragment);
        }
    }
}
