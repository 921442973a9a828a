/*
 * Checks article search: the two hot-keyword lists, filtering of articles by keyword in title or
 * content, the result list, the no-result panel, and the return of the hot words when the box is
 * cleared. setUp builds a fresh search activity. Text reaches the search in two ways, a
 * hot-keyword row click or setText on searchEdit, and both run the search without a separate
 * submit.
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

import java.util.List;

import app.model.ArticleInfo;
import testsupport.TestSupport;

/** Article search with hot keywords. */
@RunWith(RobolectricTestRunner.class)
public class JZYLSearchActivityTest {

    private JZYLSearchActivity search;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        search = Robolectric.buildActivity(JZYLSearchActivity.class).setup().get();
    }

    /** A hot keyword fills the box; only articles naming it in title or text are listed, and open. */
    @Test
    public void hotKeywordFindsArticles() {
        assertTrue(ShellTestSupport.onScreen(search.searchEdit, search.cancelView, search.hotKeyRecycler, search.hotKeyRecycler2));
        // Clicking a hot keyword copies it into searchEdit, which runs the search. The hot panel
        // then hides and the result list shows.
        ShellTestSupport.clickItem(search.hotKeyRecycler2, 0, R.id.cl_main); // 废塑料
        assertEquals("废塑料", search.searchEdit.getText().toString());
        assertTrue(ShellTestSupport.onScreen(search.contentRecycler));
        assertEquals(View.GONE, search.hotSearchLayout.getVisibility());
        // Every entry in searchResults must contain the keyword in its title or its content. Row
        // count must equal the result count, so the list neither drops nor pads entries. The loop
        // alone would pass on an empty list, but the row-0 click below needs at least one result.
        for (ArticleInfo found : search.searchResults) {
            assertTrue(found.getTitle(), found.getTitle().contains("废塑料") || found.getContent().contains("废塑料"));
        }
        List<String> rows = ShellTestSupport.rowTexts(search.contentRecycler);
        assertEquals(search.searchResults.size(), rows.size());

        ShellTestSupport.clickItem(search.contentRecycler, 0, R.id.cl_main);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(JZYLArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the first result, compared by title.
        assertEquals(search.searchResults.get(0).getTitle(), ((ArticleInfo) detail.getSerializableExtra("bean")).getTitle());
    }

    /** A word nothing contains shows the no-result panel naming it; clearing brings the hot words back. */
    @Test
    public void noMatchShowsNoResult() {
        // setText alone triggers the search; no button is pressed.
        search.searchEdit.setText("火星矿石");
        assertTrue(ShellTestSupport.onScreen(search.noResultText));
        // The panel text is built from the resource string with the keyword as its format
        // argument.
        assertEquals(search.getString(R.string.jzyl_search_no_result, "火星矿石"), search.noResultText.getText().toString());
        // Emptying the box shows the hot-word panel again and hides the no-result layout.
        search.searchEdit.setText("");
        assertEquals(View.VISIBLE, search.hotSearchLayout.getVisibility());
        assertEquals(View.GONE, search.noResultLayout.getVisibility());
    }
}
