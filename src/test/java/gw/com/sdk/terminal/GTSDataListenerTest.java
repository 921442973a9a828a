/*
 * Checks the forced-logout path from start to end: a logged-in main screen, then a second login
 * for the same account posted straight to the trading side's HTTP endpoint, then the prompt that
 * follows. The test finds the prompt among all shown dialogs, reads every text inside it by
 * walking its view tree, and taps its positive button.
 */
package gw.com.sdk.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config2.AppConfig;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.main_account.LoginActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** The forced-logout prompt when the account logs in on another device. */
@RunWith(RobolectricTestRunner.class)
public class GTSDataListenerTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        // Marking the home menu guide as seen keeps the first-start guide dialog from opening on
        // the main screen.
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
    }

    /** Another device logs in to the trading server with the same account. */
    private static void loginElsewhere() throws Exception {
        // The body carries the same phone and password that TradingSide.login uses, so the server
        // sees a second login of one account.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/terminal/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"loginType\":2,\"accountType\":1,\"account\":\"" + TradingSide.PHONE
                    + "\",\"password\":\"" + TradingSide.PASSWORD + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status code sends the request; closing the input stream ends the exchange.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /** The showing PopupConfirmDialog, or null. */
    private static Dialog kickOutPrompt() {
        // Every shown dialog is scanned rather than only the latest one, because another dialog
        // may come up after the prompt. The first PopupConfirmDialog that is still showing is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PopupConfirmDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The main screen shows the kick-out message (assets 1007; 1008 is the network-loss
     * alert); its button logs out and opens the login screen.
     */
    @Test
    public void loginElsewhereShowsKickOutAndReturnsToLogin() throws Exception {
        assertTrue(TradingSide.login());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling the main looper lets the screen's posted work run before the second login
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        loginElsewhere();
        // found among the shown dialogs: the home tab's upgrade notice may come up after it
        assertTrue("kick-out prompt", TestSupport.waitFor(() -> kickOutPrompt() != null, 10000));
        assertTrue(GTConfig.instance().mHasKickOut);
        Dialog prompt = kickOutPrompt();
        // The contains check makes sure the expected text is the other-device message and not
        // empty, since an empty string would match any dialog.
        String expected = AppConfig.getInstance().getAssetsJson().optString("1007");
        assertTrue(expected, expected.contains("其他设备"));
        // The wait allows the message to be set after the dialog is already showing.
        assertTrue(TestSupport.waitFor(() -> texts(prompt).contains(expected), 1000));

        // After the tap, the kick-out flag is cleared and the account type falls back to 0.
        prompt.findViewById(R.id.action_btn_pos).performClick();
        assertFalse(GTConfig.instance().mHasKickOut);
        assertEquals(0, GTConfig.instance().getAccountType());
        assertTrue("login screen", TestSupport.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        // getNextStartedActivity takes the same intent that was peeked at above. Its loginFrom
        // value of 8 tells the login screen where it was opened from.
        assertEquals(8, shadowOf(main).getNextStartedActivity().getIntExtra("loginFrom", 0));
    }

    private static java.util.List<String> texts(Dialog dialog) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Collects the texts depth-first, in the order the children appear.
     */
    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
