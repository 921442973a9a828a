package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** What the tests share: the stand-in server, and waiting for replies that come on other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server on the port the app's config names (one per test JVM). */
    public static void startServer() throws IOException {
        try {
            StandInServer.start(StandInServer.DEFAULT_PORT);
        } catch (BindException alreadyRunning) {
            // another Robolectric sandbox of this JVM started it: it answers the same way
        }
    }

    /** Runs the main looper until the condition holds; false when it still does not after the time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
