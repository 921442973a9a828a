/*
 * Checks the favourite shop listings screen, which reads buy and sell favourite ids from the
 * ShopRepository singleton and shows them on two tabs. The ids must be saved before the activity
 * is built. Tab 0 lists the buy favourites and tab 1 the sell favourites. A sell row starts
 * JZYLShopSellDetailActivity with the listing's ShopInfo as the "bean" extra. setUp sets the
 * current account in PrefsStore before each test.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.article.ShopRepository;
import app.model.ShopInfo;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** My favourite shop listings, buy and sell. */
@RunWith(RobolectricTestRunner.class)
public class JZYLMyProductActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900001357", true);
    }

    /** Buy favourites in listing order; the sell tab lists sell favourites, which open the sell detail. */
    @Test
    public void favouritesBuyAndSell() {
        // The ids are saved in the order 6 then 0, but the rows are expected in listing order, not
        // in this saved order.
        ShopRepository.getInstance().saveBuyCollectIds(Arrays.asList(6, 0));
        ShopRepository.getInstance().saveSellCollectIds(Arrays.asList(9));
        JZYLMyProductActivity mine = Robolectric.buildActivity(JZYLMyProductActivity.class).setup().get();
        assertTrue(ShellTestSupport.onScreen(mine.findViewById(R.id.iv_back), mine.tabRecycler, mine.contentRecycler));
        List<String> rows = ShellTestSupport.rowTexts(mine.contentRecycler);
        // Each row's text begins with the listing's category name, which is how the two rows are
        // told apart.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("废金属"));
        assertTrue(rows.get(1), rows.get(1).startsWith("电子电器"));

        // Tab 1 is the sell side. Only id 9 was saved there, so exactly one row must show.
        ShellTestSupport.clickItem(mine.tabRecycler, 1, R.id.cl_main);
        rows = ShellTestSupport.rowTexts(mine.contentRecycler);
        assertEquals(1, rows.size());
        ShellTestSupport.clickItem(mine.contentRecycler, 0, R.id.cl_main);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(JZYLShopSellDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the clicked listing itself, so its id must equal the single sell id
        // saved above.
        assertEquals(9, ((ShopInfo) detail.getSerializableExtra("bean")).getId());
    }

    /** No favourites on a side shows the empty view. */
    @Test
    public void noFavouritesShowsEmptyView() {
        JZYLMyProductActivity mine = Robolectric.buildActivity(JZYLMyProductActivity.class).setup().get();
        assertTrue(ShellTestSupport.onScreen(mine.noDataLayout));
        // contentRecycler is checked to be GONE as well, which confirms that the empty view
        // replaces the list rather than sitting over it.
        assertEquals(View.GONE, mine.contentRecycler.getVisibility());
    }
}
