package gw.com.sdk.ui.tab5_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity;
import testsupport.RealAccount;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The Me tab of the main screen and its deposit and withdraw buttons with their
 * KYC gates, logged in (terminal and HTTP session) with a new real account of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private String account;
    private Map<String, Object> server;

    @Before
    public void signIn() throws Exception {
        // A new app process: no KYC state of the account an earlier test signed in with.
        app.account.ui2.KycPresenter.kycLoaded = false;
        TestSupport.startServer();
        account = RealAccount.login().name;
        server = TestSupport.serverAccount(account);
    }

    /** Opens the main screen on the Me tab (as ActivityManager.showMainTabTop(.., "mySelf", ..)) once the session is up. */
    private MainActivity openMeTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "mySelf");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.mySelfFragment instanceof MeFragment, 10000));
        return activity;
    }

    private static MeAssetInfoView assets(MainActivity activity) {
        return ((MeFragment) activity.mySelfFragment).assetInfoView;
    }

    /** The web page the activity started last, or fails. */
    private static DataItemDetail startedWebPage(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a page was started", next);
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("mItem");
    }

    /** The Me tab shows the signed-in phone, masked, with its edit icon and the upgrade progress under it. */
    @Test
    public void meTabShowsAccount() throws Exception {
        MainActivity activity = openMeTab();
        String phone = GTConfig.instance().mCurLoginPhone;
        assertTrue(TestSupport.windowTexts().contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        assertEquals("[]", testsupport.Screens.idLabels(String.join("|", TestSupport.windowTexts())).toString());
        // the header's upgrade progress reads on one line: caption, bar, figure
        AccountInfoView header = ((MeFragment) activity.mySelfFragment).accountInfoView;
        View[] views = {header.levelProgressView, header.levelSeekBar, header.levelView};
        int[][] at = new int[3][2];
        assertTrue("progress on one line", testsupport.Screens.waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                views[i].getLocationInWindow(at[i]);
            }
            return at[1][0] >= at[0][0] + views[0].getWidth() && at[2][0] >= at[1][0] + views[1].getWidth()
                    && Math.abs(at[2][1] + views[2].getHeight() / 2 - at[0][1] - views[0].getHeight() / 2) <= 2;
        }, 5000));
        assertTrue("the edit icon shows", header.editImageView.getWidth() > 0);
    }

    /** Each asset figure on the Me tab stands right under its caption, as on the trade tab's header. */
    @Test
    public void assetFiguresUnderTheirCaptions() throws Exception {
        MeAssetInfoView assets = assets(openMeTab());
        android.widget.TextView[] figures = {assets.equityValue, assets.balanceValue, assets.availMarginValue,
                assets.profitValue, assets.lockMoneyValue, assets.stopLossRatioValue, assets.levelValue};
        int[] captions = {R.string.trade_account_equity, R.string.trade_account_balance, R.string.trade_account_available,
                R.string.trade_account_profit, R.string.trade_account_occupy, R.string.user_info_stop_loss_ratio_new,
                R.string.user_info_margin_level_ratio_new};
        assertTrue(testsupport.Screens.waitFor(() -> "10000.00".equals(assets.balanceValue.getText().toString()), 10000));
        for (int i = 0; i < figures.length; i++) {
            android.widget.TextView caption = testsupport.Screens.withText(assets, assets.getContext().getString(captions[i]));
            assertNotNull(assets.getContext().getString(captions[i]), caption);
            int[] at = new int[2];
            int[] figureAt = new int[2];
            caption.getLocationInWindow(at);
            figures[i].getLocationInWindow(figureAt);
            int gap = figureAt[1] - at[1] - caption.getHeight();
            assertTrue(caption.getText() + " above " + figures[i].getText() + ": " + at[0] + "," + at[1] + " / " + figureAt[0]
                    + "," + figureAt[1], at[0] == figureAt[0] && gap >= 0 && gap < caption.getHeight());
        }
    }

    /** Back on the Me tab from sign-up (where 208), the asset guide lights up the balance it speaks of. */
    @Test
    public void assetGuideLightsBalance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", "mySelf");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(TestSupport.waitFor(() -> main.get().mySelfFragment instanceof MeFragment, 10000));
        // as ActivityManager.showMainTabTop(.., "mySelf", 208) brings the screen back
        main.newIntent(new Intent(intent).putExtra("where", 208));
        MeFragment me = (MeFragment) main.get().mySelfFragment;
        assertTrue(testsupport.Screens.waitFor(() -> me.assetDialog != null, 3000));
        gw.com.sdk.ui.views.highlight.CustomLayout lit = me.assetDialog.rootLayout;
        android.widget.TextView balance = me.assetInfoView.balanceValue;
        int[] at = new int[2];
        balance.getLocationInWindow(at);
        // the guide places its lit part with the window offset it keeps
        int top = at[1] - me.assetDialog.navigationBarHeight;
        assertTrue(lit.top + "-" + lit.bottom + " / " + top, lit.top <= top && top + balance.getHeight() <= lit.bottom);
    }

    /** The margin-level caption's tip, closed with its button and opened again, holds its note once. */
    @Test
    public void levelTipOpenedAgainHoldsOneNote() throws Exception {
        MeAssetInfoView assets = assets(openMeTab());
        TestSupport.tap(assets.levelTitle);
        app.dialog.NoteDialog tip = assets.ratioTipsDialog;
        assertTrue(TestSupport.waitFor(tip::isShowing, 5000));
        TestSupport.tap(tip.btn2View);
        TestSupport.tap(assets.levelTitle);
        assertTrue(TestSupport.waitFor(tip::isShowing, 5000));
        assertEquals(1, ((android.view.ViewGroup) tip.findViewById(android.R.id.content)).getChildCount());
    }

    /** The Me tab's menu once it shows on the screen with room for its rows (fails when it has none). */
    private static androidx.recyclerview.widget.RecyclerView menu(MainActivity activity) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView menu = ((MeFragment) activity.mySelfFragment).recyclerView;
        assertTrue("the menu has room on the screen", testsupport.Screens.waitFor(
                () -> menu.isShown() && menu.getHeight() > 0 && menu.getChildCount() > 0, 5000));
        return menu;
    }

    /** Taps the menu row with the title. */
    private static void tapRow(androidx.recyclerview.widget.RecyclerView menu, String title) throws Exception {
        // the rows are looked up after the pause a tap takes: a reload of the menu in it rebinds them
        testsupport.Screens.waitFor(() -> false, 550);
        android.view.View row = TestSupport.findText(menu, title);
        while (row.getParent() != menu) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    /** The config's menu is listed; its "invite friends" row opens the invite page. */
    @Test
    public void menuListsConfigRows() throws Exception {
        MainActivity activity = openMeTab();
        androidx.recyclerview.widget.RecyclerView menu = menu(activity);
        List<String> rows = new java.util.ArrayList<>();
        TestSupport.collectTexts(menu, rows);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("我的消息", "在线客服", "帮助中心", "邀请好友", "意见反馈")));
        tapRow(menu, "邀请好友");
        assertEquals(AppMain.getAppString(R.string.invite_url), startedWebPage(activity).getString("url"));
    }

    /** The menu's preferences row opens the settings page that the config's systemBottomList fills. */
    @Test
    public void preferencesRowOpensSettingsPage() throws Exception {
        MainActivity activity = openMeTab();
        tapRow(menu(activity), "偏好设置");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(gw.com.sdk.ui.tab5_main.system.AppSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("systemBottomList", next.getStringExtra("mTag"));
        assertEquals("偏好设置", next.getStringExtra("mTitle"));
    }

    /** Opens the web page as WebPageActivity does (with the session appended to its address). */
    private static WebFragment openPage(DataItemDetail page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("mItem", page);
        WebFragment web = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get().webFragment;
        assertTrue(TestSupport.waitFor(() -> web.currentUrl != null, 5000));
        return web;
    }

    /**
     * Sends the loaded page's form with the amount as the web view would (its token field and the
     * amount, form-encoded, to its action); the page the server answers.
     */
    private static String submitAmount(WebFragment web, String amount) throws Exception {
        String form = TestSupport.fetch(web.currentUrl);
        Matcher fields = Pattern.compile("action=\"([^\"]+)\".*name=\"token\" value=\"([^\"]*)\"").matcher(form);
        assertTrue(form, fields.find());
        HttpURLConnection http = (HttpURLConnection) new URL(new URL(web.currentUrl), fields.group(1)).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(("token=" + fields.group(2) + "&amount=" + amount).getBytes(StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * With name and ID verified, deposit opens the H5 deposit page (the server records the
     * event); 100 paid in there raises the account's balance on the server and on the Me tab, and the
     * paid order reaches the page's bridge for the result page.
     */
    @Test
    public void depositOpensDepositPage() throws Exception {
        server.put("chineseName", "张三");
        server.put("idDocumentNumber", "11010519491231002X");
        MainActivity activity = openMeTab();
        TestSupport.tap(assets(activity).depositButton);
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        DataItemDetail page = startedWebPage(activity);
        assertEquals(AppMain.getAppString(R.string.deposit_url) + "bt_savings?", page.getString("url"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> events = (List<Map<String, Object>>) TestSupport.serverState().get("eventTracking");
        assertTrue(TestSupport.waitFor(() -> events != null && events.stream()
                .anyMatch(e -> account.equals(e.get("customerNo")) && Integer.valueOf(1).equals(e.get("eventType"))), 10000));

        WebFragment web = openPage(page);
        String paid = submitAmount(web, "100");
        // the answer's script calls the bridge; this web view runs no script, so its calls are made here
        Matcher call = Pattern.compile("toAppPage\\(JSON\\.stringify\\((\\{.*?\\})\\)\\);").matcher(paid);
        while (call.find()) {
            web.new JsBridge(web).toAppPage(call.group(1));
        }
        assertEquals(10100.0, server.get("balance"));
        assertEquals(100.0, server.get("netDeposit"));
        assertTrue(TestSupport.waitFor(() -> "10100.00".equals(assets(activity).balanceValue.getText().toString()), 10000));
        assertTrue(web.depositInfo.isThirdPage);
        assertEquals(account, web.depositInfo.customerNo);
        assertEquals("100.00", web.depositInfo.payAmount);
        assertTrue(paid.contains("订单号 " + web.depositInfo.payNo));
    }

    /** Without verified personal info, deposit asks first and its first button opens the info form. */
    @Test
    public void depositWithoutKycAsksForInfo() throws Exception {
        MainActivity activity = openMeTab();
        TestSupport.tap(assets(activity).depositButton);
        String content = activity.getString(R.string.dialog_kyc_tips1);
        assertTrue(TestSupport.waitFor(() -> texts().contains(content), 10000));
        assertTrue(TestSupport.tapText(activity.getString(R.string.dialog_kyc_title_btn1)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }

    /**
     * On a demo account that holds no real account name (as a login on the demo account leaves it),
     * deposit asks to switch to the real account; confirming leaves no loading spinner behind.
     */
    @Test
    public void demoDepositConfirmWithoutRealNameLeavesNoSpinner() throws Exception {
        MainActivity activity = openMeTab();
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
        GTConfig.instance().mCurRealName = "";
        TestSupport.tap(assets(activity).depositButton);
        assertTrue(TestSupport.waitFor(() -> gw.com.sdk.ui.dialog.BaseDialog.getInstance() instanceof app.dialog.ConfirmDialog, 5000));
        app.dialog.ConfirmDialog ask = (app.dialog.ConfirmDialog) gw.com.sdk.ui.dialog.BaseDialog.getInstance();
        assertEquals(activity.getString(R.string.btn_change_trade_real), ask.positiveButton.getText().toString());
        TestSupport.tap(ask.positiveButton);
        TestSupport.waitFor(() -> false, 300);
        www.com.library.view.LoadingDialog loading = www.com.library.view.LoadingDialog.instance();
        assertTrue("no loading spinner", loading == null || !loading.isShowing());
    }

    /**
     * All three steps passed and money deposited: withdraw opens the H5 withdraw page; 300 taken
     * out there lowers the balance on the server and on the Me tab.
     */
    @Test
    public void withdrawOpensWithdrawPage() throws Exception {
        server.put("chineseName", "张三");
        server.put("idDocumentNumber", "11010519491231002X");
        server.put("idCardFiles", "[]");
        server.put("banks", new java.util.concurrent.CopyOnWriteArrayList<>(List.of(Map.of("bankFileStatus", "APPROVAL"))));
        server.put("netDeposit", 1000.0);
        MainActivity activity = openMeTab();
        assertTrue(TestSupport.waitFor(() -> GTConfig.instance().isLoadingAccountStatu, 10000));
        TestSupport.tap(assets(activity).withdrawButton);
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        DataItemDetail page = startedWebPage(activity);
        assertEquals(AppMain.getAppString(R.string.deposit_url) + "bt_withdraw?", page.getString("url"));
        assertEquals("draw", page.getString("key"));

        String taken = submitAmount(openPage(page), "300");
        assertEquals(taken, 9700.0, server.get("balance"));
        assertEquals(700.0, server.get("netDeposit"));
        assertTrue(TestSupport.waitFor(() -> "9700.00".equals(assets(activity).balanceValue.getText().toString()), 10000));
    }

    /** Name verified but no ID card or bank card: withdraw asks for the documents and opens the card upload. */
    @Test
    public void withdrawWithoutDocumentsAsksForCard() throws Exception {
        server.put("chineseName", "张三");
        server.put("idDocumentNumber", "11010519491231002X");
        assertEquals(gw.com.sdk.ui.kyc.card.UserCardActivity.class.getName(), askedDocumentOpens(openMeTab()));
    }

    /** Once the tab's own requests are answered, taps withdraw, waits for the request for documents and takes its button; the screen it opens. */
    private static String askedDocumentOpens(MainActivity activity) throws Exception {
        assertTrue(TestSupport.waitForRequests(10000));
        TestSupport.tap(assets(activity).withdrawButton);
        String content = activity.getString(R.string.dialog_kyc2_tips2);
        assertTrue(TestSupport.waitFor(() -> texts().contains(content), 10000));
        assertTrue(TestSupport.tapText(activity.getString(R.string.dialog_kyc2_title_btn2)));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** An ID card but no bank card (the card list only looked at): withdraw asks for the card and opens the bank card form. */
    @Test
    public void withdrawWithoutBankCardOpensCardForm() throws Exception {
        server.put("chineseName", "张三");
        server.put("idDocumentNumber", "11010519491231002X");
        server.put("idCardFiles", "[]");
        server.put("banks", new java.util.concurrent.CopyOnWriteArrayList<>());
        assertEquals(gw.com.sdk.ui.kyc.backinfo.UserBackInfoActivity.class.getName(), askedDocumentOpens(openMeTab()));
    }

    private static List<String> texts() {
        try {
            return TestSupport.windowTexts();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
