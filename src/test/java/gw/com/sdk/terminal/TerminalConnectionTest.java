package gw.com.sdk.terminal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.common.ReconnectManager;
import app.config2.AppConfig;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * The trading-terminal connection: the terminal started at launch logs in to the trading
 * server and both links come up; the network watch stops reconnecting and warns when the network
 * goes, and allows it again when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalConnectionTest {

    @After
    public void tradingSwitchOff() throws Exception {
        // TradingSide turns the config switch on; the config in the assets has it off
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", false);
    }

    /** Sets the device's network up or down and sends the system's connectivity broadcast. */
    public static void network(boolean up) throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> false, 100);
    }

    @Test
    public void loginConnectsAndNetworkWatchFollowsTheNetwork() throws Exception {
        TradingSide.start();
        TestSupport.forgetStaleLoadingDialog();
        assertTrue("terminal login", TradingSide.login());
        ReconnectManager reconnect = ReconnectManager.getInstance();
        assertTrue(reconnect.quoteConnected);
        assertTrue(reconnect.tradeConnected);

        // a screen of the app is in front when the network goes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class);
        intent.putExtra("type", 2);
        Robolectric.buildActivity(NewTypeActivity.class, intent).setup();
        TestSupport.waitForRequests(3000);

        network(false);
        assertFalse(reconnect.reconnectEnabled);
        String alert = AppConfig.getInstance().getAssetsJson().optString("1008");
        assertTrue(alert, alert.contains("网络") && TestSupport.windowTexts().contains(alert));

        network(true);
        assertTrue(reconnect.reconnectEnabled);
    }
}
