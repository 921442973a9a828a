/*
 * Drives the deposit result screen under Robolectric after signing a fresh account in to a local
 * test server. Each test first sets the shared GTConfig deposit flag, then opens the screen with
 * the same fixed order extras and checks its views and where confirm leads. The default time zone
 * is forced to UTC for each test and restored afterwards, because the shown deposit time depends
 * on it.
 */
package gw.com.sdk.ui.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WebPageActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/** The deposit result page (opened as ActivityManager.showDepositResult opens it from the H5 deposit page). */
@RunWith(RobolectricTestRunner.class)
public class DepositResultActivityTest {

    /**
     * Captured when the instance is built, which JUnit does once per test, so restoreZone can put
     * back the zone that was in effect before that test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String account;

    @Before
    public void signIn() throws Exception {
        // UTC makes the expected time fixed: 08:30 at +08:00 becomes 00:30 UTC, which is the value
        // asserted for the time view.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestSupport.startServer();
        // Kept so the second test can set identity fields on this same server account.
        account = TestSupport.signInNewAccount("pass123");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static DepositResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositResultActivity.class)
                .putExtra("pno", "P20261216001")
                .putExtra("customerNo", "80000001")
                .putExtra("payAmount", "100.00")
                .putExtra("createDate", "2026-12-16T08:30:00+08:00");
        // setup() runs create, start and resume, so the views are filled before any assertion
        // reads them.
        return Robolectric.buildActivity(DepositResultActivity.class, intent).setup().get();
    }

    /** A first deposit shows the order, the amount in USD, the time, and the bonus and deposit-again buttons. */
    @Test
    public void firstDepositShowsOrderAndBonus() throws Exception {
        // Set before open() so the screen built during setup sees a first deposit.
        GTConfig.instance().mHasDeposit = false;
        DepositResultActivity activity = open();
        assertEquals("P20261216001", activity.orderIdText.getText().toString());
        assertEquals("100.00USD", activity.depositPrice.getText().toString());
        assertEquals("2026/12/16 00:30:00", activity.depositTime.getText().toString());
        assertEquals(activity.getString(R.string.deopsit_receive_bonus), activity.confirmButton.getText().toString());
        assertEquals(View.VISIBLE, activity.funcButton.getVisibility());
        assertEquals(View.GONE, activity.kf5Text.getVisibility());
    }

    /** After earlier deposits, confirm opens the deposit flow again (H5 page, name verified) and closes the result. */
    @Test
    public void confirmDepositsAgain() throws Exception {
        // Gives the server account a name and ID number so the deposit flow finds the name
        // verified.
        TestSupport.serverAccount(account).put("chineseName", "张三");
        TestSupport.serverAccount(account).put("idDocumentNumber", "11010519491231002X");
        GTConfig.instance().mHasDeposit = true;
        DepositResultActivity activity = open();
        assertEquals(View.VISIBLE, activity.kf5Text.getVisibility());
        assertEquals(View.GONE, activity.funcButton.getVisibility());
        TestSupport.tap(activity.confirmButton);
        // The start happens asynchronously; peek polls for up to 10 s without consuming the intent
        // that the next line takes.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        DataItemDetail page = next.getParcelableExtra("mItem");
        assertEquals(AppMain.getAppString(R.string.deposit_url) + "bt_savings?", page.getString("url"));
        assertTrue(activity.isFinishing());
    }
}
