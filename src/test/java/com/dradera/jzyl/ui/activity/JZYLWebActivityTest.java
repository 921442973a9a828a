/*
 * Robolectric tests that follow the login screen's two legal links, and the privacy-file
 * navigator, into the web activities and check what each WebView was asked to load. Before each
 * test the local test server is started and a login activity is built and shared. A test clicks a
 * link, takes the intent the login recorded and builds the target activity from it. The shadow
 * WebView only records the last loaded URL. Asset pages are therefore checked by reading the asset
 * text directly, and the H5 page by fetching it over HTTP from the running server.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dradera.jzyl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.IntentNavigator;
import testsupport.TestSupport;

/** Web pages: about-us and terms from the assets, privacy as H5, the orphan privacy-file page. */
@RunWith(RobolectricTestRunner.class)
public class JZYLWebActivityTest {

    private JZYLLoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Started first so that the H5 URL checked in privacyAsH5 has a server to answer it.
        TestSupport.startServer();
        login = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
    }

    /**
     * Builds and sets up the given screen from the intent and returns only its R.id.webview.
     * Callers then see nothing but what that WebView's shadow recorded.
     */
    private WebView open(Class<? extends JZYLBaseActivity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webview);
    }

    /** The login page's terms link opens the terms asset under its title. */
    @Test
    public void termsFromAssets() throws Exception {
        login.findViewById(R.id.tv_approve_service).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return a later start or null.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(JZYLWebActivity.class.getName(), next.getComponent().getClassName());
        JZYLWebActivity web = Robolectric.buildActivity(JZYLWebActivity.class, next).setup().get();
        assertEquals("服务条款", web.titleView.getText().toString());
        assertEquals("file:///android_asset/server_greement.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // web.url holds the same asset URL, and assertChinese reads the file behind it.
        assertChinese("服务条款", web.url);
        web.backView.performClick();
        assertTrue(web.isFinishing());
    }

    /** Asserts that the asset page (file:///android_asset/...) reads in Chinese under the title: no Latin words. */
    public static void assertChinese(String title, String url) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.replace("file:///android_asset/", ""))) {
            // The first alternative drops everything up to and including <body>; (?s) lets . cross
            // line breaks. The second alternative drops every remaining tag, leaving only the
            // visible text.
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*<body>|<[^>]+>", "");
            assertTrue(text, text.trim().startsWith(title));
            // Any run of two or more ASCII letters fails, so a lone letter is tolerated but any
            // Latin word is not.
            assertFalse(text, text.matches("(?s).*[A-Za-z]{2,}.*"));
        }
    }

    /** The privacy link opens the H5 page of id 380734, which the content server serves. */
    @Test
    public void privacyAsH5() throws Exception {
        login.findViewById(R.id.tv_approve_privacy).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        String url = shadowOf(open(JZYLWebActivity.class, next)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("news/h5/380734"));
        // This is a real HTTP request, so it needs the server started in setUp. Only status 200
        // and an "<html" in the body are checked.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    /** The privacy-file page loads the file it is given, as given. */
    @Test
    public void privacyFilePage() {
        // The URL and title are passed through the navigator; the asserts check both reach the
        // privacy page unchanged.
        IntentNavigator.startPrivacyWeb(login, "file:///android_asset/about_us.html", "隐私");
        Intent next = shadowOf(login).getNextStartedActivity();
        JZYLPrivacyWebActivity page = Robolectric.buildActivity(JZYLPrivacyWebActivity.class, next).setup().get();
        assertEquals("隐私", page.titleView.getText().toString());
        assertEquals("file:///android_asset/about_us.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
