/*
 * Follows the school list into a school article page. The list activity keeps its BannerInfo items
 * in schools. Clicking a row starts JZYLSchoolWebActivity with that item as the "bean" extra. The
 * test builds the page from that same intent and checks its subtitle, tip, web body and back
 * button.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.BannerInfo;
import testsupport.TestSupport;

/** The school list and a school article. */
@RunWith(RobolectricTestRunner.class)
public class JZYLSchoolActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** The list shows the school articles; a row opens its page with subtitle, tip and H5 body. */
    @Test
    public void listOpensSchoolArticle() throws Exception {
        JZYLSchoolActivity school = Robolectric.buildActivity(JZYLSchoolActivity.class).setup().get();
        List<String> rows = ShellTestSupport.rowTexts(school.schoolList);
        // Five school articles are expected, the first with the title shown.
        assertEquals(5, rows.size());
        assertEquals("垃圾分类入门", rows.get(0));

        ShellTestSupport.clickItem(school.schoolList, 2, R.id.cl_main);
        Intent next = shadowOf(school).getNextStartedActivity();
        assertEquals(JZYLSchoolWebActivity.class.getName(), next.getComponent().getClassName());
        BannerInfo picked = (BannerInfo) next.getSerializableExtra("bean");
        // Comparing against schools.get(2) checks that row position 2 maps to index 2 of the
        // backing list.
        assertEquals(school.schools.get(2).getTitle(), picked.getTitle());

        // Building from next hands the page the exact "bean" extra the list sent.
        JZYLSchoolWebActivity page = Robolectric.buildActivity(JZYLSchoolWebActivity.class, next).setup().get();
        // The page's title view shows the item's subtitle, not its title.
        assertEquals(picked.getSubTitle(), page.titleView.getText().toString());
        assertEquals(picked.getTip(), page.tipView.getText().toString());
        assertTrue(ShellTestSupport.onScreen(page.backButton, page.titleView, page.tipView));
        // The WebView's last loaded URL must end with news/h5/ plus the item's cmsKey. Fetching
        // that URL from the test server must return HTML whose h1 is the item's title.
        String body = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(body.endsWith("news/h5/" + picked.getCmsKey()));
        assertTrue("the lesson's page", TestSupport.fetch(body).contains("<h1>" + picked.getTitle() + "</h1>"));
        // The back button finishes the page.
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }
}
