package gw.com.sdk.ui.tab3_main.closing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.data2.DataManager;
import testsupport.RealAccount;
import testsupport.TestSupport;

/**
 * One-key close (choose the product's positions, close them with per-position
 * results), through the app's screens, its terminal and the stand-in trading server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnKeyPositionActivityTest {

    static final int GOLD = 3617588;

    /**
     * With two gold buys held, the one-key screen's guide lights up its submit, which asks
     * for confirmation, and the close screen then closes both positions on the server.
     */
    @Test
    public void oneKeyClosesAllPositionsOfProduct() throws Exception {
        RealAccount account = RealAccount.login();
        int first = account.open(GOLD, 1, "0.10");
        int second = account.open(GOLD, 1, "0.20");
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findPositionById(first) != null
                && DataManager.getInstance().findPositionById(second) != null, 5000));

        // as ActivityManager.gotoOnKeyPositionActivity from the position summary (code, direction)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnKeyPositionActivity.class);
        intent.putExtra("codeId", GOLD);
        intent.putExtra("dir", 1);
        OnKeyPositionActivity positions = Robolectric.buildActivity(OnKeyPositionActivity.class, intent).setup().get();
        PositionDetailActivityTest.userPause();
        // the first visit's guide lights up the one-key button it speaks of
        assertNotNull(positions.guideDialog);
        gw.com.sdk.ui.views.highlight.CustomLayout lit = positions.guideDialog.rootLayout;
        int button = positions.findViewById(R.id.oneKeySubmit).getHeight();
        assertTrue(button > 0);
        assertEquals("the lit part is the button", button, lit.bottom - lit.top);
        positions.findViewById(R.id.oneKeySubmit).performClick();
        assertNotNull(positions.confirmDialog);
        assertTrue(positions.confirmDialog.isShowing());
        PositionDetailActivityTest.userPause();
        positions.confirmDialog.findViewById(R.id.btn_confirm).performClick();

        Intent next = shadowOf(positions).getNextStartedActivity();
        assertNotNull("close screen started", next);
        assertEquals(OnKeyCloseActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(OnKeyCloseActivity.class, next).setup();

        assertTrue("both positions closed", TestSupport.waitFor(() -> account.deals().size() == 4, 10000));
        int closed = 0;
        for (Map<String, Object> deal : account.deals()) {
            if (deal.containsKey("OpenId")) {
                closed++;
            }
        }
        assertEquals(2, closed);
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().findPositionById(first) == null
                && DataManager.getInstance().findPositionById(second) == null, 5000));
    }
}
