package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.me.settings.system.SystemSettingAdapter;
import com.dradera.jzyl.ui.activity.JZYLWelcomeActivity;
import com.umeng.analytics.MobclickAgent;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;
import standin.server.StandInServer;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * Event tracking: what the user does is reported to the server (customer/addEventTracking)
 * with the event and the page it happened on; the start and install logs, and the counts that go
 * to the analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        StandInServer.running().state.remove("eventTracking");
    }

    /** The events the server holds, as "name@page". */
    @SuppressWarnings("unchecked")
    private static List<String> serverEvents() {
        List<String> events = new ArrayList<>();
        Object saved = StandInServer.running().state.get("eventTracking");
        if (saved != null) {
            for (Map<String, Object> event : (List<Map<String, Object>>) saved) {
                events.add(event.get("eventName") + "@" + event.get("eventPage"));
            }
        }
        return events;
    }

    /** Opening the settings page and tapping "clear cache" are both reported, with their page. */
    @Test
    public void settingsVisitAndClickAreTracked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class);
        intent.putExtra("mTag", "systemSetting");
        intent.putExtra("mTitle", "设置");
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        assertTrue(serverEvents().toString(), serverEvents().contains("Loading@Setting"));

        ExpandableListView list = activity.fragment.listView;
        SystemSettingAdapter adapter = (SystemSettingAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                DataItemDetail item = adapter.getChild(g, c);
                if ("clearCache".equals(item.getString("key"))) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, 0);
                }
            }
        }
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(2, serverEvents().size());
        assertEquals(EventTracker.AnalyticsEvent.CLICKCLEAR.getLabel() + "@Setting", serverEvents().get(1));
    }

    /** What the server saved for the endpoint ("startLog", "installLog"). */
    @SuppressWarnings("unchecked")
    private static List<?> serverSaved(String kind) {
        Map<String, List<?>> saved = (Map<String, List<?>>) StandInServer.running().state.get("content.saved");
        return saved == null || saved.get(kind) == null ? new ArrayList<>() : saved.get(kind);
    }

    /**
     * Every start (after the consent) sends the start log, the first one the install log too;
     * the screens shown are counted by the analytics.
     */
    @Test
    public void startsSendStartAndInstallLogsAndCountScreens() throws Exception {
        GTConfig.instance().setBooleanValue("userfirstPrivate", true);
        Robolectric.buildActivity(JZYLWelcomeActivity.class).setup();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(1, serverSaved("startLog").size());
        assertEquals(1, serverSaved("installLog").size());
        assertTrue(MobclickAgent.events().toString(),
                MobclickAgent.events().contains("action_page_resume:JZYLWelcomeActivity"));

        Robolectric.buildActivity(JZYLWelcomeActivity.class).setup();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(2, serverSaved("startLog").size());
        assertEquals("the install is sent once", 1, serverSaved("installLog").size());
    }
}
