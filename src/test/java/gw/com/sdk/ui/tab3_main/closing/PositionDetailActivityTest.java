/*
 * Opens one 0.10-lot position before each test and drives PositionDetailActivity and the screens
 * it starts: full and partial close through OrderCloseActivity, stop changes through
 * MarketOrderModifyActivity, and a detail opened for a position already gone. Results are checked
 * in three places: the server's deals and orders via RealAccount and TestSupport, the app's
 * DataManager, and the result dialogs. The static helpers at the end (userPause, shownText,
 * textsOf) are shared with the other tests in this package and with MainTradeFragmentTest.
 */
package gw.com.sdk.ui.tab3_main.closing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data2.DataManager;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;
import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;
import testsupport.RealAccount;
import testsupport.TestSupport;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;

/**
 * Position detail and what it leads to: closing the position and setting its stop
 * loss, through the app's screens, its terminal and the stand-in trading server.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailActivityTest {

    /**
     * The product code the position is opened on; the sibling tests declare the same value.
     */
    static final int GOLD = 3617588;

    /**
     * Both are set by openPosition before every test; positionId is the server's id for the
     * position just opened.
     */
    private RealAccount account;
    private int positionId;

    @After
    public void closeWindows() {
        // Runs after every test, pass or fail, calling TestSupport.closeWindows.
        TestSupport.closeWindows();
    }

    @Before
    public void openPosition() throws Exception {
        account = RealAccount.login();
        // A 0.10-lot position gives the volume the detail text and the partial close below count
        // on.
        positionId = account.open(GOLD, 1, "0.10");
        assertTrue("the app holds the position", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) != null, 5000));
    }

    /** Starts the detail screen the way ActivityManager.gotoPositionDetailActivity does. */
    private PositionDetailActivity openDetail() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailActivity.class);
        intent.putExtra("orderId", positionId);
        PositionDetailActivity detail = Robolectric.buildActivity(PositionDetailActivity.class, intent).setup().get();
        userPause();
        return detail;
    }

    /**
     * The detail shows the position; its close button opens the close screen, whose
     * confirm closes the position on the server, and the trade record the app queries
     * (tradedReport/tradeRecordAjax) lists the closing deal with its profit.
     */
    @Test
    public void closeFromDetailBooksDealListedInTradeRecord() throws Exception {
        PositionDetailActivity detail = openDetail();
        assertEquals("0.10", ((TextView) detail.findViewById(R.id.tv_trade_sale_num)).getText().toString());
        DataItemDetail held = DataManager.getInstance().findPositionById(positionId);
        // The open price shown must be exactly the string DataManager holds for the position.
        assertEquals(held.getString("OpenPrice"), ((TextView) detail.findViewById(R.id.trade_open_price)).getText().toString());

        // On the detail screen oneKeySubmit starts the close screen for this position.
        detail.findViewById(R.id.oneKeySubmit).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("close screen started", next);
        assertEquals(OrderCloseActivity.class.getName(), next.getComponent().getClassName());

        OrderCloseActivity close = Robolectric.buildActivity(OrderCloseActivity.class, next).setup().get();
        // The wait's result is not asserted; the confirm below needs the fragment's view, so a
        // fragment that never appears fails there.
        TestSupport.waitFor(() -> close.closeFragment != null && close.closeFragment.isResumed(), 3000);
        userPause();
        close.closeFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        // The deals are the opening deal and the closing deal, so index 1 is the closing one; its
        // OpenId must point back to the position.
        assertTrue("closing deal booked", TestSupport.waitFor(() -> account.deals().size() == 2, 10000));
        Map<String, Object> closing = account.deals().get(1);
        assertEquals(positionId, ((Number) closing.get("OpenId")).intValue());
        assertTrue("position removed in the app", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) == null, 5000));
        assertTrue("result shown", TestSupport.waitFor(() -> close.successDialog != null && close.successDialog.isShowing(), 5000));
        // The result dialog's first button must read "查看盈亏".
        assertEquals("查看盈亏", close.successDialog.button1.getText().toString());

        // Today's date in yyyy-MM-dd form serves as both start and end of the record query.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // A one-element array lets the callback lambda hand the reply back to the polling thread.
        final String[] reply = new String[1];
        new TokenPresenter(close).queryTradeRecord(1, "", "", "", "", today, today, "",
                (ReqCallBack<Object>) result -> reply[0] = String.valueOf(result));
        assertTrue("trade record answered", TestSupport.waitFor(() -> reply[0] != null, 10000));
        JSONArray rows = new JSONObject(reply[0]).getJSONObject("data").getJSONArray("data");
        boolean listed = false;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // With |=, one row carrying the closing deal's id and report type CLOSE is enough to
            // set listed.
            listed |= row.getString("dealId").equals(String.valueOf(closing.get("Id")))
                    && row.getString("reportType").equals("CLOSE");
        }
        assertTrue("the closing deal is in the trade record: " + reply[0], listed);
    }

    /** Closing part of the volume, typed above the confirm button, books a deal for that part and leaves the rest open. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void partialCloseLeavesRest() throws Exception {
        PositionDetailActivity detail = openDetail();
        detail.findViewById(R.id.oneKeySubmit).performClick();
        OrderCloseActivity close = Robolectric.buildActivity(OrderCloseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> close.closeFragment != null && close.closeFragment.isResumed(), 3000);
        // Closing 0.04 of the 0.10 lots should leave 0.06 open, as checked below.
        close.closeFragment.lotInput.setText("0.04");
        userPause();
        int[] lot = new int[2];
        int[] confirm = new int[2];
        close.closeFragment.lotInput.getLocationOnScreen(lot);
        close.closeFragment.getView().findViewById(R.id.btn_custom_confirm).getLocationOnScreen(confirm);
        // A larger screen y means lower on the screen, so the confirm button must sit below the
        // lot input.
        assertTrue("the confirm button comes below the lot", confirm[1] > lot[1]);
        close.closeFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        assertTrue("closing deal booked", TestSupport.waitFor(() -> account.deals().size() == 2, 10000));
        // The closed volume is compared as a double within 1e-9, so any numeric type for Volume
        // passes.
        assertEquals(0.04, ((Number) account.deals().get(1).get("Volume")).doubleValue(), 1e-9);
        assertTrue("the rest stays open", TestSupport.waitFor(() ->
                "0.06".equals(DataManager.getInstance().findPositionById(positionId).getString("Volume")), 5000));
        assertTrue("result shown", TestSupport.waitFor(() -> close.successDialog != null && close.successDialog.isShowing(), 5000));
    }

    /** Opens the modify screen from the detail's modify button. */
    private MarketOrderModifyActivity openModify() throws InterruptedException {
        PositionDetailActivity detail = openDetail();
        detail.findViewById(R.id.modify_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketOrderModifyActivity.class.getName(), next.getComponent().getClassName());
        MarketOrderModifyActivity modify = Robolectric.buildActivity(MarketOrderModifyActivity.class, next).setup().get();
        TestSupport.waitFor(() -> modify.fragment != null && modify.fragment.isResumed(), 3000);
        userPause();
        return modify;
    }

    /** A stop loss typed on the modify screen is set on the server and reaches the app's position. */
    @Test
    public void stopLossSetFromModifyScreen() throws Exception {
        MarketOrderModifyActivity modify = openModify();
        // The stop is the current bid minus 20 with two decimals: a bid of 2000.00 gives
        // "1980.00".
        double bid = Double.parseDouble(DataManager.getInstance().getTickByCode(GOLD).getString("SellPrice"));
        String stop = String.format(Locale.US, "%.2f", bid - 20);
        modify.fragment.bottomView.lossInput.setText(stop);
        modify.fragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        // The app's StopLoss string must match the typed text exactly.
        assertTrue("stop loss reaches the app's position", TestSupport.waitFor(() ->
                stop.equals(DataManager.getInstance().findPositionById(positionId).getString("StopLoss")), 10000));
        assertTrue("result shown", TestSupport.waitFor(() -> modify.successDialog != null && modify.successDialog.isShowing(), 5000));
    }

    /** Submitting the stops unchanged sends nothing and shows the app's message 1029. */
    @Test
    public void unchangedStopsAreNotSent() throws Exception {
        MarketOrderModifyActivity modify = openModify();
        // The server's order count is taken before the tap; an unchanged count after 500 ms shows
        // nothing was sent.
        int ordersBefore = ((List<?>) TestSupport.serverState().get("orders")).size();
        modify.fragment.getView().findViewById(R.id.btn_custom_confirm).performClick();
        TestSupport.waitFor(() -> false, 500);

        assertEquals(ordersBefore, ((List<?>) TestSupport.serverState().get("orders")).size());
        // The expected text is the assets JSON's entry "1029"; it must not be empty, since an
        // empty string would be contained in any text.
        String expected = app.config2.AppConfig.getInstance().getAssetsJson().optString("1029");
        assertTrue(expected.length() > 0);
        assertTrue("message 1029 shown", TestSupport.waitFor(() -> shownText(modify).contains(expected), 2000));
    }

    /** The detail of a position closed in the meantime closes at once. */
    @Test
    public void detailOfClosedPositionCloses() throws Exception {
        account.close(positionId, "0.10");
        assertTrue("position removed in the app", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) == null, 5000));
        // The detail is already finishing right after setup, because its position is no longer in
        // DataManager.
        assertTrue(openDetail().isFinishing());
    }

    /** Waits longer than the app's double-tap guard (CommonUtils, 500 ms) between two taps. */
    public static void userPause() throws InterruptedException {
        // 600 ms of waiting on a condition that never holds, just over the 500 ms guard.
        TestSupport.waitFor(() -> false, 600);
    }

    /** The texts of the activity's window and of the latest dialog. */
    public static String shownText(android.app.Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        // The latest dialog's texts are added only while it is showing, so a dismissed dialog's
        // text cannot match.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), all);
        }
        return all.toString();
    }

    /** The texts of the TextViews under the view. */
    public static String textsOf(android.view.View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    /**
     * Depth-first in child order, appending each TextView's text followed by a newline; a
     * TextView's own children are walked too if it is also a ViewGroup.
     */
    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
