package gw.com.sdk.ui.tab2_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/** The "hot" page of the quote tab (QuoteRecommendFragment) lists the recommended products at the terminal's prices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class QuoteRecommendFragmentTest {

    /** The products bound to the shown rows of the list, in order. */
    private static List<Integer> shownCodes(QuoteRecommendFragment page) {
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < page.listView.getChildCount(); i++) {
            View row = page.listView.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row.getTag() instanceof DataItemDetail) {
                codes.add(((DataItemDetail) row.getTag()).getInt("CodeId"));
            }
        }
        return codes;
    }

    /** Taps the bottom tab with the config key, as MainActivityTest does. */
    private static void tapTab(MainActivity main, String key) throws Exception {
        View list = main.bottomTabView.listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        for (int i = 0; i < main.bottomTabView.tabItems.getDataCount(); i++) {
            if (key.equals(main.bottomTabView.tabItems.getItem(i).getString("key"))) {
                TradingSide.nextTap();
                main.bottomTabView.listView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + key);
    }

    /**
     * After the login the home screen asks the server for the recommended products; the quote
     * tab's "hot" page then lists exactly those, each at the terminal's price, under the 名称 header.
     */
    @Test
    public void hotPageListsRecommendedProducts() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
        assertTrue(TradingSide.login());
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(TerminalSession.GOLD) != null, 15000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the server's recommendation for this app (app id 10): gold, silver, EUR/USD, BTC
        Set<Integer> recommended = Set.of(3617588, 3420980, 200001, 600001);
        assertTrue("recommendation loaded", TestSupport.waitFor(
                () -> new HashSet<>(FakeTradeFeed.favoriteIds).equals(recommended), 10000));

        tapTab(main, "quote");
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("quote") != null, 5000));
        NewQuoteFragment2 quotes = (NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote");
        quotes.viewPager.setCurrentItem(1);
        QuoteRecommendFragment hot = quotes.recommendFragment;
        assertTrue("hot rows", TestSupport.waitFor(() -> hot.listView != null
                && new HashSet<>(shownCodes(hot)).equals(recommended), 10000));
        assertEquals(View.VISIBLE, hot.listView.getVisibility());
        // a signed-in user: the 名称 header above the list, no login hint, no sub-tab labels of other pages
        assertTrue("header above the list", Screens.waitFor(() -> hot.listView.getHeight() > 0
                && hot.sortNameView.getBottom() <= hot.listView.getTop(), 3000));
        String shown = Screens.texts(hot.getView());
        for (String unused : new String[]{"自选产品需先登录后查看", "美股", "港股", "全部"}) {
            assertFalse(shown, shown.contains(unused));
        }
        for (int i = 0; i < hot.listView.getChildCount(); i++) {
            DataItemDetail row = (DataItemDetail) hot.listView.getChildAt(i).getTag();
            DataItemDetail tick = DataManager.getInstance().getTickByCode(row.getInt("CodeId"));
            assertEquals(tick.getString("SellPrice"), row.getString("SellPrice"));
        }
    }
}
