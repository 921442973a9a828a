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

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.main_account.LoginActivity;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/** J046: the locked-account notice on the web page screen and its forgot-password link. */
@RunWith(RobolectricTestRunner.class)
public class AccountLockingViewTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** J046: tapping the link in the first notice opens the password reset (ForgetPwdActivity). */
    @Test
    public void forgotLinkOpensPasswordReset() throws Exception {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("url", "http://127.0.0.1:8089/news/news/h5/101");
        item.setStringValue("title", "Notice");
        item.setBooleanValue("hasTitle", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("mItem", item);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebFragment web = page.webFragment;
        AccountLockingView notice = web.lockingView;
        assertNotNull(notice);
        TextView tip = notice.findViewById(R.id.tv_tip1);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!next.getBooleanExtra("isLock", false));
    }

    /**
     * J046: three wrong passwords lock the account: then the right one is refused too, the app's token
     * request gets the lock code (1026) and shows the lock notice, whose button opens the password reset;
     * a new password unlocks the account.
     */
    @Test
    public void wrongPasswordsLockUntilReset() throws Exception {
        Runnable restore = TradingSide.keepSeededAccount();
        try {
            LoginActivity login = TradingSide.openLogin(0);
            for (int attempt = 1; attempt <= 4; attempt++) {
                final int count = attempt;
                TradingSide.nextTap();
                TradingSide.typeAndSignIn(login, TradingSide.PHONE, attempt < 4 ? "wrong999" : TradingSide.PASSWORD);
                assertTrue("refused", TestSupport.waitFor(() -> login.failCount == count, 15000));
            }
            GTConfig.instance().mCurLoginPhone = TradingSide.PHONE;
            GTConfig.instance().saveLoginInfo(TradingSide.PHONE, TradingSide.PASSWORD);
            GTConfig.instance().saveLoginPhone(TradingSide.PHONE);
            TokenPresenter.clearSession();
            new TokenPresenter(login).login();
            assertTrue("lock notice", TestSupport.waitFor(() -> texts().contains(login.getString(R.string.password_lock)), 10000));
            assertTrue(TestSupport.tapText(login.getString(R.string.user_unlock)));
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isLock", false));

            TestSupport.post("user/getResetPwdCaptcha", "{\"mobilePhone\":\"" + TradingSide.PHONE + "\"}");
            String key = new JSONObject(TestSupport.post("user/validResetPwdCaptcha", "{\"mobilePhone\":\"" + TradingSide.PHONE
                    + "\",\"code\":\"" + TradingSide.sentCode("resetPwd", TradingSide.PHONE) + "\"}")).getString("data");
            TestSupport.post("user/resetPwd", "{\"mobilePhone\":\"" + TradingSide.PHONE + "\",\"password1\":\"new12345\","
                    + "\"password2\":\"new12345\",\"code\":\"" + key + "\"}");
            assertEquals(0, new JSONObject(TestSupport.post("terminal/login", "{\"accountType\":1,\"account\":\""
                    + TradingSide.PHONE + "\",\"password\":\"new12345\"}")).getInt("result"));
        } finally {
            restore.run();
        }
    }

    private static java.util.List<String> texts() {
        try {
            return TestSupport.windowTexts();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
