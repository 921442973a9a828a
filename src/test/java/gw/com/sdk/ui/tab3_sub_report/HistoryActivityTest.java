package gw.com.sdk.ui.tab3_sub_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * The record screens of HistoryActivity: trade record, entrusts, win/loss, funding and historical quotation;
 * the points record is in ActivityIndexActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HistoryActivityTest {

    /** Waits past the app's 500 ms double-tap guard, then taps the view. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue("tap taken", view.performClick());
    }

    /** Opens the record screen of the type the way ActivityManager.toHistoryActivity does. */
    static HistoryActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /** Logs in and opens and closes 0.1 lot of BTC/USDT through the terminal; returns the account. */
    static RealAccount tradedAccount() throws Exception {
        RealAccount account = RealAccount.login();
        int position = account.open(600001, 1, "0.1");
        account.close(position, "0.1");
        return account;
    }

    /**
     * The deals made through the terminal are listed (open and close, with the lots total);
     * the filter's "close" status keeps the closing deal only, and the order-number search finds
     * the opening deal; a plain deal's row opens no forced-close detail.
     */
    @Test
    public void tradeRecordListsTerminalDealsAndFilters() throws Exception {
        RealAccount account = tradedAccount();
        Map<String, Object> opening = account.deals().get(0);
        HistoryActivity activity = open(1);
        assertTrue(Screens.waitFor(() -> activity.recordFragment.adapter.getItemCount() == 2, 10000));
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("比特币") && shown.contains("#" + opening.get("Id")));
        assertTrue(shown, activity.nameView.getText().toString().contains("0.20"));
        assertEquals("今天", ((TextView) activity.findViewById(R.id.tvhistoryToday)).getText().toString());

        assertTrue("the filter icon takes a tap", Screens.touch(activity.findViewById(R.id.ivHostoryFilter)));
        RecordFilterPopView filter = activity.recordFragment.filterPopView;
        assertTrue(filter.isShowing());
        assertEquals("[]", Screens.idLabels(Screens.texts(activity) + "|" + Screens.popupTexts(activity)).toString());
        filter.statusCloseCheck.performClick();
        assertTrue(filter.statusCloseCheck.isChecked());
        tap(filter.findViewById(R.id.tv_confirm));
        assertTrue(Screens.waitFor(() -> activity.recordFragment.adapter.getItemCount() == 1
                && "CLOSE".equals(activity.recordFragment.adapter.getItem(0).getReportType()), 10000));

        tap(activity.findViewById(R.id.ivHostoryFilter));
        filter.searchEdit.setText(String.valueOf(opening.get("Id")));
        tap(filter.findViewById(R.id.tv_confirm));
        assertTrue(Screens.waitFor(() -> activity.recordFragment.adapter.getItemCount() == 1
                && "OPEN".equals(activity.recordFragment.adapter.getItem(0).getReportType()), 10000));

        tap(Screens.rowOf(Screens.withText(activity.getWindow().getDecorView(), "#" + opening.get("Id"))));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * When the trade record's view is re-created (the fragment detached and attached again), the
     * period picked on the tabs stays and the list keeps its one divider.
     */
    @Test
    public void tradeRecordKeepsPeriodWhenViewRecreated() throws Exception {
        RealAccount.login();
        HistoryActivity activity = open(1);
        HistoryRecordFragment fragment = activity.recordFragment;
        assertTrue(Screens.waitFor(() -> fragment.recyclerView != null, 10000));
        tap(activity.monthTab);
        String monthStart = fragment.startDate;
        assertNotEquals(activity.todayDate, monthStart);
        int decorations = fragment.recyclerView.getItemDecorationCount();

        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(monthStart, fragment.startDate);
        assertEquals(decorations, fragment.recyclerView.getItemDecorationCount());
    }

    /** A limit order placed through the terminal is listed as waiting in the entrust record. */
    @Test
    public void entrustRecordListsPendingOrder() throws Exception {
        RealAccount account = RealAccount.login();
        account.placePending(600001, 1, "0.2", "40000", 2);
        HistoryActivity activity = open(2);
        assertTrue(Screens.waitFor(() -> Screens.texts(activity).contains("40000"), 10000));
    }

    /** The closed trade is listed in the win/loss record with its order type, profit and the totals. */
    @Test
    public void winLossRecordListsClosedTrade() throws Exception {
        RealAccount account = tradedAccount();
        Map<String, Object> closing = account.deals().get(1);
        HistoryActivity activity = open(3);
        assertTrue(Screens.waitFor(() -> Screens.texts(activity).contains("#" + closing.get("Id")), 10000));
        String profit = String.format(java.util.Locale.ROOT, "%.2f", ((Number) closing.get("Profit")).doubleValue());
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains(profit));
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("市价单 买入"));
    }

    /** The funding record lists the opening commission and the close's profit and loss. */
    @Test
    public void fundingRecordListsCommissionAndProfit() throws Exception {
        tradedAccount();
        HistoryActivity activity = open(4);
        assertTrue(Screens.waitFor(() -> activity.fundingFragment.adapter != null
                && activity.fundingFragment.adapter.getItemCount() == 2, 10000));
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("-0.50"));
    }

    /** Picking a product in the quotation filter lists that product's ticks of the day. */
    @Test
    public void historyQuotationListsTicksOfPickedProduct() throws Exception {
        RealAccount.login();
        HistoryActivity activity = open(8);
        assertTrue("the filter icon takes a tap", Screens.touch(activity.findViewById(R.id.ivHostoryFilter)));
        View pop = activity.quotationFragment.mPw.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.withText(pop, "伦敦金") != null, 5000));
        Screens.withText(pop, "伦敦金").performClick();
        tap(pop.findViewById(R.id.tv_confirm));
        assertTrue(Screens.waitFor(() -> activity.quotationFragment.adapter.getItemCount() > 0, 10000));
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("伦敦金"));
    }
}
