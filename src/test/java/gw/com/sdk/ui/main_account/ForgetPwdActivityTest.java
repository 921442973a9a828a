/*
 * Drives ForgetPwdActivity under Robolectric against the server: a phone gets an SMS code, the
 * code uncovers ResetPwdFragment, and a new password typed twice is sent. setUp starts the server
 * side and takes the seeded account's restorer, which tearDown runs, so each test begins from the
 * seeded password. requestCode is the shared first half; callers then wait for the code
 * themselves. Checks read the account back from the server, and also check toasts and the next
 * started activity.
 */
package gw.com.sdk.ui.main_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** Resetting a forgotten trading password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * Taken from keepSeededAccount before each test and run after it, since a reset changes the
     * seeded account's password on the server.
     */
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
    }

    @After
    public void tearDown() {
        restore.run();
    }

    /** Enters the phone, passes the captcha and waits for the reset code the server sends. */
    private ForgetPwdActivity requestCode(String phone) throws Exception {
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        screen.forgetPwdFragment.accountInput.setText(phone);
        // Runs what the text change queued on the main looper, so the fragment has the phone
        // before the tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TradingSide.nextTap();
        screen.forgetPwdFragment.getCodeButton.performClick();
        // The code may not be sent yet when this returns; callers poll sentCode and
        // countDownTimer.
        TradingSide.passCaptcha();
        return screen;
    }

    /**
     * Phone, SMS code, then a new password twice: the server holds the new password; the dialog
     * tells that it was reset and its button leads back to sign-in with the name kept.
     */
    @Test
    public void codeAndNewPasswordResetIt() throws Exception {
        ForgetPwdActivity screen = requestCode(TradingSide.PHONE);
        // Both are needed: the server has issued the code and the fragment has started its
        // countdown, showing the reply was handled; polled for up to 10000 ms.
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("resetPwd", TradingSide.PHONE) != null
                && screen.forgetPwdFragment.countDownTimer != null, 10000));
        screen.forgetPwdFragment.codeInput.setText(TradingSide.sentCode("resetPwd", TradingSide.PHONE));
        TradingSide.nextTap();
        screen.forgetPwdFragment.submitButton.performClick();
        // The code step ends by hiding ForgetPwdFragment, which uncovers the resetPwdFragment read
        // next.
        assertTrue("reset page uncovered", TestSupport.waitFor(() -> screen.forgetPwdFragment.isHidden(), 10000));

        ResetPwdFragment reset = screen.resetPwdFragment;
        reset.newPasswordInput.setText("reset777");
        reset.confirmPasswordInput.setText("reset777");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TradingSide.nextTap();
        reset.submitButton.performClick();
        assertTrue("success dialog", TestSupport.waitFor(() -> reset.successDialog != null && reset.successDialog.isShowing(), 10000));
        // Read back from the server's account named demo, so the reset is proven to have reached
        // it and not only the screen.
        assertEquals("reset777", TradingSide.account("demo").get("password"));

        // Message and button text are joined with a bar, so one assertion checks they point to 登录
        // and never to 修改, and prints both on failure.
        String said = reset.successDialog.contentView.getText() + "|" + reset.successDialog.button1.getText();
        assertTrue(said, said.contains("登录") && !said.contains("修改"));
        TradingSide.nextTap();
        reset.successDialog.button1.performClick();
        // A one-slot array, because the lambda can only write into an effectively final holder; it
        // keeps the intent found on the last poll.
        android.content.Intent[] next = {null};
        assertTrue("login opened", TestSupport.waitFor(() -> {
            // Idles inside each poll, as the start of LoginActivity from the tap may still be
            // queued on the main looper.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            next[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            return next[0] != null;
        }, 5000));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(TradingSide.PHONE, gw.com.sdk.app.GTConfig.instance().getLoginName());
    }

    /** A phone typed with a trailing space passes the check, so the code goes to that phone and resets. */
    @Test
    public void phoneWithTrailingSpaceGetsItsCode() throws Exception {
        // The space is typed, but the code is looked up under the bare phone, so this passes only
        // if the trailing space is dropped before the phone is checked and sent.
        ForgetPwdActivity screen = requestCode(TradingSide.PHONE + " ");
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("resetPwd", TradingSide.PHONE) != null
                && screen.forgetPwdFragment.countDownTimer != null, 10000));
        screen.forgetPwdFragment.codeInput.setText(TradingSide.sentCode("resetPwd", TradingSide.PHONE));
        TradingSide.nextTap();
        screen.forgetPwdFragment.submitButton.performClick();
        assertTrue("reset page uncovered", TestSupport.waitFor(() -> screen.forgetPwdFragment.isHidden(), 10000));
    }

    /** A phone of the wrong form is refused on the screen; no captcha, no code. */
    @Test
    public void malformedPhoneIsRefused() throws Exception {
        // Built here rather than through requestCode, because a refused phone never reaches the
        // captcha.
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        screen.forgetPwdFragment.accountInput.setText("23800000000");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.forgetPwdFragment.getCodeButton.performClick();
        assertEquals(screen.getString(R.string.login_title_forget_error_phone), TradingSide.toastOf(screen.forgetPwdFragment));
        // No code exists for this phone on the server, so the request never left the screen.
        assertEquals(null, TradingSide.sentCode("resetPwd", "23800000000"));
    }

    /** Two different new passwords are refused (assets message 1048) and nothing changes. */
    @Test
    public void differentNewPasswordsAreRefused() throws Exception {
        ForgetPwdActivity screen = requestCode(TradingSide.PHONE);
        assertTrue(TestSupport.waitFor(() -> TradingSide.sentCode("resetPwd", TradingSide.PHONE) != null
                && screen.forgetPwdFragment.countDownTimer != null, 10000));
        screen.forgetPwdFragment.codeInput.setText(TradingSide.sentCode("resetPwd", TradingSide.PHONE));
        TradingSide.nextTap();
        screen.forgetPwdFragment.submitButton.performClick();
        assertTrue(TestSupport.waitFor(() -> screen.forgetPwdFragment.isHidden(), 10000));
        ResetPwdFragment reset = screen.resetPwdFragment;
        reset.newPasswordInput.setText("reset777");
        reset.confirmPasswordInput.setText("reset778");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TradingSide.nextTap();
        reset.submitButton.performClick();
        // The mismatch is caught on the screen: the toast shows, isSubmitting stays false, and the
        // server still holds TradingSide.PASSWORD.
        assertEquals("两次输入的密码不一致。", TradingSide.toastOf(reset));
        assertFalse(reset.isSubmitting);
        assertEquals(TradingSide.PASSWORD, TradingSide.account("demo").get("password"));
    }
}
