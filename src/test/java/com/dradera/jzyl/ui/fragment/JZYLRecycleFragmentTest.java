/*
 * Tests for the recycle tab, which lists the listings the current account has requested, split
 * into buy and sell by a tab row. setUp starts the server and stores "now_account" so that request
 * ids saved through ShopRepository are saved while this account is current. startMain then opens
 * the main screen, tab 2 is tapped and the fragment is read from main.currentFragment. Rows are
 * compared as joined texts from ShellTestSupport.rowTexts.
 */
package com.dradera.jzyl.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.article.ShopRepository;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** The recycle tab: the listings this account asked about, buy and sell. */
@RunWith(RobolectricTestRunner.class)
public class JZYLRecycleFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900006666", true);
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    /** Requested buy listings show in listing order with city and price; the sell tab shows sell requests. */
    @Test
    public void listsRequestedListings() {
        // The ids are saved as [12, 1], and the assertions below fix which listing lands in each
        // row.
        ShopRepository.getInstance().saveBuyRequireIds(Arrays.asList(12, 1));
        ShopRepository.getInstance().saveSellRequireIds(Arrays.asList(7));
        JZYLMainActivity main = ShellTestSupport.startMain("13900006666");
        ShellTestSupport.tapTab(main, 2);
        JZYLRecycleFragment recycle = (JZYLRecycleFragment) main.currentFragment;

        List<String> rows = ShellTestSupport.rowTexts(recycle.contentList);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("废塑料") && rows.get(0).contains("济南市|"));
        // Row texts are joined with "|", so this checks each label directly followed by its value,
        // e.g. 起购数量 then 2吨.
        assertTrue("the listing page's names", rows.get(0).contains("起购数量|2吨|求购总量|27吨"));
        assertTrue(rows.get(1), rows.get(1).contains("废纸") && rows.get(1).contains("杭州市|"));
        assertEquals(View.GONE, recycle.noDataLayout.getVisibility());

        // Item 1 of tabList is the sell tab; clicking its cl_main refills contentList in place.
        ShellTestSupport.clickItem(recycle.tabList, 1, R.id.cl_main);
        rows = ShellTestSupport.rowTexts(recycle.contentList);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("橡胶轮胎"));
        assertTrue(rows.get(0), rows.get(0).contains(main.getString(R.string.jzyl_shop_detail_sell_amount)));
    }

    /** No requests on a side shows the empty view. */
    @Test
    public void noRequestsShowsEmptyView() {
        // Only a buy request is saved, so the buy tab has a row while the sell tab has none.
        ShopRepository.getInstance().saveBuyRequireIds(Arrays.asList(2));
        JZYLMainActivity main = ShellTestSupport.startMain("13900006666");
        ShellTestSupport.tapTab(main, 2);
        JZYLRecycleFragment recycle = (JZYLRecycleFragment) main.currentFragment;
        assertEquals(View.VISIBLE, recycle.contentList.getVisibility());
        ShellTestSupport.clickItem(recycle.tabList, 1, R.id.cl_main);
        assertEquals(View.VISIBLE, recycle.noDataLayout.getVisibility());
        // An empty side hides the list outright and shows noDataLayout in its place.
        assertEquals(View.GONE, recycle.contentList.getVisibility());
    }
}
