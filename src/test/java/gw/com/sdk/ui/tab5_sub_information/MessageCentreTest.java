package gw.com.sdk.ui.tab5_sub_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import www.com.library.model.DataItemDetail;
import standin.server.StandInServer;
import testsupport.TestSupport;

/**
 * The message centre (BulletinActivity/BulletinFragment, unread counts, mark all read), one
 * type's messages (NewListActivity, paged) and the push switches (PushManagerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        // every test starts with all messages unread and the switches as the data file has them
        StandInServer.running().state.remove("messages.read");
        StandInServer.running().state.remove("messages.status");
    }

    private BulletinActivity openMessageCentre() throws Exception {
        // ActivityManager.gotoBulletinListActivity
        BulletinActivity activity = Robolectric.buildActivity(BulletinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulletinActivity.class)).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        return activity;
    }

    /**
     * A visitor sees the types open to visitors with their unread counts under one title bar,
     * each type with an icon-sized icon, and the pop-up notice.
     */
    @Test
    public void messageCentreShowsTypesWithUnreadCounts() throws Exception {
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        BulletinActivity centre = openMessageCentre();
        BulletinFragment fragment = centre.bulletinFragment;
        assertEquals(1, titleBars(centre.getWindow().getDecorView()));
        android.widget.ImageView icon = fragment.recyclerView.getChildAt(0).findViewById(R.id.iv_type_icon);
        assertTrue(testsupport.Screens.waitFor(() -> icon.getDrawable() != null && !icon.isLayoutRequested(), 5000));
        assertTrue(icon.getHeight() + "px", icon.getHeight() <= 48 * icon.getResources().getDisplayMetrics().density);
        List<PushType.PushBean.DetailListBean> rows = fragment.notificationAdapter.getData();
        List<String> codes = new ArrayList<>();
        for (PushType.PushBean.DetailListBean row : rows) {
            codes.add(row.getTypeCode() + "=" + row.getCount());
        }
        // TRADE and INTEGRAL are not shown to visitors (touristDisplay N)
        assertEquals(List.of("NOTICE=6", "ACTIVITY=4"), codes);
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        // the newest unread message marked "pop" comes up as a dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    /** The number of title bars shown under the view. */
    private static int titleBars(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view instanceof gw.com.sdk.ui.views.CommonTitleBar2 ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += titleBars(((android.view.ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** "mark all read" in the title's menu marks the messages read on the server; the counts drop to 0. */
    @Test
    public void markAllReadClearsUnreadCounts() throws Exception {
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        BulletinFragment fragment = openMessageCentre().bulletinFragment;
        assertEquals("a real account sees all four types", 4, fragment.notificationAdapter.getData().size());
        fragment.titleBar.rightButton.performClick();
        assertTrue(fragment.moreMenu.hasShowing());
        fragment.moreMenu.popWindow.getContentView().findViewById(R.id.mTextlayout1).performClick();
        assertTrue(TestSupport.waitForRequests(5000));

        @SuppressWarnings("unchecked")
        Set<Integer> read = (Set<Integer>) StandInServer.running().state.get("messages.read");
        assertEquals(31, read.size());
        for (PushType.PushBean.DetailListBean row : fragment.notificationAdapter.getData()) {
            assertEquals(row.getTypeCode(), 0, row.getCount());
        }
    }

    /** A type's row opens its message list, which pages 15 at a time until the last one. */
    @Test
    public void messageListPages() throws Exception {
        BulletinActivity centre = openMessageCentre();
        BulletinFragment fragment = centre.bulletinFragment;
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NewListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NOTICE", next.getStringExtra("typeCode"));

        // TRADE has 18 messages: the intent the navigator builds for that row
        next.putExtra("typeCode", "TRADE");
        next.putExtra("typeName", "交易提醒");
        NewListActivity list = Robolectric.buildActivity(NewListActivity.class, next).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(15, list.adapter.getData().size());
        assertEquals(View.GONE, list.emptyLayout.getVisibility());

        // what the refresh layout's load-more (NewListRefreshListener.onLoadMore) runs
        list.loadNextPage();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(18, list.adapter.getData().size());
        long previous = Long.MAX_VALUE;
        for (PushList.Result item : list.adapter.getData()) {
            assertTrue("newest first", Long.parseLong(item.updateDate) <= previous);
            previous = Long.parseLong(item.updateDate);
        }
    }

    /** A message opens its page (message_detail/<id>) and is shown read from then on. */
    @Test
    public void openingMessageMarksItRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewListActivity.class);
        intent.putExtra("typeCode", "ACTIVITY");
        intent.putExtra("typeName", "活动消息");
        NewListActivity list = Robolectric.buildActivity(NewListActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        PushList.Result first = list.adapter.getData().get(0);
        assertFalse(first.isRead);

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(first.isRead);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertNotNull(page);
        DataItemDetail item = page.getParcelableExtra("mItem");
        assertTrue(item.getString("url"), item.getString("url").endsWith("message_detail/" + first.id));
    }

    /** A type the server does not know shows the empty page. */
    @Test
    public void unknownTypeShowsEmptyPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewListActivity.class);
        intent.putExtra("typeCode", "NO_SUCH_TYPE");
        intent.putExtra("typeName", "?");
        NewListActivity list = Robolectric.buildActivity(NewListActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        assertEquals(0, list.adapter.getData().size());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    /** Turning a type's switch off sends it to the server, which keeps it off. */
    @Test
    public void pushSwitchIsSaved() throws Exception {
        PushManagerActivity activity = Robolectric.buildActivity(PushManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushManagerActivity.class)).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        assertTrue(activity.adapter.getData().size() > 0);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        PushType.PushBean.DetailListBean first = activity.adapter.getData().get(0);
        CheckBox box = (CheckBox) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pushManagerSwitchBtn);
        assertTrue(box.isChecked());

        box.performClick();
        assertTrue(TestSupport.waitForRequests(5000));
        @SuppressWarnings("unchecked")
        Map<String, String> status = (Map<String, String>) StandInServer.running().state.get("messages.status");
        assertEquals("N", status.get(first.getTypeCode()));
        assertEquals("N", first.getStatus());
    }

    /** A switch turned off while the server cannot be reached goes back on, once, and stays on. */
    @Test
    public void pushSwitchGoesBackWhenOffline() throws Exception {
        PushManagerActivity activity = Robolectric.buildActivity(PushManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushManagerActivity.class)).setup().get();
        assertTrue(TestSupport.waitForRequests(5000));
        PushType.PushBean.DetailListBean first = activity.adapter.getData().get(0);
        CheckBox box = (CheckBox) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pushManagerSwitchBtn);
        assertTrue(box.isChecked());

        StandInServer.stop();
        try {
            box.performClick();
            assertTrue("no request after the switch went back", TestSupport.waitForRequests(5000));
            assertTrue(box.isChecked());
            assertEquals("Y", first.getStatus());
        } finally {
            TestSupport.startServer();
        }
    }
}
