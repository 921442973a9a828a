package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.config.ConfigEmptyActivity;
import testsupport.TestSupport;

/**
 * The trading side's launch routes: guide or main tabs, the guide, cold restarts, config-empty.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        GTConfig.instance().setBooleanValue(GTConfig.PREF_USER_FIRSTPRIVATE, true);
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** On first use the trading flow shows the guide; once it was seen, the main tabs. */
    @Test
    public void tradingFlowGoesToGuideThenToMainTabs() {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        first.navigateNext();
        assertEquals(UserHelpNewActivity.class.getName(), nextStarted(first));

        GTConfig.instance().setBooleanValue(GTConfig.PREF_USER_HELP, true);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        again.navigateNext();
        assertEquals(MainActivity.class.getName(), nextStarted(again));
        assertTrue(again.isFinishing());
    }

    /**
     * A trading screen made before the welcome screen ran (a cold restart) goes back through it,
     * which shows what the shell's welcome shows: the app's name under its logo, no title bar.
     */
    @Test
    public void coldRestartedScreenGoesThroughWelcome() {
        UserHelpNewActivity restarted = Robolectric.buildActivity(UserHelpNewActivity.class).setup().get();
        Intent next = shadowOf(restarted).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertNull("its own screen is not built", restarted.pager);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertEquals(welcome.getString(com.app.sdk.R.string.app_name), testsupport.Screens.texts(welcome));
        assertFalse(welcome.titleBar.isShown());
    }

    /** The guide shows one page a picture, and its tips view opens the home tab. */
    @Test
    public void guidePagesThenHome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent intent = new Intent().putExtra("hasBtn", true);
        UserHelpNewActivity guide = Robolectric.buildActivity(UserHelpNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(guide.pageImages.length, guide.pager.getAdapter().getCount());

        guide.tipsView.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The guide's last page hides the skip tips and shows its start button, which opens the home tab. */
    @Test
    public void guideLastPageStarts() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        UserHelpNewActivity guide = Robolectric.buildActivity(UserHelpNewActivity.class,
                new Intent().putExtra("hasBtn", true)).setup().get();
        guide.pager.setCurrentItem(guide.pageImages.length - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.tipsView.getVisibility());
        assertTrue("the start button shows", guide.startButton.isShown() && guide.startButton.getWidth() > 0);

        shadowOf(guide).clearNextStartedActivities();
        TestSupport.tap(guide.startButton);
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
    }

    /** The config-empty screen sends the user back through the welcome screen. */
    @Test
    public void configEmptyRestartsWelcome() {
        ConfigEmptyActivity empty = Robolectric.buildActivity(ConfigEmptyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(empty));
        assertTrue(empty.isFinishing());
    }

    /** Closed before its redirect ran, the config-empty screen starts nothing. */
    @Test
    public void configEmptyClosedEarlyStartsNothing() {
        ActivityController<ConfigEmptyActivity> controller =
                Robolectric.buildActivity(ConfigEmptyActivity.class).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNull(nextStarted(controller.get()));
    }
}
