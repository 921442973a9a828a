package gw.com.sdk.ui.main_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.config2.AppConfig;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import testsupport.TestSupport;

/** J043: logging in to the trading account from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startTradingSide() throws Exception {
        ShadowLog.stream = System.out;
        TestSupport.startServer();
        AppMain.getApp().startFlag = false;
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        AppMain.getApp().initAppTerminal();
    }

    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginFrom", 0);
        return org.robolectric.Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** J043: the seeded phone and password log in and open the main tabs on home. */
    @Test
    public void phoneAndPasswordLogInAndOpenMainTabs() throws Exception {
        LoginActivity login = open();
        login.usernameEditText.setText("13800000000");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.passwordEditText.setText("demo123");
        login.signInButton.performClick();
        assertTrue("login finishes", TestSupport.waitFor(login::isFinishing, 15000));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("mCurTag"));
    }
}
