package gw.com.sdk.ui.tab3_sub_report;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.RealAccount;
import testsupport.TestSupport;

/** The record screens (HistoryActivity types 1 to 5, 8): J102–J108. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** J102: a deal opened and closed through the terminal is listed in the trade record. */
    @Test
    public void tradeRecordListsTerminalDeal() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RealAccount account = RealAccount.login();
        int position = account.open(600001, 1, "0.1");
        account.close(position, "0.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        intent.putExtra("type", 1);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.recordFragment.adapter != null
                && activity.recordFragment.adapter.getItemCount() >= 2, 10000));
    }
}
