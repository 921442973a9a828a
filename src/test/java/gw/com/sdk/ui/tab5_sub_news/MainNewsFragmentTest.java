package gw.com.sdk.ui.tab5_sub_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

/** The main screen's news tab (J111): MainNewsFragment with the important-news pages and the calendar tab. */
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

    /** J111: the news tab opens on the important-news pages, whose first column lists its articles; then the calendar tab. */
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
        // the pages are the columns the config names; each NewsFragment lists its column's articles
        assertTrue(TestSupport.waitFor(() -> important.fragmentCache != null && !important.fragmentCache.isEmpty(), 5000));
        TestSupport.waitForRequests(5000);
        int columns = 0;
        for (Object page : important.fragmentCache.values()) {
            if (page instanceof NewsFragment) {
                NewsFragment column = (NewsFragment) page;
                assertEquals("column " + column.mType, articlesOfColumn(column.mType), column.mAdapter.getItemCount());
                columns++;
            }
        }
        assertTrue(columns > 0);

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
