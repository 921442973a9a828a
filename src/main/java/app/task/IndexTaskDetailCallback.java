/*
 * Fills the task index screen from the score-task-detail reply. The data object sets the sign-in
 * count and the points rate and may raise the sign-in tips dialog. It also merges the customer and
 * draw details into the activity and replaces each of the four task lists whose key is present.
 * Only a complete parse reveals the content layout. Every failure path goes through onReqFailed,
 * which swaps the loading animation for the error layout.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class IndexTaskDetailCallback implements ReqCallBack {
    public final ActivityIndexActivity activity;

    public IndexTaskDetailCallback(ActivityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        Logger.e("queryScoreTaskDetail =  " + str);
        if (JsonUtil.isJsonData(str)) {
            try {
                JSONObject mainObj = new JSONObject(str);
                if (!mainObj.isNull("data")) {
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    // A missing continueSign gives 0. A missing rate throws, aborts everything
                    // after it and shows the error layout.
                    activity.checkCount = dataObj.optInt("continueSign");
                    double rate = dataObj.getDouble("rate");
                    activity.pointsPerUsd = DoubleConverter.toStringData(rate, 0);
                    // The tips dialog opens only when signOk is present and true. The day's score
                    // and tomorrow's score are passed as strings, and optString turns a missing
                    // one into an empty string.
                    if (!dataObj.isNull("signOk") && dataObj.getBoolean("signOk")) {
                        ActivityIndexActivity.invokeShowTipsDialog(activity, dataObj.optString("curDayScore"), dataObj.optString("tomorrowScore"));
                    }

                    if (!dataObj.isNull("customerDetail")) {
                        JsonUtil.toDataItemDetail(activity.customerDetail, dataObj.optJSONObject("customerDetail"));
                    }

                    if (!dataObj.isNull("scoreDrawRecord")) {
                        JsonUtil.toDataItemDetail(activity.activityDetail, dataObj.optJSONObject("scoreDrawRecord"));
                    }

                    // Each list is cleared just before it is refilled, and only when its key is
                    // non-null, so a reply that omits a list keeps that list's previous entries.
                    if (!dataObj.isNull("signList")) {
                        activity.weekTaskList.clear();
                        // The week list is built by TaskUtils.fillWeekData, while the other three
                        // lists use JsonUtil.toDataItemResult directly.
                        TaskUtils.fillWeekData(activity.weekTaskList, dataObj.optJSONArray("signList"));
                    }

                    if (!dataObj.isNull("custTaskDetailList")) {
                        activity.custTaskList.clear();
                        JsonUtil.toDataItemResult(activity.custTaskList, dataObj.optJSONArray("custTaskDetailList"));
                    }

                    if (!dataObj.isNull("everydayCustTaskList")) {
                        activity.everydayTaskList.clear();
                        JsonUtil.toDataItemResult(activity.everydayTaskList, dataObj.optJSONArray("everydayCustTaskList"));
                    }

                    if (!dataObj.isNull("nextLevelTaskDetailList")) {
                        activity.nextLevelTaskList.clear();
                        JsonUtil.toDataItemResult(activity.nextLevelTaskList, dataObj.optJSONArray("nextLevelTaskDetailList"));
                    }
                    // Views refresh only after every list is filled. A non-JSON reply or a null
                    // "data" shows the error layout.
                    ActivityIndexActivity.invokeRefreshAllViews(activity);
                    activity.animLayout.setVisibility(View.GONE);
                    activity.activityContentLayout.setVisibility(View.VISIBLE);
                } else {
                    onReqFailed(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Fields written before the parse error keep their new values, but the error
                // layout is still shown.
                onReqFailed(e.getMessage());
            }
        } else {
            onReqFailed(str);
        }
    }

    @Override
    public void onReqFailed(String error_Msg) {
        activity.animLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
