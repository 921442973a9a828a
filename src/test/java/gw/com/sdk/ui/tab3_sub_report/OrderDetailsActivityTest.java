package gw.com.sdk.ui.tab3_sub_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.config2.AppConfig;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * The deal detail (OrderDetailsActivity) of a forced close, opened from the trade record's row
 * (HistoryRecordClickListener → ActivityManager.showOrderDetails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderDetailsActivityTest {

    /**
     * An account whose money is gone is stopped out by the trading server (deal type 64, with its
     * net worth and margin); that deal's row opens the detail with the forced-close reason, the
     * two figures and the H5 explanation page (a plain deal's row opens nothing: HistoryActivityTest).
     */
    @Test
    public void forcedCloseDealShowsForcedSection() throws Exception {
        RealAccount account = RealAccount.login();
        int position = account.open(600001, 1, "0.1");
        // the balance stands for losses the replayed prices do not make: the next tick stops the account out
        TestSupport.serverAccount(account.name).put("balance", 0.0);
        assertTrue("stopped out", TestSupport.waitFor(() -> account.deals().size() == 2
                && ((Number) account.deals().get(1).get("DealType")).intValue() == 64, 10000));
        List<Map<String, Object>> deals = account.deals();
        Map<String, Object> forced = deals.get(1);

        HistoryActivity records = HistoryActivityTest.open(1);
        assertTrue(Screens.waitFor(() -> records.recordFragment.adapter.getItemCount() == 2, 10000));
        View decor = records.getWindow().getDecorView();
        HistoryActivityTest.tap(Screens.rowOf(Screens.withText(decor, "#" + forced.get("Id"))));
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        assertEquals("#" + forced.get("Id"), detail.tradeIdView.getText().toString());
        assertEquals("#" + position, detail.positionIdView.getText().toString());
        assertEquals(detail.getString(R.string.force_close_loss), detail.forcedReasonView.getText().toString());
        assertEquals(View.VISIBLE, detail.forcedAccountLayout.getVisibility());
        assertEquals(String.valueOf(forced.get("Networth")), detail.forcedAccountView.getText().toString());
        assertEquals(String.valueOf(forced.get("Occupy")), detail.forcedTotalView.getText().toString());
        assertEquals(AppConfig.getInstance().getH5Url() + "detail/274832", detail.supplementWebView.getUrl());
        assertTrue(TestSupport.fetch(detail.supplementWebView.getUrl()).contains("<h1>强制平仓说明（保证金不足）</h1>"));
    }
}
