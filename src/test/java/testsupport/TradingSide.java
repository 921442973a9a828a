package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.nis.captcha.CaptchaDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.config2.AppConfig;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.main_account.LoginActivity;
import standin.server.StandInServer;

/**
 * The trading side (gw.com.sdk) as the welcome flow leaves it: config switch isShowBTCCGlobal on,
 * the welcome screen passed (startFlag cleared), the terminal initialised (AppMain.initAppTerminal),
 * the stand-in server answering; and a login through LoginActivity as a user makes it.
 */
public final class TradingSide {

    /** The account the trading server is seeded with. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "demo123";

    private TradingSide() {
    }

    /**
     * Starts the server and does what the welcome flow does before it opens the trading screens:
     * its permission request answered with allow, the welcome screen passed, the terminal set up.
     */
    public static void start() throws Exception {
        TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppMain.getApp().startFlag = false;
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        AppMain.getApp().initAppTerminal();
    }

    /** Opens LoginActivity with the intent ActivityManager.backLogin builds. */
    public static LoginActivity openLogin(int loginFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginFrom", loginFrom);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone, then the password (typing the name clears the password), and taps sign in. */
    public static void typeAndSignIn(LoginActivity login, String phone, String password) throws Exception {
        login.usernameEditText.setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        login.passwordEditText.setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        nextTap();
        login.signInButton.performClick();
    }

    /** Logs in with the seeded account and waits until the login screen closes; false if it does not. */
    public static boolean login() throws Exception {
        LoginActivity login = openLogin(1);
        typeAndSignIn(login, PHONE, PASSWORD);
        return TestSupport.waitFor(login::isFinishing, 15000);
    }

    /** Waits for the captcha dialog and passes it, as a user does: its first button confirms. */
    public static void passCaptcha() throws InterruptedException {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof CaptchaDialog) || !dialog.isShowing()) {
            throw new AssertionError("no captcha dialog showing: " + dialog);
        }
        firstButton(dialog.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button firstButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The verification code the server last sent for the purpose to the phone or mail, or null. */
    @SuppressWarnings("unchecked")
    public static String sentCode(String purpose, String target) {
        Map<String, String> codes = (Map<String, String>) TestSupport.serverState().get("codes");
        return codes == null ? null : codes.get(purpose + ":" + target);
    }

    /** The server's record of the account with this login name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> account(String name) {
        return ((Map<String, Map<String, Object>>) TestSupport.serverState().get("accounts")).get(name);
    }

    /**
     * Notes the seeded account as it is now and returns what puts it back so (password, fields,
     * the account itself when closed): tests that change it run this afterwards, since the server
     * lives as long as the test JVM.
     */
    @SuppressWarnings("unchecked")
    public static Runnable keepSeededAccount() {
        Map<String, Map<String, Object>> accounts =
                (Map<String, Map<String, Object>>) TestSupport.serverState().get("accounts");
        Map<String, Object> record = accounts.get("demo");
        Map<String, Object> copy = new java.util.HashMap<>(record);
        return () -> {
            record.clear();
            record.putAll(copy);
            accounts.put("demo", record);
        };
    }

    /**
     * The message last shown by the screen's (activity's or fragment's) toast pop-up
     * (www.com.library.dialog.ToastPopWindow), else by a system toast; null when none.
     */
    public static String toastOf(Object screen) {
        try {
            return popupText(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String popupText(Object screen) throws ReflectiveOperationException {
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == www.com.library.dialog.ToastPopWindow.class) {
                    field.setAccessible(true);
                    Object popup = field.get(screen);
                    if (popup != null) {
                        java.lang.reflect.Field text = popup.getClass().getDeclaredField("mTextView");
                        text.setAccessible(true);
                        return ((android.widget.TextView) text.get(popup)).getText().toString();
                    }
                }
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lets the next tap count as a new one: a user's taps come further apart than the app's
     * double-tap windows (CommonUtils.isFastDoubleClick, ValueUtils.isRapidClick), a test's do not.
     */
    public static void nextTap() throws Exception {
        java.lang.reflect.Field last = www.com.library.util.CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        java.lang.reflect.Field rapid = app.common.ValueUtils.class.getDeclaredField("lastDateClick");
        rapid.setAccessible(true);
        rapid.setLong(null, 0L);
    }
}
