package gw.com.sdk.ui.tab3_sub_orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.data2.DataManager;
import app.order.pending.OrderFailDialog;
import app.order.pending.TradeResultDialog;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.views.NumericEdit;
import testsupport.RealAccount;
import testsupport.Replay;
import testsupport.Screens;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The order screens (market order, pending order, half-screen order, lot / contract info,
 * order outcome, margin on the form), run through the app's terminal
 * (AppTerminal → the terminal stand-in → the trading server) after a phone login to trading.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderActivityTest {

    /** XAUUSD (London gold) on the stand-in trading server. */
    static final int GOLD = 3617588;

    private RealAccount account;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void login() throws Exception {
        account = RealAccount.login();
        assertTrue("quotes arrived", TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(GOLD) != null, 10000));
    }

    /** Starts the order screen the way ActivityManager.showOrderActivity builds its intent. */
    static NewOrderActivity openOrderScreen(int codeId, int direction) throws InterruptedException {
        DataItemDetail product = DataManager.getInstance().getTickByCode(codeId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class);
        Bundle params = new Bundle();
        params.putInt("fromType", 0);
        params.putInt("uiCode", product.getInt("CodeId"));
        params.putInt("zoneType", product.getInt("Zone"));
        params.putInt("orderDir", direction);
        params.putBoolean("hasDialogClose", false);
        intent.putExtra("params", params);
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.marketFragment != null && activity.marketFragment.isResumed(), 3000);
        userPause();
        return activity;
    }

    /**
     * A market buy from the order screen opens a position on the server, the success
     * dialog shows, and the app's position then carries a profit that follows the price.
     */
    @Test
    public void marketBuyOpensPositionWhoseProfitFollowsPrice() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.marketFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        assertTrue("success dialog", TestSupport.waitFor(
                () -> activity.successDialog != null && activity.successDialog.isShowing(), 10000));
        List<Map<String, Object>> deals = account.deals();
        assertEquals(1, deals.size());
        Map<String, Object> deal = deals.get(0);
        assertEquals(GOLD, ((Number) deal.get("CodeId")).intValue());
        assertEquals(1, ((Number) deal.get("Direction")).intValue());
        int positionId = ((Number) deal.get("PositionId")).intValue();

        assertTrue("the app holds the position", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) != null, 5000));
        String firstPrice = DataManager.getInstance().findPositionById(positionId).getString("SellPrice");
        assertTrue("the position's price moves", TestSupport.waitFor(() -> !DataManager.getInstance()
                .findPositionById(positionId).getString("SellPrice").equals(firstPrice), 15000));
        DataItemDetail position = DataManager.getInstance().findPositionById(positionId);
        double expected = (Double.parseDouble(position.getString("SellPrice"))
                - Double.parseDouble(position.getString("OpenPrice")))
                * Double.parseDouble(position.getString("Volume")) * 100;
        assertEquals(expected, Double.parseDouble(position.getString("Profit")), 0.011);
    }

    /** Waits longer than the app's double-tap guard (CommonUtils, 500 ms) between two taps. */
    static void userPause() throws InterruptedException {
        TestSupport.waitFor(() -> false, 600);
    }

    /**
     * An order the server refuses (30 lots need more margin than the 10000 USD account has)
     * shows the failure dialog with the server's code and opens no position.
     */
    @Test
    public void refusedOrderShowsFailDialog() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.marketFragment.lotInput.setText("30.00");
        userPause();
        activity.marketFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        assertTrue("failure dialog", TestSupport.waitFor(
                () -> activity.failDialog != null && activity.failDialog.isShowing(), 10000));
        assertEquals(39, activity.failDialog.detail.getInt("failCode"));
        String shown = textsOf(activity.failDialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.bzj_fail)));
        assertTrue(account.deals().isEmpty());
        assertTrue(activity.successDialog == null || !activity.successDialog.isShowing());
    }

    /** With the network gone, the failure dialog's close icon still closes it. */
    @Test
    public void failDialogClosesOffline() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.marketFragment.lotInput.setText("30.00");
        userPause();
        activity.marketFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();
        assertTrue("failure dialog", TestSupport.waitFor(
                () -> activity.failDialog != null && activity.failDialog.isShowing(), 10000));
        OrderFailDialog dialog = activity.failDialog;

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        userPause();
        dialog.closeIconView.performClick();

        assertFalse(dialog.isShowing());
    }

    /** With the network gone, the success dialog's close icon still closes it. */
    @Test
    public void successDialogClosesOffline() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.marketFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();
        assertTrue("success dialog", TestSupport.waitFor(
                () -> activity.successDialog != null && activity.successDialog.isShowing(), 10000));
        TradeResultDialog dialog = activity.successDialog;

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        userPause();
        dialog.closeIconView.performClick();

        assertFalse(dialog.isShowing());
    }

    /** The lot caption opens the contract dialog with the product's lot range. */
    @Test
    public void lotCaptionShowsContractInfo() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        userPause();
        activity.marketFragment.getView().findViewById(R.id.morder_input_lot_left_text).performClick();
        TestSupport.waitFor(() -> activity.marketFragment.lotDialog.isShowing(), 2000);

        assertTrue(activity.marketFragment.lotDialog.isShowing());
        String shown = textsOf(activity.marketFragment.lotDialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30.00"));
    }

    /**
     * On the pending tab a buy limit below the market, valid for the day, is placed as a pending
     * order with that expiry on the server and reaches the app's order list.
     */
    @Test
    public void pendingBuyLimitIsPlaced() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.tradeSwitch.findViewById(R.id.main_top_right_tab).performClick();
        TestSupport.waitFor(() -> activity.pendingFragment != null && activity.pendingFragment.isResumed(), 3000);
        double ask = Double.parseDouble(DataManager.getInstance().getTickByCode(GOLD).getString("BuyPrice"));
        String price = String.format(java.util.Locale.US, "%.2f", ask - 15);
        activity.pendingFragment.priceEdit.setText(price);
        activity.pendingFragment.getView().findViewById(R.id.morder_title_expire_day_check).performClick();
        userPause();
        TextView confirm = activity.pendingFragment.getView().findViewById(R.id.btn_custom_confirm);
        assertEquals("真实：确认挂单", confirm.getText().toString());
        confirm.performClick();

        assertTrue("success dialog", TestSupport.waitFor(
                () -> activity.successDialog != null && activity.successDialog.isShowing(), 10000));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> orders = (List<Map<String, Object>>) TestSupport.serverState().get("orders");
        Map<String, Object> placed = null;
        for (Map<String, Object> order : orders) {
            if (account.name.equals(order.get("account"))) {
                placed = order;
            }
        }
        assertNotNull(placed);
        assertEquals("pending", placed.get("Status"));
        assertEquals(2, ((Number) placed.get("OrderType")).intValue());
        assertEquals("day expiry", 1, ((Number) placed.get("ExpireType")).intValue());
        assertEquals(Double.parseDouble(price), ((Number) placed.get("OrderPrice")).doubleValue(), 0.001);
        int orderId = ((Number) placed.get("Id")).intValue();
        assertTrue("the app lists the order", TestSupport.waitFor(
                () -> DataManager.getInstance().findOrderById(orderId) != null, 5000));
    }

    /**
     * A pending order waits for its price: a buy limit (or stop), sent as the pending
     * order screen sends it (request 11), at the ask a replayed tick brings a few ticks on, waits
     * in the app's order list; when the price gets there the order leaves the list and the app holds
     * a position opened at the order's price, booked as a limit (stop) deal.
     */
    @Test
    public void pendingOrderFillsWhenPriceReachesIt() throws Exception {
        double[] bids;
        int reach;
        long end = System.currentTimeMillis() + 20000;
        do {
            bids = Replay.upcoming(GOLD, 10);
            reach = firstOutside(bids, 3);
        } while (reach < 0 && System.currentTimeMillis() < end);
        assertTrue("the replay moves", reach > 0);
        int orderType = bids[reach] < bids[0] ? 2 : 4;
        String price = String.format(java.util.Locale.US, "%.2f", bids[reach] + 0.5); // gold's spread
        int seq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(seq + "", "11");
        JSONObject order = new JSONObject().put("CodeId", GOLD).put("Direction", 1).put("Volume", "0.10")
                .put("OrderPrice", price).put("OrderType", orderType).put("ExpireType", 2).put("Seq", seq);
        assertEquals(0, AppTerminal.instance().reqOrder(11, order.toString()));

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> orders = (List<Map<String, Object>>) TestSupport.serverState().get("orders");
        assertTrue("placed", TestSupport.waitFor(() -> !orders.isEmpty()
                && account.name.equals(orders.get(orders.size() - 1).get("account")), 5000));
        int orderId = ((Number) orders.get(orders.size() - 1).get("Id")).intValue();
        assertTrue("the app lists the order", TestSupport.waitFor(
                () -> DataManager.getInstance().findOrderById(orderId) != null, 5000));
        assertTrue("no position before the price is reached", account.deals().isEmpty());
        assertTrue("filled", TestSupport.waitFor(() -> DataManager.getInstance().findOrderById(orderId) == null
                && !account.deals().isEmpty(), 15000));
        Map<String, Object> deal = account.deals().get(0);
        assertEquals(orderType, ((Number) deal.get("DealType")).intValue());
        int positionId = ((Number) deal.get("PositionId")).intValue();
        assertTrue("the app holds the position", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) != null, 5000));
        DataItemDetail position = DataManager.getInstance().findPositionById(positionId);
        assertEquals(Double.parseDouble(price), Double.parseDouble(position.getString("OpenPrice")), 1e-9);
        assertEquals(1, position.getInt("Direction"));
    }

    /** The first bid from index "from" on that lies a cent or more outside all bids before it; -1 when none. */
    static int firstOutside(double[] bids, int from) {
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (int i = 0; i < from; i++) {
            low = Math.min(low, bids[i]);
            high = Math.max(high, bids[i]);
        }
        for (int k = from; k < bids.length; k++) {
            if (bids[k] < low - 0.005 || bids[k] > high + 0.005) {
                return k;
            }
        }
        return -1;
    }

    /**
     * The half-screen order from the chart's price buttons (intent as
     * ActivityManager.showOrderDialogActivity builds it, with a lot) sells that lot.
     */
    @Test
    public void halfScreenOrderSellsGivenLot() throws Exception {
        DataItemDetail product = DataManager.getInstance().getTickByCode(GOLD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderDialogActivity.class);
        Bundle params = new Bundle();
        params.putInt("fromType", 0);
        params.putInt("uiCode", product.getInt("CodeId"));
        params.putInt("zoneType", product.getInt("Zone"));
        params.putInt("orderDir", 2);
        params.putString("lot", "0.20");
        params.putBoolean("hasDialogClose", true);
        intent.putExtra("params", params);
        NewOrderDialogActivity activity = Robolectric.buildActivity(NewOrderDialogActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.marketFragment != null && activity.marketFragment.isResumed(), 3000);
        assertEquals("0.20", activity.marketFragment.lotInput.getText());
        userPause();
        activity.marketFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        assertTrue("position opened", TestSupport.waitFor(() -> account.deals().size() == 1, 10000));
        Map<String, Object> deal = account.deals().get(0);
        assertEquals(2, ((Number) deal.get("Direction")).intValue());
        assertEquals(0.2, ((Number) deal.get("Volume")).doubleValue(), 1e-9);
    }

    /** The order form's margin follows the lot (gold: 100 USD for 0.10 lot, 200 for 0.20). */
    @Test
    public void marginFollowsLot() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        android.widget.TextView margin = activity.marketFragment.getView().findViewById(R.id.margin_view);
        assertEquals("100.00USD", margin.getText().toString());
        activity.marketFragment.lotInput.setText("0.20");
        TestSupport.waitFor(() -> margin.getText().toString().equals("200.00USD"), 2000);
        assertEquals("200.00USD", margin.getText().toString());
    }

    /** Tapping the price tab that is already chosen leaves a typed stop-loss price as it is. */
    @Test
    public void stopLossPriceStaysWhenPriceTabTappedAgain() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        activity.marketFragment.lossWinCheckBox.setChecked(true);
        double bid = Double.parseDouble(DataManager.getInstance().getTickByCode(GOLD).getString("SellPrice"));
        String loss = String.format(java.util.Locale.US, "%.2f", bid - 5);
        activity.marketFragment.bottomView.lossInput.setText(loss);
        userPause();
        activity.marketFragment.getView().findViewById(R.id.morder_title_expire_price).performClick();
        assertEquals(loss, activity.marketFragment.bottomView.lossInput.getValueString());
    }

    /**
     * The order forms read top to bottom: the lot's -/+/> buttons sit beside the lot
     * field and leave its caption free, the margin and available funds stand beside their captions,
     * the confirm button comes below the lot; on the pending form the -/+ buttons leave the
     * 手数 and 止损 captions free too.
     */
    @Test
    public void orderFormsReadTopToBottom() throws Exception {
        NewOrderActivity activity = openOrderScreen(GOLD, 1);
        View form = activity.marketFragment.getView();
        NumericEdit lot = activity.marketFragment.lotInput;
        assertBeside(lot, form.findViewById(R.id.morder_input_lot_left_text));
        for (int id : new int[] {R.id.margin_view, R.id.asset_view}) {
            Rect figure = onScreen(form.findViewById(id));
            Rect caption = onScreen(TestSupport.findText(form, id == R.id.margin_view ? "所需保证金" : "可用保证金"));
            assertTrue("captioned " + figure, caption.right <= figure.left && caption.centerY() == figure.centerY());
        }
        assertTrue("confirm below the lot", onScreen(form.findViewById(R.id.btn_custom_confirm)).top >= onScreen(lot).bottom);

        activity.tradeSwitch.findViewById(R.id.main_top_right_tab).performClick();
        TestSupport.waitFor(() -> activity.pendingFragment != null && activity.pendingFragment.isResumed(), 3000);
        View pending = activity.pendingFragment.getView();
        pending.findViewById(R.id.ivLossWin).performClick();
        Screens.waitFor(() -> false, 300);
        assertBeside(activity.pendingFragment.lotEdit, pending.findViewById(R.id.morder_input_lot_left_text));
        assertBeside((NumericEdit) pending.findViewById(R.id.morder_input_loss), pending.findViewById(R.id.morder_input_loss_left_text));
    }

    /** Asserts that the field's shown -/+ buttons stand on the line of its input and clear of its caption. */
    static void assertBeside(NumericEdit field, View caption) {
        Rect input = onScreen(field.getNumericInput());
        for (View button : new View[] {field.getFineDecButton(), field.getFineIncButton(), field.getFastIncButton()}) {
            Rect at = onScreen(button);
            assertTrue("button beside the input " + at + " " + input, at.centerY() > input.top && at.centerY() < input.bottom);
            assertTrue("button clear of the caption " + at, !Rect.intersects(at, onScreen(caption)));
        }
    }

    /** The view's rectangle on the screen. */
    static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The texts of the TextViews under the view. */
    static String textsOf(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(textsOf(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
