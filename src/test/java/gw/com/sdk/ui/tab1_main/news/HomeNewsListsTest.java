package gw.com.sdk.ui.tab1_main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import app.finance.api.CalendarParser;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;
import www.com.library.app.PushMsgTabFragment;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * The home page's mini-lists as HomeFragment_Anto shows them: news of a column, flash news,
 * and today's calendar, each answered by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsListsTest {

    private NewTypeActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 2);
        activity = Robolectric.buildActivity(NewTypeActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
    }

    /** Shows the fragment in the activity's content, as HomeFragment_Anto shows it in its own. */
    private void show(PushMsgTabFragment fragment, String tag) throws Exception {
        activity.fragmentTag = tag;
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.waitForRequests(5000));
    }

    /** The home news list shows the column's articles (up to 15; column 2 has 14) and a row opens the detail. */
    @Test
    public void homeNewsListOpensDetail() throws Exception {
        HomeNewsFragment news = HomeNewsFragment.newInstance("2", "", "要闻", "important");
        show(news, "homeNews");
        assertEquals(14, news.adapter.getItemCount());

        news.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The home flash list shows the first 15 flash news. */
    @Test
    public void homeFlashListShowsFirstPage() throws Exception {
        HomeFlashFragment flash = HomeFlashFragment.newInstance();
        show(flash, "homeFlash");
        assertTrue(flash.adapter.getItemCount() >= 15);
    }

    /**
     * The home calendar shows today's rows; a day tapped in its strip shows that day's rows, and the
     * filter, tapped, keeps importance 3 and above.
     */
    @Test
    public void homeCalendarShowsToday() throws Exception {
        HomeCalendarFragment calendar = HomeCalendarFragment.newInstance();
        show(calendar, "homeCalendar");
        Calendar day = Calendar.getInstance();
        assertEquals(serverRows(day), calendar.adapter.getItemCount());

        // the next days of the strip, up to one with rows below level 3
        int[] days = {R.id.ll_date_2, R.id.ll_date_3, R.id.ll_date_4, R.id.ll_date_5};
        int below = 0;
        for (int i = 0; i < days.length && below == 0; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            assertTrue("a strip day takes a tap", Screens.touch(calendar.mRootView.findViewById(days[i])));
            assertTrue(TestSupport.waitForRequests(5000));
            assertEquals(day.get(Calendar.DAY_OF_MONTH), calendar.filter.date.get(Calendar.DAY_OF_MONTH));
            assertEquals(serverRows(day), calendar.adapter.getItemCount());
            for (CalendarParser.CalendarEvent item : calendar.items) {
                below += item.importance < 3 ? 1 : 0;
            }
        }
        assertTrue("a day with low-importance rows", below > 0);

        int all = calendar.items.size();
        assertTrue("the filter takes a tap", Screens.touch(calendar.mRootView.findViewById(R.id.ll_filter)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_importance_3)).setChecked(true);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(all - below, calendar.adapter.getItemCount());
    }

    /** The number of rows (releases, events, holidays) the server holds for the day. */
    private static int serverRows(Calendar day) throws Exception {
        URL url = new URL("http://127.0.0.1:8089/news/news/calendar/list?time=" + day.getTimeInMillis());
        try (InputStream in = url.openStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.getJSONArray("data").length() + reply.getJSONArray("event").length()
                    + reply.getJSONArray("holiday").length();
        }
    }
}
