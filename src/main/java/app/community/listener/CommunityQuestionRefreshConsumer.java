/*
 * Retries the question load when a refresh signal arrives while the error layout is showing,
 * passing that layout as the clicked view.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityQuestionFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class CommunityQuestionRefreshConsumer implements Consumer<Boolean> {
    public final CommunityQuestionFragment questionFragment;

    public CommunityQuestionRefreshConsumer(CommunityQuestionFragment fragment) {
        questionFragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean shouldRefresh) throws Exception {
        // A false signal, a null layout, or a layout that is invisible or gone means no retry, so
        // content that already loaded is not reloaded.
        if (shouldRefresh && questionFragment.errorLayout != null &&
                questionFragment.errorLayout.getVisibility() == View.VISIBLE) {
            questionFragment.onRetryClick(questionFragment.errorLayout);
        }
    }
}
