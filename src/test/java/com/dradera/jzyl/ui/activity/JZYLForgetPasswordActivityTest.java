/*
 * Each test signs up a new phone through the login screen, using the helpers of the login test,
 * before using the forgot-password flow. forgetWithCode asks for a reset code, reads it from the
 * SMS inbox and types it in, but leaves the next button to the caller. The reset screen is then
 * built from the intent the forget screen started, which carries the phone. loginCode posts
 * straight to the server's login endpoint, so the tests can tell which password the account
 * accepts afterwards.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.PrefsStore;
import testsupport.TestSupport;

/** Forgot password: code by SMS, its check, and the new password. */
@RunWith(RobolectricTestRunner.class)
public class JZYLForgetPasswordActivityTest {

    /**
     * Registered in setUp with the password "oldpass123", and different in every test.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        JZYLLoginActivity login = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
        phone = JZYLLoginActivityTest.newPhone();
        JZYLLoginActivityTest.register(login, phone, "oldpass123");
        // Sign-up completes asynchronously; the login screen finishing marks success, and the wait
        // gives up after 10 seconds.
        assertTrue(TestSupport.waitFor(login::isFinishing, 10_000));
        // Takes the main-screen intent that sign-up started off the queue.
        shadowOf(login).getNextStartedActivity();
    }

    /** Answers the stand-in's login endpoint for the phone and password: its "code" field. */
    static int loginCode(String phone, String password) throws Exception {
        // The base URL comes from the jzyl.server.url system property and is joined directly to
        // "public/v1/login", so that value has to end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jzyl.server.url") + "public/v1/login").openConnection();
        // Turning on output makes the connection send a POST carrying the JSON body written below.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("phoneNumber", phone).put("password", password).toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status. A failed login must therefore still
        // answer with a success status and carry the failure in the "code" field, as the 5002 case
        // below relies on.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        // 0 means the login was accepted; any other number is the server's failure code.
        return new JSONObject(body.toString("UTF-8")).getInt("code");
    }

    /** Asks for the reset code on the forget screen and types it in; returns the screen. */
    private JZYLForgetPasswordActivity forgetWithCode(String number) throws Exception {
        JZYLForgetPasswordActivity forget = Robolectric.buildActivity(JZYLForgetPasswordActivity.class).setup().get();
        // The code is read while the inbox is still open, inside the try block.
        try (ShellTestSupport.SmsInbox sms = new ShellTestSupport.SmsInbox()) {
            ((EditText) forget.findViewById(R.id.edit_phone)).setText(number);
            forget.findViewById(R.id.btn_verification).performClick();
            // The code is read only after the success dialog shows, which confirms that the code
            // was sent.
            assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("验证码发送成功！"), 10_000));
            ((EditText) forget.findViewById(R.id.edit_verification)).setText(sms.code(number));
        }
        // Returns with the code typed but not yet checked, so each test decides what to press
        // next.
        return forget;
    }

    /** Code checked, reset screen opened, the new password set; the old one no longer works. */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        JZYLForgetPasswordActivity forget = forgetWithCode(phone);
        forget.findViewById(R.id.btn_next).performClick();
        // The forget screen finishes only once the server accepts the code.
        assertTrue(TestSupport.waitFor(forget::isFinishing, 10_000));
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(JZYLResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The phone reaches the reset screen as the "phone" string extra.
        assertEquals(phone, next.getStringExtra("phone"));

        // The reset screen is built from that same intent, so it receives the phone.
        JZYLResetPasswordActivity reset = Robolectric.buildActivity(JZYLResetPasswordActivity.class, next).setup().get();
        assertTrue(ShellTestSupport.onScreen(reset.backButton, reset.passwordInput1, reset.doneButton));
        ((EditText) reset.findViewById(R.id.edit_password_1)).setText("newpass123");
        ((EditText) reset.findViewById(R.id.edit_password_2)).setText("newpass123");
        reset.findViewById(R.id.btn_done).performClick();
        assertTrue(TestSupport.waitFor(reset::isFinishing, 10_000));
        // The dialog text is kept only as the failure message for the assertion below.
        String said = ShellTestSupport.shownDialogText();
        // Resetting the password leaves the current account signed in, and no dialog asks to sign
        // in again.
        assertEquals("still signed in", phone, PrefsStore.getInstance().getString("now_account", ""));
        assertFalse(said, said.contains("重新登录"));

        // The new password is accepted with code 0, and the old one is now refused with 5002.
        assertEquals(0, loginCode(phone, "newpass123"));
        assertEquals(5002, loginCode(phone, "oldpass123"));
    }

    /** Two different passwords are refused with the server's message; the old password stays. */
    @Test
    public void differentPasswordsAreRefused() throws Exception {
        JZYLForgetPasswordActivity forget = forgetWithCode(phone);
        forget.findViewById(R.id.btn_next).performClick();
        assertTrue(TestSupport.waitFor(forget::isFinishing, 10_000));
        Intent next = shadowOf(forget).getNextStartedActivity();

        JZYLResetPasswordActivity reset = Robolectric.buildActivity(JZYLResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.edit_password_1)).setText("newpass123");
        ((EditText) reset.findViewById(R.id.edit_password_2)).setText("newpass124");
        reset.findViewById(R.id.btn_done).performClick();
        // Mismatched passwords show the mismatch message, and the reset screen stays open.
        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("两次输入的密码不一致"), 10_000));
        assertFalse(reset.isFinishing());
        // Still 0, because the refused reset left the old password working.
        assertEquals(0, loginCode(phone, "oldpass123"));
    }

    /** A wrong code is refused and the reset screen does not open. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        JZYLForgetPasswordActivity forget = forgetWithCode(phone);
        String right = ((EditText) forget.findViewById(R.id.edit_verification)).getText().toString();
        ((EditText) forget.findViewById(R.id.edit_verification)).setText(right.equals("0000") ? "1111" : "0000");
        forget.findViewById(R.id.btn_next).performClick();
        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("验证码错误或已失效"), 10_000));
        assertFalse(forget.isFinishing());
    }

    /** No code for a phone that never registered. */
    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        JZYLForgetPasswordActivity forget = Robolectric.buildActivity(JZYLForgetPasswordActivity.class).setup().get();
        assertTrue(ShellTestSupport.onScreen(forget.backView, forget.phoneEdit, forget.verificationButton));
        // The wrong-phone hint starts hidden.
        assertFalse("no phone warning before any input", forget.wrongPhoneView.isShown());
        ((EditText) forget.findViewById(R.id.edit_phone)).setText(JZYLLoginActivityTest.newPhone());
        forget.findViewById(R.id.btn_verification).performClick();
        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("该手机号未注册"), 10_000));
    }
}
