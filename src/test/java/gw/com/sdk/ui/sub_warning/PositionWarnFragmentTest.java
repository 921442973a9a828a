package gw.com.sdk.ui.sub_warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.data2.DataManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import testsupport.RealAccount;
import testsupport.Replay;
import testsupport.TestSupport;

/**
 * Position (stop) warnings list. The fragment has no host screen in the app, so it is
 * shown in the warning list screen; its data come from the terminal (GetPositionWarningList) and its
 * delete goes to the trading server (DelPosWarning).
 */
@RunWith(RobolectricTestRunner.class)
public class PositionWarnFragmentTest {

    static final int GOLD = 3617588;

    /** A warning on a held position is listed with its ratio and how it notifies; its delete removes it. */
    @Test
    public void listsAndDeletesPositionWarning() throws Exception {
        RealAccount account = RealAccount.login();
        int positionId = account.open(GOLD, 1, "0.10");
        int seq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(seq + "", "40");
        assertEquals(1, AppTerminal.instance().AddPosWarning(positionId, GOLD, 1, 25, "", seq));
        assertTrue("the terminal holds the warning", TestSupport.waitFor(
                () -> !AppTerminal.instance().GetPositionWarningList(1).equals("-1"), 10000));

        // shown in the warning list screen in place of its price-alert fragment
        WarningListActivity host = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        PositionWarnFragment fragment = PositionWarnFragment.newInstance();
        host.fragmentTag = "PositionWranFragment";
        host.showFragment(fragment);
        assertTrue("listed", TestSupport.waitFor(() -> fragment.recyclerView.getChildCount() == 1, 5000));
        View row = fragment.recyclerView.getChildAt(0);
        String shown = PositionDetailActivityTest.textsOf(row);
        assertTrue(shown, shown.contains("25%"));
        // the warning reaches the customer by push only (the terminal's notice)
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_push_type).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_message_type).getVisibility());

        PositionDetailActivityTest.userPause();
        row.findViewById(R.id.btn_delete).performClick();
        assertTrue("deleted", TestSupport.waitFor(
                () -> AppTerminal.instance().GetPositionWarningList(1).equals("-1"), 10000));
        assertTrue("the empty view shows", TestSupport.waitFor(
                () -> fragment.noMessageLayout.getVisibility() == View.VISIBLE, 5000));
    }

    /**
     * Position warnings fire when the price crosses them: a warning on a held position
     * at a profit ratio the replayed price crosses a few ticks on fires (terminal notice 40004, which
     * GTSDataListener.getNoticWran hands to the current screen); the open warning list then reloads
     * from the server and shows the alert saved there meanwhile.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void warningFiresWhenPriceCrossesIt() throws Exception {
        RealAccount account = RealAccount.login();
        int positionId = account.open(GOLD, 1, "0.10");
        double open = ((Number) account.deals().get(0).get("DealPrice")).doubleValue();
        WarningListActivity host = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        PriceWarnFragment list = host.priceWarnFragment;
        assertTrue("the empty list", TestSupport.waitFor(() -> list.noMessageLayout.getVisibility() == View.VISIBLE, 10000));
        Map<String, Object> alert = new ConcurrentHashMap<>();
        alert.put("id", "9101");
        alert.put("createTime", System.currentTimeMillis());
        alert.put("accountId", Long.parseLong(account.name));
        alert.put("symbolCode", GOLD);
        alert.put("price", "2100.00");
        alert.put("direct", "1");
        alert.put("condition", 1);
        alert.put("notifyType", 1);
        alert.put("digits", "2");
        ((List<Map<String, Object>>) TestSupport.serverAccount(account.name).get("priceWarns")).add(alert);

        // profit ratio in percent: 0.10 lot x 100 oz over the position's 100 USD margin
        int kind = 0;
        int rate = 0;
        long end = System.currentTimeMillis() + 25000;
        while (kind == 0 && System.currentTimeMillis() < end) {
            double[] bids = Replay.upcoming(GOLD, 10);
            double low = Math.min((bids[0] - open) * 10, (bids[1] - open) * 10);
            double high = Math.max((bids[0] - open) * 10, (bids[1] - open) * 10);
            int loss = Math.max(1, (int) Math.floor(-low) + 1);
            int profit = Math.max(1, (int) Math.floor(high) + 1);
            for (int k = 2; k < bids.length && kind == 0; k++) {
                double ratio = (bids[k] - open) * 10;
                if (ratio <= -loss - 0.01 && low > -loss + 0.01) {
                    kind = 2;
                    rate = loss;
                } else if (ratio >= profit + 0.01 && high < profit - 0.01) {
                    kind = 1;
                    rate = profit;
                }
            }
        }
        assertTrue("the replay crosses a ratio", kind != 0);
        int seq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(seq + "", "40");
        assertEquals(1, AppTerminal.instance().AddPosWarning(positionId, GOLD, kind, rate, "", seq));
        // the screen reloads its list a second after the notice (BaseActivity.showDelayedNotice)
        assertTrue("the list reloads with the alert", TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.recyclerView.getChildCount() == 1;
        }, 15000));
        assertTrue(PositionDetailActivityTest.textsOf(list.recyclerView.getChildAt(0)).contains("2100.00"));
    }
}
