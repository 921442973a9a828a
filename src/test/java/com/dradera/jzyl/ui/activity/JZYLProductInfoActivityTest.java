/*
 * Checks the waste-product info screen: the category tab strip, the selected tab's article list
 * sorted newest first, and the way out to article detail and to search. setUp starts the test
 * server and builds a fresh activity for each test, so every test begins on the first tab.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.ArticleInfo;
import testsupport.TestSupport;

/** Waste-product info: articles by category, newest first. */
@RunWith(RobolectricTestRunner.class)
public class JZYLProductInfoActivityTest {

    private JZYLProductInfoActivity info;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        info = Robolectric.buildActivity(JZYLProductInfoActivity.class).setup().get();
    }

    /** The first tab lists its articles newest first; another tab swaps the list; a row opens the article. */
    @Test
    public void tabsListArticlesNewestFirst() {
        assertTrue(ShellTestSupport.onScreen(info.findViewById(R.id.iv_back), info.searchIcon, info.tabRecycler, info.contentRecycler));
        List<String> rows = ShellTestSupport.rowTexts(info.contentRecycler);
        assertEquals(4, rows.size());
        // Row text joins its fields with "|", title first and date second, so this prefix pins
        // both the position and the date. Row 0 is the newest and row 3 the oldest of the first
        // tab's four articles.
        assertTrue(rows.get(0), rows.get(0).startsWith("旧物改造的十个小办法|2023-06-05"));
        assertTrue(rows.get(3), rows.get(3).startsWith("垃圾分类的四个基本类别|2023-03-05"));

        // Selecting tab 3 replaces the list's contents with that category's articles.
        ShellTestSupport.clickItem(info.tabRecycler, 3, R.id.cl_main); // 废金属
        rows = ShellTestSupport.rowTexts(info.contentRecycler);
        assertTrue(rows.get(0), rows.get(0).startsWith("易拉罐回收小知识"));

        // Row 1 of the replaced list must open the detail screen, which receives the whole
        // ArticleInfo as "bean" and is checked by its title.
        ShellTestSupport.clickItem(info.contentRecycler, 1, R.id.cl_main);
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(JZYLArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("金属回收的安全注意事项", ((ArticleInfo) detail.getSerializableExtra("bean")).getTitle());
    }

    /** The search icon opens the article search. */
    @Test
    public void searchIconOpensSearch() {
        // performClick runs the click listener at once, so the started intent is already recorded
        // when the next line reads it.
        info.searchIcon.performClick();
        assertEquals(JZYLSearchActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
