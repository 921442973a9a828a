/*
 * Completes the question submit flow. Failure shows the error text, if any, and hides loading.
 * Success shows a toast and hides loading, then switches the main activity to the community
 * "my_question" page. It then closes this activity with result code 316.
 */
package app.community.listener;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab4_community.CommunityQuestionActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.interfaces.ReqCallBack;

public class QuestionSubmitResultCallback implements ReqCallBack {
    public final CommunityQuestionActivity questionActivity;

    public QuestionSubmitResultCallback(CommunityQuestionActivity activity) {
        questionActivity = activity;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        if (!"".equals(errorMsg)) {
            questionActivity.showToast(errorMsg);
        }
        questionActivity.dismissLoading();
    }

    @Override
    public void onReqSuccess(Object obj) {
        questionActivity.showToast(AppMain.getAppString(R.string.community_question_suc));
        questionActivity.dismissLoading();
        // The main activity is looked up in the session store by class name plus the current main
        // number; if it is absent, the page switch is skipped but the activity still finishes.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity != null) {
            mainActivity.showPage("community", "my_question");
        }
        // setResult comes before finish so the caller receives 316.
        questionActivity.setResult(316);
        questionActivity.finish();
    }
}
