/*
 * Part of the stand-in backend (see StandInServer): the deposit and withdraw pages the app opens on its
 * deposit_domain (ActivityManager.showDeposit: bt_savings, showToDraw: bt_withdraw) with the customer's
 * session token. Each page shows the token's account and a form for the amount; the amount sent is booked
 * on the account's balance by the trading service (which pushes the new figures to the app's terminal)
 * and on its "netDeposit". The deposit's answer is the paid order, which it hands to the app through the
 * web page's bridge (isNative.toAppPage: "egpayPage" with the order for DepositResultActivity, then
 * "depositResult").
 */
package standin.server;

import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** deposit/bt_savings, deposit/bt_withdraw and the forms they send (deposit/pay, deposit/draw). */
final class DepositService {

    private final StandInServer server;
    private final AccountStore store;
    private final TradingService trading;

    private DepositService(StandInServer server, TradingService trading) {
        this.server = server;
        this.store = new AccountStore(server);
        this.trading = trading;
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server, TradingService trading) {
        DepositService s = new DepositService(server, trading);
        server.route("/deposit/bt_savings", r -> s.form(r, true, ""));
        server.route("/deposit/bt_withdraw", r -> s.form(r, false, ""));
        server.route("/deposit/pay", r -> s.submit(r, true));
        server.route("/deposit/draw", r -> s.submit(r, false));
    }

    /** The page's title. */
    private static String title(boolean deposit) {
        return deposit ? "入金" : "出金";
    }

    /** The account's balance as the trading service keeps it. */
    private static String balance(Map<String, Object> account) {
        Object value = account.getOrDefault("balance", TradingService.START_BALANCE);
        return TradingService.fixed(TradingService.number(String.valueOf(value)), 2);
    }

    /** The deposit or withdraw page of the session's account: its balance and the amount form (a note above it). */
    private StandInServer.Response form(StandInServer.Request r, boolean deposit, String note) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return ContentStore.html(200, ContentStore.page(title(deposit), "", "登录已失效，请重新登录后再" + title(deposit) + "。", List.of()));
        }
        double asked = TradingService.number(in.optString("amount"));
        String form = "<form method=\"post\" action=\"/deposit/" + (deposit ? "pay" : "draw") + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + ContentStore.escape(AccountStore.token(r, in)) + "\">"
                + "<p><input type=\"number\" name=\"amount\" step=\"0.01\" min=\"0.01\" placeholder=\"" + title(deposit) + "金额（USD）\""
                + (asked > 0 ? " value=\"" + TradingService.fixed(asked, 2) + "\"" : "") + "></p>"
                + "<p><button type=\"submit\">确认" + title(deposit) + "</button></p></form>";
        String page = ContentStore.page(title(deposit), "账户 " + account.get("name"),
                note + "\n当前余额：" + balance(account) + " USD", List.of());
        return ContentStore.html(200, page.replace("</body>", form + "</body>"));
    }

    /**
     * deposit/pay, deposit/draw: books the amount of the form on the session's account; the order page
     * of a deposit, the result of a withdrawal, or the form again with what was wrong.
     */
    private StandInServer.Response submit(StandInServer.Request r, boolean deposit) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        double amount = TradingService.round2(TradingService.number(in.optString("amount")));
        if (account == null || amount <= 0) {
            return form(r, deposit, "请输入大于 0 的金额。");
        }
        if (!trading.fund(String.valueOf(account.get("name")), deposit ? amount : -amount)) {
            return form(r, deposit, "可用资金不足，无法出金 " + TradingService.fixed(amount, 2) + " USD。");
        }
        double net = ((Number) account.getOrDefault("netDeposit", 0)).doubleValue();
        account.put("netDeposit", TradingService.round2(net + (deposit ? amount : -amount)));
        String text = title(deposit) + "金额：" + TradingService.fixed(amount, 2) + " USD\n当前余额：" + balance(account) + " USD";
        if (!deposit) {
            return ContentStore.html(200, ContentStore.page("出金成功", "账户 " + account.get("name"), text, List.of()));
        }
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        AtomicInteger seq = (AtomicInteger) server.state.computeIfAbsent("depositSeq", k -> new AtomicInteger(1));
        JSONObject order = new JSONObject()
                .put("thirdPage", true)
                .put("pno", "P" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%05d", seq.getAndIncrement()))
                .put("customerNo", String.valueOf(account.get("name")))
                .put("payAmount", TradingService.fixed(amount, 2))
                .put("createDate", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
        String script = "<script>if (window.isNative) {"
                + "isNative.toAppPage(JSON.stringify(" + new JSONObject().put("type", "egpayPage").put("data", order) + "));"
                + "isNative.toAppPage(JSON.stringify({\"type\":\"depositResult\",\"data\":\"success\"}));}</script>";
        String page = ContentStore.page("入金成功", "订单号 " + order.getString("pno"), text, List.of());
        return ContentStore.html(200, page.replace("</body>", script + "</body>"));
    }
}
