/*
 * Each test starts the server and builds the login screen, on which the register page and the
 * login page share one activity. newPhone and register are also used by the forgot-password test,
 * so a single number counter feeds every test in the run. Asynchronous results are awaited by
 * polling isFinishing or the dialog text with timeouts. The intent the screen started is then read
 * back to confirm that the main screen opened.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

import app.util.PrefsStore;
import testsupport.TestSupport;

/** Sign-up, sign-in and their input rules on the shell's login screen. */
@RunWith(RobolectricTestRunner.class)
public class JZYLLoginActivityTest {

    /**
     * Seeded from the clock, modulo 10,000,000, so separate runs start at different numbers. The
     * counter is atomic and shared by every caller in the JVM.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 10_000_000L);

    private JZYLLoginActivity screen;

    /** A phone number (11 digits) no earlier test registered. */
    static String newPhone() {
        // Worked example: a counter at 1234567 increments to 1234568, and "%08d" pads that to
        // "01234568", giving "13901234568". The modulo keeps the counter to at most eight digits,
        // so the result always has 11 digits.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // Opened with FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(app, JZYLLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen = Robolectric.buildActivity(JZYLLoginActivity.class, intent).setup().get();
    }

    private EditText edit(int id) {
        return screen.findViewById(id);
    }

    /** Registers the phone through the register page (code by SMS) and waits for the main screen. */
    static void register(JZYLLoginActivity screen, String phone, String password) throws Exception {
        // The inbox stays open until the code has been typed.
        try (ShellTestSupport.SmsInbox sms = new ShellTestSupport.SmsInbox()) {
            ((EditText) screen.findViewById(R.id.edit_register_phone)).setText(phone);
            screen.findViewById(R.id.btn_register_verification).performClick();
            // Waits first for the SMS code to arrive (10 s), then for the success dialog (5 s),
            // before typing the code.
            assertTrue("the code arrives", TestSupport.waitFor(() -> sms.code(phone) != null, 10_000));
            assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("验证码发送成功！"), 5_000));
            ((EditText) screen.findViewById(R.id.edit_register_verification)).setText(sms.code(phone));
        }
        ((EditText) screen.findViewById(R.id.edit_register_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.check_approve)).setChecked(true);
        // The click does not wait for anything; callers wait for the screen to finish before
        // relying on the result.
        screen.findViewById(R.id.btn_register).performClick();
    }

    /** Code by SMS, sign-up, then the app signs in by itself and opens the main screen. */
    @Test
    public void registerWithSmsCodeSignsInAndOpensMain() throws Exception {
        String phone = newPhone();
        register(screen, phone, "secret123");

        // After sign-up the app signs in by itself, then finishes this screen and starts the main
        // one.
        assertTrue(TestSupport.waitFor(screen::isFinishing, 10_000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JZYLMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, PrefsStore.getInstance().getString("now_account", ""));
        // Both the phone and the password are kept, under "now_account" and "now_password".
        assertEquals("secret123", PrefsStore.getInstance().getString("now_password", ""));
    }

    /** A phone that is already registered gets no new code; the app says to sign in. */
    @Test
    public void codeForRegisteredPhoneIsRefused() throws Exception {
        String phone = newPhone();
        register(screen, phone, "secret123");
        assertTrue(TestSupport.waitFor(screen::isFinishing, 10_000));

        // A fresh login screen, since the first one has already finished.
        JZYLLoginActivity again = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edit_register_phone)).setText(phone);
        again.findViewById(R.id.btn_register_verification).performClick();
        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("手机号已存在，请直接登录"), 10_000));
    }

    /** The register button stays off until agreement, 11-digit phone, 4-digit code and 8-char password. */
    @Test
    public void registerButtonWaitsForAllRules() {
        Button register = screen.findViewById(R.id.btn_register);
        edit(R.id.edit_register_phone).setText("13900000000");
        edit(R.id.edit_register_verification).setText("1234");
        edit(R.id.edit_register_password).setText("1234567");
        ((CheckBox) screen.findViewById(R.id.check_approve)).setChecked(true);
        // Clickability is what is checked here: seven characters fail, and eight pass with the
        // other rules met.
        assertFalse("7-character password", register.isClickable());
        edit(R.id.edit_register_password).setText("12345678");
        assertTrue(register.isClickable());
        ((CheckBox) screen.findViewById(R.id.check_approve)).setChecked(false);
        // Unchecking the agreement turns the button off again even though every field is valid.
        assertFalse("agreement unchecked", register.isClickable());
    }

    /** A short phone asking for a code is marked and no request goes out. */
    @Test
    public void shortPhoneShowsTipInsteadOfSendingCode() throws Exception {
        edit(R.id.edit_register_phone).setText("1390000");
        screen.findViewById(R.id.btn_register_verification).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_wrong_phone).getVisibility());
        // No dialog appears, which shows that no code request went out.
        assertNull(ShellTestSupport.shownDialogText());
    }

    /** The tabs mark no page as the current one, since switching pages leaves them as they are. */
    @Test
    public void tabsClaimNoCurrentPage() {
        TextView register = screen.findViewById(R.id.btn_page_register);
        TextView login = screen.findViewById(R.id.btn_page_login);
        login.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_login).getVisibility());
        // Both tabs keep the same colour and typeface after switching, so neither is styled as the
        // current page.
        assertEquals(register.getCurrentTextColor(), login.getCurrentTextColor());
        assertEquals(register.getTypeface(), login.getTypeface());
    }

    /** Sign in with phone and password on the login page; the account is kept and main opens. */
    @Test
    public void loginOpensMainAndKeepsAccount() throws Exception {
        String phone = newPhone();
        register(screen, phone, "secret123");
        assertTrue(TestSupport.waitFor(screen::isFinishing, 10_000));
        shadowOf(screen).getNextStartedActivity();
        // The account is cleared, so only the sign-in below can set it again.
        PrefsStore.getInstance().putString("now_account", "", true);

        JZYLLoginActivity login = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_page_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.cl_login).getVisibility());
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("secret123");
        login.findViewById(R.id.btn_login).performClick();

        assertTrue(TestSupport.waitFor(login::isFinishing, 10_000));
        assertEquals(JZYLMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Signing in stores the account again.
        assertEquals(phone, PrefsStore.getInstance().getString("now_account", ""));
    }

    /** A wrong password is refused with the server's message and the screen stays. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = newPhone();
        register(screen, phone, "secret123");
        assertTrue(TestSupport.waitFor(screen::isFinishing, 10_000));
        shadowOf(screen).getNextStartedActivity();

        JZYLLoginActivity login = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_page_login).performClick();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("wrongpass");
        login.findViewById(R.id.btn_login).performClick();

        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("手机号或密码错误"), 10_000));
        assertFalse(login.isFinishing());
        // No activity was started after the refused sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The login button stays off for a 10-digit phone. */
    @Test
    public void loginButtonNeedsElevenDigitPhone() {
        screen.findViewById(R.id.btn_page_login).performClick();
        // Ten digits keep the login button off; eleven digits turn it on.
        edit(R.id.edit_login_phone).setText("1390000000");
        edit(R.id.edit_login_password).setText("secret123");
        assertFalse(screen.findViewById(R.id.btn_login).isClickable());
        edit(R.id.edit_login_phone).setText("13900000000");
        assertTrue(screen.findViewById(R.id.btn_login).isClickable());
    }
}
