/*
 * Two Robolectric tests of the locked-account notice and its way out to the password reset. The
 * first builds a WebPageActivity for a notice page and clicks the single link in the notice's
 * first tip. The second signs in from the main screen's trade tab with three wrong passwords and
 * then the right one, and waits for the lock notice. It taps the notice's unlock button, checks
 * that ForgetPwdActivity opens in lock mode, and then resets the password directly against the
 * server's HTTP API. Both tests expect ForgetPwdActivity, and only the lock path sets its isLock
 * extra.
 */
package gw.com.sdk.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.main_account.LoginActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/** The locked-account notice on the web page screen and its forgot-password link. */
@RunWith(RobolectricTestRunner.class)
public class AccountLockingViewTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** Tapping the link in the first notice opens the password reset (ForgetPwdActivity). */
    @Test
    public void forgotLinkOpensPasswordReset() throws Exception {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("url", "http://127.0.0.1:8089/news/news/h5/101");
        item.setStringValue("title", "Notice");
        item.setBooleanValue("hasTitle", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("mItem", item);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // Runs the work queued on the main looper, so anything the activity posted during setup
        // has finished before its fragment and notice view are read.
        shadowOf(Looper.getMainLooper()).idle();

        WebFragment web = page.webFragment;
        AccountLockingView notice = web.lockingView;
        assertNotNull(notice);
        TextView tip = notice.findViewById(R.id.tv_tip1);
        // Collects the clickable spans over the whole tip text; exactly one is expected, so a
        // second link in the tip would fail the count.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span's onClick directly rather than simulating a touch on the text.
        links[0].onClick(tip);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The extra is absent or false on this path, unlike the lock path, where it must be true.
        assertTrue(!next.getBooleanExtra("isLock", false));
    }

    /**
     * Three wrong passwords lock the account: logging in with the right one from the main screen
     * then shows the lock notice (the app's token request gets the lock code 1026), whose button opens
     * the password reset; a new password unlocks the account.
     */
    @Test
    public void wrongPasswordsLockUntilReset() throws Exception {
        // The returned Runnable runs in the finally block, whether the test passes or an assertion
        // fails.
        Runnable restore = TradingSide.keepSeededAccount();
        try {
            // the trade tab's login button (ActivityManager.toLoginResult(.., 201, 1)) opens the login over the main screen
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "trade");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            LoginActivity login = TradingSide.openLogin(1);
            for (int attempt = 1; attempt <= 3; attempt++) {
                // A final copy of the loop counter, because the waitFor lambda cannot capture the
                // changing attempt variable.
                final int count = attempt;
                TradingSide.nextTap();
                TradingSide.typeAndSignIn(login, TradingSide.PHONE, "wrong999");
                // Waits until failCount equals this attempt's number (1, 2, then 3), so each
                // refusal is counted before the next sign-in starts.
                assertTrue("refused", TestSupport.waitFor(() -> login.failCount == count, 15000));
            }
            TradingSide.nextTap();
            TradingSide.typeAndSignIn(login, TradingSide.PHONE, TradingSide.PASSWORD);
            assertTrue("lock notice", TestSupport.waitFor(() -> texts().contains(main.getString(R.string.password_lock)), 15000));
            assertTrue(TestSupport.tapText(main.getString(R.string.user_unlock)));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isLock", false));

            // Resets over HTTP: request a captcha, validate it with the code the server recorded
            // as sent, then pass the returned data key as the code to resetPwd.
            TestSupport.post("user/getResetPwdCaptcha", "{\"mobilePhone\":\"" + TradingSide.PHONE + "\"}");
            String key = new JSONObject(TestSupport.post("user/validResetPwdCaptcha", "{\"mobilePhone\":\"" + TradingSide.PHONE
                    + "\",\"code\":\"" + TradingSide.sentCode("resetPwd", TradingSide.PHONE) + "\"}")).getString("data");
            TestSupport.post("user/resetPwd", "{\"mobilePhone\":\"" + TradingSide.PHONE + "\",\"password1\":\"new12345\","
                    + "\"password2\":\"new12345\",\"code\":\"" + key + "\"}");
            // A login with the new password that answers "OK" shows the reset has unlocked the
            // account.
            assertEquals("OK", new JSONObject(TestSupport.post("user/login", "{\"username\":\""
                    + TradingSide.PHONE + "\",\"password\":\"new12345\"}")).getString("code"));
        } finally {
            restore.run();
        }
    }

    /**
     * Wraps windowTexts' checked exception in an AssertionError, so it can be called inside the
     * waitFor lambda.
     */
    private static java.util.List<String> texts() {
        try {
            return TestSupport.windowTexts();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
