package gw.com.sdk.ui.tab5_sub_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.finance.api.CalendarParser;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import testsupport.TestSupport;

/**
 * The financial calendar in its stand-alone page NewTypeActivity (HomeMenu "calendar"):
 * the day's rows from the server, another day of the date strip, and the importance filter.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentNewTest {

    private NewTypeActivity activity;
    private CalendarFragmentNew fragment;

    @Before
    public void openCalendarPage() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        // HomeMenu's "calendar" entry: NewTypeActivity with a type other than 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 2);
        activity = Robolectric.buildActivity(NewTypeActivity.class, intent).setup().get();
        fragment = activity.calendarFragment;
        assertNotNull(fragment);
        assertTrue(TestSupport.waitForRequests(5000));
    }

    /** The page shows today's rows; a tap on the next day's date in the strip shows that day's rows. */
    @Test
    public void showsTheDayAndChangesDayFromTheStrip() throws Exception {
        assertEquals(serverRows(Calendar.getInstance()), fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.netErrorView.getVisibility());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        List<CalendarParser.CalendarEvent> before = fragment.items;
        assertTrue(testsupport.Screens.touch(fragment.mRootView.findViewById(R.id.ctv_monthday_2)));
        assertTrue(TestSupport.waitForRequests(5000));
        assertTrue(fragment.items != before);
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), fragment.filter.date.get(Calendar.DAY_OF_MONTH));
        assertEquals(serverRows(tomorrow), fragment.adapter.getItemCount());
    }

    /** A release's row reads across: time, flag and stars on one line, 前值 / 预期 / 公布 side by side over their figures. */
    @Test
    public void releaseRowReadsAcross() throws Exception {
        if (releaseRow() == null) {
            // a day without releases (Sunday): the next day of the strip
            assertTrue(testsupport.Screens.touch(fragment.mRootView.findViewById(R.id.ll_date_2)));
            assertTrue(TestSupport.waitForRequests(5000));
        }
        View row = releaseRow();
        assertNotNull("a release row shown", row);
        int[] time = at(row.findViewById(R.id.tv_time)), flag = at(row.findViewById(R.id.iv_country)), stars = at(row.findViewById(R.id.rate13));
        assertTrue("time, flag and stars on one line", time[2] <= flag[0] && flag[2] <= stars[0] && stars[1] < time[3] && time[1] < stars[3]);
        int[] ids = {R.id.tv_last_value, R.id.tv_pre_value, R.id.tv_pub_value};
        String[] captions = {"前值", "预期", "公布"};
        int left = 0;
        for (int n = 0; n < 3; n++) {
            View caption = testsupport.Screens.withText(row, captions[n]);
            assertNotNull(captions[n], caption);
            int[] over = at(caption), figure = at(row.findViewById(ids[n]));
            assertTrue(captions[n] + " over its figure, right of the one before", over[0] == figure[0] && over[3] <= figure[1] && figure[0] > left);
            left = figure[2];
        }
    }

    /** The first release row the list shows, or null. */
    private View releaseRow() throws Exception {
        testsupport.Screens.waitFor(() -> false, 300);
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            if (fragment.recyclerView.getChildAt(i).findViewById(R.id.tv_last_value) != null) {
                return fragment.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    /** The view's left, top, right and bottom in its window. */
    private static int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }

    /** The filter's importance choice "3" keeps levels 3 and above and drops the lower ones. */
    @Test
    public void importanceFilterDropsLowerLevels() throws Exception {
        // pick a day of the strip that has rows below level 3
        int[] days = {R.id.ll_date_1, R.id.ll_date_2, R.id.ll_date_3, R.id.ll_date_4, R.id.ll_date_5};
        for (int i = 0; i < days.length && countBelow3(fragment.items) == 0; i++) {
            fragment.mRootView.findViewById(days[i]).performClick();
            TestSupport.waitForRequests(5000);
        }
        List<CalendarParser.CalendarEvent> all = new ArrayList<>(fragment.items);
        int below = countBelow3(all);
        assertTrue("a day with low-importance rows", below > 0);

        assertTrue("the filter takes a tap", testsupport.Screens.touch(fragment.mRootView.findViewById(R.id.ll_filter)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = testsupport.Screens.texts(activity) + "|" + testsupport.Screens.texts(dialog);
        assertTrue(shown, testsupport.Screens.idLabels(shown).isEmpty() && shown.contains("三星及以上"));
        ((CheckBox) dialog.findViewById(R.id.cb_importance_3)).setChecked(true);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(all.size() - below, fragment.adapter.getItemCount());
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            assertTrue(fragment.adapter.getItem(i).importance >= 3);
        }
    }

    /** The month icon opens the month calendar; a day tapped there loads that day's rows. */
    @Test
    public void monthCalendarLoadsThePickedDay() throws Exception {
        fragment.mRootView.findViewById(R.id.tv_ib_calendar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) > 15 ? 3 : 25);
        String dayText = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        assertTrue(TestSupport.waitFor(() -> shownDay(dialog.getWindow().getDecorView(), dayText) != null, 3000));
        shownDay(dialog.getWindow().getDecorView(), dayText).performClick();
        assertTrue(TestSupport.waitForRequests(5000));

        assertFalse(dialog.isShowing());
        assertEquals(day.get(Calendar.MONTH), fragment.filter.date.get(Calendar.MONTH));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), fragment.filter.date.get(Calendar.DAY_OF_MONTH));
        assertEquals(serverRows(day), fragment.adapter.getItemCount());
    }

    /** The day of the month on the calendar's shown page (not on the pages beside it). */
    private static View shownDay(View view, String text) {
        if (view instanceof android.widget.CheckedTextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownDay(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int countBelow3(List<CalendarParser.CalendarEvent> items) {
        int n = 0;
        for (CalendarParser.CalendarEvent item : items) {
            if (item.importance < 3) {
                n++;
            }
        }
        return n;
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
