package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.RealAccount;
import testsupport.Screens;

/** J121: the product Q&A inside the chart screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChartQuestionFragmentTest {

    /** J121: the chart of BTC/USDT lists the chosen questions about it (by its name), and no others, in its Q&A tab. */
    @Test
    public void chartListsQuestionsOfItsProduct() throws Exception {
        RealAccount.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", 600001);
        intent.putExtra("zoneType", 6);
        intent.putExtra("fromType", 0);
        ChartActivity4 chart = Robolectric.buildActivity(ChartActivity4.class, intent).setup().get();
        // swipe to the Q&A tab
        for (int i = 0; i < chart.tabDataList.getDataCount(); i++) {
            if ("k_question".equals(chart.tabDataList.getItem(i).getString("type"))) {
                chart.contentPager.setCurrentItem(i);
            }
        }
        assertTrue(Screens.waitFor(() -> chart.questionFragment != null && chart.questionFragment.getView() != null
                && Screens.withText(chart.questionFragment.getView(), "比特币周末经常大幅波动") != null, 15000));
        assertTrue(Screens.texts(chart.questionFragment.getView()).contains("周末流动性较低"));
        assertTrue(Screens.withText(chart.questionFragment.getView(), "黄金今天涨了不少") == null);
    }
}
