package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.LoginActivity;
import gw.com.sdk.ui.main_account.RegisterActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.sub_warning.WarningListActivity;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;
import www.com.library.model.DataItemDetail;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * The trading main screen: J038 bottom tabs and pages, J039 home tab content, J040 home menu
 * routes, J042 left drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
    }

    /** Opens MainActivity with the intent ActivityManager.showMainTab(activity, "home", 0) builds. */
    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("where", 0);
        intent.putExtra("mCurTag", "home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A guest: no saved login, so the main screen runs with account type 0. */
    private static void asGuest() {
        GTConfig.instance().setBooleanValue("user_exit_login", false);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
    }

    /** Taps the bottom tab with the config key. */
    private static void tapTab(MainActivity main, String key) throws Exception {
        layout(main.bottomTabView.listView);
        for (int i = 0; i < main.bottomTabView.tabItems.getDataCount(); i++) {
            if (key.equals(main.bottomTabView.tabItems.getItem(i).getString("key"))) {
                TradingSide.nextTap();
                main.bottomTabView.listView.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + key);
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** J038: the config's bottom tabs show; home opens first; tapping a tab shows its page. */
    @Test
    public void configTabsSwitchPages() throws Exception {
        MainActivity main = openMain();
        assertTrue(main.bottomTabView.tabItems.getDataCount() >= 4);
        assertEquals("home", main.fragmentTag);
        assertTrue(main.homeFragment instanceof HomeFragment_Anto);
        assertTrue(main.homeFragment.isVisible());

        tapTab(main, "quote");
        assertEquals("quote", main.fragmentTag);
        assertTrue(main.quoteFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        tapTab(main, "mySelf");
        assertEquals("mySelf", main.fragmentTag);
        assertTrue(main.mySelfFragment.isVisible());
    }

    /** J038: a guest's tap on the trade tab asks for a login instead of showing the trade page. */
    @Test
    public void guestTradeTabAsksForLogin() throws Exception {
        asGuest();
        MainActivity main = openMain();
        assertEquals(0, GTConfig.instance().getAccountType());
        tapTab(main, "trade");
        assertTrue("login opened", TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("home", main.fragmentTag);
    }

    /** J038: a logged-in user's trade tab shows the trade page; back asks before leaving the app. */
    @Test
    public void loggedInTradeTabAndBackKey() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        tapTab(main, "trade");
        assertEquals("trade", main.fragmentTag);
        assertTrue(main.tradeFragment instanceof MainTradeFragment);
        assertTrue(main.tradeFragment.isVisible());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(main.exitDialog);
        assertTrue(main.exitDialog.isShowing());
        assertTrue("back does not close the app", !main.isFinishing());
    }

    /** J039: the home tab shows the server's articles of its first news column. */
    @Test
    public void homeShowsNewsFromTheServer() throws Exception {
        MainActivity main = openMain();
        List<String> titles = new ArrayList<>();
        try (InputStream in = standin.server.StandInServer.class.getResourceAsStream("data/news.json")) {
            JSONArray articles = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                titles.add(articles.getJSONObject(i).optString("title"));
            }
        }
        assertTrue("an article of the server shows on home", TestSupport.waitFor(() -> {
            List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<>());
            for (String title : titles) {
                if (shown.contains(title)) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    /** Taps the home menu entry with the key. */
    private static void tapHomeMenu(MainActivity main, String key) throws Exception {
        HomeFragment_Anto home = (HomeFragment_Anto) main.homeFragment;
        RecyclerView grid = home.accountView.listView;
        layout(grid);
        List<DataItemDetail> items = home.accountView.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(items.get(i).getString("key"))) {
                TradingSide.nextTap();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no home menu entry " + key);
    }

    /** J040: the price-alert entry opens the alert list for a logged-in user. */
    @Test
    public void homeMenuOpensAlertsWhenLoggedIn() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        tapHomeMenu(main, "alarmInfo");
        assertEquals(WarningListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J040: the same entry asks a guest to log in first. */
    @Test
    public void homeMenuAsksGuestToLogIn() throws Exception {
        asGuest();
        MainActivity main = openMain();
        tapHomeMenu(main, "alarmInfo");
        assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J042: a guest's drawer shows the guest header; its buttons open registration and login. */
    @Test
    public void guestDrawerOffersRegisterAndLogin() throws Exception {
        asGuest();
        MainActivity main = openMain();
        main.openLeftMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftMenu));
        assertEquals(View.VISIBLE, main.leftMenu.guestLayout.getVisibility());
        assertEquals(View.GONE, main.leftMenu.realLayout.getVisibility());

        TradingSide.nextTap();
        main.leftMenu.loginButton.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TradingSide.nextTap();
        main.leftMenu.openAccountButton.performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J042: after a login the drawer shows the account header with the masked phone. */
    @Test
    public void loggedInDrawerShowsTheAccount() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        main.openLeftMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.leftMenu.guestLayout.getVisibility());
        assertEquals(View.VISIBLE, main.leftMenu.realLayout.getVisibility());
        String name = main.leftMenu.realUserLayout.nameView.getText().toString();
        assertTrue(name, name.startsWith("138") && name.endsWith("0000") && !name.equals(TradingSide.PHONE));
    }
}
