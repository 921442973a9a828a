package gw.com.sdk.ui.tab5_sub_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The news columns (NewsFragment paging back in time), the news detail page opened from a
 * row and its copy-link share, the flash-news page (NewTypeActivity type 1, FlashNewsFragment) and the flash/calendar
 * tab (FlashCalendarFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private NewTypeActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        // HomeMenu's "flash_news" entry: NewTypeActivity with type 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 1);
        activity = Robolectric.buildActivity(NewTypeActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
    }

    /** Shows a news column the way MainImportantTabFragment's pages do, inside the activity's content. */
    private NewsFragment showColumn(String type) throws Exception {
        NewsFragment fragment = NewsFragment.newInstance(type, "", "要闻", "important");
        activity.fragmentTag = "news" + type;
        activity.showFragment(fragment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestSupport.waitForRequests(5000));
        return fragment;
    }

    /** The column shows its newest 10 articles; loading more adds the older ones, then no more. */
    @Test
    public void newsColumnPagesBackInTime() throws Exception {
        NewsFragment fragment = showColumn("2");
        assertEquals(10, fragment.mAdapter.getItemCount());
        long oldest = fragment.mAdapter.getItem(9).getLong("ctime");

        fragment.onLoadMore();
        assertTrue(TestSupport.waitForRequests(5000));
        // the server holds 14 articles of column 2
        assertEquals(14, fragment.mAdapter.getItemCount());
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 14; i++) {
            DataItemDetail item = fragment.mAdapter.getItem(i);
            ids.add(item.getInt("id"));
            if (i >= 10) {
                assertTrue("page 2 is older than page 1", item.getLong("ctime") < oldest);
            }
        }
        assertEquals(14, ids.size());
        assertEquals(View.VISIBLE, fragment.mListView.getVisibility());
    }

    /** A column without articles shows the empty title instead of the list. */
    @Test
    public void emptyColumnShowsEmptyTitle() throws Exception {
        NewsFragment fragment = showColumn("6");
        assertEquals(0, fragment.mAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.mEmptyTitle.getVisibility());
        assertEquals(View.GONE, fragment.mListView.getVisibility());
    }

    /** Tapping an article opens NewsDetailActivity, which loads the article's H5 page; its link can be copied. */
    @Test
    public void articleOpensItsDetailPage() throws Exception {
        NewsFragment fragment = showColumn("2");
        DataItemDetail first = fragment.mAdapter.getItem(0);
        // the row's thumbnail stands beside its title, and tapping the title (inside the row's tap target) opens the article
        View row = fragment.mListView.findViewHolderForAdapterPosition(1).itemView;
        View title = row.findViewById(com.app.sdk.R.id.tv_news_title);
        int[] titleAt = new int[2];
        int[] iconAt = new int[2];
        title.getLocationInWindow(titleAt);
        row.findViewById(com.app.sdk.R.id.img_icon).getLocationInWindow(iconAt);
        assertTrue("thumbnail beside the title", iconAt[0] >= titleAt[0] + title.getWidth() && iconAt[1] < titleAt[1] + title.getHeight());
        assertTrue(testsupport.Screens.touch(title));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a row click opens the detail", next);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        TestSupport.waitForRequests(3000);
        String url = NewsDetailActivity.getNewsUrl(detail);
        assertTrue(url, url.contains("infor_detail/" + first.getInt("id")));
        WebView web = detail.mWebView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page the web view loads is the article's page on the H5 host
        try (InputStream in = new URL(url.replaceFirst("^https?://[^/]+", "http://127.0.0.1:8089")).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains(first.getString("title")));
        }

        // the title's share button offers the link; "copy link" puts it on the clipboard
        detail.titleBar.rightButton.performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share instanceof app.share.dialog.ShareCopyDialog);
        assertTrue(share.isShowing());
        android.widget.TextView copy = testsupport.Screens.withText(share.getWindow().getDecorView(), "复制链接");
        assertTrue("copy link shows and takes a tap", copy != null && testsupport.Screens.touch(copy));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(url, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertTrue(!share.isShowing());
    }

    /** The flash page lists the newest flash news and loads older ones below. */
    @Test
    public void flashNewsPageLoadsMore() throws Exception {
        FlashNewsFragment flash = activity.flashFragment;
        int first = flash.adapter.getItemCount();
        assertTrue(first > 0);
        // a row shows its time beside its news, not one text a line
        String title = flash.adapter.getItem(0).getString("title");
        View text = testsupport.Screens.withText(activity.getWindow().getDecorView(), title.substring(title.indexOf("】") + 1));
        View time = testsupport.Screens.rowOf(text).findViewById(com.app.sdk.R.id.tv_time);
        int[] textAt = new int[2];
        int[] timeAt = new int[2];
        text.getLocationInWindow(textAt);
        time.getLocationInWindow(timeAt);
        assertTrue("time beside the news", textAt[0] >= timeAt[0] + time.getWidth() && timeAt[1] < textAt[1] + text.getHeight());
        flash.onLoadMore();
        assertTrue(TestSupport.waitForRequests(5000));
        assertTrue(flash.adapter.getItemCount() > first);
    }

    /** A pull-down without network after the page has loaded ends, and older news can still load. */
    @Test
    public void offlineRefreshEnds() throws Exception {
        FlashNewsFragment flash = activity.flashFragment;
        assertTrue(flash.adapter.getItemCount() > 0);
        gw.com.sdk.terminal.TerminalConnectionTest.network(false);
        try {
            flash.recyclerView.setRefreshing(true);
            assertTrue("refresh ended", flash.recyclerView.headerState
                    != www.com.library.view.IPullDownElastic.STATE_REFRESHING);
            assertTrue("paging left on", !flash.recyclerView.isNoMore);
        } finally {
            gw.com.sdk.terminal.TerminalConnectionTest.network(true);
        }
    }

    /** The flash/calendar tab opens on flash news; its calendar tab switches the pager to the calendar. */
    @Test
    public void flashCalendarTabSwitches() throws Exception {
        FlashCalendarFragment tab = FlashCalendarFragment.newInstance("flash");
        activity.fragmentTag = "flash_news";
        activity.showFragment(tab);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertTrue(tab.flashFragment.adapter.getItemCount() > 0);

        tab.calendarTabButton.performClick();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals("calendar", tab.curTag);
        assertEquals(0, tab.viewPager.getCurrentItem());
        assertTrue(tab.currentFragment instanceof CalendarFragmentNew);
    }
}
