package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velvino.chart.output.utils.ChartConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.views.ChartRatioView;
import testsupport.RealAccount;
import testsupport.Screens;
import www.com.library.model.DataItemDetail;

/** The data tab of the chart screen (ChartDataFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChartDataFragmentTest {

    /** Opens the chart of the product (as ActivityManager.showChartActivity does) and swipes to the tab of the type. */
    static ChartActivity4 openOnTab(int code, int zone, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", code);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", 0);
        ChartActivity4 chart = Robolectric.buildActivity(ChartActivity4.class, intent).setup().get();
        for (int i = 0; i < chart.tabDataList.getDataCount(); i++) {
            if (type.equals(chart.tabDataList.getItem(i).getString("type"))) {
                chart.contentPager.setCurrentItem(i);
            }
        }
        return chart;
    }

    /**
     * The data tab of gold shows the customers' long and short shares of each day, today first:
     * today the one long position opened, before it nobody's (an even split).
     */
    @Test
    public void dataTabShowsLongShortRatio() throws Exception {
        RealAccount.login().open(3617588, 1, "0.10");
        ChartActivity4 chart = openOnTab(3617588, 4, "k_data");
        assertTrue("the ratio shows", Screens.waitFor(() -> chart.dataFragment != null && chart.dataFragment.ratioView != null
                && chart.dataFragment.ratioView.drawView.getVisibility() == View.VISIBLE, 15000));
        ChartRatioView ratio = chart.dataFragment.ratioView;
        assertEquals(5, ratio.dataResult.getDataCount());
        DataItemDetail today = ratio.dataResult.getItem(0);
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), today.getString("statisticalDate"));
        assertEquals("100", today.getString("buyProportion"));
        assertEquals("0", today.getString("sellProportion"));
        assertEquals("50", ratio.dataResult.getItem(1).getString("buyProportion"));
    }

    /**
     * In night mode the data tab's texts stand on the night background that the fragment
     * gives its content (light 多空比 and 买入 / 卖出 on the dark colour).
     */
    @Test
    public void nightDataTabTextsStandOnNightBackground() throws Exception {
        RealAccount.login();
        ChartConfig.getInstance().initPreferences(RuntimeEnvironment.getApplication(), GTConfig.instance().mCurName);
        ChartConfig.getInstance().setNight(true);
        ChartActivity4 chart = openOnTab(3617588, 4, "k_data");
        assertTrue(Screens.waitFor(() -> chart.dataFragment != null && chart.dataFragment.ratioView != null, 15000));
        int night = RuntimeEnvironment.getApplication().getColor(com.app.sdk.R.color.color_night_bg_dark);
        for (String text : new String[] {"多空比", "买入", "涨跌幅"}) {
            View view = Screens.withText(chart.dataFragment.getView(), text);
            while (!(view.getBackground() instanceof ColorDrawable)) {
                view = (View) view.getParent();
            }
            assertEquals(text, night, ((ColorDrawable) view.getBackground()).getColor());
        }
    }
}
