package gw.com.sdk.ui.main_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import testsupport.Screens;
import testsupport.TestSupport;
import testsupport.TradingSide;

/**
 * Logging in to the trading account on LoginActivity (its forgot-password link); the new-device
 * verification on the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** The seeded phone and password log in, the name is kept, and the main tabs open on home. */
    @Test
    public void phoneAndPasswordLogInAndOpenMainTabs() throws Exception {
        LoginActivity login = TradingSide.openLogin(0);
        TradingSide.typeAndSignIn(login, TradingSide.PHONE, TradingSide.PASSWORD);
        assertTrue("login finishes", TestSupport.waitFor(login::isFinishing, 15000));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("mCurTag"));
        assertEquals(1, GTConfig.instance().getAccountType());
        assertEquals(TradingSide.PHONE, GTConfig.instance().getLoginName());
    }

    /** A brand check answered with a page that is not JSON lets the login go on. */
    @Test
    public void brandCheckAnsweredWithoutJsonLetsLoginGoOn() throws Exception {
        java.lang.reflect.Field field = standin.server.StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, standin.server.StandInServer.Route> routes =
                (java.util.Map<String, standin.server.StandInServer.Route>) field.get(standin.server.StandInServer.running());
        standin.server.StandInServer.Route brand = routes.get("/user/validateBrandLevel");
        routes.put("/user/validateBrandLevel", r -> new standin.server.StandInServer.Response(200, "text/html", "<html>busy</html>"));
        try {
            LoginActivity login = TradingSide.openLogin(0);
            TradingSide.typeAndSignIn(login, TradingSide.PHONE, TradingSide.PASSWORD);
            assertTrue("login finishes", TestSupport.waitFor(login::isFinishing, 15000));
        } finally {
            routes.put("/user/validateBrandLevel", brand);
        }
    }

    /**
     * A wrong password is refused with the attempts left; the third failure offers the
     * forgot-password dialog, whose button opens ForgetPwdActivity.
     */
    @Test
    public void wrongPasswordCountsDownThenOffersForgotPassword() throws Exception {
        // the third wrong password locks the seeded account (AccountLockingViewTest): it is unlocked afterwards
        Runnable restore = TradingSide.keepSeededAccount();
        LoginActivity login = TradingSide.openLogin(0);
        TradingSide.typeAndSignIn(login, TradingSide.PHONE, "wrong999");
        assertTrue(TestSupport.waitFor(() -> login.failCount == 1, 15000));
        assertFalse(login.isFinishing());
        assertTrue(TradingSide.toastOf(login), TradingSide.toastOf(login).contains("再输错 2 次"));
        assertEquals(0, GTConfig.instance().getAccountType());

        for (int attempt = 2; attempt <= 3; attempt++) {
            final int count = attempt;
            TradingSide.nextTap();
            login.signInButton.performClick();
            assertTrue(TestSupport.waitFor(() -> login.failCount == count, 15000));
        }
        assertNotNull("third failure shows the dialog", login.loginErrorDialog);
        assertTrue(login.loginErrorDialog.isShowing());
        assertTrue(Screens.texts(login.loginErrorDialog), Screens.texts(login.loginErrorDialog)
                .matches(".*密码错误次数过多.*\\|联系客服\\|找回密码"));
        login.loginErrorDialog.findViewById(R.id.action_btn_pos).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        restore.run();
    }

    /**
     * The drop-down lists the saved logins; picking one fills in its name and saved password,
     * which stays, so sign-in logs in without retyping.
     */
    @Test
    public void dropDownPicksASavedLogin() throws Exception {
        GTConfig.instance().saveLoginInfo(TradingSide.PHONE, TradingSide.PASSWORD);
        GTConfig.instance().saveLoginInfo("13900000001", "first01");
        LoginActivity login = TradingSide.openLogin(0);
        assertEquals("13900000001", login.usernameEditText.getText().toString());

        login.loginDropDownButton.performClick();
        assertTrue(login.loginNameDropDown.isShowing());
        android.widget.ListView list = login.loginNameDropDown.listView;
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 2, 3000));
        // the list opens under the name field, above the password
        int[] drop = new int[2];
        int[] name = new int[2];
        int[] pass = new int[2];
        login.loginNameDropDown.popupWindow.getContentView().getLocationOnScreen(drop);
        login.usernameEditText.getLocationOnScreen(name);
        login.passwordEditText.getLocationOnScreen(pass);
        assertTrue(drop[1] + " under " + name[1], drop[1] >= name[1] + login.usernameEditText.getHeight() && drop[1] <= pass[1]);
        assertTrue(TestSupport.windowTexts().containsAll(java.util.List.of("13900000001", TradingSide.PHONE)));
        int row = login.loginNameDropDown.adapter.getAccounts().indexOf(TradingSide.PHONE);
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(login.loginNameDropDown.isShowing());
        assertEquals(TradingSide.PHONE, login.usernameEditText.getText().toString());
        assertEquals(TradingSide.PASSWORD, login.passwordEditText.getText().toString());
        TradingSide.nextTap();
        login.signInButton.performClick();
        assertTrue("login finishes", TestSupport.waitFor(login::isFinishing, 15000));
    }

    /** The saved password shows masked until the eye is tapped; the sign-in button comes after both fields. */
    @Test
    public void savedPasswordMaskedAndButtonBelowFields() throws Exception {
        GTConfig.instance().saveLoginInfo(TradingSide.PHONE, TradingSide.PASSWORD);
        LoginActivity login = TradingSide.openLogin(0);
        assertEquals(TradingSide.PASSWORD, login.passwordEditText.getText().toString());
        assertTrue(login.passwordEditText.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        login.passwordEyeButton.performClick();
        assertFalse(login.passwordEditText.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        int[] pass = new int[2];
        int[] button = new int[2];
        login.passwordEditText.getLocationOnScreen(pass);
        login.signInButton.getLocationOnScreen(button);
        assertTrue(button[1] + " below " + pass[1], button[1] >= pass[1] + login.passwordEditText.getHeight());
        assertEquals("the customer service link below", "联系客服", login.loginErrorText.getText().toString());
    }

    /** A name that is not a phone number is refused before anything is sent. */
    @Test
    public void nonPhoneNameIsRefused() throws Exception {
        LoginActivity login = TradingSide.openLogin(0);
        TradingSide.typeAndSignIn(login, "demo", TradingSide.PASSWORD);
        assertEquals(login.getString(R.string.please_phone_login), TradingSide.toastOf(login));
        assertFalse(login.loginPresenter.hasLoginTried);
        assertFalse(login.isFinishing());
    }

    /** The forgot-password link opens ForgetPwdActivity. */
    @Test
    public void forgotPasswordLinkOpensResetScreen() throws Exception {
        LoginActivity login = TradingSide.openLogin(0);
        login.forgotPasswordView.performClick();
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns the config's device verification on and gives this device an id the account has not
     * used (no device report finished for the phone here); each test names its own device, as the
     * server keeps the devices it trusted while the test class runs.
     */
    private static void newDeviceWithVerification(String deviceId) throws Exception {
        GTConfig.instance().mCurLoginPhone = TradingSide.PHONE;
        GTConfig.instance().setBooleanByPhoneValue("DeviceLoginFinish", false);
        app.config2.AppConfig.getInstance().functionChooseJson.put("deviceVerificationFunction",
                new org.json.JSONObject().put("title", 1));
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, deviceId);
    }

    /**
     * On a device the account has not used, login first asks for the SMS code; the right
     * code trusts the device on the server and the login goes on.
     */
    @Test
    public void newDeviceIsVerifiedBySms() throws Exception {
        newDeviceWithVerification("t2-device-0001");
        try {
            LoginActivity login = TradingSide.openLogin(0);
            TradingSide.typeAndSignIn(login, TradingSide.PHONE, TradingSide.PASSWORD);
            DeviceSafetyView safety = login.deviceSafetyView;
            assertEquals("hidden until the server asks", android.view.View.GONE, safety.getVisibility());
            assertTrue("verification shown", TestSupport.waitFor(() -> safety.getVisibility() == android.view.View.VISIBLE, 10000));
            assertFalse(login.isFinishing());

            TradingSide.nextTap();
            safety.getCodeButton.performClick();
            TradingSide.passCaptcha();
            assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("deviceAuth", TradingSide.PHONE) != null
                    && safety.countDownTimer != null, 10000));
            safety.loginCodeEdit.setText(TradingSide.sentCode("deviceAuth", TradingSide.PHONE));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            TradingSide.nextTap();
            safety.signInButton.performClick();
            assertTrue("login goes on", TestSupport.waitFor(login::isFinishing, 15000));
            java.util.List<?> devices = (java.util.List<?>) TradingSide.account("demo").get("devices");
            assertTrue("device trusted on the server: " + devices, devices != null && devices.toString().contains("t2-device-0001"));
        } finally {
            app.config2.AppConfig.getInstance().functionChooseJson.put("deviceVerificationFunction",
                    new org.json.JSONObject().put("title", 0));
        }
    }

    /** Signs in on the screen and waits for the verification to show; the view is returned. */
    private static DeviceSafetyView signInToVerification(LoginActivity login, String phone, String password) throws Exception {
        TradingSide.typeAndSignIn(login, phone, password);
        DeviceSafetyView safety = login.deviceSafetyView;
        assertTrue("verification shown", TestSupport.waitFor(() -> safety.getVisibility() == android.view.View.VISIBLE, 10000));
        return safety;
    }

    /** Taps for a code on the shown verification and passes the captcha; waits until the phone has the code. */
    private static void askCode(DeviceSafetyView safety, String phone) throws Exception {
        TradingSide.nextTap();
        safety.getCodeButton.performClick();
        TradingSide.passCaptcha();
        assertTrue("code sent", TestSupport.waitFor(() -> TradingSide.sentCode("deviceAuth", phone) != null, 10000));
    }

    /**
     * The code's countdown that ends while the verification is closed leaves its button ready, so a
     * new code can be asked when the verification shows again for the same phone.
     */
    @Test
    public void countdownEndedWhileClosedLetsCodeBeAskedAgain() throws Exception {
        newDeviceWithVerification("t2-device-0002");
        try {
            LoginActivity login = TradingSide.openLogin(0);
            DeviceSafetyView safety = signInToVerification(login, TradingSide.PHONE, TradingSide.PASSWORD);
            askCode(safety, TradingSide.PHONE);
            login.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            assertEquals(android.view.View.GONE, safety.getVisibility());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));

            signInToVerification(login, TradingSide.PHONE, TradingSide.PASSWORD);
            assertEquals(login.getString(R.string.restart_get_code), safety.getCodeButton.getText().toString());
            assertTrue(safety.getCodeButton.isClickable());
        } finally {
            app.config2.AppConfig.getInstance().functionChooseJson.put("deviceVerificationFunction",
                    new org.json.JSONObject().put("title", 0));
        }
    }

    /**
     * A right code whose login then fails (wrong password) does not leave the verification busy:
     * for another phone that this device has not used it takes taps and sends its code.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void verificationAfterFailedLoginTakesTaps() throws Exception {
        newDeviceWithVerification("t2-device-0003");
        String other = "13800000001";
        java.util.Map<String, Object> second = new java.util.concurrent.ConcurrentHashMap<>();
        second.put("name", "second");
        second.put("phone", other);
        second.put("password", TradingSide.PASSWORD);
        ((java.util.Map<String, Object>) TestSupport.serverState().get("accounts")).put("second", second);
        Runnable restore = TradingSide.keepSeededAccount();
        try {
            LoginActivity login = TradingSide.openLogin(0);
            DeviceSafetyView safety = signInToVerification(login, TradingSide.PHONE, "wrong-password");
            askCode(safety, TradingSide.PHONE);
            safety.loginCodeEdit.setText(TradingSide.sentCode("deviceAuth", TradingSide.PHONE));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            TradingSide.nextTap();
            safety.signInButton.performClick();
            assertTrue("the login fails and closes the verification",
                    TestSupport.waitFor(() -> safety.getVisibility() == android.view.View.GONE, 15000));

            signInToVerification(login, other, TradingSide.PASSWORD);
            askCode(safety, other);
        } finally {
            restore.run();
            ((java.util.Map<String, Object>) TestSupport.serverState().get("accounts")).remove("second");
            app.config2.AppConfig.getInstance().functionChooseJson.put("deviceVerificationFunction",
                    new org.json.JSONObject().put("title", 0));
        }
    }
}
