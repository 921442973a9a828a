package gw.com.sdk.ui.tab3_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.data2.DataManager;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;
import gw.com.sdk.ui.tab3_main.closing.PositionFragment1;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import testsupport.RealAccount;
import testsupport.TestSupport;

/** The trade tab (J093) with its position list (J094), after a phone login to trading. */
@RunWith(RobolectricTestRunner.class)
public class MainTradeFragmentTest {

    static final int GOLD = 3617588;

    /** J093/J094/J095: the trade tab's position list shows the open gold position; its row opens the detail. */
    @Test
    public void tradeTabListsOpenPosition() throws Exception {
        RealAccount account = RealAccount.login();
        int positionId = account.open(GOLD, 1, "0.10");
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findPositionById(positionId) != null, 5000));

        // as ActivityManager.showMainTab(activity, "trade", ..)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue("trade tab shown", TestSupport.waitFor(() -> main.tradeFragment != null
                && main.tradeFragment.positionFragment != null && main.tradeFragment.positionFragment.isResumed(), 10000));
        // the list refresh is posted with a delay (PositionFragmentRefreshRunnable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PositionFragment1 list = main.tradeFragment.positionFragment.orderTypeFragment;
        assertNotNull(list);
        assertTrue("one row", TestSupport.waitFor(() -> list.adapter.getItemCount() == 1, 5000));
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        layOut(list);
        String row = PositionDetailActivityTest.textsOf(list.recyclerView.getChildAt(0));
        assertTrue(row, row.contains("0.10"));

        PositionDetailActivityTest.userPause();
        layOut(list);
        list.recyclerView.getChildAt(0).findViewById(com.app.sdk.R.id.rl_content).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the row opens the position detail", next);
        assertEquals(PositionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(positionId, next.getIntExtra("orderId", 0));
    }

    /** Lays the list out at phone size, so that its rows exist as views. */
    private static void layOut(PositionFragment1 list) {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.recyclerView.layout(0, 0, 1080, 1920);
    }
}
