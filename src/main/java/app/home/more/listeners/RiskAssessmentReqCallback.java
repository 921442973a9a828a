package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.RiskAssessmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class RiskAssessmentReqCallback implements ReqCallBack
{
    public final RiskAssessmentActivity activity;

    public RiskAssessmentReqCallback(RiskAssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String message)
    {
        // Any failure hides the loading indicator and closes the screen.
        activity.dismissLoading();
        activity.finish();
    }

    @Override
    public void onReqSuccess(Object data)
    {
        activity.dismissLoading();
        try
        {
            // Any exception below, such as data that is not a DataItemResult, a null summary or an
            // option without "+", finishes the screen.
            DataItemResult result = (DataItemResult) data;
            // One answer slot per question, each starting at 0.
            RiskAssessmentActivity.setAnswers(activity, new int[result.getDataCount()]);
            Logger.i(RiskAssessmentActivity.getTag(activity), "result=" + result.getDataCount());
            // Both lists are cleared first so a repeated response replaces the questions instead
            // of appending.
            RiskAssessmentActivity.getQuestions(activity).clear();
            RiskAssessmentActivity.getOptions(activity).clear();
            for (int i = 0; i < result.getDataCount(); i++)
            {
                String question = result.getItem(i).getString("title");
                RiskAssessmentActivity.getQuestions(activity).add(question);
                RiskAssessmentActivity.getAnswers(activity)[i] = 0;

                String summaryCont = result.getItem(i).getString("summary");
                // summary holds "text+points" entries joined by "#", e.g. "A+1#B+3" gives two
                // options with points "1" and "3".
                String[] summaryList = summaryCont.split("#");
                List<HashMap<String, String>> summaryResult = new ArrayList<HashMap<String, String>>();
                for (int j = 0; j < summaryList.length; j++)
                {
                    HashMap<String, String> tempSummaryResult = new HashMap<String, String>(2);
                    String tmpSummaryItem = summaryList[j].split("\\+")[0];
                    String tmpSummaryItemPoint = summaryList[j].split("\\+")[1];

                    tempSummaryResult.put("summary", tmpSummaryItem);
                    tempSummaryResult.put("points", tmpSummaryItemPoint);
                    summaryResult.add(tempSummaryResult);
                }
                // The options at index i belong to question i.
                RiskAssessmentActivity.getOptions(activity).add(i, summaryResult);
            }
            RiskAssessmentActivity.showQuestionAt(activity, 0);
        } catch (Exception e)
        {
            Logger.i(RiskAssessmentActivity.getTag(activity), "e=" + e.getMessage());
            activity.finish();
        }
    }
}
