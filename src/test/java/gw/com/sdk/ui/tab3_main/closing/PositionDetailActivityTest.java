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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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
 * Position detail (J095) and what it leads to: closing the position (J097) and setting its stop
 * loss (J096), through the app's screens, its terminal and the stand-in trading server.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailActivityTest {

    static final int GOLD = 3617588;

    private RealAccount account;
    private int positionId;

    @Before
    public void openPosition() throws Exception {
        ShadowLog.stream = System.out;
        account = RealAccount.login();
        positionId = account.open(GOLD, 1, "0.10");
        assertTrue("the app holds the position", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) != null, 5000));
    }

    /** Starts the detail screen the way ActivityManager.gotoPositionDetailActivity does. */
    private PositionDetailActivity openDetail() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailActivity.class);
        intent.putExtra("orderId", positionId);
        PositionDetailActivity detail = Robolectric.buildActivity(PositionDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> false, 200);
        return detail;
    }

    /**
     * J095/J097: the detail shows the position; its close button opens the close screen, whose
     * confirm closes the position on the server, and the trade record the app queries
     * (tradedReport/tradeRecordAjax) lists the closing deal with its profit.
     */
    @Test
    public void closeFromDetailBooksDealListedInTradeRecord() throws Exception {
        PositionDetailActivity detail = openDetail();
        assertEquals("0.10", ((TextView) detail.findViewById(R.id.tv_trade_sale_num)).getText().toString());
        DataItemDetail held = DataManager.getInstance().findPositionById(positionId);
        assertEquals(held.getString("OpenPrice"), ((TextView) detail.findViewById(R.id.trade_open_price)).getText().toString());

        detail.findViewById(R.id.oneKeySubmit).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("close screen started", next);
        assertEquals(OrderCloseActivity.class.getName(), next.getComponent().getClassName());

        OrderCloseActivity close = Robolectric.buildActivity(OrderCloseActivity.class, next).setup().get();
        TestSupport.waitFor(() -> close.closeFragment != null && close.closeFragment.isResumed(), 3000);
        close.closeFragment.getView().findViewById(R.id.btn_custom_confirm).performClick();

        assertTrue("closing deal booked", TestSupport.waitFor(() -> account.deals().size() == 2, 10000));
        Map<String, Object> closing = account.deals().get(1);
        assertEquals(positionId, ((Number) closing.get("OpenId")).intValue());
        assertTrue("position removed in the app", TestSupport.waitFor(
                () -> DataManager.getInstance().findPositionById(positionId) == null, 5000));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        final String[] reply = new String[1];
        new TokenPresenter(close).queryTradeRecord(1, "", "", "", "", today, today, "",
                (ReqCallBack<Object>) result -> reply[0] = String.valueOf(result));
        assertTrue("trade record answered", TestSupport.waitFor(() -> reply[0] != null, 10000));
        System.out.println("TRADE RECORD " + reply[0]);
        assertTrue(reply[0], reply[0].contains(String.valueOf(closing.get("Id"))));
    }
}
