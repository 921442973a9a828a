package gw.com.sdk.terminal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.ReconnectManager;
import app.config2.AppConfig;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import testsupport.TestSupport;

/**
 * Trading-server notices the terminal hands to GTSDataListener: the kick-out code 34 shows
 * the kick-out dialog on any screen but login and drops both links; a password-change logout (1004) is not
 * shown on the password screens.
 */
@RunWith(RobolectricTestRunner.class)
public class GTSDataListenerNoticeTest {

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        GTConfig.instance().mHasKickOut = false;
    }

    /** Notice 1000 with code 34 shows the kick-out dialog and marks the links down. */
    @Test
    public void kickOutCodeShowsItsReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 2);
        Robolectric.buildActivity(NewTypeActivity.class, intent).setup();
        TestSupport.waitForRequests(3000);
        Dialog before = ShadowDialog.getLatestDialog();

        GTSDataListener.instance().onServerResponse(1000, 1, 34, 0, "");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before, 2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PopupConfirmDialog);
        assertTrue(dialog.isShowing());
        assertTrue(GTConfig.instance().mHasKickOut);
        assertFalse(ReconnectManager.getInstance().tradeConnected);
        assertFalse(ReconnectManager.getInstance().quoteConnected);
    }

    /** Reason 1004 (password changed) is not shown while the user is on the forgot-password screen. */
    @Test
    public void passwordChangeKickIgnoredOnPasswordScreen() throws Exception {
        Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class)).setup();
        Dialog before = ShadowDialog.getLatestDialog();
        GTSDataListener.instance().onServerResponse(1000, 6, 1004, 0, "");
        TestSupport.waitFor(() -> false, 300);
        assertFalse(GTConfig.instance().mHasKickOut);
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }
}
