/*
 * Loads the task rule text for the index screen. The loading indicator is dismissed on both
 * success and failure. The first result item's content is stored as ruleText. The rule dialog on
 * success, or the error toast on failure, appears only when showTips is true.
 */
package app.task;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class IndexTipCallback implements ReqCallBack {
    public final ActivityIndexActivity activity;
    public final boolean showTips;

    public IndexTipCallback(ActivityIndexActivity activity, boolean showTips) {
        this.activity = activity;
        this.showTips = showTips;
    }

    @Override
    public void onReqSuccess(Object res) {
        activity.dismissLoading();
        try {
            DataItemResult result = (DataItemResult) res;
            // Any exception from the cast or the item lookup is caught and dropped, which leaves
            // ruleText unchanged.
            if (result != null && result.getItem(0) != null) {
                DataItemDetail detail = result.getItem(0);
                activity.ruleText = detail.getString("content");
                if (showTips) {
                    activity.showRuleDialog();
                }
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onReqFailed(String error_Msg) {
        if (showTips) {
            activity.showToast(AppMain.getAppString(R.string.activity_index_task_tips1_error2));
        }
        activity.dismissLoading();
    }

}
