package gw.com.sdk.ui.tab3_sub_orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import app.data2.DataManager;
import testsupport.RealAccount;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The order screen (J086 market order, J090 order outcome), run through the app's terminal
 * (AppTerminal → the terminal stand-in → the trading server) after a phone login to trading.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderActivityTest {

    /** XAUUSD (London gold) on the stand-in trading server. */
    static final int GOLD = 3617588;

    private RealAccount account;

    @Before
    public void login() throws Exception {
        ShadowLog.stream = System.out;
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
        return activity;
    }

    /**
     * J086/J090: a market buy from the order screen opens a position on the server, the success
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
}
