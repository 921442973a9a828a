/*
 * Logs in through RealAccount, opens MainActivity on its "trade" tag and checks the trade tab: the
 * position list and its row, the record screens reached from the more popup and the More page, the
 * profit share dialog, and the account header. Each test first waits with TestSupport.waitFor for
 * fragments the activity builds asynchronously, then advances the main looper so delayed posts
 * run, then measures and lays out a RecyclerView with layOut so its rows exist as child views. Row
 * texts and the between-taps pause come from PositionDetailActivityTest's shared helpers.
 */
package gw.com.sdk.ui.tab3_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data2.DataManager;
import app.share.ShareDialogHelper;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.sharesdk.dialog.ViewScreenShotSharedDialog;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;
import gw.com.sdk.ui.tab3_main.closing.PositionFragment1;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * The trade tab with its position list, its way to the records and the profit share, after a phone login
 * to trading.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTradeFragmentTest {

    /**
     * The product code every position in these tests is opened on; the sibling tests declare the
     * same value.
     */
    static final int GOLD = 3617588;

    /** The trade tab's position list shows the open gold position; its row opens the detail. */
    @Test
    public void tradeTabListsOpenPosition() throws Exception {
        RealAccount account = RealAccount.login();
        // Opens a 0.10-lot position and waits until DataManager holds it, so the list has a row to
        // show once the tab appears.
        int positionId = account.open(GOLD, 1, "0.10");
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findPositionById(positionId) != null, 5000));

        // as ActivityManager.showMainTab(activity, "trade", ..)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The fragment chain is built after setup returns, so each link is null-checked before
        // isResumed is asked.
        assertTrue("trade tab shown", TestSupport.waitFor(() -> main.tradeFragment != null
                && main.tradeFragment.positionFragment != null && main.tradeFragment.positionFragment.isResumed(), 10000));
        // the list refresh is posted with a delay (PositionFragmentRefreshRunnable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PositionFragment1 list = main.tradeFragment.positionFragment.orderTypeFragment;
        assertNotNull(list);
        // Exactly one row is expected, the position opened above; a leftover position would make
        // the count differ.
        assertTrue("one row", TestSupport.waitFor(() -> list.adapter.getItemCount() == 1, 5000));
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        // A RecyclerView creates its row views only during layout, so without this getChildAt(0)
        // would find nothing.
        layOut(list);
        String row = PositionDetailActivityTest.textsOf(list.recyclerView.getChildAt(0));
        assertTrue(row, row.contains("0.10"));

        // The pause clears the app's double-tap guard, and the list is laid out again in case its
        // rows were rebound meanwhile.
        PositionDetailActivityTest.userPause();
        layOut(list);
        // The tap goes to the row's rl_content; the started intent must name the detail screen and
        // carry the position id under "orderId".
        list.recyclerView.getChildAt(0).findViewById(com.app.sdk.R.id.rl_content).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the row opens the position detail", next);
        assertEquals(PositionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(positionId, next.getIntExtra("orderId", 0));
    }

    /**
     * The trade tab's pages end with today's P&L and More; each row of the
     * title's more popup opens its record screen (trade, pending, P&L, funding, history quotation),
     * as the More page's history quotation row does.
     */
    @Test
    public void recordScreensFromMore() throws Exception {
        RealAccount.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // pagerAdapter is set asynchronously, so its titles are read only after it exists.
        assertTrue(TestSupport.waitFor(() -> main.tradeFragment != null && main.tradeFragment.pagerAdapter != null, 10000));
        MainTradeFragment trade = main.tradeFragment;
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < trade.pagerAdapter.getCount(); i++) {
            tabs.add(trade.pagerAdapter.getPageTitle(i).toString());
        }
        // The five page titles in order; indexes 3 and 4 are used further down for the profit page
        // and the More page.
        assertEquals(Arrays.asList("持仓", "挂单", "成交", "盈亏", "报表"), tabs);

        // recordTypes[i] is the "type" extra the popup's i-th row must hand to HistoryActivity;
        // for i = 4 that is 8, the same type the More page's row is checked for at the end.
        int[] recordTypes = {1, 2, 3, 4, 8};
        for (int i = 0; i < recordTypes.length; i++) {
            TradingSide.nextTap();
            // The popup is reopened on every round and its list laid out, so the i-th view holder
            // exists before it is looked up by adapter position.
            trade.moreTitleView.performClick();
            RecyclerView rows = trade.morePopWindow.popListView;
            layOut(rows);
            TradingSide.nextTap();
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(com.app.sdk.R.id.item_select_type).performClick();
            Intent record = shadowOf(main).getNextStartedActivity();
            assertEquals(HistoryActivity.class.getName(), record.getComponent().getClassName());
            assertEquals(recordTypes[i], record.getIntExtra("type", 0));
        }

        // Page 3 must hold the ProfitFragment; page 4 holds the More fragment, whose adapter
        // appears asynchronously, hence the wait.
        trade.viewPager.setCurrentItem(3);
        assertTrue(trade.currentFragment instanceof ProfitFragment);
        trade.viewPager.setCurrentItem(4);
        assertTrue(TestSupport.waitFor(() -> trade.moreFragment != null && trade.moreFragment.adapter != null, 5000));
        RecyclerView moreRows = trade.moreFragment.recyclerView;
        layOut(moreRows);
        TradingSide.nextTap();
        // findText returns the text view itself; climbing its parents up to item_layout makes the
        // click land on the row container rather than on the label.
        View quotation = TestSupport.findText(moreRows, "历史行情");
        while (quotation.getId() != com.app.sdk.R.id.item_layout) {
            quotation = (View) quotation.getParent();
        }
        quotation.performClick();
        assertEquals(8, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    /**
     * The profit share's QR code carries the config's invite address with the user's invite code
     * and masked phone; the link opens a page with both.
     */
    @Test
    public void profitShareCarriesInviteCode() throws Exception {
        RealAccount account = RealAccount.login();
        // The invite code is read from GTConfig under the phone number followed by "_InviteCode";
        // the test waits until the login has stored it there.
        assertTrue("invite code fetched", TestSupport.waitFor(
                () -> GTConfig.instance().getStringValue(account.phone + "_InviteCode") != null, 10000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // as the trade result dialog's share button does
        Bundle profit = new Bundle();
        // The bundle carries only a profit of 12.5, as the share button passes it; idling the
        // looper lets the dialog fragment be added so it can be found by its simple class name
        // tag.
        profit.putDouble("takeprofit", 12.5);
        ShareDialogHelper.showScreenShotShareDialog(profit);
        shadowOf(Looper.getMainLooper()).idle();
        ViewScreenShotSharedDialog share = (ViewScreenShotSharedDialog) main.getSupportFragmentManager()
                .findFragmentByTag(ViewScreenShotSharedDialog.class.getSimpleName());
        String code = (String) TestSupport.serverAccount(account.name).get("inviteCode");
        // Keeps the first three and the last four characters of an 11-character phone, so
        // "12345678901" becomes "123****8901".
        String masked = account.phone.substring(0, 3) + "****" + account.phone.substring(7);
        // The expected address joins the invite code and the masked phone as query parameters; the
        // same masked phone and code must then appear in the fetched page.
        assertEquals("http://127.0.0.1:8089/h5/invite?inviteCode=" + code + "&phone=" + masked, share.shareUrl);
        String landing = TestSupport.fetch(share.shareUrl);
        assertTrue(landing, landing.contains("您的好友 " + masked) && landing.contains("邀请码：" + code));
        assertNotNull(share.qrCodeImage.getDrawable());
        // The dialog's content must be as wide as the activity's decor view.
        assertEquals("the share page spans the screen", main.getWindow().getDecorView().getWidth(), share.contentView.getWidth());

        // its share button starts the chooser with the page's image
        TestSupport.tap(share.shareButton);
        // 300 ms of looper time lets the image be saved and the chooser be started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, and that intent carries the image
        // Uri under EXTRA_STREAM; reading one byte proves the saved file is not empty.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (java.io.InputStream in = main.getContentResolver().openInputStream(image)) {
            assertTrue("the image is saved", in.read() != -1);
        }
    }

    /**
     * The account header captions its numbers, and four positions held show as four whole rows
     * (drawn with the real text sizes).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headerCaptionsAndAllPositionsShow() throws Exception {
        RealAccount account = RealAccount.login();
        // Four 0.10-lot positions, each confirmed in DataManager before the next is opened.
        for (int i = 0; i < 4; i++) {
            int positionId = account.open(GOLD, 1, "0.10");
            assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findPositionById(positionId) != null, 5000));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.tradeFragment != null
                && main.tradeFragment.positionFragment != null && main.tradeFragment.positionFragment.isResumed(), 10000));
        // The screen qualifier and native graphics give real sizes, so after the delayed refresh
        // the list's own layout decides how many rows fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = main.tradeFragment.positionFragment.orderTypeFragment.recyclerView;
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 4, 5000));
        // A second idle after the count reaches four lets the list lay out the newly bound rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // All four rows must be attached views, and the fourth row's bottom must not pass the
        // list's height, so no row is clipped.
        assertEquals(4, rows.getChildCount());
        assertTrue("the last row whole", rows.getChildAt(3).getBottom() <= rows.getHeight());
        String header = Screens.texts(main.tradeFragment.accountInfoView);
        for (int caption : new int[]{R.string.trade_account_equity, R.string.trade_account_balance,
                R.string.trade_account_available, R.string.trade_account_profit, R.string.trade_account_occupy}) {
            assertTrue(header, header.contains(main.getString(caption)));
        }
        // The pattern expects the ratio text as digits and a percent sign, followed by the risk
        // caption and the band as separate texts joined by '|'.
        assertTrue("the ratio under its own name, the band under 风险等级: " + header,
                header.matches(".*保证金比例：[0-9.]+%.*\\|风险等级\\|稳健型.*"));
    }

    /** Lays the list out at phone size, so that its rows exist as views. */
    private static void layOut(PositionFragment1 list) {
        // Lays out the position list's RecyclerView with the same fixed size.
        layOut(list.recyclerView);
    }

    private static void layOut(RecyclerView list) {
        // Width is exactly 1080 px and height at most 1920, then the list is placed in that box;
        // rows that would fall below 1920 px are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }
}
