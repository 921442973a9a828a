package gw.com.sdk.ui.tab5_sub_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.ui.WebPageActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The help centre: the app opens it from an article's web page, where a link to the KF5
 * help address (manifest meta-data kf5_helpaddress) goes to a new WebPageActivity with the
 * online-service title (WebAppBridge.openKf5Help), while other links stay in the article's web view.
 * The address points at the stand-in server, whose help centre (HelpCentreService) serves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailHelpCenterTest {

    private NewsDetailActivity detail;

    private WebViewClient client;

    /** Opens an article the way NewsItemClickListener does (ActivityManager.showNewsDetailActivity). */
    @Before
    public void openArticle() throws Exception {
        TestSupport.startServer();
        AppMain.getApp().startFlag = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("id", "1");
        ActivityManager.showNewsDetailActivity(host, "要闻", item, "important");
        Intent intent = shadowOf(host).getNextStartedActivity();
        detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TestSupport.waitForRequests(3000);
        client = shadowOf(detail.mWebView).getWebViewClient();
        assertNotNull(client);
    }

    /**
     * A help-centre link opens the help page in WebPageActivity, with back button and the service title;
     * the page at that address is the help centre with its articles, and an article link answers.
     */
    @Test
    public void helpLinkOpensHelpCentrePage() throws Exception {
        assertEquals("http://127.0.0.1:8089/hc", BuildConfig_.kf5_helpaddress);
        String before = shadowOf(detail.mWebView).getLastLoadedUrl();
        String help = BuildConfig_.kf5_helpaddress + "/";

        assertTrue(client.shouldOverrideUrlLoading(detail.mWebView, help));

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the help link opens a page", next);
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        DataItemDetail page = next.getParcelableExtra("mItem");
        assertEquals(help, page.getString("url"));
        assertTrue(page.getBoolean("hasBack"));
        assertTrue(page.getBoolean("hasTitle"));
        assertEquals(AppMain.getAppString(com.app.sdk.R.string.kf5_online_servise), page.getString("title"));
        // the article's own web view keeps its page
        assertEquals(before, shadowOf(detail.mWebView).getLastLoadedUrl());

        String centre = TestSupport.fetch(page.getString("url"));
        assertTrue(centre, centre.contains("<h1>帮助中心</h1>") && centre.contains("入金") && centre.contains("如何下单交易？"));
        Matcher link = Pattern.compile("href=\"(/hc/articles/[^\"]+)\">如何登录账户？<").matcher(centre);
        assertTrue(centre, link.find());
        String article = TestSupport.fetch(new URL(new URL(page.getString("url")), link.group(1)).toString());
        assertTrue(article, article.contains("<h1>如何登录账户？</h1>") && article.contains("手机号和密码"));
        assertEquals("status 404", TestSupport.fetch(BuildConfig_.kf5_helpaddress + "/articles/999"));
    }

    /** A link elsewhere is not the help centre: it loads in the article's web view, no page opens. */
    @Test
    public void otherLinkStaysInArticle() {
        String other = "http://backend.example/h5/infor_detail/2";

        // handled here too: the client loads it itself
        assertTrue(client.shouldOverrideUrlLoading(detail.mWebView, other));

        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(other, shadowOf(detail.mWebView).getLastLoadedUrl());
    }
}
