/*
 * Runs a paged risk questionnaire. loadData binds the views, and bindListeners shows loading and
 * requests the questions through NewsService with RiskAssessmentReqCallback. The callback and the
 * option listeners reach the activity's state through the static accessors at the bottom.
 * showQuestion draws one question and marks any option whose points equal answers[index]. The
 * previous button clears the current answer and steps back; the submit button adds up all answers
 * and opens the result screen.
 */
package gw.com.sdk.ui.tab1_main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.common.ValueUtils;
import app.finance.api.NewsService;
import app.home.more.listeners.RiskAssessmentBtnListener;
import app.home.more.listeners.RiskAssessmentReqCallback;
import app.home.more.listeners.RiskOptionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public class RiskAssessmentActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "RISKASSESSMENTACTIVITY";
    public TextView currentNumText, totalNumText;
    public TextView titleText;
    public LinearLayout summaryLayout;
    public TextView preButton;
    public TextView nextButton;
    /**
     * questions and optionsPerQuestion are parallel: entry i of each belongs to the same question,
     * and each option map is read for "summary" and "points".
     */
    public ArrayList<String> questions = new ArrayList<>();
    public ArrayList<List<HashMap<String, String>>> optionsPerQuestion = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * One points value per question; it stays null until setAnswers assigns it, and showQuestion
     * reads it.
     */
    public int[] answers;

    @Override  public int getLayoutId() {
        return R.layout.activity_risk_assessment;
    }

    @Override public void loadData() {  // 加载数据
        titleBar.setAppTitle(getString(R.string.risk_assessment));
        currentNumText = (TextView) findViewById(R.id.tv_risk_current);
        totalNumText = (TextView) findViewById(R.id.tv_risk_all_num);
        titleText = (TextView) findViewById(R.id.tv_risk_title);
        summaryLayout = (LinearLayout) findViewById(R.id.ll_risk_summary);
        preButton = (TextView) findViewById(R.id.tv_risk_pre_translation);
        nextButton = (TextView) findViewById(R.id.sign_in_button);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        titleBar.setBtnClickListener(new RiskAssessmentBtnListener(this));  // 点击关闭按钮
    }

    @Override  public void bindListeners() {  //加载风险类型
        showLoading();
        try {
            // Any exception from building the request is swallowed.
            loadQuestions();
        } catch (Exception e) {
        }
    }

    private void loadQuestions() {  // 加载数据
        // optInt gives 0 when the config has no such key.
        int type = AppConfig.getInstance().configJson.optInt("risk_assessment_type");
        NewsService dataService = new NewsService();
        dataService.getNewsMore(this, type, 10, 0L, "", new RiskAssessmentReqCallback(this));
    }

    private void showQuestion(int index) {
        currentIndex = index;
        nextButton.setVisibility(View.GONE);
        // The previous button is hidden on the first question; the submit button is hidden except
        // on the last, where it starts unclickable with the disabled background.
        if (currentIndex == 0) {
            preButton.setVisibility(View.GONE);
        } else {
            preButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex == questions.size() - 1) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
        // Display is 1-based: index 0 shows "1" against "/" plus the question count.
        currentNumText.setText(currentIndex + 1 + "");
        totalNumText.setText("/" + (questions.size()));
        titleText.setText(questions.get(currentIndex) + "");
        summaryLayout.removeAllViews();
        for (int i = 0; i < optionsPerQuestion.get(currentIndex).size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(RiskAssessmentActivity.this).inflate(R.layout.item_risk_assessment, null);
            TextView summaryText = (TextView) layout.findViewById(R.id.tv_risk_summary_item);
            summaryText.setText(optionsPerQuestion.get(currentIndex).get(i).get("summary"));
            // Points are parsed with Integer.valueOf, so non-numeric text throws; with
            // answers[index] of 3, the option whose points are "3" gets the selected icon and
            // background.
            if (answers[index] == Integer.valueOf(optionsPerQuestion.get(currentIndex).get(i).get("points"))) {
                summaryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
                summaryText.setBackgroundResource(R.color.color_F5F7FC);
            } else {
                summaryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
                summaryText.setBackgroundResource(R.color.color_e);
            }
            summaryLayout.addView(layout);
            // The listener gets the question index and the option's position within that question.
            summaryText.setOnClickListener(new RiskOptionClickListener(this, index, i, summaryText));
        }
    }

    @Override public void onClick(View view) {
        if (ValueUtils.isRapidClick()) return;
        if (view.getId() == R.id.tv_risk_pre_translation) {
            // The current answer is cleared to -1 before stepping back.
            answers[currentIndex] = -1;
            showQuestion(currentIndex - 1);
        } else if (view.getId() == R.id.sign_in_button) {
            // The result score is a plain sum, for example answers {2, 3, 5} give 10.
            int totalScore = 0;
            for (int i = 0; i < answers.length; i++) {
                totalScore += answers[i];
            }
            ActivityManager.showRiskResult(activity, totalScore);
            finish();
        }
    }

    /** Returns the log tag. */
    public static String getTag(RiskAssessmentActivity activity) {
        return activity.TAG;
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getActivity(RiskAssessmentActivity activity) {
        return activity.activity;
    }

    /** Returns the question texts. */
    public static ArrayList<String> getQuestions(RiskAssessmentActivity activity) {
        return activity.questions;
    }

    /** Returns the options of each question. */
    public static ArrayList<List<HashMap<String, String>>> getOptions(RiskAssessmentActivity activity) {
        return activity.optionsPerQuestion;
    }

    /** Returns the points chosen for each question. */
    public static int[] getAnswers(RiskAssessmentActivity activity) {
        return activity.answers;
    }

    /** Sets the points chosen for each question. */
    public static void setAnswers(RiskAssessmentActivity activity, int[] answers) {
        activity.answers = answers;
    }

    /** Returns the index of the question shown. */
    public static int getCurrentIndex(RiskAssessmentActivity activity) {
        return activity.currentIndex;
    }

    /** Returns the layout holding the option rows. */
    public static LinearLayout getSummaryLayout(RiskAssessmentActivity activity) {
        return activity.summaryLayout;
    }

    /** Returns the next (submit) button. */
    public static TextView getNextButton(RiskAssessmentActivity activity) {
        return activity.nextButton;
    }

    /** Shows the question at the index. */
    public static void showQuestionAt(RiskAssessmentActivity activity, int index) {
        activity.showQuestion(index);
    }
}
