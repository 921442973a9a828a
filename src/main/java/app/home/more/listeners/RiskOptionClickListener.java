package app.home.more.listeners;

import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.tab1_main.RiskAssessmentActivity;

/**
 * Records the points of one option; index is the answer slot, subIndex the option within the
 * current question.
 */
public class RiskOptionClickListener implements View.OnClickListener
{
    public final RiskAssessmentActivity activity;
    public final int index;
    public final int subIndex;
    public final TextView view;

    public RiskOptionClickListener(RiskAssessmentActivity activity, int index, int subIndex, TextView view)
    {
        this.activity = activity;
        this.index = index;
        this.subIndex = subIndex;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // points must parse as an integer; otherwise the exception is swallowed and nothing
            // changes.
            RiskAssessmentActivity.getAnswers(activity)[this.index] = Integer.valueOf(RiskAssessmentActivity.getOptions(activity).get(
                    RiskAssessmentActivity.getCurrentIndex(activity)).get(subIndex).get("points"));
            // On the last question all option rows are reset before marking this one, and the next
            // button is enabled instead of advancing.
            if (RiskAssessmentActivity.getCurrentIndex(activity) == (RiskAssessmentActivity.getQuestions(activity).size() - 1))// 是否最后一道题目
            {
                // 重置样式
                for(int num = 0; num < RiskAssessmentActivity.getOptions(activity).get(RiskAssessmentActivity.getCurrentIndex(activity)).size(); num++)
                {
                    TextView itemText = (TextView) RiskAssessmentActivity.getSummaryLayout(activity).getChildAt(num).findViewById(R.id.tv_risk_summary_item);
                    itemText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio, 0, 0, 0);
                    RiskAssessmentActivity.getSummaryLayout(activity).getChildAt(num).findViewById(R.id.tv_risk_summary_item).setBackgroundResource(R.color.color_e);
                }

                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
                view.setBackgroundResource(R.color.color_F5F7FC);

                RiskAssessmentActivity.getNextButton(activity).setClickable(true);
                RiskAssessmentActivity.getNextButton(activity).setBackgroundResource(R.drawable.common_big_btn_bg);
            }else
            {
                // Any other question: the choice is marked and the next question shows 100 ms
                // later.
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a_icon_radio_p, 0, 0, 0);
                view.setBackgroundResource(R.color.color_F5F7FC);
                // 延时后显示下一道题目
                view.postDelayed(new RiskProgressRunnable(this), 100L);
            }
        }catch (Exception e) {}
    }
}
