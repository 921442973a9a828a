package gw.com.sdk.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config2.AppConfig;
import app.common.ReconnectManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.main_account.LoginActivity;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import testsupport.TestSupport;

/**
 * Trading-server notices the terminal hands to GTSDataListener (J144): a forced logout shows the
 * reason from the app's message table in a dialog whose button leads back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class GTSDataListenerTest {

    private NewTypeActivity screen;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        GTConfig.instance().mHasKickOut = false;
        // the trading main screen has been shown (the latch backLogin checks)
        GTConfig.instance().hasShowMain = true;
        // any screen of the app is showing when the notice arrives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 2);
        screen = Robolectric.buildActivity(NewTypeActivity.class, intent).setup().get();
        TestSupport.waitForRequests(3000);
        shadowOf(screen).getNextStartedActivity();
    }

    /** J144: a forced logout (1000/6) shows its reason; the dialog's button goes to login. */
    @Test
    public void forcedLogoutShowsReasonAndLeadsToLogin() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        GTSDataListener.instance().onServerResponse(1000, 6, 4, 0, "");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before, 2000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PopupConfirmDialog);
        assertTrue(dialog.isShowing());
        String reason = AppConfig.getInstance().getAssetsJson().optString("4");
        assertTrue(TestSupport.windowTexts().contains(reason));
        assertTrue(GTConfig.instance().mHasKickOut);
        assertFalse(ReconnectManager.getInstance().tradeConnected);

        TestSupport.tap(dialog.findViewById(R.id.action_btn_pos));
        // backLogin opens the login screen 200 ms later, from a timer
        assertTrue(TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 3000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /** J144: reason 1004 (password changed) is not shown while the user is on the forgot-password screen. */
    @Test
    public void passwordChangeKickIgnoredOnPasswordScreen() throws Exception {
        Robolectric.buildActivity(gw.com.sdk.ui.main_account.ForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), gw.com.sdk.ui.main_account.ForgetPwdActivity.class)).setup();
        Dialog before = ShadowDialog.getLatestDialog();
        GTSDataListener.instance().onServerResponse(1000, 6, 1004, 0, "");
        TestSupport.waitFor(() -> false, 300);
        assertFalse(GTConfig.instance().mHasKickOut);
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }
}
