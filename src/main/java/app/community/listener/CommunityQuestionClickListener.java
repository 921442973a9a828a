/*
 * Routes a click to the question fragment's retry handler with the clicked view;
 * CommunityQuestionRefreshConsumer calls the same handler with the error layout.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

public class CommunityQuestionClickListener implements View.OnClickListener {
    public final CommunityQuestionFragment questionFragment;

    public CommunityQuestionClickListener(CommunityQuestionFragment fragment) {
        questionFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        questionFragment.onRetryClick(view);
    }
}
