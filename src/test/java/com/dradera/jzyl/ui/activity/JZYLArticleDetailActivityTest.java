package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.article.WasteProductStore;
import app.model.ArticleInfo;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** An article: H5 body, tags, favourite, the guess list. */
@RunWith(RobolectricTestRunner.class)
public class JZYLArticleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900001234", true);
    }

    /** The article as the product info screen passes it (IntentNavigator.startArticleDetail). */
    private static JZYLArticleDetailActivity open(int id) {
        ArticleInfo article = WasteProductStore.getInstance().loadProducts(RuntimeEnvironment.getApplication()).get(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZYLArticleDetailActivity.class).putExtra("bean", article);
        return Robolectric.buildActivity(JZYLArticleDetailActivity.class, intent).setup().get();
    }

    /** Title, date, tags and the H5 body of the article; the heart keeps it in favourites. */
    @Test
    public void showsArticleAndKeepsFavourite() throws Exception {
        JZYLArticleDetailActivity detail = open(13);
        assertEquals("废钢回收的标准", detail.tvSubtitle.getText().toString());
        assertEquals("2023-04-17", detail.tvDate.getText().toString());
        assertTrue(ShellTestSupport.onScreen(detail.ivBack, detail.ivCollect, detail.tvSubtitle, detail.tvDate, detail.rvTag));
        assertEquals(detail.article.getTags(), detail.tagAdapter.getData());
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page.endsWith("news/h5/" + detail.article.getCmsKey()));
        assertTrue("the article's page", TestSupport.fetch(page).contains("<h1>废钢回收的标准</h1>"));

        detail.ivCollect.performClick();
        assertEquals(List.of(13), WasteProductStore.getInstance().getCollectIds());
        assertTrue(open(13).collected);
        detail.ivCollect.performClick();
        assertTrue(WasteProductStore.getInstance().getCollectIds().isEmpty());
    }

    /** The guess list offers the recommended articles; a pick opens it in place of this one. */
    @Test
    public void guessListOpensAnotherArticle() {
        JZYLArticleDetailActivity detail = open(8);
        assertEquals(View.VISIBLE, detail.rvGuess.getVisibility());
        List<String> rows = ShellTestSupport.rowTexts(detail.rvGuess);
        assertEquals("旧物改造的十个小办法", rows.get(0));
        ShellTestSupport.clickItem(detail.rvGuess, 0, R.id.cl_main);
        assertTrue(detail.isFinishing());
        assertEquals(3, ((ArticleInfo) shadowOf(detail).getNextStartedActivity().getSerializableExtra("bean")).getId());
    }

    /** A page that still has no content height when it finishes is loaded once more, not over and over. */
    @Test
    public void emptyPageReloadsOnce() {
        WebView web = open(13).findViewById(R.id.webview);
        for (int i = 0; i < 3; i++) {
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** With the guess switch off there is no guess list. */
    @Test
    public void guessSwitchOffHidesList() {
        WasteProductStore.getInstance().setArticleGuessEnabled(false);
        JZYLArticleDetailActivity detail = open(8);
        assertEquals(View.GONE, detail.rvGuess.getVisibility());
        assertEquals(View.GONE, detail.tvGuessTitle.getVisibility());
    }
}
