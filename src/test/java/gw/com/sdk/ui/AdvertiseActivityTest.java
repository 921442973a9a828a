package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.presenter.AdvertisePresenter;
import testsupport.TestSupport;

/** J005: the launch advertisement counts down (or is skipped) and then opens the trading home. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    private static void cacheAdImage() throws Exception {
        File file = AdvertisePresenter.getInstance().getCacheFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String nextStarted(AdvertiseActivity activity) {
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
}
