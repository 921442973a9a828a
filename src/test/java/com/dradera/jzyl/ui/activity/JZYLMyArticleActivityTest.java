/*
 * Checks the favourite-articles screen, which groups saved article ids into one tab per category
 * and lists each category's articles. The ids are saved on the WasteProductStore singleton before
 * the activity is built, because the screen reads them when it is created. setUp sets the current
 * account in PrefsStore before each test. A row click starts the detail screen with the
 * ArticleInfo as the "bean" extra.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.article.WasteProductStore;
import app.model.ArticleInfo;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** My favourite articles, by category. */
@RunWith(RobolectricTestRunner.class)
public class JZYLMyArticleActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900002468", true);
    }

    /** One tab per category of the favourites, in saved order; each lists its articles, which open. */
    @Test
    public void favouritesByCategory() {
        // Ids 13, 2 and 15 give two tabs. The first tab lists two articles and the second only the
        // article for id 2, so 13 and 15 share the first category. Tab order follows the first
        // appearance in this saved order.
        WasteProductStore.getInstance().saveCollectIds(Arrays.asList(13, 2, 15));
        JZYLMyArticleActivity mine = Robolectric.buildActivity(JZYLMyArticleActivity.class).setup().get();
        assertEquals(List.of("废金属", "推荐"), mine.tabAdapter.getData());
        assertTrue(ShellTestSupport.onScreen(mine.findViewById(R.id.iv_back), mine.tabList, mine.contentList));
        assertEquals(List.of("废钢回收的标准", "易拉罐回收小知识"), ShellTestSupport.rowTexts(mine.contentList));

        // Tab index 1 holds the single article for id 2, and clicking its row must pass an
        // ArticleInfo whose id is 2.
        ShellTestSupport.clickItem(mine.tabList, 1, R.id.cl_main);
        assertEquals(List.of("回收站的一天"), ShellTestSupport.rowTexts(mine.contentList));
        ShellTestSupport.clickItem(mine.contentList, 0, R.id.cl_main);
        assertEquals(2, ((ArticleInfo) shadowOf(mine).getNextStartedActivity().getSerializableExtra("bean")).getId());
    }

    /** No favourites shows the empty view. */
    @Test
    public void noFavouritesShowsEmptyView() {
        // Nothing is saved before the build in this test, so the screen has no favourites to
        // group.
        JZYLMyArticleActivity mine = Robolectric.buildActivity(JZYLMyArticleActivity.class).setup().get();
        assertTrue(ShellTestSupport.onScreen(mine.noDataLayout));
    }
}
