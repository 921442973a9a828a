/*
 * Delivers a community question list response to the question fragment, clearing its requesting
 * flag first on either outcome.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class CommunityQuestionListCallback implements ReqCallBack {
    public final CommunityQuestionFragment questionFragment;

    public CommunityQuestionListCallback(CommunityQuestionFragment fragment) {
        questionFragment = fragment;
    }

    @Override
    public void onReqFailed(String statusCode) {
        CommunityQuestionFragment.setRequesting(questionFragment, false);
        // A failure toast appears only while the fragment is resumed, visible and attached, and
        // only for a non-empty message.
        if (questionFragment.isResumed() && questionFragment.isVisible() &&
                questionFragment.getActivity() != null && !"".equals(statusCode)) {
            questionFragment.showToastPopWindow(statusCode);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        CommunityQuestionFragment.setRequesting(questionFragment, false);
        // A result of another type throws ClassCastException, which the empty catch swallows, as
        // it does any error from deliverResult.
        try {
            DataItemResult dataResult = (DataItemResult) obj;
            if (dataResult != null) {
                CommunityQuestionFragment.deliverResult(questionFragment, dataResult);
            } else {
                Logger.e("getCommunityList \uff1a" + "null result");
            }
        } catch (Exception e) {
            // Do nothing
        }
    }
}
