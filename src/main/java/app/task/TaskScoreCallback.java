/*
 * Handles the server reply to a task-score request started from one task row of TaskItemAdapter.
 * The row's loading state is dismissed first on either outcome, and a failure shows a localized
 * toast. A JSON reply with a non-null data field sets the row's detail to taskStatus 3 and
 * refreshes that adapter item. It then posts the raw reply on the activity_level_update EventBus
 * topic and shows a dialog with the task's score and name.
 */
package app.task;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab5_sub_activity.TaskItemAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

public class TaskScoreCallback implements ReqCallBack {
    public final TaskItemAdapter.TaskViewHolder holder;
    /**
     * position only appears in the log line; itemPosition is the adapter index refreshed on
     * success.
     */
    public final int position;
    public final DataItemDetail detail;
    public final int itemPosition;

    public TaskScoreCallback(TaskItemAdapter.TaskViewHolder holder, int position, DataItemDetail detail, int itemPosition) {
        this.holder = holder;
        this.position = position;
        this.detail = detail;
        this.itemPosition = itemPosition;
    }

    /**
     * dismissLoadingFor on the holder runs first on both failure and success. The adapter's
     * context must be a BaseActivity, or the cast throws.
     */
    @Override
    public void onReqFailed(String errorMessage) {
        TaskItemAdapter.dismissLoadingFor(holder);
        BaseActivity baseActivity = (BaseActivity) TaskItemAdapter.contextOf(holder.adapter);
        baseActivity.showToast(AppMain.getAppString(R.string.activity_index_task_tips1_error));
    }

    @Override
    public void onReqSuccess(Object data) {
        // The reply must be a String, or this cast throws ClassCastException.
        String result = (String) data;
        Logger.e("getTaskScore =  " + position + ", " + result);
        TaskItemAdapter.dismissLoadingFor(holder);
        if (JsonUtil.isJsonData(result)) {
            try {
                JSONObject jObj = new JSONObject(result);
                // A non-JSON reply, or one whose data is missing or null, changes nothing beyond
                // dismissing the loading state.
                if (!jObj.isNull("data")) {
                    detail.setIntValue("taskStatus", 3);
                    holder.adapter.notifyItemChanged(itemPosition);

                    EventBus.getInstance().post("activity_level_update", result);

                    TaskItemAdapter.showTextDialogFor(holder, detail.getString("taskScore"), detail.getString("taskName"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
