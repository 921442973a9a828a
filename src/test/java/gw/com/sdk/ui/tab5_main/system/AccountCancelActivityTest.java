/*
 * Robolectric tests of the account-closing screen driven against the TradingSide server. Before
 * each test the seeded account is kept, the user logs in, and tearDown runs the Runnable that
 * keepSeededAccount returned. Each test opens the screen, requests a "deregister" code for
 * TradingSide.PHONE and passes the captcha. The right code must close the "demo" account and show
 * the success dialog. A different code must leave the account in place and show the server's
 * refusal as a toast.
 */
package gw.com.sdk.ui.tab5_main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** Closing (deregistering) the account with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancelActivityTest {

    /**
     * Set in setUp from keepSeededAccount and run after every test, including the one that closes
     * the account.
     */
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

    /**
     * Returns the screen only once the server has recorded a "deregister" code for the phone and
     * the screen has started its countdown; requiring both means the screen has handled the reply,
     * not just the server. It waits up to 10000 ms.
     */
    private AccountCancelActivity openAndRequestCode() throws Exception {
        AccountCancelActivity screen = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        screen.codeButton.performClick();
        // The captcha is passed after the tap, and the wait below succeeds only once a code has
        // really been sent.
        TradingSide.passCaptcha();
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("deregister", TradingSide.PHONE) != null
                && screen.countDownTimer != null, 10000));
        return screen;
    }

    /** The code sent to the phone closes the account on the server and the success dialog shows. */
    @Test
    public void rightCodeClosesTheAccount() throws Exception {
        AccountCancelActivity screen = openAndRequestCode();
        screen.codeInput.setText(TradingSide.sentCode("deregister", TradingSide.PHONE));
        screen.sendButton.performClick();
        assertTrue("success dialog", TestSupport.waitFor(() -> screen.successDialog != null && screen.successDialog.isShowing(), 10000));
        assertNull("account closed on the server", TradingSide.account("demo"));
    }

    /** A wrong code is refused with the server's message and the account stays. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        AccountCancelActivity screen = openAndRequestCode();
        String right = TradingSide.sentCode("deregister", TradingSide.PHONE);
        // This always picks a six-digit code that differs from the sent one: if the sent code
        // happens to be "000000", "111111" is typed instead.
        screen.codeInput.setText(right.equals("000000") ? "111111" : "000000");
        screen.sendButton.performClick();
        // requesting turning false means the reply has been handled, so the null dialog checked
        // next is a real refusal and not a reply still in flight.
        assertTrue("refused", TestSupport.waitFor(() -> !screen.requesting, 10000));
        assertNull(screen.successDialog);
        assertNotNull(TradingSide.account("demo"));
        // the server's message with its code appended (BaseHttpCallback)
        assertEquals("验证码错误或已失效10003", TradingSide.toastOf(screen));
    }
}
