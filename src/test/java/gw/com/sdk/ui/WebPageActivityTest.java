package gw.com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.SettingsPresenter;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The generic H5 page with its native bridge and the invite-friends page it shows,
 * signed in with a new account of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private String account;

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        account = TestSupport.signInNewAccount("pass123");
    }

    /** Opens the page of the item as ActivityManager.showWebPageActivity(activity, item) does. */
    private static WebPageActivity open(DataItemDetail item) {
        item.setBooleanValue("hasTitle", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("mItem", item);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    private static DataItemDetail page(String url) {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("url", url);
        item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
        item.setBooleanValue("hasBack", true);
        return item;
    }

    /** The item of the web page the activity opened last. */
    private static DataItemDetail openedPage(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a page was opened", next);
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("mItem");
    }

    /** Gets the session token, as the app holds it before it opens pages. */
    private static void holdSession() throws Exception {
        TokenPresenter session = new TokenPresenter(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        session.ensureLoggedIn(new app.callback.ResultCallback() {
            @Override
            public void successShow(int code) {
            }

            @Override
            public void failShow(int code, String message) {
            }
        });
        assertTrue(TestSupport.waitFor(() -> !TokenPresenter.getToken().isEmpty(), 10000));
    }

    /**
     * The page (the deposit page here) loads on its domain with the session appended; the bridge hands
     * the page the session (token, customer).
     */
    @Test
    public void pageLoadsAndBridgeGivesSession() throws Exception {
        holdSession();
        WebPageActivity activity = open(page(AppMain.getAppString(R.string.deposit_url) + "bt_savings?"));
        WebFragment web = activity.webFragment;
        assertTrue(TestSupport.waitFor(() -> web.currentUrl != null, 5000));
        android.net.Uri loaded = android.net.Uri.parse(web.currentUrl);
        assertEquals("/deposit/bt_savings", loaded.getPath());
        assertEquals(TokenPresenter.getToken(), loaded.getQueryParameter("token"));
        assertEquals(account, loaded.getQueryParameter("customerNo"));
        JSONObject user = new JSONObject(web.new JsBridge(web).getUserInfo());
        assertEquals(TokenPresenter.getToken(), user.getString("token"));
        assertEquals(account, user.getString("customerNo"));
        assertEquals("android", user.getString("platform"));
        // a page that asks for neither shows no lock notice and no reading countdown
        assertEquals(android.view.View.GONE, web.lockingView.getVisibility());
        assertEquals(android.view.View.GONE, web.countDownView.getVisibility());
    }

    /** A link on the page to another host loads in place, but the bridge gives that page no session. */
    @Test
    public void bridgeGivesForeignPageNothing() throws Exception {
        holdSession();
        WebFragment web = open(page(AppMain.getAppString(R.string.deposit_url) + "bt_savings?")).webFragment;
        assertTrue(TestSupport.waitFor(() -> web.currentUrl != null, 5000));
        new app.ui.listener4.WebFragmentWebViewClient(web).shouldOverrideUrlLoading(web.webView, "https://pay.example/checkout");
        assertEquals("", web.new JsBridge(web).getUserInfo());
    }

    /** The invite page shows the signed-in customer's invite code. */
    @Test
    public void invitePageShowsInviteCode() throws Exception {
        holdSession();
        WebFragment web = open(page(AppMain.getAppString(R.string.invite_url))).webFragment;
        assertTrue(TestSupport.waitFor(() -> web.currentUrl != null, 5000));
        String invite = TestSupport.fetch(web.currentUrl);
        assertTrue(invite, invite.contains("我的邀请码：" + TestSupport.serverAccount(account).get("inviteCode")));
    }

    /** The page's "toInvitation" action opens the invite-friends page. */
    @Test
    public void bridgeOpensInvitePage() throws Exception {
        WebPageActivity activity = open(page(AppMain.getAppString(R.string.deposit_url) + "bt_savings?"));
        WebFragment web = activity.webFragment;
        web.new JsBridge(web).toAppPage("{\"type\":\"toInvitation\"}");
        assertEquals(AppMain.getAppString(R.string.invite_url), openedPage(activity).getString("url"));
    }

    /**
     * The page's "inviteShare2" action without a link shares its poster over a background image; when
     * that image fails to load, the loading spinner goes away again.
     */
    @Test
    public void posterShareWithMissingBackgroundHidesSpinner() throws Exception {
        WebFragment web = open(page(AppMain.getAppString(R.string.invite_url))).webFragment;
        String poster = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";
        web.new JsBridge(web).toAppPage("{\"type\":\"inviteShare2\",\"data\":{\"show\":true,\"link\":\"\",\"title\":\"invite\","
                + "\"image\":\"" + poster + "\",\"image_bg\":\"http://127.0.0.1:8089/h5/missing.png\"}}");
        assertTrue("the spinner shows", TestSupport.waitFor(() -> www.com.library.view.LoadingDialog.instance() != null, 5000));
        assertTrue("the spinner goes", TestSupport.waitFor(() -> www.com.library.view.LoadingDialog.instance() == null, 10000));
    }

    /** The page's "information" action sends a customer without personal info to the info form. */
    @Test
    public void bridgeInformationOpensKyc() throws Exception {
        WebPageActivity activity = open(page(AppMain.getAppString(R.string.invite_url)));
        WebFragment web = activity.webFragment;
        web.new JsBridge(web).toAppPage("{\"type\":\"information\"}");
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }

    /** The Me menu's "ActiveFriends" row (a url row of the config) opens the invite page for a real account. */
    @Test
    public void menuOpensInvitePage() throws Exception {
        WebPageActivity host = open(page(AppMain.getAppString(R.string.invite_url)));
        DataItemDetail row = new DataItemDetail();
        row.setStringValue("key", "ActiveFriends");
        row.setStringValue("type", "url");
        new SettingsPresenter().onItemClick(host, row, "");
        assertEquals(AppMain.getAppString(R.string.invite_url), openedPage(host).getString("url"));
    }
}
