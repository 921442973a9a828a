/*
 * Forwards a click on a question row to its view holder's onQuestionClicked with the clicked view,
 * so the holder decides what the click does.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityQuestionAdapter;

public class CommunityQuestionItemClickListener implements View.OnClickListener {
    public final CommunityQuestionAdapter.QuestionViewHolder listener;
    public final CommunityQuestionAdapter adapter;

    public CommunityQuestionItemClickListener(CommunityQuestionAdapter.QuestionViewHolder listener, CommunityQuestionAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        listener.onQuestionClicked(view);
    }
}
