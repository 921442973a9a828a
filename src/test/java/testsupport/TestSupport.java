package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.app.GTConfig;
import org.robolectric.RuntimeEnvironment;
import okhttp3.Dispatcher;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;
import www.com.library.util.RequestManager;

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
        StandInServer here = StandInServer.running();
        if (here != null) {
            System.getProperties().put(STATE_KEY, here.state);
        }
    }

    /** The JVM-wide handle on the running server's state (java.util types, so every sandbox can read it). */
    private static final String STATE_KEY = "standin.server.state";

    /** The state of the stand-in server of this JVM, whichever Robolectric sandbox started it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serverState() {
        return (Map<String, Object>) System.getProperties().get(STATE_KEY);
    }

    /** The server's account of the login name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serverAccount(String name) {
        return ((Map<String, Map<String, Object>>) serverState().get("accounts")).get(name);
    }

    /**
     * Opens a new real account over the server's sign-up endpoints (a fresh phone each call) and puts the
     * app in the state a phone login to it leaves (GTConfig account type 1, names, saved password), so the
     * screens' TokenPresenter signs in with it. Returns the account number.
     */
    @SuppressWarnings("unchecked")
    public static String signInNewAccount(String password) throws Exception {
        String phone = "139" + String.format("%08d", java.util.concurrent.ThreadLocalRandom.current().nextInt(100_000_000));
        post("customer/sendOpenMessage", "{\"mobilePhone\":\"" + phone + "\"}");
        String code = ((Map<String, String>) serverState().get("codes")).get("register:" + phone);
        JSONObject created = new JSONObject(post("customer/createAccount", "{\"mobilePhone\":\"" + phone
                + "\",\"password\":\"" + password + "\",\"captcha\":\"" + code + "\"}"));
        String name = created.getJSONObject("data").getString("customerNumber");
        TokenPresenter.clearSession();
        // past the welcome screen: the SDK screens no longer restart the app
        gw.com.sdk.app.AppMain.getApp().startFlag = false;
        GTConfig config = GTConfig.instance();
        config.setAccountType(1);
        config.isPhoneLogin = true;
        config.mCurName = name;
        config.mCurRealName = name;
        config.mCurLoginPhone = phone;
        config.saveLoginInfo(phone, password);
        config.saveLoginPhone(phone);
        // a login starts the account status afresh (LoginActivity)
        config.isHasAuth = false;
        config.mHasDeposit = false;
        config.mHasTrade = false;
        config.isLoadingAccountStatu = false;
        return name;
    }

    /** The shown texts of every window on screen now (activities, dialogs, popups), the newest window last. */
    @SuppressWarnings("unchecked")
    public static java.util.List<String> windowTexts() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.view.View root : new java.util.ArrayList<>((java.util.List<android.view.View>) views.get(instance))) {
            collectTexts(root, texts);
        }
        return texts;
    }

    /** Adds the non-empty texts of the shown TextViews under the view. */
    public static void collectTexts(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the view once the app's double-tap guards (500 ms of wall-clock time) let a tap through. */
    public static void tap(android.view.View view) throws InterruptedException {
        waitFor(() -> false, 550);
        view.performClick();
    }

    /** Taps the shown view whose text is the given one, in any window (e.g. a dialog's button); false when none. */
    @SuppressWarnings("unchecked")
    public static boolean tapText(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<android.view.View> roots = new java.util.ArrayList<>((java.util.List<android.view.View>) views.get(instance));
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.view.View found = findText(roots.get(i), text);
            if (found != null) {
                tap(found);
                return true;
            }
        }
        return false;
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    public static android.view.View findText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page at the address, as a web view gets it: its text when the status is 200, else "status N". */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return "status " + connection.getResponseCode();
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Posts a JSON body to the stand-in server's path and returns the reply text. */
    public static String post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + StandInServer.DEFAULT_PORT + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Points the app's settings singleton at this test's Application: statics outlive the Application
     * that Robolectric makes anew for each test.
     */
    public static void freshSettings() {
        GTConfig.instance().readPreference(RuntimeEnvironment.getApplication());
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

    /**
     * Runs the main looper until the app's HTTP client (RequestManager) has had no call running or
     * queued for a few rounds, so every reply, and any request a reply starts, has been handled.
     */
    public static boolean waitForRequests(long millis) throws InterruptedException {
        Dispatcher dispatcher = RequestManager.getInstance(RuntimeEnvironment.getApplication()).mOkHttpClient.dispatcher();
        long end = System.currentTimeMillis() + millis;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                if (++quiet >= 3) {
                    return true;
                }
            } else {
                quiet = 0;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Forgets the loading dialog an earlier test's screen left in LoadingDialog's static slot: its
     * window belongs to a main looper that is gone, so dismissing it (as the next show does) fails.
     */
    public static void forgetStaleLoadingDialog() throws Exception {
        java.lang.reflect.Field last = www.com.library.view.LoadingDialog.class.getDeclaredField("sInstance");
        last.setAccessible(true);
        last.set(null, null);
    }

    /**
     * Removes every window the test opened, so live ticks that relayout a screen's views find no
     * window once Robolectric has cleared the app (a keyboard watcher's layout listener needs it).
     */
    public static void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
