/*
 * Runs the online customer-service entry and the help-centre row of SettingsPresenter under
 * Robolectric, starting from a deposit result page. Before each test a test server runs, a new
 * account is signed in and marked as having deposited, and the page is built from the extras it
 * reads. With the phone permission granted, the customer-service text must start the chat screen.
 * Without it, a prompt must appear whose settings button opens the app's system details page.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.kf5.sdk.im.ui.KF5ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.otc.DepositResultActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * Online customer service (SettingsPresenter.checkKf5Entry), entered from the deposit result page's
 * customer-service link.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPresenterKf5Test {

    private DepositResultActivity host;

    @Before
    public void open() throws Exception {
        TestSupport.startServer();
        TestSupport.signInNewAccount("pass123");
        // Set before the activity is built, so anything that reads the flag while the page is set
        // up sees it as true.
        GTConfig.instance().mHasDeposit = true;
        host = Robolectric.buildActivity(DepositResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositResultActivity.class)
                        .putExtra("pno", "P1").putExtra("customerNo", "80000001").putExtra("payAmount", "10.00")
                        .putExtra("createDate", "2026-12-16T08:30:00+08:00")).setup().get();
    }

    /** With the phone permission the chat opens for the signed-in phone. */
    @Test
    public void chatOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TestSupport.tap(host.kf5Text);
        // Peeking leaves the recorded intent in place until the wait succeeds;
        // getNextStartedActivity then takes it off the queue.
        assertTrue(TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KF5ChatActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The help centre row opens the beginner's guide of the help centre. */
    @Test
    public void helpRowOpensGuide() throws Exception {
        DataItemDetail row = new DataItemDetail();
        row.setStringValue("key", "helpUser");
        row.setStringValue("type", "url");
        // The presenter is called directly with the host as the context, so it starts its activity
        // from the host instead of from a tapped list row.
        new SettingsPresenter().onItemClick(host, row, "");
        // Robolectric only records started intents, so the recorded one is used to build the web
        // page activity by hand.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.waitFor(() -> page.webFragment.currentUrl != null, 5000));
        // The page is fetched from its URL, so the check runs on the served HTML and not on what
        // the web view draws.
        String guide = TestSupport.fetch(page.webFragment.currentUrl);
        assertTrue(guide, guide.contains("<h1>新手指南</h1>") && guide.contains("完成实名认证"));
    }

    /** Without the phone permission the app asks to turn it on; "settings" opens the app's system settings. */
    @Test
    public void permissionAskedFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        TestSupport.tap(host.kf5Text);
        assertTrue(TestSupport.waitFor(() -> {
            try {
                return TestSupport.windowTexts().contains("需开启电话权限才能使用客服功能\n(请点击设置进入系统设定页，并将电话权限开启)");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
        assertTrue(TestSupport.tapText("设置"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent has to carry the host's own package as a package: URI.
        assertEquals("package:" + host.getPackageName(), next.getData().toString());
    }
}
