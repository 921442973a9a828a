package com.dradera.jzyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Screens;
import testsupport.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start chain, run the way the system starts the app: the Application named in the manifest, then the
 * manifest's launcher activity, the main looper running the launch flow on, the stand-in server answering.
 * Also the README's start command: it writes target/start.png of the screen reached and prints that
 * activity's class and the texts on screen. With -Dstart.answer=TEXT it then taps the shown button with that
 * text (e.g. the consent dialog's) and follows the launch flow to the next screen, target/start-2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherStartsAndShowsItsLayout() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.dradera.jzyl.JZYLAppMain", app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View content = activity.findViewById(android.R.id.content);
        assertTrue("the launcher shows its layout", ((ViewGroup) content).getChildCount() > 0);

        String texts = Screens.texts(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts += "|" + Screens.texts(dialog);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        writeScreenshot(activity.getWindow().getDecorView(), new File("target/start.png"));

        String answer = System.getProperty("start.answer");
        if (answer != null && dialog != null) {
            Screens.withText(dialog.getWindow().getDecorView(), answer).performClick();
            Activity from = activity;
            TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
            Intent next = shadowOf(from).getNextStartedActivity();
            assertNotNull("the launch flow went on", next);
            Activity reached = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Screen: " + reached.getClass().getName());
            System.out.println("Texts: " + Screens.texts(reached));
            writeScreenshot(reached.getWindow().getDecorView(), new File("target/start-2.png"));
        }
    }

    /** Draws the view into a PNG file. */
    private static void writeScreenshot(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
