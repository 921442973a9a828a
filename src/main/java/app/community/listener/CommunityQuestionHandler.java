package app.community.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab4_community.CommunityQuestionActivity;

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
        // Only the what codes 100302 to 100304 act; any other code is dropped. The last two turn
        // the input's selected state on and off.
        switch (message.what) {
            case 100302:
                CommunityQuestionActivity.refreshInput(questionActivity);
                break;
            case 100303:
                questionActivity.inputText.setSelected(true);
                break;
            case 100304:
                questionActivity.inputText.setSelected(false);
                break;
            default:
                break;
        }
    }
}
