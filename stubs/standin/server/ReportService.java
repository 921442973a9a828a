/*
 * Part of the stand-in backend (see StandInServer): the trade report service. It computes the
 * customer's trade record, entrusted (pending) orders, closed-trade profit and loss and funding
 * record from the trading service's deals and order records ("deals", "orders") and from the credits
 * the other services pay out (points exchange, coupons).
 *
 * server.state entries:
 *   "credits": Map<String, List<Map<String, Object>>>, account number -> credits paid to the account:
 *              "pno", "reportType" (funding record type, e.g. 1001 coupon, 1002 points), "amount",
 *              "remark", "time" (milliseconds).
 */
package standin.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tradedReport/* endpoints. */
final class ReportService {

    private final StandInServer server;
    private final AccountStore store;

    private ReportService(StandInServer server) {
        this.server = server;
        this.store = new AccountStore(server);
    }

    /** Registers the tradedReport/* routes. */
    static void register(StandInServer server) {
        ReportService s = new ReportService(server);
        server.route("/tradedReport/tradeRecordAjax", s::tradeRecord);
        server.route("/tradedReport/entrustRecordAjax", s::entrustRecord);
        server.route("/tradedReport/profitAndLossRecordAjax", s::profitAndLoss);
        server.route("/tradedReport/creditRecordAjax", s::creditRecord);
    }

    // ------------------------------------------------------------------ shared with the other services

    /** True when the trading service's record (deal or order) belongs to the account (number). */
    @SuppressWarnings("unchecked")
    private static boolean owns(StandInServer server, String account, Map<String, Object> record) {
        Object key = record.get("account");
        if (account.equals(key)) {
            return true;
        }
        Map<String, Map<String, Object>> accounts = (Map<String, Map<String, Object>>) server.state.get("accounts");
        Map<String, Object> fields = accounts == null || key == null ? null : accounts.get(String.valueOf(key));
        return fields != null && account.equals(fields.get("name"));
    }

    /**
     * The account's deals in the terminal, oldest first, in one form: dealId, positionId, codeId,
     * symbol, displayName, digits, dealType, orderType (the order kind: 1 market, 2 limit, 4 stop,
     * 16 stop loss, 32 take profit, 64 stop out), reportType (OPEN or CLOSE), direction (BUY or
     * SELL), volume, price, commission, time (milliseconds); a closing deal also has openDirection,
     * openPrice, openTime and profit.
     */
    @SuppressWarnings("unchecked")
    static List<JSONObject> deals(StandInServer server, String account) {
        List<JSONObject> rows = new ArrayList<>();
        List<Map<String, Object>> deals = (List<Map<String, Object>>) server.state.get("deals");
        if (deals == null) {
            return rows;
        }
        try {
            for (Map<String, Object> deal : deals) {
                if (!owns(server, account, deal)) {
                    continue;
                }
                int dealType = num(deal.get("DealType")).intValue();
                boolean close = deal.containsKey("Profit");
                int digits = num(deal.get("Digits_")).intValue();
                JSONObject row = new JSONObject();
                row.put("dealId", String.valueOf(deal.get("Id")));
                row.put("positionId", String.valueOf(deal.get("PositionId")));
                row.put("codeId", num(deal.get("CodeId")).intValue());
                row.put("symbol", String.valueOf(deal.get("SubSymbolName")));
                row.put("displayName", String.valueOf(deal.get("SymbolNameGB")));
                row.put("digits", digits);
                row.put("dealType", dealType);
                row.put("orderType", dealType == 8 ? 1 : dealType);
                row.put("reportType", close ? "CLOSE" : "OPEN");
                row.put("direction", side(deal.get("Direction")));
                row.put("volume", num(deal.get("Volume")).doubleValue());
                row.put("price", fixed(num(deal.get("DealPrice")).doubleValue(), digits));
                row.put("commission", num(deal.get("Commission")).doubleValue());
                row.put("swap", num(deal.get("Interest")).doubleValue());
                row.put("time", num(deal.get("Time")).longValue() * 1000L);
                row.put("networth", deal.get("Networth") == null ? "" : String.valueOf(deal.get("Networth")));
                row.put("occupy", deal.get("Occupy") == null ? "" : String.valueOf(deal.get("Occupy")));
                if (close) {
                    row.put("openDirection", side(deal.get("PositionDirection")));
                    row.put("openPrice", fixed(num(deal.get("OpenPrice")).doubleValue(), digits));
                    row.put("openTime", num(deal.get("OpenTime_")).longValue() * 1000L);
                    row.put("profit", num(deal.get("Profit")).doubleValue());
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** True when the filter ("XAUUSD", "BTC/USDT", "BTCUSDT", a product name or code) names the deal's product. */
    static boolean sameSymbol(String filter, JSONObject deal) {
        String wanted = plain(filter);
        return wanted.equals(plain(deal.optString("symbol"))) || wanted.equals(plain(deal.optString("displayName")))
                || wanted.equals(String.valueOf(deal.optInt("codeId")));
    }

    /**
     * Pays the amount to the account: a credit record of the funding record type and the amount added
     * to the trading balance (which starts at the trading service's opening balance).
     */
    @SuppressWarnings("unchecked")
    static void addCredit(StandInServer server, String account, int reportType, double amount, String pno, String remark, long time) {
        Map<String, List<Map<String, Object>>> credits =
                (Map<String, List<Map<String, Object>>>) server.state.computeIfAbsent("credits", k -> new ConcurrentHashMap<>());
        Map<String, Object> credit = new ConcurrentHashMap<>();
        credit.put("pno", pno);
        credit.put("reportType", reportType);
        credit.put("amount", amount);
        credit.put("remark", remark);
        credit.put("time", time);
        credits.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>()).add(credit);
        Map<String, Map<String, Object>> accounts = (Map<String, Map<String, Object>>) server.state.get("accounts");
        Map<String, Object> fields = accounts == null ? null : accounts.get(account);
        if (fields != null) {
            fields.compute("balance", (k, v) -> Math.round(((v == null ? TradingService.START_BALANCE : num(v).doubleValue()) + amount) * 100) / 100.0);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Number num(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        String text = value == null ? "" : String.valueOf(value).trim();
        return text.isEmpty() ? 0 : Double.valueOf(text);
    }

    private static String side(Object direction) {
        return num(direction).intValue() == 1 ? "BUY" : "SELL";
    }

    private static String fixed(double value, int digits) {
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }

    private static String plain(String text) {
        return text == null ? "" : text.replace("/", "").replace(".", "").trim().toUpperCase(Locale.ROOT);
    }

    /** True when the list filter is empty or holds the value (filters may list several, comma separated). */
    private static boolean matches(String filter, String value) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        for (String one : filter.split(",")) {
            if (one.trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** The sum of the number under the key over the rows. */
    private static double sum(List<JSONObject> rows, String key) {
        double total = 0;
        for (JSONObject row : rows) {
            total += row.optDouble(key, 0);
        }
        return total;
    }

    // ------------------------------------------------------------------ endpoints

    /**
     * tradedReport/tradeRecordAjax: the customer's deals, newest first, filtered by deal or position
     * number (orderId), product (symbol), order kind (orderType), OPEN/CLOSE (reportType), BUY/SELL
     * (direction) and the days beginTime to endTime; paged, with the lots of the page and of all.
     */
    private StandInServer.Response tradeRecord(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        long from = RecordPages.dayStart(in.optString("beginTime"));
        long to = RecordPages.dayEnd(in.optString("endTime"));
        String id = in.optString("orderId");
        String symbol = in.optString("symbol");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> matched = new ArrayList<>();
        List<JSONObject> deals = deals(server, (String) account.get("name"));
        for (int i = deals.size() - 1; i >= 0; i--) {
            JSONObject deal = deals.get(i);
            long time = deal.getLong("time");
            if (time < from || time > to
                    || (!id.isEmpty() && !id.equals(deal.getString("dealId")) && !id.equals(deal.getString("positionId")))
                    || (!symbol.isEmpty() && !sameSymbol(symbol, deal))
                    || !matches(in.optString("orderType"), String.valueOf(deal.getInt("orderType")))
                    || !matches(in.optString("reportType"), deal.getString("reportType"))
                    || !matches(in.optString("direction"), deal.getString("direction"))) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("dealId", deal.getString("dealId"));
            row.put("displayName", deal.getString("displayName"));
            row.put("exectime", time);
            row.put("direction", deal.getString("direction"));
            row.put("execprice", deal.getString("price"));
            row.put("commission", RecordPages.money(deal.getDouble("commission")));
            row.put("execvolume", String.valueOf(deal.getDouble("volume")));
            row.put("positionId", deal.getString("positionId"));
            row.put("remark", "");
            row.put("digits", deal.getInt("digits"));
            row.put("dealType", deal.getInt("dealType"));
            row.put("orderType", deal.getInt("orderType"));
            row.put("reportType", deal.getString("reportType"));
            row.put("networthForStrongFlat", deal.getString("networth"));
            row.put("occupyMarginForStrongFlat", deal.getString("occupy"));
            rows.add(row);
            matched.add(deal);
        }
        int pageNo = RecordPages.pageNo(in, "pageNo");
        int pageSize = RecordPages.pageSize(in, "pageSize");
        JSONObject data = RecordPages.page(rows, pageNo, pageSize);
        List<JSONObject> page = matched.subList(Math.min(matched.size(), (pageNo - 1) * pageSize), Math.min(matched.size(), pageNo * pageSize));
        data.put("subtotalVolume", fixed(sum(page, "volume"), 2));
        data.put("totalVolume", fixed(sum(matched, "volume"), 2));
        return AccountStore.ok("success", data);
    }

    /** The app's entrusted-order status of the trading service's order record status. */
    private static String entrustStatus(Object status) {
        switch (String.valueOf(status)) {
            case "filled":
            case "triggered":
                return "2";
            case "cancelled":
                return "5";
            case "pending":
                return "6";
            default:
                return "9";
        }
    }

    /**
     * tradedReport/entrustRecordAjax: the customer's limit and stop orders, newest first, filtered by
     * order number (entrustOrderId), product (symbol), status (2 done, 5 cancelled, 6 waiting,
     * 9 refused or expired), BUY/SELL (direction) and the days beginTime to endTime; paged.
     */
    @SuppressWarnings("unchecked")
    private StandInServer.Response entrustRecord(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String name = (String) account.get("name");
        long from = RecordPages.dayStart(in.optString("beginTime"));
        long to = RecordPages.dayEnd(in.optString("endTime"));
        String id = in.optString("entrustOrderId");
        String symbol = in.optString("symbol");
        List<Map<String, Object>> orders = (List<Map<String, Object>>) server.state.getOrDefault("orders", new ArrayList<>());
        List<JSONObject> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            int type = num(order.get("OrderType")).intValue();
            long time = num(order.get("Time")).longValue() * 1000L;
            String status = entrustStatus(order.get("Status"));
            JSONObject product = new JSONObject().put("symbol", String.valueOf(order.get("SubSymbolName")))
                    .put("displayName", String.valueOf(order.get("SymbolNameGB"))).put("codeId", num(order.get("CodeId")).intValue());
            if (!owns(server, name, order) || (type != 2 && type != 4) || time < from || time > to
                    || (!id.isEmpty() && !id.equals(String.valueOf(order.get("Id"))))
                    || (!symbol.isEmpty() && !sameSymbol(symbol, product))
                    || !matches(in.optString("status"), status)
                    || !matches(in.optString("direction"), side(order.get("Direction")))) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("orderid", num(order.get("Id")).intValue());
            row.put("name", String.valueOf(order.get("SymbolNameGB")));
            row.put("type", String.valueOf(type));
            row.put("kind", type == 2 ? "limit" : "stop");
            row.put("direction", side(order.get("Direction")));
            row.put("status", status);
            row.put("requesttime", time);
            row.put("exectime", time);
            row.put("requestprice", String.valueOf(order.get("OrderPrice")));
            row.put("execprice", status.equals("2") ? String.valueOf(order.get("OrderPrice")) : "");
            row.put("requestvolume", String.valueOf(order.get("Volume")));
            row.put("stoploss", String.valueOf(order.get("StopLoss")));
            row.put("takeprofit", String.valueOf(order.get("StopProfit")));
            row.put("expiretype", num(order.get("ExpireType")).intValue() == 1 ? "day" : "week");
            row.put("dealid", order.get("PositionId") == null ? 0 : num(order.get("PositionId")).intValue());
            rows.add(row);
        }
        return AccountStore.ok("success", RecordPages.page(rows, RecordPages.pageNo(in, "pageNo"), RecordPages.pageSize(in, "pageSize")));
    }

    /**
     * tradedReport/profitAndLossRecordAjax: the customer's closed trades, newest first, filtered by
     * deal or position number (orderId), product (symbol), order kind (orderType), the side of the
     * closed position (openDirection) and the days beginTime to endTime; paged, with the page's and
     * all matches' lots, profit, commission and swap.
     */
    private StandInServer.Response profitAndLoss(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        long from = RecordPages.dayStart(in.optString("beginTime"));
        long to = RecordPages.dayEnd(in.optString("endTime"));
        String id = in.optString("orderId");
        String symbol = in.optString("symbol");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> matched = new ArrayList<>();
        List<JSONObject> deals = deals(server, (String) account.get("name"));
        for (int i = deals.size() - 1; i >= 0; i--) {
            JSONObject deal = deals.get(i);
            long time = deal.getLong("time");
            if (!deal.getString("reportType").equals("CLOSE") || time < from || time > to
                    || (!id.isEmpty() && !id.equals(deal.getString("dealId")) && !id.equals(deal.getString("positionId")))
                    || (!symbol.isEmpty() && !sameSymbol(symbol, deal))
                    || !matches(in.optString("orderType"), String.valueOf(deal.getInt("orderType")))
                    || !matches(in.optString("openDirection"), deal.getString("openDirection"))) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("dealId", deal.getString("dealId"));
            row.put("openNo", deal.getString("positionId"));
            row.put("displayName", deal.getString("displayName"));
            row.put("digits", deal.getInt("digits"));
            row.put("orderType", deal.getInt("orderType"));
            row.put("openDirection", deal.getString("openDirection"));
            row.put("openPrice", deal.getString("openPrice"));
            row.put("openTime", deal.getLong("openTime"));
            row.put("tradePrice", deal.getString("price"));
            row.put("tradeTime", time);
            row.put("tradeVolume", String.valueOf(deal.getDouble("volume")));
            row.put("profit", RecordPages.money(deal.getDouble("profit")));
            row.put("commission", RecordPages.money(deal.getDouble("commission")));
            row.put("swap", RecordPages.money(deal.getDouble("swap")));
            row.put("remark", "");
            rows.add(row);
            matched.add(deal);
        }
        int pageNo = RecordPages.pageNo(in, "pageNo");
        int pageSize = RecordPages.pageSize(in, "pageSize");
        JSONObject data = RecordPages.page(rows, pageNo, pageSize);
        List<JSONObject> page = matched.subList(Math.min(matched.size(), (pageNo - 1) * pageSize), Math.min(matched.size(), pageNo * pageSize));
        data.put("subTradeVolume", fixed(sum(page, "volume"), 2));
        data.put("totalTradeVolume", fixed(sum(matched, "volume"), 2));
        data.put("subProfit", RecordPages.money(sum(page, "profit")));
        data.put("totalProfit", RecordPages.money(sum(matched, "profit")));
        data.put("subCommission", RecordPages.money(sum(page, "commission")));
        data.put("totalCommission", RecordPages.money(sum(matched, "commission")));
        data.put("subSwap", RecordPages.money(sum(page, "swap")));
        data.put("totalSwap", RecordPages.money(sum(matched, "swap")));
        return AccountStore.ok("success", data);
    }

    /**
     * tradedReport/creditRecordAjax: the customer's funding record, newest first: commissions charged
     * on opening (201), profit and loss of closes (102) and the credits paid (coupons 1001, points
     * 1002), each with the balance before and after, filtered by type (cusTranType) and the days
     * beginTime to endTime; paged, with the income and expenditure of the page and of all.
     */
    @SuppressWarnings("unchecked")
    private StandInServer.Response creditRecord(StandInServer.Request r) throws Exception {
        JSONObject in = AccountStore.input(r);
        Map<String, Object> account = store.session(r, in);
        if (account == null) {
            return AccountService.expired();
        }
        String name = (String) account.get("name");
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject deal : deals(server, name)) {
            if (deal.getString("reportType").equals("OPEN") && deal.getDouble("commission") != 0) {
                entries.add(entry(deal.getString("dealId"), 201, -deal.getDouble("commission"), deal.getLong("time"),
                        deal.getString("displayName") + " #" + deal.getString("positionId")));
            } else if (deal.getString("reportType").equals("CLOSE")) {
                entries.add(entry(deal.getString("dealId"), 102, deal.getDouble("profit"), deal.getLong("time"),
                        deal.getString("displayName") + " #" + deal.getString("positionId")));
            }
        }
        Map<String, List<Map<String, Object>>> credits = (Map<String, List<Map<String, Object>>>) server.state.get("credits");
        if (credits != null && credits.get(name) != null) {
            for (Map<String, Object> credit : credits.get(name)) {
                entries.add(entry(String.valueOf(credit.get("pno")), num(credit.get("reportType")).intValue(),
                        num(credit.get("amount")).doubleValue(), num(credit.get("time")).longValue(), String.valueOf(credit.get("remark"))));
            }
        }
        // newest first; entries of the same moment keep their booking order, newest first as well
        java.util.Collections.reverse(entries);
        entries.sort((a, b) -> Long.compare(b.optLong("jointime"), a.optLong("jointime")));
        // walk back from the balance now: each entry's balance after is the next older one's before
        double after = account.get("balance") == null ? TradingService.START_BALANCE : num(account.get("balance")).doubleValue();
        for (JSONObject entry : entries) {
            double change = entry.getDouble("change");
            entry.put("amountDst", RecordPages.money(after));
            entry.put("amountSrc", RecordPages.money(after - change));
            after -= change;
        }
        long from = RecordPages.dayStart(in.optString("beginTime"));
        long to = RecordPages.dayEnd(in.optString("endTime"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entry : entries) {
            long time = entry.getLong("jointime");
            if (time >= from && time <= to && matches(in.optString("cusTranType"), String.valueOf(entry.getInt("reportType")))) {
                rows.add(entry);
            }
        }
        int pageNo = RecordPages.pageNo(in, "pageNo");
        int pageSize = RecordPages.pageSize(in, "pageSize");
        JSONObject data = RecordPages.page(rows, pageNo, pageSize);
        List<JSONObject> page = rows.subList(Math.min(rows.size(), (pageNo - 1) * pageSize), Math.min(rows.size(), pageNo * pageSize));
        data.put("subIncome", RecordPages.money(sum(page, "incomeValue")));
        data.put("subExpenditure", RecordPages.money(sum(page, "expenditureValue")));
        data.put("totalIncome", RecordPages.money(sum(rows, "incomeValue")));
        data.put("totalExpenditure", RecordPages.money(sum(rows, "expenditureValue")));
        JSONObject out = new JSONObject();
        out.put("code", "OK");
        out.put("msg", "success");
        out.put("data", data);
        out.put("ext", new JSONObject().put("waring", ""));
        return StandInServer.Response.json(out.toString());
    }

    /** One funding record entry; income and expenditure are shown as text, the change kept for the balance walk. */
    private static JSONObject entry(String pno, int reportType, double change, long time, String remark) throws Exception {
        JSONObject entry = new JSONObject();
        entry.put("pno", pno);
        entry.put("reportType", reportType);
        entry.put("adjustSubType", "");
        entry.put("income", RecordPages.money(Math.max(change, 0)));
        entry.put("expenditure", RecordPages.money(Math.min(change, 0)));
        entry.put("incomeValue", Math.max(change, 0));
        entry.put("expenditureValue", Math.max(-change, 0));
        entry.put("change", change);
        entry.put("jointime", time);
        entry.put("remark", remark);
        return entry;
    }
}
