/*
 * Each test first logs in a real account, then builds the guide, questionnaire or result activity
 * directly with Robolectric. It checks either the intent the activity starts next or the views it
 * fills. The questionnaire tests wait up to 10 s for questions loaded from the server before
 * touching any option. The result test also reads the server's record of the logged-in account to
 * confirm the stored score.
 */
package gw.com.sdk.ui.tab1_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.data2.DataManager;
import testsupport.RealAccount;
import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * The risk test: the guide (agreement), the questionnaire from the server's risk questions, and the
 * result with the risk level and recommended products, for a real account logged in to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentActivityTest {

    /**
     * The logged-in account's name, kept so resultShowsLevelAndProducts can look up that account's
     * record on the server.
     */
    private String account;

    @Before
    public void login() throws Exception {
        account = RealAccount.login().name;
    }

    /**
     * Builds an explicit intent for the activity type against the Robolectric application, the
     * form each test passes to Robolectric.buildActivity.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The start button does nothing until the agreement is ticked; then it opens the questionnaire. */
    @Test
    public void guideNeedsAgreement() throws Exception {
        // Starts the guide with the boolean extra isTestRisked set to false.
        RiskAssessmentGuideActivity guide = Robolectric.buildActivity(RiskAssessmentGuideActivity.class,
                intent(RiskAssessmentGuideActivity.class).putExtra("isTestRisked", false)).setup().get();
        assertFalse(guide.startButton.isClickable());
        guide.agreeBox.performClick();
        assertTrue(guide.startButton.isClickable());
        TestSupport.tap(guide.startButton);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(RiskAssessmentActivity.class.getName(), next.getComponent().getClassName());
        // After the questionnaire has started, the guide finishes itself.
        assertTrue(guide.isFinishing());
    }

    /** Every question answered: the submit opens the result with the sum of the chosen points. */
    @Test
    public void questionnaireScores() throws Exception {
        RiskAssessmentActivity test = Robolectric.buildActivity(RiskAssessmentActivity.class,
                intent(RiskAssessmentActivity.class)).setup().get();
        // Both conditions are needed: summaryLayout's children are the option rows of the current
        // question, and they appear only after the questions have loaded.
        assertTrue(TestSupport.waitFor(() -> test.questions.size() > 0 && test.summaryLayout.getChildCount() > 0, 10000));
        int questions = test.questions.size();
        // totalNumText shows a slash and the question count, for example "/10" when there are 10
        // questions.
        assertEquals("/" + questions, test.totalNumText.getText().toString());
        int expected = 0;
        for (int q = 0; q < questions; q++) {
            // the next question shows 100 ms after an answer
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            assertEquals(q, test.currentIndex);
            // Cycles through the options so the expected score is not just the first option's
            // points repeated; with 4 options, questions 0 to 5 pick 0, 1, 2, 3, 0, 1. This
            // assumes optionsPerQuestion for each question has at least as many entries as the
            // current question shows.
            int option = q % test.summaryLayout.getChildCount();
            // Points are held as strings in each option map, so they are parsed before being
            // summed.
            expected += Integer.parseInt(test.optionsPerQuestion.get(q).get(option).get("points"));
            test.summaryLayout.getChildAt(option).findViewById(R.id.tv_risk_summary_item).performClick();
        }
        assertEquals(View.VISIBLE, test.nextButton.getVisibility());
        assertTrue(test.nextButton.isClickable());
        TestSupport.tap(test.nextButton);
        Intent next = shadowOf(test).getNextStartedActivity();
        assertEquals(RiskResultActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing score extra fail the check rather than pass as 0.
        assertEquals(expected, next.getIntExtra("score", -1));
    }

    /** Two quick taps on an option advance one question only. */
    @Test
    public void doubleTapAdvancesOneQuestion() throws Exception {
        RiskAssessmentActivity test = Robolectric.buildActivity(RiskAssessmentActivity.class,
                intent(RiskAssessmentActivity.class)).setup().get();
        // More than two questions are required, because an index of 2 after a double tap only
        // exists when there are at least three.
        assertTrue(TestSupport.waitFor(() -> test.questions.size() > 2 && test.summaryLayout.getChildCount() > 0, 10000));
        View option = test.summaryLayout.getChildAt(0).findViewById(R.id.tv_risk_summary_item);
        option.performClick();
        option.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(1, test.currentIndex);
    }

    /** On the last question, submit stays disabled until an answer is chosen, and back clears the answer. */
    @Test
    public void lastQuestionNeedsAnswer() throws Exception {
        RiskAssessmentActivity test = Robolectric.buildActivity(RiskAssessmentActivity.class,
                intent(RiskAssessmentActivity.class)).setup().get();
        assertTrue(TestSupport.waitFor(() -> test.questions.size() > 1 && test.summaryLayout.getChildCount() > 0, 10000));
        // Jumps straight to the last question without answering the earlier ones, so only that
        // question's empty answer keeps submit disabled.
        RiskAssessmentActivity.showQuestionAt(test, test.questions.size() - 1);
        assertEquals(View.VISIBLE, test.nextButton.getVisibility());
        assertFalse(test.nextButton.isClickable());
        TestSupport.tap(test.preButton);
        assertEquals(test.questions.size() - 2, test.currentIndex);
        // An unanswered question is stored as -1 in the answers array.
        assertEquals(-1, test.answers[test.questions.size() - 1]);
        // A null here means the disabled submit never started the result screen.
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    /** The result records the score on the server and shows the level and the recommended products. */
    @Test
    public void resultShowsLevelAndProducts() throws Exception {
        // The gold tick must be loaded, because the recommended products' names checked at the end
        // come from that tick's data.
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(TerminalSession.GOLD) != null, 10000));
        RiskResultActivity result = Robolectric.buildActivity(RiskResultActivity.class,
                intent(RiskResultActivity.class).putExtra("score", 12)).setup().get();
        String medium = result.getString(R.string.risk_level_2);
        assertTrue(TestSupport.waitFor(() -> medium.contentEquals(result.scoreText.getText()), 10000));
        Map<String, Object> server = TestSupport.serverAccount(account);
        // The server's value is compared as a boxed Integer, so a riskScore stored as a Long would
        // fail this check.
        assertEquals(12, server.get("riskScore"));
        assertTrue(TestSupport.waitFor(() -> result.recommendList.getAdapter() != null
                && result.recommendList.getAdapter().getItemCount() > 0, 10000));
        // Measuring the height with AT_MOST 1920 lets the list take its content height; laying it
        // out at that height attaches the rows so collectTexts can read them.
        result.recommendList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        result.recommendList.layout(0, 0, 1080, result.recommendList.getMeasuredHeight());
        java.util.List<String> texts = new java.util.ArrayList<>();
        TestSupport.collectTexts(result.recommendList, texts);
        // The texts collected are passed as the failure message, to show what the list actually
        // rendered.
        assertTrue(texts.toString(), texts.contains(DataManager.getInstance().getTickByCode(TerminalSession.GOLD).getString("SymbolNameGB")));
    }
}
