package app.community.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab4_community.CommunityQuestionActivity;

import www.com.library.util.CommonTextWatcher;

/**
 * Handles messages for the question activity.
 */
public class CommunityQuestionHandler extends Handler {
    public final CommunityQuestionActivity questionActivity;

    public CommunityQuestionHandler(CommunityQuestionActivity activity) {
        questionActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only the text-change and focus codes act; any other code is dropped. The focus codes
        // turn the input's selected state on and off.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                CommunityQuestionActivity.refreshInput(questionActivity);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                questionActivity.inputText.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                questionActivity.inputText.setSelected(false);
                break;
            default:
                break;
        }
    }
}
