package gw.com.sdk.ui.tab2_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data2.DataManager;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * The action menu of a row of the self-select quote page (QuoteMenuPopWindow opened from
 * QuoteSelfListAdapter2): "remove" takes the product off the list and off the server's self-select
 * list; "buy" opens the order screen for the row's product. On that page the title's edit button
 * opens the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class QuoteMenuPopWindowTest {

    private static final int SILVER = 3420980;

    private Runnable restore;

    @After
    public void tearDown() {
        if (restore != null) {
            restore.run();
        }
    }

    /** The server's self-select ids of the seeded account. */
    @SuppressWarnings("unchecked")
    private static List<Integer> serverList() {
        Object list = TradingSide.account("demo").get("selfChoose");
        return list == null ? new ArrayList<>() : new ArrayList<>((List<Integer>) list);
    }

    /** The shown row of the list bound to the product, or null. */
    private static View row(QuoteSeftFragment2 page, int codeId) {
        for (int i = 0; i < page.productList.getChildCount(); i++) {
            View row = page.productList.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row.getTag() instanceof DataItemDetail
                    && ((DataItemDetail) row.getTag()).getInt("CodeId") == codeId) {
                return row;
            }
        }
        return null;
    }

    /** Opens the row's menu with its menu button and taps the entry with the title. */
    private static void menuAction(QuoteSeftFragment2 page, int codeId, int title) throws Exception {
        TradingSide.nextTap();
        row(page, codeId).findViewById(R.id.product_menu).performClick();
        QuoteMenuPopWindow menu = page.adapter.menuPopWindow;
        assertTrue("menu shown", TestSupport.waitFor(() -> menu.isShowing() && menu.recyclerView.getChildCount() > 0, 3000));
        assertEquals(DataManager.getInstance().getDisplayName(DataManager.getInstance().getTickByCode(codeId)),
                menu.productNameView.getText().toString());
        String text = RuntimeEnvironment.getApplication().getString(title);
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View entry = menu.recyclerView.getChildAt(i);
            if (text.contentEquals(((TextView) entry.findViewById(R.id.item_title)).getText())) {
                assertTrue(Screens.touch(entry.findViewById(R.id.item_title)));
                assertFalse("menu closed", menu.isShowing());
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** Remove from the menu of the gold row, then buy from the menu of the silver row. */
    @Test
    public void menuRemovesFromSelfSelectAndOpensOrder() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
        TradingSide.account("demo").put("selfChoose", new CopyOnWriteArrayList<>(List.of(TerminalSession.GOLD, SILVER)));
        assertTrue(TradingSide.login());
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(SILVER) != null
                && DataManager.getInstance().selfSelectIds.size() == 2, 15000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "quote");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the tab opens on its second page (type "16" maps to page 1): the user swipes to the watchlist
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("quote") != null
                && ((NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote")).guideShown, 5000));
        ((NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote")).allTypeFragment.viewPager.setCurrentItem(0);
        QuoteSeftFragment2[] page = new QuoteSeftFragment2[1];
        assertTrue("watchlist rows", TestSupport.waitFor(() -> {
            NewQuoteFragment2 quotes = (NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote");
            QuoteTypeFragment type = quotes == null || quotes.allTypeFragment == null ? null : quotes.allTypeFragment.currentFragment;
            page[0] = type == null ? null : type.selfFragment2;
            return page[0] != null && "14".equals(page[0].zoneType) && page[0].productList != null
                    && row(page[0], TerminalSession.GOLD) != null && row(page[0], SILVER) != null;
        }, 10000));
        // on the watchlist the title's right button (the edit icon) opens the edit screen
        NewQuoteFragment2 quotes = (NewQuoteFragment2) main.getSupportFragmentManager().findFragmentByTag("quote");
        assertTrue(quotes.rightButton.isClickable());
        TradingSide.nextTap();
        quotes.rightButton.performClick();
        assertEquals(EditOptionalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // remove: the row goes and the server's list keeps only silver
        menuAction(page[0], TerminalSession.GOLD, R.string.quote_menu_self_cancel);
        assertTrue("server list " + serverList(), TestSupport.waitFor(() -> serverList().equals(List.of(SILVER)), 10000));
        assertTrue(TestSupport.waitFor(() -> row(page[0], TerminalSession.GOLD) == null, 3000));

        // buy: the order screen for silver
        menuAction(page[0], SILVER, R.string.quote_menu_buy);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertNotNull(order);
        assertEquals(NewOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(SILVER, order.getBundleExtra("params").getInt("uiCode"));
        assertEquals(1, order.getBundleExtra("params").getInt("orderDir"));
    }
}
