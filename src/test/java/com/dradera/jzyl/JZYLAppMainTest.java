/*
 * Tests the app process under Robolectric. One test checks the build constants and that a file
 * from the packed assets exists in the files directory after start. The other drives an activity
 * through pause/stop and start/resume while faking the process importance that ActivityManager
 * reports, and checks that ReconnectManager's suspended flag follows. The importance is set before
 * each lifecycle change so the lifecycle callbacks already see the new state.
 */
package com.dradera.jzyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

import app.common.ReconnectManager;
import com.dradera.jzyl.ui.activity.JZYLVersionActivity;
import gw.com.sdk.app.BuildConfig_;

/** The app process: its start and going to the background and back. */
@RunWith(RobolectricTestRunner.class)
public class JZYLAppMainTest {

    /** The build config comes from the app and its manifest, and the assets are unpacked. */
    @Test
    public void startInitialisesBuildConfigAndAssets() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(156, BuildConfig_.VERSION_CODE);
        assertEquals("com.dradera.jzyl", BuildConfig_.APPLICATION_ID);
        assertEquals("jzyl", BuildConfig_.APPNAME);
        // A file under cache/ in the files directory is taken as the proof that abtc.zip was
        // unpacked at start.
        assertTrue("abtc.zip unpacked",
                new File(app.getFilesDir(), "cache/Error_title_zh.json").exists());
    }

    /** Leaving the app suspends reconnecting and starts the heartbeat; coming back resumes. */
    @Test
    public void backgroundAndForeground() {
        ActivityController<JZYLVersionActivity> controller =
                Robolectric.buildActivity(JZYLVersionActivity.class).setup();
        // A freshly set-up activity is in front, so reconnecting starts unsuspended.
        assertFalse(ReconnectManager.getInstance().reconnectSuspended);

        // The process is reported as cached before the stop, so the stop looks like leaving the
        // app.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        assertTrue("in the background", ReconnectManager.getInstance().reconnectSuspended);

        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.start().resume();
        assertFalse("back in front", ReconnectManager.getInstance().reconnectSuspended);
    }

    /**
     * Replaces the shadowed ActivityManager's process list with one entry for this app's package,
     * so any earlier entry is dropped rather than kept alongside.
     */
    private static void setImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }
}
