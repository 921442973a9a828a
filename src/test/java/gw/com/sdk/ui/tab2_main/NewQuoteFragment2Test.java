package gw.com.sdk.ui.tab2_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.config2.AppConfig;
import app.data2.DataManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.main_account.LoginActivity;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import io.reactivex.disposables.Disposable;
import lib.rx.event.bus.EventBus;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * The quote tab of the trading home (NewQuoteFragment2 and its zone lists), filled from the
 * terminal's quotes after the login; a row opens the product's chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class NewQuoteFragment2Test {

    /** Puts back the shipped config's mode switch, which a test here turns on. */
    @After
    public void tearDown() throws Exception {
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", false);
    }

    /** Logs in to the terminal, then opens the trading home on its quote tab as ActivityManager's intents do. */
    static MainActivity openQuotes() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "quote");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The drawn quote rows on screen, by product name. */
    static Map<String, QuoteItemView2> rows(View view) {
        Map<String, QuoteItemView2> found = new HashMap<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, Map<String, QuoteItemView2> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof QuoteItemView2) {
            found.put(((QuoteItemView2) view).productName, (QuoteItemView2) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The list of the zone page shown now (the metals page opens first), once it has rows. */
    static View shownList(MainActivity activity) throws InterruptedException {
        assertTrue("the zone list", TestSupport.waitFor(() -> {
            NewQuoteFragment2 quotes = (NewQuoteFragment2) activity.getSupportFragmentManager().findFragmentByTag("quote");
            QuoteTypeFragment page = quotes == null || quotes.allTypeFragment == null ? null : quotes.allTypeFragment.currentFragment;
            return page != null && page.selfFragment2 != null && page.selfFragment2.productList != null
                    && !rows(page.selfFragment2.productList).isEmpty();
        }, 10000));
        NewQuoteFragment2 quotes = (NewQuoteFragment2) activity.getSupportFragmentManager().findFragmentByTag("quote");
        return quotes.allTypeFragment.currentFragment.selfFragment2.productList;
    }

    /** The metals page lists the terminal's metals at the terminal's prices, with no guest login link nor group arrows. */
    @Test
    public void quoteListShowsTerminalPrices() throws Exception {
        MainActivity activity = openQuotes();
        View list = shownList(activity);
        assertTrue(TestSupport.waitFor(() -> !"--".equals(rows(list).get("XAUUSD").avgPrice), 5000));
        NewQuoteFragment2 quotes = (NewQuoteFragment2) activity.getSupportFragmentManager().findFragmentByTag("quote");
        assertFalse(quotes.allTypeFragment.currentFragment.selfFragment2.selfGuestIcon.isShown());
        assertEquals(java.util.Set.of("XAUUSD", "XAGUSD", "XPTUSD"), rows(list).keySet());
        // no group header on this page: no fold arrow on the rows
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View arrow = ((ViewGroup) list).getChildAt(i).findViewById(com.app.sdk.R.id.item_type_arraw);
            assertTrue(arrow == null || !arrow.isShown());
        }
        // the prices the terminal sent: within the day's range of the product's quote
        for (int code : new int[]{TerminalSession.GOLD, 3420980, 3486516}) {
            www.com.library.model.DataItemDetail tick = DataManager.getInstance().getTickByCode(code);
            double shown = Double.parseDouble(rows(list).get(tick.getString("SubSymbolName")).avgPrice);
            assertTrue(shown >= Double.parseDouble(tick.getString("LowPrice")) && shown <= Double.parseDouble(tick.getString("HighPrice")));
        }
    }

    /**
     * After the login to trading (here the trading home's own auto login, which sends the
     * product list 5005 again) the rows follow the prices the terminal sends.
     */
    @Test
    public void quoteListFollowsTerminalPrices() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        AtomicInteger lists = new AtomicInteger();
        Disposable watch = EventBus.getInstance().toObservable("5005", Bundle.class).subscribe(b -> lists.incrementAndGet());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "quote");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View list = shownList(activity);
        assertTrue("the auto login's product list", TestSupport.waitFor(() -> lists.get() > 0, 10000));
        watch.dispose();
        String before = rows(list).get("XAUUSD").avgPrice;
        assertTrue("the gold row follows the terminal's price", TestSupport.waitFor(() -> {
            String price = DataManager.getInstance().getTickByCode(TerminalSession.GOLD).getString("CurPrice");
            return !price.equals(before) && price.equals(rows(list).get("XAUUSD").avgPrice);
        }, 10000));
    }

    /** The quote tab's three title icons stand side by side at the right of its title bar. */
    @Test
    public void titleIconsAtTheRight() throws Exception {
        MainActivity activity = openQuotes();
        shownList(activity);
        NewQuoteFragment2 quotes = (NewQuoteFragment2) activity.getSupportFragmentManager().findFragmentByTag("quote");
        View[] icons = {quotes.rightButton, quotes.rightButton2, quotes.rightButton3};
        int width = activity.getWindow().getDecorView().getWidth();
        assertTrue("laid out", Screens.waitFor(() -> icons[2].getWidth() > 0, 3000));
        int[] at = new int[2];
        int[] before = new int[2];
        for (int i = 0; i < icons.length; i++) {
            icons[i].getLocationOnScreen(at);
            assertTrue("icon " + i + " in the right half", at[0] > width / 2);
            assertTrue("icon " + i + " beside the one before", i == 0 || (at[1] == before[1] && at[0] > before[0]));
            before = at.clone();
        }
    }

    /** Tapping a row's product area opens that product's chart. */
    @Test
    public void rowOpensChart() throws Exception {
        MainActivity activity = openQuotes();
        View screen = activity.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> rows(screen).containsKey("XAGUSD"), 10000));
        TestSupport.tap(rows(screen).get("XAGUSD"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartActivity4.class.getName(), next.getComponent().getClassName());
        assertEquals(3420980, next.getIntExtra("proCode", 0));
    }

    /**
     * A guest's watchlist, the first page of the trading config (zone 14), shows the login
     * link in place of a list; the link opens the login screen.
     */
    @Test
    public void guestWatchlistOffersLogin() throws Exception {
        // the app in trading mode, past its welcome screen, the user logged out
        TerminalSession.prepare();
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        GTConfig.instance().setBooleanValue("user_exit_login", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "quote");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("quote") != null
                && ((NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote")).guideShown, 5000));
        ((NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote")).allTypeFragment.viewPager.setCurrentItem(0);
        QuoteSeftFragment2[] page = new QuoteSeftFragment2[1];
        assertTrue("the guest's watchlist", TestSupport.waitFor(() -> {
            QuoteTypeFragment type = ((NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote")).allTypeFragment.currentFragment;
            page[0] = type == null ? null : type.selfFragment2;
            return page[0] != null && "14".equals(page[0].zoneType) && page[0].selfGuestIcon != null
                    && page[0].selfGuestIcon.getVisibility() == View.VISIBLE;
        }, 10000));
        assertEquals(View.GONE, page[0].productList.getVisibility());
        Spanned link = (Spanned) page[0].selfGuestIcon.getText();
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("登录", link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());
        spans[0].onClick(page[0].selfGuestIcon);
        // the login screen follows the app's short loading pause
        assertTrue("login opened", TestSupport.waitFor(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }
}
