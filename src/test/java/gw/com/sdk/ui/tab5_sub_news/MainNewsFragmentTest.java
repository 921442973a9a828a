package gw.com.sdk.ui.tab5_sub_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppConfig;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** The main screen's news tab: MainNewsFragment with the config's news columns and the calendar tab. */
@RunWith(RobolectricTestRunner.class)
public class MainNewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
    }

    @After
    public void tradingSwitchOff() throws Exception {
        // TradingSide turns the config switch on; the config in the assets has it off
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", false);
    }

    /**
     * The news tab opens on the important-news pages: each column of the config lists what its
     * title says (a news type's articles, or the flash news), without the empty columns' 暂无消息; then the calendar tab.
     */
    @Test
    public void newsTabShowsColumns() throws Exception {
        // ActivityManager.showMainTab(activity, "news", 0)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("where", 0);
        intent.putExtra("mCurTag", "news");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitForRequests(5000);
        MainNewsFragment news = main.newsFragment;
        assertNotNull(news);
        MainImportantTabFragment important = news.importantFragment;
        assertTrue(news.currentFragment == important);
        assertTrue(TestSupport.waitFor(() -> important.pagerAdapter != null, 5000));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < important.pagerAdapter.getCount(); i++) {
            titles.add(important.pagerAdapter.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("要闻", "快讯", "外汇", "贵金属", "数字货币"), titles);

        // each page lists its column: the articles of the news type (2 headlines, 3 forex, 4 metals, 5 crypto), or flash news
        String[] types = {"2", "flash", "3", "4", "5"};
        for (int i = 0; i < types.length; i++) {
            important.viewPager.setCurrentItem(i);
            TestSupport.waitForRequests(5000);
            Object page = important.fragmentCache.get(types[i]);
            if (i == 1) {
                FlashNewsFragment flash = (FlashNewsFragment) page;
                assertTrue("flash news listed", TestSupport.waitFor(() -> flash.adapter.getItemCount() > 0, 5000));
            } else {
                NewsFragment column = (NewsFragment) page;
                assertEquals(titles.get(i), types[i], column.mType);
                assertEquals("column " + column.mType, articlesOfColumn(column.mType), column.mAdapter.getItemCount());
                String shown = testsupport.Screens.texts(column.mRootView);
                assertTrue(shown, !shown.contains("暂无消息"));
            }
        }

        // the title's right tab shows the calendar
        news.showCalendarTab();
        TestSupport.waitForRequests(5000);
        assertTrue(news.currentFragment == news.calendarFragment);
        assertNotNull("the day's calendar arrived", news.calendarFragment.items);
    }

    /** The number of articles of the column in the server's data (at most one page of 10). */
    private static int articlesOfColumn(String type) throws Exception {
        try (java.io.InputStream in = standin.server.StandInServer.class.getResourceAsStream("data/news.json")) {
            org.json.JSONArray articles = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("articles");
            int n = 0;
            for (int i = 0; i < articles.length(); i++) {
                if (type.equals(articles.getJSONObject(i).optString("type"))) {
                    n++;
                }
            }
            return Math.min(n, 10);
        }
    }
}
