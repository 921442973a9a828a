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
import org.junit.After;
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
import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;
import gw.com.sdk.ui.sub_warning.WarningListActivity;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;
import www.com.library.model.DataItemDetail;
import app.data2.DataManager;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * The trading main screen: bottom tabs and pages, home tab content, home menu routes, left drawer,
 * switch from the real to a (new) demo account.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
    }

    /** Lets the home screen's replies land before the test ends, not in the next test's start. */
    @After
    public void tearDown() throws Exception {
        TestSupport.waitForRequests(3000);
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

    /** Waits until the activity has started the screen cls (other started intents are passed over). */
    private static boolean started(android.app.Activity from, Class<?> cls) throws InterruptedException {
        boolean[] found = {false};
        TestSupport.waitFor(() -> {
            Intent next;
            while (!found[0] && (next = shadowOf(from).getNextStartedActivity()) != null) {
                System.out.println("STARTED " + next);
                found[0] = next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
            }
            return found[0];
        }, 5000);
        return found[0];
    }

    /** A guest: no saved login and none made before, so the main screen runs with account type 0. */
    private static void asGuest() {
        GTConfig.instance().setBooleanValue("user_exit_login", false);
        GTConfig.instance().setBooleanValue("userLogin", false);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
    }

    /** Lets the drawer slide: frames pass and each one draws (computeScroll), as on a device. */
    private static void slide(MainActivity main) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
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

    /** The config's bottom tabs show; home opens first; tapping a tab shows its page. */
    @Test
    public void configTabsSwitchPages() throws Exception {
        MainActivity main = openMain();
        assertTrue(main.bottomTabView.tabItems.getDataCount() >= 4);
        assertEquals("home", main.fragmentTag);
        assertTrue(main.homeFragment instanceof HomeFragment_Anto);
        assertTrue(main.homeFragment.isVisible());

        tapTab(main, "mySelf");
        assertEquals("mySelf", main.fragmentTag);
        assertTrue(main.mySelfFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        tapTab(main, "home");
        assertEquals("home", main.fragmentTag);
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.mySelfFragment.isHidden());
    }

    /** The screen rebuilt, as on a rotation, shows the tab the user was on. */
    @Test
    public void rebuiltScreenKeepsItsTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "home");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tapTab(controller.get(), "mySelf");

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mySelf", controller.get().fragmentTag);
    }

    /** The config's tabs carry Chinese titles; the news and community tabs open by a tap. */
    @Test
    public void newsAndCommunityTabsByTap() throws Exception {
        MainActivity main = openMain();
        layout(main.bottomTabView.listView);
        assertEquals(java.util.Arrays.asList("首页", "行情", "交易", "资讯", "社区", "我的"),
                texts(main.bottomTabView.listView, new ArrayList<>()));

        tapTab(main, "news");
        assertEquals("news", main.fragmentTag);
        assertTrue(main.newsFragment.isVisible());
        tapTab(main, "community");
        assertEquals("community", main.fragmentTag);
        assertTrue(main.communityFragment instanceof gw.com.sdk.ui.tab4_community.CommunityIndexFragment);
        assertTrue(main.communityFragment.isVisible());
    }

    /**
     * Offline, the community's strategy list gives way to its network error, whose retry tells
     * that the network is still down.
     */
    @Test
    public void communityRetryWhileOffline() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        gw.com.sdk.terminal.TerminalConnectionTest.network(false);
        tapTab(main, "community");
        gw.com.sdk.ui.tab4_community.CommunityFragment list = (gw.com.sdk.ui.tab4_community.CommunityFragment)
                ((gw.com.sdk.ui.tab4_community.CommunityIndexFragment) main.communityFragment).communityFragment.currentFragment;
        assertTrue(testsupport.Screens.waitFor(() -> list.errorLayout.isShown(), 3000));
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        assertTrue("the retry can be tapped", testsupport.Screens.touch(list.errorLayout));
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals(main.getString(com.app.sdk.R.string.no_network_error2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        gw.com.sdk.terminal.TerminalConnectionTest.network(true);
    }

    /** A guest's tap on the trade tab asks for a login instead of showing the trade page. */
    @Test
    public void guestTradeTabAsksForLogin() throws Exception {
        asGuest();
        MainActivity main = openMain();
        assertEquals(0, GTConfig.instance().getAccountType());
        tapTab(main, "trade");
        assertTrue("login opened", started(main, LoginActivity.class));
        assertEquals("home", main.fragmentTag);
    }

    /**
     * A guest's home shows no empty title bar above the tab's own header; the envelope over it
     * holds its offer, which opens registration.
     */
    @Test
    public void guestHomeEnvelopeOpensRegister() throws Exception {
        asGuest();
        MainActivity main = openMain();
        assertTrue(!main.titleBar.isShown());
        assertTrue(main.envelopeLayout.isShown());
        TextView offer = testsupport.Screens.withText(main.envelopeLayout, "50元交易体验金");
        assertNotNull("the envelope holds its offer", offer);
        // a finger on the offer: the touch goes to the envelope that holds it
        int[] at = new int[2];
        offer.getLocationInWindow(at);
        float x = at[0] + offer.getWidth() / 2f;
        float y = at[1] + offer.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(started(main, RegisterActivity.class));
    }

    /** A logged-in user's trade tab shows the trade page; back asks before leaving the app. */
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

    /**
     * The home tab's mini-lists: the first news column lists the server's articles, then
     * flash news and the calendar.
     */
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
        HomeFragment_Anto home = (HomeFragment_Anto) main.homeFragment;
        assertTrue(home.currentFragment instanceof HomeNewsFragment);
        HomeNewsFragment news = (HomeNewsFragment) home.currentFragment;
        assertTrue("articles listed", TestSupport.waitFor(() -> news.adapter != null && news.adapter.getItemCount() > 0, 10000));
        assertTrue(titles.contains(news.adapter.getItem(0).getString("title")));
        assertEquals(View.GONE, news.netErrorLayout.getVisibility());
        assertEquals("[]", testsupport.Screens.idLabels(testsupport.Screens.texts(main)).toString());
        // the mini-lists take the room below the tabs, in view once the header has scrolled away
        assertTrue("mini-lists laid out", testsupport.Screens.waitFor(() -> home.viewPager.isShown() && home.viewPager.getHeight() > 0, 5000));
        home.appBarLayout.setExpanded(false, false);
        assertTrue("mini-lists in view", testsupport.Screens.waitFor(() -> home.viewPager.getGlobalVisibleRect(new android.graphics.Rect()), 5000));

        // the next mini-lists are the flash news and the day's calendar
        home.viewPager.setCurrentItem(1);
        assertTrue(home.currentFragment instanceof gw.com.sdk.ui.tab1_main.news.HomeFlashFragment);
        gw.com.sdk.ui.tab1_main.news.HomeFlashFragment flash = (gw.com.sdk.ui.tab1_main.news.HomeFlashFragment) home.currentFragment;
        assertTrue("flash news listed", TestSupport.waitFor(() -> flash.adapter != null && flash.adapter.getItemCount() > 0, 10000));
        home.viewPager.setCurrentItem(2);
        assertTrue(home.currentFragment instanceof gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment);
        gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment calendar = (gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment) home.currentFragment;
        assertTrue("calendar listed", TestSupport.waitFor(() -> calendar.adapter != null && calendar.adapter.getItemCount() > 0, 10000));
    }

    /**
     * The home's quote cards stand side by side, the tapped block of each holding its product's name, price,
     * change and CNY price; the account card's tapped block holds its title.
     */
    @Test
    public void homeCardsHoldTheirTexts() throws Exception {
        assertTrue(TradingSide.login());
        HomeFragment_Anto home = (HomeFragment_Anto) openMain().homeFragment;
        RecyclerView cards = home.productView.productList;
        assertTrue("quote cards shown", testsupport.Screens.waitFor(() -> cards.isShown() && cards.getChildCount() > 1, 10000));
        View first = cards.getChildAt(0).findViewById(com.app.sdk.R.id.item_layout);
        View second = cards.getChildAt(1).findViewById(com.app.sdk.R.id.item_layout);
        assertEquals(testsupport.Screens.texts(first), 5, testsupport.Screens.texts(first).split("\\|").length);
        int[] at = new int[2];
        int[] nextAt = new int[2];
        first.getLocationInWindow(at);
        second.getLocationInWindow(nextAt);
        assertTrue("the next card beside the first", nextAt[1] == at[1] && nextAt[0] >= at[0] + first.getWidth());

        TextView title = home.accountStatusView.titleView;
        assertTrue(testsupport.Screens.waitFor(() -> title.getText().length() > 0, 5000));
        View block = home.accountStatusView.findViewById(com.app.sdk.R.id.root_layout);
        assertNotNull(testsupport.Screens.texts(block), testsupport.Screens.withText(block, title.getText().toString()));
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
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(com.app.sdk.R.id.rl_click).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        List<String> keys = new ArrayList<>();
        for (DataItemDetail item : items) {
            keys.add(item.getString("key"));
        }
        throw new AssertionError("no home menu entry " + key + " in " + keys);
    }

    /** The price-alert entry opens the alert list for a logged-in user. */
    @Test
    public void homeMenuOpensAlertsWhenLoggedIn() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        tapHomeMenu(main, "alarmInfo");
        assertTrue(started(main, WarningListActivity.class));
    }

    /** A guest has no alert entry; the demo-trade entry asks a guest to log in first. */
    @Test
    public void homeMenuAsksGuestToLogIn() throws Exception {
        asGuest();
        MainActivity main = openMain();
        tapHomeMenu(main, "demoTrade");
        assertTrue(started(main, LoginActivity.class));
    }

    /** On a first start the guide goes on from the menu button to the points entry and lights that up. */
    @Test
    public void homeGuideMovesItsLightToThePointsEntry() throws Exception {
        asGuest();
        GTConfig.instance().setBooleanValue("HomeMenuGuide", false);
        GTConfig.instance().setBooleanValue("PointGuide", false);
        MainActivity main = openMain();
        assertTrue(TestSupport.waitFor(() -> main.lightTranDialog != null && main.lightTranDialog.isShowing(), 5000));
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment_Anto home = (HomeFragment_Anto) main.homeFragment;
        View target = home.accountView.childAtPosition(3);
        assertNotNull(target);

        main.lightTranDialog.tipsView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // the guide places its lit part with the window offset it keeps
        int top = at[1] - main.lightTranDialog.navigationBarHeight;
        android.graphics.RectF lit = new android.graphics.RectF();
        main.lightTranDialog.rootLayout.clipDrawable.path.computeBounds(lit, true);
        assertTrue(lit + " / " + at[0] + "," + top, lit.left == at[0] && lit.top == top
                && lit.bottom == top + target.getHeight());
    }

    /** The home menu's icons, the calendar's and the news flash's among them, are all of one size. */
    @Test
    public void homeMenuIconsOfOneSize() throws Exception {
        asGuest();
        HomeFragment_Anto home = (HomeFragment_Anto) openMain().homeFragment;
        List<String> keys = new ArrayList<>();
        java.util.Set<String> sizes = new java.util.HashSet<>();
        for (DataItemDetail item : home.accountView.adapter.items) {
            android.graphics.drawable.Drawable icon = home.getResources().getDrawable(item.getInt("iconID"), null);
            keys.add(item.getString("key"));
            sizes.add(icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight());
        }
        assertTrue(keys.toString(), keys.contains("calendar") && keys.contains("flash_news"));
        assertEquals(keys.toString(), 1, sizes.size());
    }

    /** Home asked for with a tab number (the points centre's news task asks for 1) opens on that news tab. */
    @Test
    public void homeOpensOnTheAskedNewsTab() throws Exception {
        asGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "mySelf");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.showPage("home", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((HomeFragment_Anto) main.homeFragment).viewPager.getCurrentItem());
    }

    /**
     * A guest's status card says where it leads: on home to registration, on Me (its button named
     * after it) to the points centre.
     */
    @Test
    public void guestStatusCardsSayWhereTheyLead() throws Exception {
        asGuest();
        MainActivity main = openMain();
        gw.com.sdk.ui.tab1_main.AccountStatusView home = ((HomeFragment_Anto) main.homeFragment).accountStatusView;
        assertTrue(home.subTitleView.getText().toString(), home.subTitleView.getText().toString().contains("注册"));
        TradingSide.nextTap();
        home.findViewById(com.app.sdk.R.id.root_layout).performClick();
        assertTrue(started(main, RegisterActivity.class));

        tapTab(main, "mySelf");
        gw.com.sdk.ui.tab1_main.AccountStatusView me = ((gw.com.sdk.ui.tab5_main.MeFragment) main.mySelfFragment).accountStatusView;
        assertEquals(main.getString(com.app.sdk.R.string.activity_index_app_title), me.buttonView.getText().toString());
        assertTrue(me.subTitleView.getText().toString(), !me.subTitleView.getText().toString().contains("登录"));
        TradingSide.nextTap();
        me.buttonView.performClick();
        assertTrue(started(main, gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity.class));
    }

    /** A guest's drawer shows the guest header; its buttons open registration and login. */
    @Test
    public void guestDrawerOffersRegisterAndLogin() throws Exception {
        asGuest();
        MainActivity main = openMain();
        main.openLeftMenu();
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftMenu));
        assertEquals(View.VISIBLE, main.leftMenu.guestLayout.getVisibility());
        assertEquals(View.GONE, main.leftMenu.realLayout.getVisibility());

        TradingSide.nextTap();
        main.leftMenu.loginButton.performClick();
        assertTrue(started(main, RegisterActivity.class));
        TradingSide.nextTap();
        main.leftMenu.openAccountButton.performClick();
        assertTrue(started(main, LoginActivity.class));
    }

    /** A guest's Me tab shows the welcome, then its two buttons side by side under it. */
    @Test
    public void guestMeTabButtonsUnderTheWelcome() throws Exception {
        asGuest();
        MainActivity main = openMain();
        tapTab(main, "mySelf");
        gw.com.sdk.ui.tab5_main.MeFragment me = (gw.com.sdk.ui.tab5_main.MeFragment) main.mySelfFragment;
        View one = me.button1Login;
        View two = me.button2Login;
        assertTrue(testsupport.Screens.waitFor(() -> two.isShown() && two.getWidth() > 0, 5000));
        int[] at = new int[2];
        int[] twoAt = new int[2];
        int[] titleAt = new int[2];
        one.getLocationInWindow(at);
        two.getLocationInWindow(twoAt);
        me.subTitleView.getLocationInWindow(titleAt);
        assertTrue("side by side", twoAt[1] == at[1] && twoAt[0] >= at[0] + one.getWidth());
        assertTrue("under the welcome", at[1] >= titleAt[1] + me.subTitleView.getHeight());
    }

    /** After a login the drawer shows the account header with the masked phone, and the config's entries open their screens. */
    @Test
    public void loggedInDrawerShowsTheAccount() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        main.openLeftMenu();
        slide(main);
        assertEquals(View.GONE, main.leftMenu.guestLayout.getVisibility());
        assertEquals(View.VISIBLE, main.leftMenu.realLayout.getVisibility());
        String name = main.leftMenu.realUserLayout.nameView.getText().toString();
        assertTrue(name, name.startsWith("138") && name.endsWith("0000") && !name.equals(TradingSide.PHONE));
        assertTrue("guest buttons hidden", !main.leftMenu.loginButton.isShown());

        assertEquals(3, main.leftMenu.linearLayout3.getChildCount());
        TradingSide.nextTap();
        main.leftMenu.linearLayout3.findViewWithTag("aboutUs").performClick();
        assertTrue(started(main, gw.com.sdk.ui.tab5_main.AboutOurActivity.class));
    }

    /**
     * The demo-trade entry, confirmed, opens a demo account for the user on the server and
     * logs in to it (account type 2).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void demoEntrySwitchesToANewDemoAccount() throws Exception {
        assertTrue(TradingSide.login());
        MainActivity main = openMain();
        tapHomeMenu(main, "demoTrade");
        // the server's upgrade notice (UpgradeDialog) may show after the tap: look for the demo one
        android.app.Dialog[] shown = {null};
        assertTrue("demo confirm shown", TestSupport.waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof app.dialog.ConfirmDialog && d.isShowing()) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        }, 5000));
        android.app.Dialog confirm = shown[0];
        TradingSide.nextTap();
        confirm.findViewById(com.app.sdk.R.id.action_btn_pos).performClick();
        assertTrue("demo login", TestSupport.waitFor(() -> GTConfig.instance().getAccountType() == 2
                && DataManager.getInstance().userInfo != null
                && !DataManager.getInstance().userInfo.getString("UserID").isEmpty(), 15000));
        String demoId = DataManager.getInstance().userInfo.getString("UserID");
        java.util.Map<String, java.util.Map<String, Object>> accounts = (java.util.Map<String, java.util.Map<String, Object>>)
                standin.server.StandInServer.running().state.get("accounts");
        java.util.Map<String, Object> demo = accounts.get(demoId);
        // the server outlives the test: the seeded phone keeps only its real account for the others
        accounts.remove(demoId);
        assertTrue("the demo account is the user's: " + demo, demo != null && TradingSide.PHONE.equals(demo.get("phone"))
                && Boolean.TRUE.equals(demo.get("demo")));
    }
}
