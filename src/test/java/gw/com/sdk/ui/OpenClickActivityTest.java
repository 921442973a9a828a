package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppConfig;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.app.GTConfig;
import org.robolectric.shadows.ShadowLog;
import testsupport.TradingSide;
import gw.com.sdk.ui.tab5_sub_information.BulletinActivity;
import lib.rx.event.bus.EventBus;
import testsupport.TestSupport;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;

/**
 * Pushes: the push alias set at login; a tap on a push notification: OpenClickActivity reports the open, starts the app from the
 * welcome screen when no main screen is alive, and opens the message's page once the main screen
 * says it is ready ("reply_notification").
 */
@RunWith(RobolectricTestRunner.class)
public class OpenClickActivityTest {

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
    }

    @After
    public void tradingSwitchOff() throws Exception {
        // TradingSide turns the config switch on; the config in the assets has it off
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", false);
    }

    /** The notification's page opens over the screen on top once the app is ready. */
    @Test
    public void notificationOpensItsPageAfterStart() throws Exception {
        // no main screen is alive: the app starts from the welcome screen
        ObjectSessionStore.removeObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        // a screen of the app is showing when the notification is tapped
        BulletinActivity top = Robolectric.buildActivity(BulletinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulletinActivity.class)).setup().get();
        TestSupport.waitForRequests(3000);
        shadowOf(top).getNextStartedActivity();

        String url = "http://127.0.0.1:8089/h5/message_detail/1001";
        JSONObject message = new JSONObject().put("msg_id", "88").put("rom_type", 2).put("n_title", "公告")
                .put("n_content", "周末系统维护通知").put("n_extras", new JSONObject().put("url", url));
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        tap.putExtra("JMessageExtra", message.toString());
        OpenClickActivity click = Robolectric.buildActivity(OpenClickActivity.class, tap).setup().get();

        Intent welcome = shadowOf(click).getNextStartedActivity();
        assertNotNull(welcome);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        // what MainActivity's StartupIntentRunnable posts when it is up
        EventBus.getInstance().post("reply_notification", true);
        TestSupport.waitFor(() -> click.isFinishing(), 3000);
        assertTrue(click.isFinishing());
        Intent page = shadowOf(top).getNextStartedActivity();
        assertNotNull("the message page opens", page);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        DataItemDetail item = page.getParcelableExtra("mItem");
        assertEquals(url, item.getString("url"));
    }

    /** A payload without extras is reported but routes nowhere. */
    @Test
    public void payloadWithoutExtrasOpensNothing() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        tap.putExtra("JMessageExtra", new JSONObject().put("msg_id", "89").put("n_title", "x").toString());
        OpenClickActivity click = Robolectric.buildActivity(OpenClickActivity.class, tap).setup().get();
        assertNull(shadowOf(click).getNextStartedActivity());
    }

    /** A payload whose extras are not JSON closes the tap's empty screen. */
    @Test
    public void payloadWithTextExtrasClosesItsScreen() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        tap.putExtra("JMessageExtra", new JSONObject().put("msg_id", "90").put("n_extras", "周末维护").toString());
        OpenClickActivity click = Robolectric.buildActivity(OpenClickActivity.class, tap).setup().get();
        assertTrue(click.isFinishing());
    }

    /** After a trading login the device is registered for pushes under the account's name. */
    @Test
    public void loginSetsPushAlias() throws Exception {
        TradingSide.start();
        TestSupport.forgetStaleLoadingDialog();
        assertTrue(TradingSide.login());
        TestSupport.waitForRequests(3000);
        String account = GTConfig.instance().mCurName;
        assertTrue(account.length() > 0);
        boolean aliasSet = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            aliasSet |= item.msg.startsWith("setAlias #") && item.msg.contains(": " + account + " ");
        }
        assertTrue("alias " + account + " in " + ShadowLog.getLogsForTag("JPushInterface"), aliasSet);
    }
}
