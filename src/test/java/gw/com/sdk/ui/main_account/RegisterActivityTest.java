/*
 * Drives RegisterActivity against the server. requestCode builds the activity, types a phone, taps
 * for a code and passes the captcha, and each test then waits on the outcome. On success
 * RegisterFragment is hidden to uncover UserInfoFragment, whose submit puts a result view in place
 * of the form. Accounts opened are found on the server by phone through accountOfPhone. One test
 * swaps a server route through reflection for a non-JSON reply and puts it back in finally.
 */
package gw.com.sdk.ui.main_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;
import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;
import standin.server.StandInServer;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** Opening a real account with phone, SMS code and password, then the user-info page and its result. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** Types the phone, asks for the code and passes the captcha. */
    private RegisterActivity requestCode(String phone) throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.registerFragment.accountInput.setText(phone);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TradingSide.nextTap();
        screen.registerFragment.getCodeButton.performClick();
        TradingSide.passCaptcha();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> accountOfPhone(String phone) {
        // Scans every account on the running server, since the test does not know the key a
        // sign-up stores; the first whose phone matches is returned.
        for (Map<String, Object> account : ((Map<String, Map<String, Object>>) StandInServer.running().state.get("accounts")).values()) {
            if (phone.equals(account.get("phone"))) {
                return account;
            }
        }
        // null when no account has the phone, which newPhoneOpensAnAccount turns into a failed
        // assertNotNull.
        return null;
    }

    /**
     * A new phone gets the code, the account is opened on the server and the info page follows; the
     * info sent, the result page shows in the form's place.
     */
    @Test
    public void newPhoneOpensAnAccount() throws Exception {
        // Each sign-up test uses its own phone, because the account opened here is not removed
        // from the server afterwards.
        String phone = "13900001111";
        RegisterActivity screen = requestCode(phone);
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("register", phone) != null
                && screen.registerFragment.countDownTimer != null, 10000));
        RegisterFragment form = screen.registerFragment;
        form.codeInput.setText(TradingSide.sentCode("register", phone));
        form.passwordInput.setText("open1234");
        form.agreeCheckBox.setChecked(true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the password shows masked, and 注册 comes after the fields it sends
        assertTrue(form.passwordInput.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        int[] pass = new int[2];
        int[] button = new int[2];
        form.passwordInput.getLocationOnScreen(pass);
        form.submitButton.getLocationOnScreen(button);
        // Compares top edges only: the button must start strictly below the password field's top.
        assertTrue(button[1] + " below " + pass[1], button[1] > pass[1]);
        TradingSide.nextTap();
        form.submitButton.performClick();
        // Hiding the form marks the sign-up as accepted, so the server account is read only after
        // this.
        assertTrue("user info page uncovered", TestSupport.waitFor(form::isHidden, 10000));
        Map<String, Object> opened = accountOfPhone(phone);
        assertNotNull("account opened on the server", opened);
        assertEquals("open1234", opened.get("password"));

        // the user info, sent: the result page takes the form's place
        UserInfoFragment info = screen.userInfoFragment;
        info.nameInput.setText("张三");
        info.verifyCodeInput.setText("11010519491231002X");
        TradingSide.nextTap();
        info.submitButton.performClick();
        // resultView stays null until the info reply is handled, so its appearance is the wait
        // condition.
        assertTrue("result page", TestSupport.waitFor(() -> info.resultView != null, 10000));
        assertEquals("张三", opened.get("chineseName"));
        // isShown is false when the view or any ancestor is not visible, so this proves the form
        // was taken away and not just covered.
        assertFalse("the form is hidden", info.nameInput.isShown());
        assertTrue(((TextView) info.resultView.findViewById(R.id.back_button)).isShown());
        assertEquals(screen.getString(R.string.login_title_register3_btn2),
                ((TextView) info.resultView.findViewById(R.id.back_button)).getText().toString());
    }

    /** A sign-up answered with a page that is not JSON frees the form again. */
    @Test
    public void signUpAnsweredWithoutJsonFreesTheForm() throws Exception {
        String phone = "13900002222";
        RegisterActivity screen = requestCode(phone);
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("register", phone) != null
                && screen.registerFragment.countDownTimer != null, 10000));
        RegisterFragment form = screen.registerFragment;
        form.codeInput.setText(TradingSide.sentCode("register", phone));
        form.passwordInput.setText("open1234");
        form.agreeCheckBox.setChecked(true);
        // routes is private; reflection reaches the live map on the running server so one path can
        // be swapped for this test.
        java.lang.reflect.Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StandInServer.Route> routes = (Map<String, StandInServer.Route>) field.get(StandInServer.running());
        StandInServer.Route create = routes.get("/customer/createAccount");
        // Status 200 with an HTML body: the reply arrives but cannot be parsed as JSON.
        routes.put("/customer/createAccount", r -> new StandInServer.Response(200, "text/html", "<html>busy</html>"));
        try {
            TradingSide.nextTap();
            form.submitButton.performClick();
            // Checked right after the tap, before any reply, to show the sign-up was really sent.
            assertTrue("sign-up sent", form.inProgress);
            assertTrue("form usable again", TestSupport.waitFor(() -> !form.inProgress, 10000));
            assertFalse("the form stays", form.isHidden());
        } finally {
            // Puts the original route back even when an assertion failed, as the running server is
            // used by later tests.
            routes.put("/customer/createAccount", create);
        }
    }

    /** A phone already registered gets no code; the server's refusal is shown. */
    @Test
    public void registeredPhoneIsRefused() throws Exception {
        RegisterActivity screen = requestCode(TradingSide.PHONE);
        // Polled because the refusal comes from the server, unlike a check made on the screen.
        assertTrue(TestSupport.waitFor(() -> TradingSide.toastOf(screen.registerFragment) != null, 10000));
        assertTrue(TradingSide.toastOf(screen.registerFragment), TradingSide.toastOf(screen.registerFragment).startsWith("该手机号已注册"));
        // No register code exists for the seeded phone, so the server refused before sending one.
        assertNull(TradingSide.sentCode("register", TradingSide.PHONE));
        assertFalse("the form stays", screen.registerFragment.isHidden());
    }
}
