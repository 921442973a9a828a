package gw.com.sdk.ui.sub_warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data2.DataManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import testsupport.RealAccount;
import testsupport.TestSupport;

/**
 * Position (stop) warnings list (J138). The fragment has no host screen in the app, so it is
 * shown in the warning list screen; its data come from the terminal (GetPositionWarningList) and its
 * delete goes to the trading server (DelPosWarning).
 */
@RunWith(RobolectricTestRunner.class)
public class PositionWarnFragmentTest {

    static final int GOLD = 3617588;

    /** J138: a warning on a held position is listed with its ratio; its delete removes it. */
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

        PositionDetailActivityTest.userPause();
        row.findViewById(R.id.btn_delete).performClick();
        assertTrue("deleted", TestSupport.waitFor(
                () -> AppTerminal.instance().GetPositionWarningList(1).equals("-1"), 10000));
        assertTrue("the empty view shows", TestSupport.waitFor(
                () -> fragment.noMessageLayout.getVisibility() == View.VISIBLE, 5000));
    }
}
