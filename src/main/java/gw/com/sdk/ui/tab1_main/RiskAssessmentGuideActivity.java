/*
 * Gate screen shown before the questionnaire: the start button is clickable only while the
 * agreement box is checked. The isTestRisked intent extra presets the box, and part of the box's
 * label is made a clickable span. Listeners built with this activity use the static helpers at the
 * bottom to read the box and refresh the button.
 */
package gw.com.sdk.ui.tab1_main;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;

import app.home.more.listeners.PrivacyClickableSpan;
import app.home.more.listeners.RiskGuideCheckListener;
import app.home.more.listeners.RiskGuideClickListener;
import androidx.fragment.app.FragmentActivity;

public class RiskAssessmentGuideActivity extends BaseActivity {
    public CheckBox agreeBox;
    public TextView startButton;
    public boolean isTestRisked = false;

    /**
     * Keeps the start button's clickability and background in step with the box.
     */
    private void updateButtonState() {  // 更新按钮状态
        if (agreeBox.isChecked()) {
            startButton.setClickable(true);
            startButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            startButton.setClickable(false);
            startButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_risk_assessment_guide;
    }

    @Override public void loadData() {  // 加载数据
        // The extra defaults to false when absent.
        isTestRisked = getIntent().getBooleanExtra("isTestRisked", false);
        agreeBox = (CheckBox) findViewById(R.id.checkbox);
        startButton = (TextView) findViewById(R.id.sign_in_button);
        startButton.setOnClickListener(new RiskGuideClickListener(this));
    }

    @Override public void bindListeners() {  // 绑定
        // The listener is attached before setChecked below; setChecked only fires it on a real
        // state change, so updateButtonState is then called directly to cover the unchanged case.
        agreeBox.setOnCheckedChangeListener(new RiskGuideCheckListener(this));  // check box的单击监听
        String privacyText = activity.getResources().getString(R.string.start_test_risk_tip);  // 添加可点击文本
        SpannableString spannableString = new SpannableString(privacyText);
        // The span covers the final eight characters of the tip text; a shorter string gives a
        // negative start, and setSpan throws.
        spannableString.setSpan(new PrivacyClickableSpan(this),privacyText.length() - 8,privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeBox.setText(spannableString);
        // LinkMovementMethod is needed for taps on the span to reach its click handler.
        agreeBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeBox.setChecked(isTestRisked);  //初始
        updateButtonState();
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getGuideActivity(RiskAssessmentGuideActivity activity) {
        return activity.activity;
    }

    /** Returns the agreement check box. */
    public static CheckBox getAgreeBox(RiskAssessmentGuideActivity activity) {
        return activity.agreeBox;
    }

    /** Refreshes the start button for the agreement state. */
    public static void refreshButtonState(RiskAssessmentGuideActivity activity) {
        activity.updateButtonState();
    }
}
