/*
 * Tests for the launch screen: the privacy consent dialog, its decline-and-remind path, and where
 * the screen routes once consent exists. Each test first starts the local server and resets
 * settings through TestSupport.freshSettings. It also grants the phone-state and storage
 * permissions up front. launch then builds the activity and drains the main looper. Consent is
 * read back through GTConfig's "userfirstPrivate" flag. Routing is read from the activity's
 * started-activity queue, polled with TestSupport.waitFor when it depends on the server or a
 * delay.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.util.PrefsStore;
import gw.com.jni.library.terminal.GTSTerminal;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import testsupport.TestSupport;

/** The launcher's flow: privacy consent, start permissions and init, routing. */
@RunWith(RobolectricTestRunner.class)
public class JZYLWelcomeActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Settings are reset before every test so that a consent flag stored by an earlier test
        // does not carry over. The first three tests expect the consent dialog to appear.
        TestSupport.freshSettings();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ActivityController<JZYLWelcomeActivity> launch() {
        ActivityController<JZYLWelcomeActivity> controller =
                Robolectric.buildActivity(JZYLWelcomeActivity.class).setup();
        // Idling runs the tasks posted to the main thread during setup. Without it, the dialog
        // checks could run before those tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Consent is stored, the app initialises and a first start goes to the login. */
    @Test
    public void consentOnFirstStartLeadsToLogin() throws Exception {
        // Clearing the terminal singleton means the host IP asserted below comes from the init
        // triggered in this test.
        GTSTerminal.instance = null;
        JZYLWelcomeActivity activity = launch().get();
        assertNotNull("first start asks for consent", activity.privacyDialog);
        assertTrue(activity.privacyDialog.isShowing());

        // Agreeing stores consent and starts initialisation; the next screen is started
        // asynchronously, hence the poll of up to 15 s.
        activity.privacyDialog.agreeButton.performClick();
        // this build is a vest package: it goes on once the server's config has come
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000);

        assertTrue(GTConfig.instance().getBooleanValue("userfirstPrivate"));
        assertEquals("the terminal was pointed at the config's server", "127.0.0.1", AppTerminal.instance().getHostIP());
        // The wait only peeked, leaving the intent queued; this call takes it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the welcome screen went on", next);
        assertEquals(JZYLLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Declining shows the reminder; leaving it closes the app without storing consent. */
    @Test
    public void declineThenLeaveClosesWithoutConsent() {
        JZYLWelcomeActivity activity = launch().get();
        // Declining leads to checkDialog, the reminder; idling lets it be shown before it is
        // inspected.
        activity.privacyDialog.disagreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.checkDialog);
        assertTrue(activity.checkDialog.isShowing());

        activity.checkDialog.noAgreeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving from the reminder finishes the activity, leaves the flag false and starts no
        // other screen.
        assertTrue(activity.isFinishing());
        assertFalse(GTConfig.instance().getBooleanValue("userfirstPrivate"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The reminder's agree button brings the consent dialog back. */
    @Test
    public void declineThenAgreeReopensConsent() {
        JZYLWelcomeActivity activity = launch().get();
        activity.privacyDialog.disagreeButton.performClick();
        activity.checkDialog.agreeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.privacyDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A returning user who consented before reaches the main screen after a second. */
    @Test
    public void returningUserReachesMainScreen() throws Exception {
        // Both flags set beforehand make this a returning user: consent given and not a first
        // login, so no dialog should appear.
        GTConfig.instance().setBooleanValue("userfirstPrivate", true);
        PrefsStore.getInstance().putBoolean("is_first_login", false);

        JZYLWelcomeActivity activity = launch().get();
        assertNull("no consent asked again", activity.privacyDialog);
        // Each poll advances the main looper's clock by 200 ms, because under Robolectric's paused
        // looper a delayed main-thread task only runs when that clock moves.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        }, 15000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JZYLMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
