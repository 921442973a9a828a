/*
 * Checks that ActivityManager.showWebActivity starts a WebActivity that loads exactly the URL it
 * was handed, with the error layout hidden while no load has failed.
 */
package gw.com.sdk.ui.tab3_sub_report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gw.com.sdk.app.ActivityManager;
import testsupport.TestSupport;

/** The plain URL page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** ActivityManager.showWebActivity opens WebActivity, which loads the URL it was given; 重试 waits for a failure. */
    @Test
    public void showsTheGivenUrl() throws Exception {
        TestSupport.startServer();
        gw.com.sdk.app.AppMain.getApp().startFlag = false;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:8089/h5/deposit/record";
        ActivityManager.showWebActivity(from, url);
        // Robolectric only records the start, so the recorded intent is fed into a real
        // WebActivity built here.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The web view's shadow keeps the last loadUrl address, so this proves the URL travelled
        // through the intent unchanged.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, web.errorLayout.getVisibility());
    }
}
