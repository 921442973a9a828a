/*
 * Drives ModifyPassActivity for the logged-in seeded account. fill types the current and new
 * passwords, idles the main looper and taps submit; each test then checks the success dialog or a
 * toast and reads the password back from the server's demo account. setUp logs in and takes the
 * seeded account's restorer, which tearDown runs, so a changed password is put back between tests.
 */
package gw.com.sdk.ui.main_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.AppConfig;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** Changing the trading password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPassActivityTest {

    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
        // Fails setUp at once if login returns false, rather than letting a test fail later on the
        // screen.
        assertTrue(TradingSide.login());
    }

    @After
    public void tearDown() {
        restore.run();
    }

    private ModifyPassActivity fill(String current, String fresh) throws Exception {
        // A new activity on each call, so the second fill in spacesAroundNewPasswordAreNotKept
        // starts from empty fields.
        ModifyPassActivity screen = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        screen.passwordInput.setText(current);
        screen.confirmPassInput.setText(fresh);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TradingSide.nextTap();
        screen.submitButton.performClick();
        // Returns right after the tap: a successful change must be awaited by the caller, while a
        // refusal is already shown as a toast.
        return screen;
    }

    /** The current and a new password change it on the server; the success dialog shows. */
    @Test
    public void changesThePassword() throws Exception {
        ModifyPassActivity screen = fill(TradingSide.PASSWORD, "newpass88");
        assertTrue("success dialog", TestSupport.waitFor(() -> screen.dialog != null && screen.dialog.isShowing(), 10000));
        assertEquals("newpass88", TradingSide.account("demo").get("password"));
    }

    /** A wrong current password is refused on the screen (assets message 1069), nothing is sent. */
    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        ModifyPassActivity screen = fill("notmine1", "newpass88");
        // loading still false shows that no request was started for the wrong current password.
        assertFalse(screen.loading);
        assertEquals(AppConfig.getInstance().getAssetsJson().optString("1069"), TradingSide.toastOf(screen));
        assertEquals(TradingSide.PASSWORD, TradingSide.account("demo").get("password"));
    }

    /** A new password of five characters fails the format rule. */
    @Test
    public void shortNewPasswordIsRefused() throws Exception {
        ModifyPassActivity screen = fill(TradingSide.PASSWORD, "ab12");
        assertEquals(screen.getString(com.app.sdk.R.string.login_prompt_input_password3), TradingSide.toastOf(screen));
        assertEquals(TradingSide.PASSWORD, TradingSide.account("demo").get("password"));
    }

    /** A new password of spaces only is refused; one with spaces around is set without them. */
    @Test
    public void spacesAroundNewPasswordAreNotKept() throws Exception {
        // Six spaces get the same format message as the four-character ab12, and the server keeps
        // the old password.
        ModifyPassActivity screen = fill(TradingSide.PASSWORD, "      ");
        assertEquals(screen.getString(com.app.sdk.R.string.login_prompt_input_password3), TradingSide.toastOf(screen));
        assertEquals(TradingSide.PASSWORD, TradingSide.account("demo").get("password"));

        // This can succeed only because the first fill changed nothing on the server; the padded
        // value must be stored as newpass88.
        ModifyPassActivity again = fill(TradingSide.PASSWORD, " newpass88 ");
        assertTrue("success dialog", TestSupport.waitFor(() -> again.dialog != null && again.dialog.isShowing(), 10000));
        assertEquals("newpass88", TradingSide.account("demo").get("password"));
    }
}
