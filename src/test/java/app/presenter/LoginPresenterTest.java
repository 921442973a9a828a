package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.DataCache;
import app.data2.DataManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** The login the main screen makes at start: auto login with the saved account, else guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
    }

    /** Starts the main screen the way the welcome flow does (showMainTab "home", where 0). */
    private static MainActivity startMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("where", 0);
        intent.putExtra("mCurTag", "home");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A saved, not logged-out account logs in again by itself; its account figures arrive. */
    @Test
    public void savedAccountLogsInAutomatically() throws Exception {
        assertTrue(TradingSide.login());
        DataManager.getInstance().reset();
        DataCache.getCache().remove("systemList");

        MainActivity main = startMain();
        assertTrue("auto login answered", TestSupport.waitFor(() -> DataCache.getValue("systemList") != null, 15000));
        assertEquals(1, GTConfig.instance().getAccountType());
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().userInfo != null
                && "demo".equals(DataManager.getInstance().userInfo.getString("UserID")), 10000));
        assertNotNull(main);
    }

    /** After a logout (user_exit_login false) the start logs in as a guest: quotes, no account. */
    @Test
    public void loggedOutUserStartsAsGuest() throws Exception {
        GTConfig.instance().setBooleanValue("user_exit_login", false);
        DataManager.getInstance().reset();
        DataCache.getCache().remove("systemList");
        startMain();
        assertTrue("guest login answered", TestSupport.waitFor(() -> DataCache.getValue("systemList") != null, 15000));
        assertEquals(0, GTConfig.instance().getAccountType());
        assertTrue("quotes arrive", TestSupport.waitFor(() -> DataManager.getInstance().tickMap != null
                && !DataManager.getInstance().tickMap.isEmpty(), 10000));
        DataManager data = DataManager.getInstance();
        assertTrue(data.userInfo == null || data.userInfo.getString("UserID").isEmpty());
    }
}
