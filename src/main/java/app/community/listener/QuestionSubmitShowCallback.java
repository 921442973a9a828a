/*
 * Gates question submission on a prior result: success submits the activity's input, and failure
 * shows a network error toast and hides the loading indicator.
 */
package app.community.listener;

import com.app.sdk.R;

import app.callback.ResultCallback;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab4_community.CommunityQuestionActivity;

public class QuestionSubmitShowCallback implements ResultCallback {
    public final CommunityQuestionActivity questionActivity;

    public QuestionSubmitShowCallback(CommunityQuestionActivity activity) {
        questionActivity = activity;
    }

    @Override
    public void failShow(int errorCode, String errorMsg) {
        // The given code and message are not shown; a fixed network-error string is used instead.
        questionActivity.showToast(AppMain.getAppString(R.string.no_network_error3));
        questionActivity.dismissLoading();
    }

    @Override
    public void successShow(int errorCode) {
        CommunityQuestionActivity.submitInput(questionActivity);
    }
}
