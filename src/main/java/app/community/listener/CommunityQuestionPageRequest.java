/*
 * Runs a preliminary step before loading one page of community questions. On success it asks the
 * fragment's token presenter for the page at the stored position, passing a
 * CommunityQuestionPageCallback for the response. On failure it clears the requesting flag.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

import app.callback.ResultCallback;

public class CommunityQuestionPageRequest implements ResultCallback {
    public final CommunityQuestionFragment questionFragment;
    public final int position;

    public CommunityQuestionPageRequest(CommunityQuestionFragment fragment, int position) {
        this.questionFragment = fragment;
        this.position = position;
    }

    @Override
    public void failShow(int errorCode, String errorMsg) {
        CommunityQuestionFragment.setRequesting(questionFragment, false);
    }

    @Override
    public void successShow(int errorCode) {
        // The errorCode argument is not read here.
        CommunityQuestionFragment.getTokenPresenter(questionFragment).queryQuestionsPage(
                questionFragment.getActivity(), this.position, new CommunityQuestionPageCallback(this));
    }
}
