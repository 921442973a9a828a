/*
 * Checks the listing filter screen, JZYLShopSearchActivity, and how its choices reach the shop tab
 * of the main screen. setUp resets the ShopRepository filter to zeros and starts a main screen,
 * and tearDown closes it. One path opens the filter from the home grid for a result and hands that
 * result back to main by hand. The other tests build the filter screen on its own and rely on what
 * it writes to ShopRepository.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.fragment.JZYLHomeFragment;
import com.dradera.jzyl.ui.fragment.JZYLShopFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.article.ShopRepository;
import testsupport.TestSupport;

/** The listing filter screen and its way back to the shop tab (result 1001). */
@RunWith(RobolectricTestRunner.class)
public class JZYLShopSearchActivityTest {

    private JZYLMainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        ShopRepository.getInstance().setFilter(0, 0, 0);
        main = ShellTestSupport.startMain("13900004444");
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    /** Taps the home grid's category and answers the filter screen it opens (for a result). */
    private ShadowActivity.IntentForResult openFromHomeGrid(int position) {
        // The cast holds only while home is the current tab, which it is right after startMain.
        JZYLHomeFragment home = (JZYLHomeFragment) main.currentFragment;
        ShellTestSupport.clickItem(home.productList, position, R.id.cl_main);
        // This returns the last start-for-result made by main, which carries the filter screen's
        // intent.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Category from the home grid, a region picked, search: the shop tab shows the match only. */
    @Test
    public void searchFiltersAndReturnsToShopTab() {
        ShadowActivity.IntentForResult started = openFromHomeGrid(0); // 废金属
        assertEquals(JZYLShopSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building from started.intent hands over the category picked in the grid.
        JZYLShopSearchActivity search = Robolectric.buildActivity(JZYLShopSearchActivity.class, started.intent).setup().get();
        // Grid position 0 arrives as requireAdapter position 1, so the filter list's positions are
        // one ahead of the grid's.
        assertEquals(1, search.requireAdapter.selectedPosition);
        assertTrue(ShellTestSupport.onScreen(search.findViewById(R.id.iv_back), search.typeRecycler, search.searchButton));

        ShellTestSupport.clickItem(search.regionRecycler, 1, R.id.cl_main); // 浙江
        search.searchButton.performClick();
        assertTrue(search.isFinishing());
        // A search finishes the screen with result code 1001.
        assertEquals(1001, shadowOf(search).getResultCode());

        // Robolectric does not deliver the result by itself, so receiveResult passes it to main.
        // Idling the main looper then runs the work main posted, after which the shop tab is
        // current.
        shadowOf(main).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof JZYLShopFragment);
        JZYLShopFragment shop = (JZYLShopFragment) main.currentFragment;
        List<String> rows = ShellTestSupport.rowTexts(shop.hotList);
        assertEquals(1, rows.size());
        // Only one listing matches both the category and the region, and its row names both.
        assertTrue(rows.get(0), rows.get(0).contains("废铜") && rows.get(0).contains("浙江"));
        // The shop tab's tag strip shows the category, the region and the buy-and-supply mode, in
        // that order.
        assertEquals(List.of("废金属", "浙江", "求购＆供应"), shop.tagAdapter.getData());
    }

    /** Leaving by back keeps the filter as it was. */
    @Test
    public void backDiscardsChoices() {
        // Built without an intent, the screen has no category preselected.
        JZYLShopSearchActivity search = Robolectric.buildActivity(JZYLShopSearchActivity.class).setup().get();
        ShellTestSupport.clickItem(search.requireRecycler, 3, R.id.cl_main);
        ShellTestSupport.clickItem(search.typeRecycler, 2, R.id.cl_main);
        // requireIndex changes locally on the click; the repository is written only by a search.
        assertEquals(3, search.requireIndex);
        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
        // Back finishes without writing the filter, so both indices keep the zeros set in setUp.
        assertEquals(0, ShopRepository.getInstance().getCategoryIndex());
        assertEquals(0, ShopRepository.getInstance().getTypeIndex());
    }

    /** The "supply" mode sends the shop tab to sell listings and hides its buy/sell tabs. */
    @Test
    public void supplyModeShowsSellListings() {
        JZYLShopSearchActivity search = Robolectric.buildActivity(JZYLShopSearchActivity.class).setup().get();
        // Position 2 of typeRecycler is the supply mode.
        ShellTestSupport.clickItem(search.typeRecycler, 2, R.id.cl_main); // 供应
        // No result is handed to main here, yet the tab tap below shows sell listings, so the
        // choice reaches the shop tab through ShopRepository.
        search.searchButton.performClick();
        ShellTestSupport.tapTab(main, 1);
        JZYLShopFragment shop = (JZYLShopFragment) main.currentFragment;
        assertTrue(ShellTestSupport.rowTexts(shop.hotList).get(0).contains("废铝"));
        // In supply mode the shop tab hides its buy/sell tab list.
        assertEquals(View.GONE, shop.tabList.getVisibility());
    }
}
