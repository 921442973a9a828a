/*
 * Each test starts from a pending order that placePending sends straight through AppTerminal and
 * then finds both in the server state and in DataManager; the order's id and price are the state
 * the tests share. The tests then look at the order on the trade tab or in PendingDetailActivity:
 * the row's three buttons must share one line, cancel goes through a confirm dialog, and modify
 * goes through PendingOrderModifyActivity. myOrder reads the server state again on every poll, and
 * openDetail starts the detail with the order's id and pauses before the first tap.
 */
package gw.com.sdk.ui.tab3_main.closing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data2.DataManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * A pending order's row on the trade tab, its detail with the cancel and modify actions, through the app's
 * screens, its terminal and the stand-in trading server.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingDetailActivityTest {

    /**
     * The product code the order is placed on; the sibling tests declare the same value.
     */
    static final int GOLD = 3617588;

    private RealAccount account;
    /**
     * Both are set in placePending before every test; orderPrice is the exact string sent, so the
     * detail's price text must equal it character for character.
     */
    private int orderId;
    private String orderPrice;

    /** Logs in and places a buy limit 15 below the ask, as the pending order screen sends it (request 11). */
    @Before
    public void placePending() throws Exception {
        account = RealAccount.login();
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(GOLD) != null, 10000));
        // The limit price is the current ask minus 15, formatted with Locale.US so the decimal
        // separator is a dot: an ask of 2000.00 gives "1985.00".
        double ask = Double.parseDouble(DataManager.getInstance().getTickByCode(GOLD).getString("BuyPrice"));
        orderPrice = String.format(Locale.US, "%.2f", ask - 15);
        // Takes the next sequence number (post-increment) and registers it with the listener under
        // request type "11" before the request goes out; the same seq is carried in the JSON.
        int seq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(seq + "", "11");
        JSONObject order = new JSONObject().put("CodeId", GOLD).put("Direction", 1).put("Volume", "0.10")
                .put("OrderPrice", orderPrice).put("OrderType", 2).put("ExpireType", 2).put("Seq", seq);
        // reqOrder must return 0 for the send to count as made.
        assertEquals(0, AppTerminal.instance().reqOrder(11, order.toString()));
        assertTrue("the app lists the order", TestSupport.waitFor(() -> myOrder() != null, 10000));
        // Id is read as a Number and converted, so it works whatever numeric type the server state
        // holds.
        orderId = ((Number) myOrder().get("Id")).intValue();
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findOrderById(orderId) != null, 5000));
    }

    /** This account's newest order record on the server. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> myOrder() {
        // Keeps the last record of this account, so with several orders the latest one in the list
        // wins; null when none exists, which the polls in placePending rely on.
        Map<String, Object> mine = null;
        for (Map<String, Object> record : (List<Map<String, Object>>) TestSupport.serverState().get("orders")) {
            if (account.name.equals(record.get("account"))) {
                mine = record;
            }
        }
        return mine;
    }

    /** Starts the detail the way ActivityManager.gotoPendingDetailActivity does. */
    private PendingDetailActivity openDetail() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingDetailActivity.class);
        intent.putExtra("orderId", orderId);
        PendingDetailActivity detail = Robolectric.buildActivity(PendingDetailActivity.class, intent).setup().get();
        PositionDetailActivityTest.userPause();
        return detail;
    }

    /** The trade tab's pending page lists the order, its 修改挂单, 图表 and 撤单 side by side in the row's button bar. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pendingRowButtonsInOneLine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> main.tradeFragment != null && main.tradeFragment.pendingFragment != null, 10000));
        // Touches the text "挂单" inside the trade fragment to bring up the pending page before its
        // list is checked.
        assertTrue(Screens.touch(Screens.withText(main.tradeFragment.mRootView, "挂单")));
        RecyclerView rows = main.tradeFragment.pendingFragment.recyclerView;
        // Exactly one row is expected, the order placed in placePending, and the list must be
        // shown before positions are measured.
        assertTrue("the order listed", Screens.waitFor(() -> rows.isShown() && rows.getChildCount() == 1, 5000));
        View row = rows.getChildAt(0);
        int[][] at = new int[3][2];
        int[] buttons = {R.id.modify_btn, R.id.chart_btn, R.id.cancel_btn};
        for (int i = 0; i < 3; i++) {
            row.findViewById(buttons[i]).getLocationInWindow(at[i]);
        }
        // All three buttons must share the first one's y in the window, and their x must rise
        // strictly in the order modify, chart, cancel.
        assertTrue("side by side", at[1][1] == at[0][1] && at[2][1] == at[0][1] && at[0][0] < at[1][0] && at[1][0] < at[2][0]);
    }

    /** The detail shows the order; cancel, confirmed in the dialog, cancels it on the server. */
    @Test
    public void cancelFromDetail() throws Exception {
        PendingDetailActivity detail = openDetail();
        assertEquals(orderPrice, ((TextView) detail.findViewById(R.id.trade_open_price)).getText().toString());
        assertEquals("0.10", ((TextView) detail.findViewById(R.id.tv_trade_sale_num)).getText().toString());

        detail.findViewById(R.id.cancel_btn).performClick();
        // The latest dialog is the one the cancel button just showed; action_btn_pos is its
        // confirming button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.action_btn_pos).performClick();

        // First the server must mark the order "cancelled", then the app must drop it from
        // DataManager.
        assertTrue("cancelled on the server", TestSupport.waitFor(() -> "cancelled".equals(myOrder().get("Status")), 10000));
        assertTrue("gone from the app", TestSupport.waitFor(() -> DataManager.getInstance().findOrderById(orderId) == null, 5000));
    }

    /** A new price typed on the modify screen moves the order on the server and in the app. */
    @Test
    public void modifyPriceFromDetail() throws Exception {
        PendingDetailActivity detail = openDetail();
        detail.findViewById(R.id.modify_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PendingOrderModifyActivity.class.getName(), next.getComponent().getClassName());
        PendingOrderModifyActivity modify = Robolectric.buildActivity(PendingOrderModifyActivity.class, next).setup().get();
        TestSupport.waitFor(() -> modify.modifyFragment != null && modify.modifyFragment.isResumed(), 3000);
        // The new price is 5 below the current one in the same format: "1985.00" becomes
        // "1980.00".
        String newPrice = String.format(Locale.US, "%.2f", Double.parseDouble(orderPrice) - 5);
        modify.modifyFragment.priceEdit.setText(newPrice);
        // The pause clears the app's double-tap guard before the confirm tap.
        PositionDetailActivityTest.userPause();
        modify.modifyFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        // The check compares strings, so the app must store the price in the same two-decimal form
        // the test typed.
        assertTrue("the app's order carries the new price", TestSupport.waitFor(() ->
                newPrice.equals(DataManager.getInstance().findOrderById(orderId).getString("OrderPrice")), 10000));
        assertTrue("result shown", TestSupport.waitFor(() -> modify.successDialog != null && modify.successDialog.isShowing(), 5000));
    }
}
