package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.presenter.AdvertisePresenter;
import app.presenter.LaunchPagePresenter;
import app.util2.WorkerThreadPool;
import gw.com.sdk.app.GTConfig;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * A start fetches the server's launch ad, which the next start and a return after the config's
 * frequency window show; the advertisement counts down (or is skipped) and then opens the trading home.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {

    /** The welcome screen each test starts behind (its privacy question unanswered). */
    private ActivityController<WelcomeActivity> welcome;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    private static void cacheAdImage() throws Exception {
        File file = AdvertisePresenter.getInstance().getCacheFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String nextStarted(android.app.Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The cached ad shows its countdown and opens the home tab when it runs out. */
    @Test
    public void countdownEndsInHome() throws Exception {
        cacheAdImage();
        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        assertTrue(ad.skipText.getText().toString().startsWith("3"));
        assertNull("still counting", nextStarted(ad));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
        assertTrue(ad.isFinishing());
    }

    /** Skipping opens the home tab at once and stops the countdown. */
    @Test
    public void skipOpensHomeAtOnce() throws Exception {
        cacheAdImage();
        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        ad.skipText.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(ad));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the countdown does not open it again", nextStarted(ad));
    }

    /** Without a cached image there is nothing to show: straight to the home tab. */
    @Test
    public void noCachedImageGoesStraightHome() {
        File file = AdvertisePresenter.getInstance().getCacheFile();
        file.delete();
        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
        assertFalse(file.exists());
    }

    /**
     * A start as the user makes it (privacy agreed, guide seen, permissions granted) in a new process:
     * the welcome screen fetches the launch ad and, once the config check has answered, goes on.
     * Returns the screen it went to, once the ad is downloaded (no request or download left).
     */
    private static Intent startWithServerAd() throws Exception {
        AdvertisePresenter.instance = null;
        GTConfig.instance().setBooleanValue(GTConfig.PREF_USER_FIRSTPRIVATE, true);
        GTConfig.instance().setBooleanValue(GTConfig.PREF_USER_HELP, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = start();
        assertTrue("ad downloaded", TestSupport.waitFor(() -> AdvertisePresenter.getInstance().isAdReady(), 10000));
        settle();
        return next;
    }

    /** Starts the welcome screen and returns the screen it goes on to (then stopped, as it finishes). */
    private static Intent start() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent[] next = {null};
        assertTrue("went on", TestSupport.waitFor(() -> (next[0] = shadowOf(welcome.get()).getNextStartedActivity()) != null, 10000));
        welcome.pause().stop().destroy();
        return next[0];
    }

    /** Waits until no request is running and the ad download (on the worker pool) is done. */
    private static void settle() throws Exception {
        TestSupport.waitForRequests(5000);
        TestSupport.waitFor(() -> WorkerThreadPool.getInstance().executor.getActiveCount() == 0
                && WorkerThreadPool.getInstance().executor.getQueue().isEmpty(), 5000);
    }

    /**
     * A first install shows the guide, though it fetches the server's ad; each later start
     * outside the frequency window, in a new process, shows the ad an earlier start cached, and a tap on
     * it opens its page.
     */
    @Test
    public void guideFirstThenCachedAdAtEachStart() throws Exception {
        AdvertisePresenter.instance = null;
        GTConfig.instance().setBooleanValue(GTConfig.PREF_USER_FIRSTPRIVATE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(UserHelpNewActivity.class.getName(), start().getComponent().getClassName());
        settle();
        assertTrue("the config's launch page is saved too", TestSupport.waitFor(
                () -> LaunchPagePresenter.loadSavedPageInfo() != null, 5000));
        for (int i = 0; i < 2; i++) {
            AdvertisePresenter.instance = null;
            GTConfig.instance().setLongValue("advertisePage", System.currentTimeMillis() - 31 * 60_000L);
            Intent shown = start();
            settle();
            assertEquals(AdvertiseActivity.class.getName(), shown.getComponent().getClassName());
            AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class, shown).setup().get();
            assertNotNull(ad.adImage.getDrawable());
            assertTrue(ad.skipText.getText().toString().startsWith("3"));
            ad.adImage.performClick();
            Intent page = shadowOf(ad).getNextStartedActivity();
            assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
            www.com.library.model.DataItemDetail item = page.getParcelableExtra("mItem");
            assertTrue(item.getString("url"), item.getString("url").endsWith("/news/news/h5/214"));
        }
    }

    /** Back from the background, the ad shows again once the frequency window (30 minutes) is over. */
    @Test
    public void returnAfterFrequencyWindowShowsAd() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
        welcome.pause().stop().destroy();
        startWithServerAd();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "home")).setup();
        shadowOf(main.get()).clearNextStartedActivities();

        GTConfig.instance().setLongValue("advertisePage", System.currentTimeMillis() - 10 * 60_000L);
        leaveAndReturn(main);
        assertNull("inside the window", shadowOf(main.get()).getNextStartedActivity());

        GTConfig.instance().setLongValue("advertisePage", System.currentTimeMillis() - 31 * 60_000L);
        leaveAndReturn(main);
        Intent shown = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getBooleanExtra("awake", false));
    }

    /** The app goes to the background (another app in front) and comes back to the screen. */
    private static void leaveAndReturn(ActivityController<MainActivity> main) {
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        main.pause().stop();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.restart().resume();
    }

    private static void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = importance;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }
}
