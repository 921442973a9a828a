package gw.com.sdk.ui.tab5_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;
import testsupport.TradingSide;

/** The account grade screen and the upgrade to the next level. */
@RunWith(RobolectricTestRunner.class)
public class AccountGradeActivityTest {

    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
        assertTrue(TradingSide.login());
    }

    @After
    public void tearDown() {
        restore.run();
    }

    /** Opens the screen and waits for the net deposit the server reports. */
    private AccountGradeActivity open(double netDeposit) throws Exception {
        TradingSide.account("demo").put("netDeposit", netDeposit);
        AccountGradeActivity screen = Robolectric.buildActivity(AccountGradeActivity.class).setup().get();
        assertTrue("net deposit shown", TestSupport.waitFor(
                () -> screen.conditionText.getText().toString().contains(netDeposit + "USD"), 10000));
        return screen;
    }

    /** A standard account with enough net deposit upgrades on the server; the note dialog shows. */
    @Test
    public void enoughDepositUpgrades() throws Exception {
        AccountGradeActivity screen = open(20000.0);
        assertEquals(1, AccountGradeActivity.getGradeLevel(screen));
        TradingSide.nextTap();
        screen.intoButton.performClick();
        assertTrue("note dialog", TestSupport.waitFor(() -> screen.gradeDialog != null && screen.gradeDialog.isShowing(), 10000));
        assertEquals(1, TradingSide.account("demo").get("level"));
    }

    /** Without the deposit the screen names the amount still needed and does not upgrade. */
    @Test
    public void missingDepositDoesNotUpgrade() throws Exception {
        AccountGradeActivity screen = open(500.0);
        assertTrue(screen.payDepositText.getText().toString(), screen.payDepositText.getText().toString().endsWith("19500.0USD"));
        TradingSide.nextTap();
        screen.intoButton.performClick();
        assertTrue("no upgrade request", !screen.isLoadingGrade);
        assertNull(screen.gradeDialog);
        assertNull(TradingSide.account("demo").get("level"));
    }
}
