/*
 * Handles the page response requested by CommunityQuestionPageRequest, reaching the question
 * fragment through that request. It clears the requesting flag, shows a failure message while the
 * fragment is on screen, and otherwise passes the result to the fragment.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class CommunityQuestionPageCallback implements ReqCallBack {
    public final CommunityQuestionPageRequest request;

    public CommunityQuestionPageCallback(CommunityQuestionPageRequest request) {
        this.request = request;
    }

    @Override
    public void onReqFailed(String statusCode) {
        CommunityQuestionFragment.setRequesting(request.questionFragment, false);
        // The toast needs the fragment resumed, visible and attached, and a non-empty message; an
        // empty message fails without any notice.
        if (request.questionFragment.isResumed() && request.questionFragment.isVisible() &&
                request.questionFragment.getActivity() != null && !"".equals(statusCode)) {
            request.questionFragment.showToastPopWindow(statusCode);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        CommunityQuestionFragment.setRequesting(request.questionFragment, false);
        // Cast and delivery errors fall into the empty catch, with the requesting flag already
        // cleared.
        try {
            DataItemResult dataResult = (DataItemResult) obj;
            if (dataResult != null) {
                CommunityQuestionFragment.deliverResult(request.questionFragment, dataResult);
            } else {
                Logger.e("getCommunityList \uff1a" + obj);
            }
        } catch (Exception e) {
            // Do nothing
        }
    }
}
