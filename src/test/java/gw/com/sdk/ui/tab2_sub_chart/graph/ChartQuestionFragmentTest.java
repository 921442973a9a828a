package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.RealAccount;
import testsupport.Screens;

/** The product Q&A inside the chart screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChartQuestionFragmentTest {

    /**
     * The chart of gold lists the chosen questions about it in its Q&A tab (the app asks by the
     * product's name, 伦敦金, which their titles need not hold), and no others.
     */
    @Test
    public void chartListsQuestionsOfItsProduct() throws Exception {
        RealAccount.login();
        ChartActivity4 chart = ChartDataFragmentTest.openOnTab(3617588, 4, "k_question");
        assertTrue(Screens.waitFor(() -> chart.questionFragment != null && chart.questionFragment.getView() != null
                && Screens.withText(chart.questionFragment.getView(), "黄金今天涨了不少") != null, 15000));
        assertTrue(Screens.texts(chart.questionFragment.getView()).contains("不建议追高"));
        assertFalse("no network error after a load that worked", chart.questionFragment.errorText.isShown());
        assertTrue(Screens.withText(chart.questionFragment.getView(), "比特币周末经常大幅波动") == null);
    }
}
