/*
 * Stand-in for the trading server that the native trading terminal (libGW_Terminal, replaced by
 * gw.com.jni.library.terminal.GTSTerminal) talked to. Part of the stand-in backend (StandInServer):
 * login to trading against the accounts kept by the server, quotes replayed from the tick data file
 * data/ticks.json, market and pending orders, positions, closes booked as deals, account figures
 * computed from positions and prices, K-line and time-share data aggregated from the ticks, and
 * position warnings. The terminal reaches it under /terminal/ and polls for its pushes; the app's
 * trade API asks it for the daily shares of long and short positions in a product.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The trading service. Its state (accounts, deals, entrusted orders) lives in the server's shared
 * state so that the HTTP services can read it: "accounts" maps a login name to its fields
 * ("password", optional "phone", "name", "balance"), "deals" lists every deal as a map and "orders"
 * lists every order request as a map. Positions, pending orders and warnings are kept per account
 * here. Every change is pushed to the account's terminal sessions as the callback numbers the app's
 * GTSDataListener handles.
 */
final class TradingService {

    /** Path prefix of the terminal's requests. */
    static final String PREFIX = "/terminal/";
    /** Milliseconds between two replayed ticks; the system property standin.tickMillis overrides it. */
    static final long TICK_MILLIS = Long.getLong("standin.tickMillis", 1000L);
    /** Stop-out level: positions are closed when equity falls to this percentage of the used margin. */
    static final double FORCE_LEVEL = 50.0;
    /** Days of long and short shares that symbol/getSymbolTradeProportion answers. */
    static final int PROPORTION_DAYS = 5;
    /** Balance a new trading account starts with. */
    static final double START_BALANCE = 10000.0;

    // push numbers, as the terminal reports them to the app (GTSConst.REPLY_*)
    static final int LOGIN_RESULT = 1000;
    static final int DICT_LIST = 1100;
    static final int POSITION_LIST = 2001;
    static final int POSITION_UPDATE = 2002;
    static final int POSITION_ADD = 2003;
    static final int POSITION_DELETE = 2004;
    static final int POSITION_UPDATE_LIST = 2005;
    static final int POSITION_SUM_LIST = 2006;
    static final int POSITION_SUM_UPDATE = 2007;
    static final int DEAL_LIST = 3001;
    static final int DEAL_ADD = 3003;
    static final int WIN_LIST = 3004;
    static final int WIN_ADD = 3005;
    static final int ORDER_LIST = 4001;
    static final int ORDER_UPDATE = 4002;
    static final int ORDER_ADD = 4003;
    static final int ORDER_CANCEL = 4004;
    static final int ORDER_DELETE = 4006;
    static final int SYMBOL_LIST = 5001;
    static final int SYMBOL_ALL_LIST = 5005;
    static final int SYMBOL_TICK = 5006;
    static final int ACCOUNT_UPDATE = 6002;
    static final int ORDER_SUCCESS = 7000;
    static final int ORDER_FAILED = 7001;
    static final int QUOTE_STATE = 8000;
    static final int TRADE_STATE = 8001;
    static final int MARGIN_MODE = 13000;
    static final int WARNING_ADD = 40000;
    static final int WARNING_UPDATE = 40001;
    static final int WARNING_DELETE = 40002;
    static final int WARNING_NOTIFY = 40004;
    /**
     * How a position warning reaches the customer (1 push, 2 message, 3 both): this server sends it
     * as a push only, the terminal's 40004 notice.
     */
    static final int NOTIFY_PUSH = 1;

    // order request types (the jsonBuild the order screens hand reqOrder)
    static final int REQ_OPEN = 10;
    static final int REQ_PENDING = 11;
    static final int REQ_CLOSE = 12;
    static final int REQ_MODIFY_PENDING = 13;
    static final int REQ_MODIFY_POSITION = 14;
    static final int REQ_CLOSE_ALL = 30;

    // deal types as the deal list shows them
    static final int DEAL_OPEN = 1;
    static final int DEAL_LIMIT = 2;
    static final int DEAL_STOP = 4;
    static final int DEAL_CLOSE = 8;
    static final int DEAL_STOP_LOSS = 16;
    static final int DEAL_TAKE_PROFIT = 32;
    static final int DEAL_STOP_OUT = 64;

    // result codes of a refused request
    static final int FAIL_REQUEST = 1016;
    static final int FAIL_MARKET = 1018;
    static final int FAIL_MONEY = 39;
    static final int FAIL_PASSWORD = 1;
    /** Notification of a forced logout in the login result push, and its reason: logged in elsewhere. */
    static final int FORCED_LOGOUT = 6;
    static final int LOGGED_IN_ELSEWHERE = 1007;

    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accounts;
    private final List<Map<String, Object>> deals;
    private final List<Map<String, Object>> orderRecords;
    private final AtomicInteger ids = new AtomicInteger(100001);
    private final ScheduledExecutorService clock;

    @SuppressWarnings("unchecked")
    private TradingService(StandInServer server) throws IOException, JSONException {
        accounts = (Map<String, Map<String, Object>>) server.state.computeIfAbsent("accounts", k -> new ConcurrentHashMap<String, Map<String, Object>>());
        deals = (List<Map<String, Object>>) server.state.computeIfAbsent("deals", k -> new CopyOnWriteArrayList<Map<String, Object>>());
        orderRecords = (List<Map<String, Object>>) server.state.computeIfAbsent("orders", k -> new CopyOnWriteArrayList<Map<String, Object>>());
        Map<String, Object> demo = new ConcurrentHashMap<>();
        demo.put("password", "demo123");
        demo.put("name", "demo");
        demo.put("phone", "13800000000");
        demo.put("balance", START_BALANCE);
        accounts.putIfAbsent("demo", demo);

        JSONArray specs = new JSONObject(readTickData()).getJSONArray("products");
        long now = nowSeconds();
        for (int i = 0; i < specs.length(); i++) {
            Product product = new Product(specs.getJSONObject(i), now);
            products.put(product.code, product);
        }
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in-ticks");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Creates the service, registers its routes under /terminal/, starts replaying the ticks and returns it. */
    static TradingService register(StandInServer server) {
        try {
            TradingService service = new TradingService(server);
            server.route(PREFIX, service::handle);
            server.route("/symbol/getSymbolTradeProportion/", service::tradeProportion);
            service.clock.scheduleAtFixedRate(service::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
            return service;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("trading service: cannot load the tick data", e);
        }
    }

    /**
     * Reads data/ticks.json from the class path, or else from the source folder (stubs/), or from
     * the file the system property standin.tickData names.
     */
    static String readTickData() throws IOException {
        String override = System.getProperty("standin.tickData");
        if (override != null) {
            return Files.readString(Paths.get(override), StandardCharsets.UTF_8);
        }
        try (InputStream in = TradingService.class.getResourceAsStream("data/ticks.json")) {
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                return buffer.toString(StandardCharsets.UTF_8);
            }
        }
        Path source = Paths.get("stubs", "standin", "server", "data", "ticks.json");
        return Files.readString(source, StandardCharsets.UTF_8);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------ requests

    /** Answers one terminal request; the path after /terminal/ names the operation. */
    private StandInServer.Response handle(StandInServer.Request request) throws Exception {
        String op = request.path.substring(PREFIX.length());
        JSONObject body = request.body == null || request.body.trim().isEmpty() ? new JSONObject() : new JSONObject(request.body);
        if (op.equals("poll")) {
            return poll(request);
        }
        JSONObject answer;
        synchronized (this) {
            switch (op) {
                case "login":
                    answer = login(body);
                    break;
                case "logout":
                    sessions.remove(body.optString("session"));
                    answer = ok();
                    break;
                case "kline":
                    answer = kline(body);
                    break;
                case "klineEx":
                    answer = klineEx(body);
                    break;
                case "timeshare":
                    answer = timeShare(body);
                    break;
                case "histick":
                    answer = hisTick(body);
                    break;
                default:
                    Session session = sessions.get(body.optString("session"));
                    if (session == null) {
                        return new StandInServer.Response(410, "application/json; charset=utf-8", "{\"error\":\"session\"}");
                    }
                    session.seen = nowSeconds();
                    answer = sessionRequest(op, session, body);
                    break;
            }
        }
        return answer == null ? new StandInServer.Response(404, "text/plain", "no operation " + op)
                : StandInServer.Response.json(answer.toString());
    }

    /** Requests made within a session: subscriptions, orders and warnings. */
    private JSONObject sessionRequest(String op, Session session, JSONObject body) throws JSONException {
        Book book = session.account == null ? null : books.get(session.account);
        switch (op) {
            case "subscribe":
                subscribe(session, body.optJSONArray("codes"));
                return ok();
            case "order":
                if (book == null) {
                    return new JSONObject().put("result", 97);
                }
                order(session, book, body.optInt("cmd"), body.optJSONObject("order"));
                return ok();
            case "cancel":
                if (book == null) {
                    return new JSONObject().put("result", 97);
                }
                cancel(session, book, body.optInt("orderId"), body.optInt("seq"));
                return ok();
            case "warning":
                if (book == null) {
                    return new JSONObject().put("result", 97);
                }
                warning(session, book, body);
                return ok();
            default:
                return null;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", 0);
    }

    /**
     * Checks the account and opens a session. A guest (account type 0 or no account name) gets
     * quotes only. Wrong passwords count towards the account's lock (AccountStore.passwordLogin); a
     * locked account's right password is let in: the app hears of the lock from its HTTP login
     * (user/login, AccountStore.LOCKED), which follows this one. The first pushes (connection states, symbol
     * lists, account, positions, orders, today's deals and closes) are queued before the login result,
     * so the app holds them when it hears of the login.
     */
    private JSONObject login(JSONObject body) throws JSONException {
        int accountType = body.optInt("accountType");
        String name = body.optString("account").trim();
        String account = null;
        if (accountType != 0 && !name.isEmpty()) {
            account = findAccount(name, body.optInt("loginType"));
            Map<String, Object> fields = account == null ? null : accounts.get(account);
            if (fields == null) {
                return new JSONObject().put("result", 1).put("code", FAIL_PASSWORD);
            }
            String password = body.optString("password");
            if (AccountStore.locked(fields) ? !password.equals(String.valueOf(fields.get("password")))
                    : !AccountStore.passwordLogin(fields, password)) {
                return new JSONObject().put("result", 1).put("code", FAIL_PASSWORD);
            }
            final String key = account;
            books.computeIfAbsent(key, k -> new Book(k, accounts.get(k)));
        }
        Session session = new Session(UUID.randomUUID().toString(), account, accountType);
        if (account != null) {
            // one terminal per account: an older session of the account is logged out (forced)
            for (Session older : sessions.values()) {
                if (account.equals(older.account) && !older.kicked) {
                    older.kicked = true;
                    older.push(LOGIN_RESULT, FORCED_LOGOUT, LOGGED_IN_ELSEWHERE, 0, "");
                }
            }
        }
        sessions.put(session.id, session);
        long now = nowSeconds();

        JSONObject answer = ok().put("session", session.id);
        JSONArray specs = new JSONArray();
        for (Product product : products.values()) {
            specs.put(product.specJson());
        }
        answer.put("products", specs);

        session.push(QUOTE_STATE, 0, 0, 0, "");
        Map<Integer, JSONArray> zones = new LinkedHashMap<>();
        JSONArray all = new JSONArray();
        for (Product product : products.values()) {
            JSONObject quote = product.quoteJson();
            zones.computeIfAbsent(product.zone, z -> new JSONArray()).put(quote);
            all.put(quote);
        }
        for (Map.Entry<Integer, JSONArray> zone : zones.entrySet()) {
            session.push(SYMBOL_LIST, zone.getKey(), 0, 0, zone.getValue().toString());
        }
        session.push(SYMBOL_ALL_LIST, 15, 0, 0, all.toString());

        Book book = account == null ? null : books.get(account);
        if (book != null) {
            session.push(TRADE_STATE, 0, 0, 0, "");
            JSONObject info = accountJson(book);
            answer.put("account", info);
            answer.put("phone", String.valueOf(book.fields.getOrDefault("phone", "")));
            JSONArray warnings = new JSONArray();
            for (Warning warning : book.warnings) {
                warnings.put(warning.json());
            }
            answer.put("warnings", warnings);
            session.push(ACCOUNT_UPDATE, accountType, 0, 0, info.toString());
            session.push(MARGIN_MODE, 1, 0, 0, "");
            session.push(POSITION_LIST, 0, 0, 0, positionsJson(book).toString());
            session.push(POSITION_SUM_LIST, 0, 0, 0, summaryJson(book).toString());
            session.push(ORDER_LIST, 0, 0, 0, ordersJson(book).toString());
            JSONArray dayDeals = new JSONArray();
            JSONArray dayCloses = new JSONArray();
            long dayStart = now - Math.floorMod(now, 86400L);
            for (Map<String, Object> deal : deals) {
                if (book.account.equals(deal.get("account")) && ((Number) deal.get("Time")).longValue() >= dayStart) {
                    dayDeals.put(new JSONObject(deal));
                    if (deal.containsKey("OpenId")) {
                        dayCloses.put(closeRecord(deal));
                    }
                }
            }
            session.push(DEAL_LIST, 0, 0, 0, dayDeals.toString());
            session.push(WIN_LIST, 0, 0, 0, dayCloses.toString());
        }
        session.push(body.optBoolean("reconnect") ? DICT_LIST : LOGIN_RESULT, 0, 0, 0, "");
        return answer;
    }

    /** The key of the account named by a login name, or by a phone number for a phone login. */
    private String findAccount(String name, int loginType) {
        if (accounts.containsKey(name)) {
            return name;
        }
        for (Map.Entry<String, Map<String, Object>> entry : accounts.entrySet()) {
            Object phone = entry.getValue().get("phone");
            if (phone != null && phone.toString().equals(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Answers with the session's queued pushes, waiting up to "wait" milliseconds for the first. */
    private StandInServer.Response poll(StandInServer.Request request) throws InterruptedException {
        Session session = sessions.get(request.param("session", ""));
        if (session == null) {
            return new StandInServer.Response(410, "application/json; charset=utf-8", "{\"error\":\"session\"}");
        }
        session.seen = nowSeconds();
        long wait = Math.min(5000L, Long.parseLong(request.param("wait", "1000")));
        JSONArray out = new JSONArray();
        JSONObject first = session.queue.poll(wait, TimeUnit.MILLISECONDS);
        if (first != null) {
            out.put(first);
            List<JSONObject> rest = new ArrayList<>();
            session.queue.drainTo(rest);
            for (JSONObject event : rest) {
                out.put(event);
            }
        }
        if (session.kicked && session.queue.isEmpty()) {
            sessions.remove(session.id);
        }
        return StandInServer.Response.json(out.toString());
    }

    /** Replaces the session's subscribed codes and pushes the current quote of each new one. */
    private void subscribe(Session session, JSONArray codes) {
        Set<Integer> fresh = ConcurrentHashMap.newKeySet();
        for (int i = 0; codes != null && i < codes.length(); i++) {
            fresh.add(codes.optInt(i));
        }
        for (Integer code : fresh) {
            Product product = products.get(code);
            if (product != null && !session.codes.contains(code)) {
                session.push(SYMBOL_TICK, code, 0, 0, new JSONArray().put(product.quoteJson()).toString());
            }
        }
        session.codes.retainAll(fresh);
        session.codes.addAll(fresh);
    }

    // ------------------------------------------------------------------ orders

    /** Carries out one order request; the outcome reaches the terminal as pushes. */
    private void order(Session session, Book book, int cmd, JSONObject order) {
        if (order == null) {
            return;
        }
        int seq = order.optInt("Seq");
        long now = nowSeconds();
        switch (cmd) {
            case REQ_OPEN:
                openMarket(session, book, order, seq, now);
                break;
            case REQ_PENDING:
                placePending(session, book, order, seq, now);
                break;
            case REQ_CLOSE:
                closeRequest(session, book, order, seq, now);
                break;
            case REQ_MODIFY_PENDING:
                modifyPending(session, book, order, seq, now);
                break;
            case REQ_MODIFY_POSITION:
                modifyPosition(session, book, order, seq, now);
                break;
            case REQ_CLOSE_ALL:
                closeAll(session, book, order, seq, now);
                break;
            default:
                session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
                break;
        }
    }

    /** A market order opens a position at the current price: the ask for a buy, the bid for a sell. */
    private void openMarket(Session session, Book book, JSONObject order, int seq, long now) {
        Product product = products.get(order.optInt("CodeId"));
        int direction = order.optInt("Direction");
        double volume = number(order.optString("Volume"));
        double stopLoss = number(order.optString("StopLoss"));
        double stopProfit = number(order.optString("StopProfit"));
        int fail = checkOpen(book, product, direction, volume, stopLoss, stopProfit);
        if (fail != 0) {
            record(book, product, order, direction, volume, 0, "refused", now);
            session.push(ORDER_FAILED, seq, fail, 0, "");
            return;
        }
        double price = direction == 1 ? product.ask : product.bid;
        Position position = openPosition(book, product, direction, volume, price, stopLoss, stopProfit,
                1, order.optInt("ExpireType"), DEAL_OPEN, now);
        Map<String, Object> entrust = record(book, product, order, direction, volume, price, "filled", now);
        entrust.put("PositionId", position.id);
        pushAccount(book);
        session.push(ORDER_SUCCESS, seq, position.id, 0, positionJson(position).toString());
    }

    /**
     * Refusal code for a new position or order: unknown product, bad direction or volume, stops on
     * the wrong side of the price, or too little free margin; 0 when it may go ahead.
     */
    private int checkOpen(Book book, Product product, int direction, double volume, double stopLoss, double stopProfit) {
        if (product == null) {
            return FAIL_MARKET;
        }
        if ((direction != 1 && direction != 2) || !product.validVolume(volume)) {
            return FAIL_REQUEST;
        }
        double price = direction == 1 ? product.bid : product.ask;
        if (direction == 1 && ((stopLoss > 0 && stopLoss >= price) || (stopProfit > 0 && stopProfit <= price))) {
            return FAIL_REQUEST;
        }
        if (direction == 2 && ((stopLoss > 0 && stopLoss <= price) || (stopProfit > 0 && stopProfit >= price))) {
            return FAIL_REQUEST;
        }
        double held = book.lots(product.code, direction);
        double margin = product.tierMargin(held + volume) - product.tierMargin(held);
        if (margin + product.commission * volume > book.available(products)) {
            return FAIL_MONEY;
        }
        return 0;
    }

    /**
     * Opens a position, charges its commission, books the opening deal and pushes the new position,
     * the deal and the position summary.
     */
    private Position openPosition(Book book, Product product, int direction, double volume, double price,
                                  double stopLoss, double stopProfit, int orderType, int expireType, int dealType, long now) {
        Position position = new Position(ids.getAndIncrement(), product.code, direction, volume, price, now);
        double held = book.lots(product.code, direction);
        position.margin = product.tierMargin(held + volume) - product.tierMargin(held);
        position.commission = product.commission * volume;
        position.stopLoss = stopLoss;
        position.stopProfit = stopProfit;
        position.orderType = orderType;
        position.expireType = expireType;
        book.positions.add(0, position);
        book.setBalance(book.balance() - position.commission);
        Map<String, Object> deal = deal(book, product, position, dealType, direction, price, now);
        toAccount(book, POSITION_ADD, 0, 0, 0, positionJson(position).toString());
        toAccount(book, DEAL_ADD, 0, 0, 0, new JSONObject(deal).toString());
        toAccount(book, POSITION_SUM_LIST, 0, 0, 0, summaryJson(book).toString());
        return position;
    }

    /** A pending order waits for its price: a limit below (buy) or above (sell) the market, a stop beyond it. */
    private void placePending(Session session, Book book, JSONObject order, int seq, long now) {
        Product product = products.get(order.optInt("CodeId"));
        int direction = order.optInt("Direction");
        double volume = number(order.optString("Volume"));
        double price = number(order.optString("OrderPrice"));
        int orderType = order.optInt("OrderType");
        double stopLoss = number(order.optString("StopLoss"));
        double stopProfit = number(order.optString("StopProfit"));
        int fail = product == null ? FAIL_MARKET : checkPending(product, direction, volume, price, orderType, stopLoss, stopProfit);
        if (fail != 0) {
            record(book, product, order, direction, volume, price, "refused", now);
            session.push(ORDER_FAILED, seq, fail, 0, "");
            return;
        }
        Order pending = new Order(ids.getAndIncrement(), product.code, direction, volume, price, orderType, now);
        pending.expireType = order.optInt("ExpireType");
        pending.stopLoss = stopLoss;
        pending.stopProfit = stopProfit;
        book.orders.add(0, pending);
        Map<String, Object> entrust = record(book, product, order, direction, volume, price, "pending", now);
        entrust.put("Id", pending.id);
        toAccount(book, ORDER_ADD, 0, 0, 0, orderJson(pending).toString());
        session.push(ORDER_SUCCESS, seq, pending.id, 0, orderJson(pending).toString());
    }

    /** Refusal code of a pending order's price, type, volume and stops; 0 when they fit. */
    private static int checkPending(Product product, int direction, double volume, double price, int orderType,
                                    double stopLoss, double stopProfit) {
        if ((direction != 1 && direction != 2) || !product.validVolume(volume) || price <= 0) {
            return FAIL_REQUEST;
        }
        double market = direction == 1 ? product.ask : product.bid;
        boolean below = price < market;
        if (orderType == 2 ? (direction == 1) != below : orderType == 4 ? (direction == 1) == below : true) {
            return FAIL_REQUEST;
        }
        if (direction == 1 && ((stopLoss > 0 && stopLoss >= price) || (stopProfit > 0 && stopProfit <= price))) {
            return FAIL_REQUEST;
        }
        if (direction == 2 && ((stopLoss > 0 && stopLoss <= price) || (stopProfit > 0 && stopProfit >= price))) {
            return FAIL_REQUEST;
        }
        return 0;
    }

    /** Closes all or part of one position at the market. */
    private void closeRequest(Session session, Book book, JSONObject order, int seq, long now) {
        Position position = book.position(order.optInt("Id"));
        double volume = number(order.optString("Volume"));
        Product product = position == null ? null : products.get(position.code);
        if (product == null || volume <= 0 || volume > position.volume + 1e-9 || !product.validStep(volume)) {
            session.push(ORDER_FAILED, seq, product == null ? FAIL_MARKET : FAIL_REQUEST, 0, "");
            return;
        }
        Map<String, Object> deal = close(book, product, position, volume, DEAL_CLOSE, now);
        record(book, product, order, position.direction == 1 ? 2 : 1, volume, ((Number) deal.get("ClosePrice")).doubleValue(), "filled", now);
        pushAccount(book);
        session.push(ORDER_SUCCESS, seq, (Integer) deal.get("Id"), 0, closeRecord(deal).toString());
    }

    /** Closes every position the request names (one-key close), reporting each refused one. */
    private void closeAll(Session session, Book book, JSONObject order, int seq, long now) {
        JSONArray wanted = order.optJSONArray("positionIds");
        int closed = 0;
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            Position position = book.position(wanted.optInt(i));
            Product product = position == null ? null : products.get(position.code);
            if (product == null) {
                session.push(ORDER_FAILED, seq, FAIL_REQUEST, wanted.optInt(i), "");
                continue;
            }
            close(book, product, position, position.volume, DEAL_CLOSE, now);
            closed++;
        }
        pushAccount(book);
        session.push(ORDER_SUCCESS, seq, closed, 0, "");
    }

    /**
     * Closes a volume of a position at the market (bid for a buy, ask for a sell), books the closing
     * deal with its profit into the balance and pushes the closed trade, the deal and the position's
     * removal or reduced volume. Returns the deal.
     */
    private Map<String, Object> close(Book book, Product product, Position position, double volume, int dealType, long now) {
        return close(book, product, position, volume, dealType, now, null);
    }

    /** Closes like {@link #close(Book, Product, Position, double, int, long)}, adding the extra fields to the deal. */
    private Map<String, Object> close(Book book, Product product, Position position, double volume, int dealType, long now,
                                      Map<String, Object> extra) {
        double price = position.direction == 1 ? product.bid : product.ask;
        double profit = product.profit(position.direction, position.openPrice, price, volume);
        book.setBalance(book.balance() + profit);
        Map<String, Object> deal = deal(book, product, position, dealType, position.direction == 1 ? 2 : 1, price, now);
        if (extra != null) {
            deal.putAll(extra);
        }
        deal.put("OpenId", position.id);
        deal.put("PositionDirection", position.direction);
        deal.put("OpenPrice", position.openPrice);
        deal.put("ClosePrice", price);
        deal.put("OpenTime_", position.openTime);
        deal.put("CloseTime_", now);
        deal.put("Profit", round2(profit));
        deal.put("Volume", volume);
        deal.put("Commission", round2(position.commission * volume / position.volume));
        toAccount(book, WIN_ADD, 0, 0, 0, closeRecord(deal).toString());
        toAccount(book, DEAL_ADD, 0, 0, 0, new JSONObject(deal).toString());
        if (volume >= position.volume - 1e-9) {
            book.positions.remove(position);
            toAccount(book, POSITION_DELETE, position.id, 0, 0, "");
            Iterator<Warning> warnings = book.warnings.iterator();
            while (warnings.hasNext()) {
                Warning warning = warnings.next();
                if (warning.positionId == position.id) {
                    warnings.remove();
                    toAccount(book, WARNING_DELETE, 0, warning.id, 0, "");
                }
            }
        } else {
            double share = volume / position.volume;
            position.margin -= position.margin * share;
            position.commission -= position.commission * share;
            position.volume = round2(position.volume - volume);
            position.updateTime = now;
            toAccount(book, POSITION_UPDATE, 0, 0, 0, positionJson(position).toString());
        }
        toAccount(book, POSITION_SUM_LIST, 0, 0, 0, summaryJson(book).toString());
        return deal;
    }

    /** Changes the stop loss and take profit of a position. */
    private void modifyPosition(Session session, Book book, JSONObject order, int seq, long now) {
        Position position = book.position(order.optInt("Id"));
        Product product = position == null ? null : products.get(position.code);
        double stopLoss = number(order.optString("StopLoss"));
        double stopProfit = number(order.optString("StopProfit"));
        if (product == null) {
            session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
            return;
        }
        double price = position.direction == 1 ? product.bid : product.ask;
        boolean buy = position.direction == 1;
        if ((stopLoss > 0 && (buy ? stopLoss >= price : stopLoss <= price))
                || (stopProfit > 0 && (buy ? stopProfit <= price : stopProfit >= price))) {
            session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
            return;
        }
        position.stopLoss = stopLoss;
        position.stopProfit = stopProfit;
        position.updateTime = now;
        String json = positionJson(position).toString();
        toAccount(book, POSITION_UPDATE, 0, 0, 0, json);
        session.push(ORDER_SUCCESS, seq, position.id, 0, json);
    }

    /** Changes the price, stops and expiry of a pending order. */
    private void modifyPending(Session session, Book book, JSONObject order, int seq, long now) {
        Order pending = book.order(order.optInt("Id"));
        Product product = pending == null ? null : products.get(pending.code);
        double price = number(order.optString("OrderPrice"));
        double stopLoss = number(order.optString("StopLoss"));
        double stopProfit = number(order.optString("StopProfit"));
        int fail = product == null ? FAIL_REQUEST
                : checkPending(product, pending.direction, pending.volume, price, pending.orderType, stopLoss, stopProfit);
        if (fail != 0) {
            session.push(ORDER_FAILED, seq, fail, 0, "");
            return;
        }
        pending.price = price;
        pending.stopLoss = stopLoss;
        pending.stopProfit = stopProfit;
        if (order.has("ExpireType")) {
            pending.expireType = order.optInt("ExpireType");
        }
        pending.updateTime = now;
        String json = orderJson(pending).toString();
        toAccount(book, ORDER_UPDATE, 0, 0, 0, json);
        session.push(ORDER_SUCCESS, seq, pending.id, 0, json);
    }

    /** Cancels a pending order. */
    private void cancel(Session session, Book book, int orderId, int seq) {
        Order pending = book.order(orderId);
        if (pending == null) {
            session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
            return;
        }
        book.orders.remove(pending);
        setRecordStatus(pending.id, "cancelled");
        toAccount(book, ORDER_CANCEL, pending.id, 0, 0, "");
        session.push(ORDER_SUCCESS, seq, pending.id, 0, orderJson(pending).toString());
    }

    // ------------------------------------------------------------------ warnings

    /**
     * Adds, changes or deletes a position warning: it fires when the position's profit ratio
     * (profit over margin, in percent) crosses the warning's ratio, upwards for a profit warning
     * (direction 1) and downwards past minus the ratio for a loss warning (direction 2).
     */
    private void warning(Session session, Book book, JSONObject body) {
        int seq = body.optInt("seq");
        String op = body.optString("op");
        if (op.equals("delete")) {
            Warning warning = book.warning(body.optInt("id"));
            if (warning == null) {
                session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
                return;
            }
            book.warnings.remove(warning);
            session.push(WARNING_DELETE, seq, warning.id, 0, warning.json().toString());
            return;
        }
        int direction = body.optInt("direction");
        int ratio = body.optInt("ratio");
        if ((direction != 1 && direction != 2) || ratio <= 0) {
            session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
            return;
        }
        if (op.equals("add")) {
            Position position = book.position(body.optInt("positionId"));
            if (position == null) {
                session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
                return;
            }
            Product product = products.get(position.code);
            String name = body.optString("name");
            Warning warning = new Warning(ids.getAndIncrement(), position.id, position.code, direction, ratio,
                    name.isEmpty() ? product.name : name, nowSeconds());
            warning.beyond = warning.reached(profitRatio(product, position));
            book.warnings.add(warning);
            session.push(WARNING_ADD, seq, warning.id, 0, warning.json().toString());
        } else if (op.equals("update")) {
            Warning warning = book.warning(body.optInt("id"));
            if (warning == null) {
                session.push(ORDER_FAILED, seq, FAIL_REQUEST, 0, "");
                return;
            }
            warning.direction = direction;
            warning.ratio = ratio;
            Position position = book.position(warning.positionId);
            if (position != null) {
                warning.beyond = warning.reached(profitRatio(products.get(position.code), position));
            }
            session.push(WARNING_UPDATE, seq, warning.id, 0, warning.json().toString());
        }
    }

    /** Profit over margin of a position, in percent. */
    private static double profitRatio(Product product, Position position) {
        double profit = product.profit(position.direction, position.openPrice,
                position.direction == 1 ? product.bid : product.ask, position.volume);
        return position.margin > 0 ? profit / position.margin * 100.0 : 0.0;
    }

    // ------------------------------------------------------------------ ticks

    /**
     * Replays the next tick of every product, then fills pending orders whose price is reached,
     * closes positions at their stop loss or take profit, stops out accounts below the force level,
     * fires warnings, and pushes the quotes, positions and account figures to the sessions.
     */
    private void tick() {
        try {
            synchronized (this) {
                long now = nowSeconds();
                for (Product product : products.values()) {
                    product.tick(now);
                }
                for (Book book : books.values()) {
                    settle(book, now);
                }
                for (Session session : sessions.values()) {
                    if (now - session.seen > 120) {
                        sessions.remove(session.id);
                        continue;
                    }
                    for (Integer code : session.codes) {
                        Product product = products.get(code);
                        if (product != null) {
                            session.push(SYMBOL_TICK, code, 0, 0, new JSONArray().put(product.quoteJson()).toString());
                        }
                    }
                    Book book = session.account == null ? null : books.get(session.account);
                    if (book != null && !book.positions.isEmpty()) {
                        // one update list per product held, named by its code (the app's screens take it so)
                        for (Map.Entry<Integer, JSONArray> held : positionsByCode(book).entrySet()) {
                            session.push(POSITION_UPDATE_LIST, held.getKey(), 0, 0, held.getValue().toString());
                        }
                        session.push(POSITION_SUM_UPDATE, 0, 0, 0, summaryJson(book).toString());
                        session.push(ACCOUNT_UPDATE, session.accountType, 0, 0, accountJson(book).toString());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Applies the new prices to one account's orders, positions and warnings. */
    private void settle(Book book, long now) {
        boolean changed = false;
        for (Order pending : new ArrayList<>(book.orders)) {
            Product product = products.get(pending.code);
            if (pending.expired(now)) {
                book.orders.remove(pending);
                setRecordStatus(pending.id, "expired");
                toAccount(book, ORDER_DELETE, pending.id, 0, 0, "");
                changed = true;
            } else if (product != null && pending.reached(product)) {
                book.orders.remove(pending);
                setRecordStatus(pending.id, "triggered");
                toAccount(book, ORDER_DELETE, pending.id, 0, 0, "");
                double price = pending.direction == 1 ? product.ask : product.bid;
                openPosition(book, product, pending.direction, pending.volume, price, pending.stopLoss, pending.stopProfit,
                        pending.orderType, pending.expireType, pending.orderType == 2 ? DEAL_LIMIT : DEAL_STOP, now);
                changed = true;
            }
        }
        for (Position position : new ArrayList<>(book.positions)) {
            Product product = products.get(position.code);
            if (product == null) {
                continue;
            }
            double price = position.direction == 1 ? product.bid : product.ask;
            boolean buy = position.direction == 1;
            if (position.stopLoss > 0 && (buy ? price <= position.stopLoss : price >= position.stopLoss)) {
                close(book, product, position, position.volume, DEAL_STOP_LOSS, now);
                changed = true;
            } else if (position.stopProfit > 0 && (buy ? price >= position.stopProfit : price <= position.stopProfit)) {
                close(book, product, position, position.volume, DEAL_TAKE_PROFIT, now);
                changed = true;
            }
        }
        double occupy = book.occupy();
        double networth = book.balance() + book.profit(products);
        if (occupy > 0 && networth / occupy * 100.0 <= FORCE_LEVEL) {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("Networth", round2(networth));
            level.put("Occupy", round2(occupy));
            for (Position position : new ArrayList<>(book.positions)) {
                close(book, products.get(position.code), position, position.volume, DEAL_STOP_OUT, now, level);
            }
            changed = true;
        }
        for (Warning warning : book.warnings) {
            Position position = book.position(warning.positionId);
            if (position == null) {
                continue;
            }
            Product product = products.get(position.code);
            double ratio = profitRatio(product, position);
            boolean beyond = warning.reached(ratio);
            if (beyond && !warning.beyond) {
                try {
                    JSONObject notice = warning.json()
                            .put("Profit", fixed(product.profit(position.direction, position.openPrice,
                                    position.direction == 1 ? product.bid : product.ask, position.volume), 2))
                            .put("Pos_YKL", fixed(ratio, 2))
                            .put("CurPrice", fixed(product.bid, product.digits));
                    toAccount(book, WARNING_NOTIFY, warning.id, position.id, 0, notice.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            warning.beyond = beyond;
        }
        if (changed) {
            pushAccount(book);
        }
    }

    // ------------------------------------------------------------------ chart data

    /**
     * K-line bars aggregated from the ticks: the "count" newest bars, or the "count" bars before
     * "start" when it is given, as [time, open, high, low, close] from oldest to newest.
     */
    private JSONObject kline(JSONObject body) throws JSONException {
        Product product = products.get(body.optInt("code"));
        JSONArray bars = new JSONArray();
        if (product != null) {
            bars = product.bars(body.optInt("ktype"), body.optInt("param"), body.optLong("start"), Math.max(1, Math.abs(body.optInt("count", 400))));
        }
        return ok().put("bars", bars);
    }

    /** The current 5-minute and 60-minute bars of a product, under the names the rise view reads. */
    private JSONObject klineEx(JSONObject body) throws JSONException {
        Product product = products.get(body.optInt("code"));
        JSONObject answer = ok();
        if (product != null) {
            JSONArray five = product.bars(0x01, 0, 0, 1).getJSONArray(0);
            JSONArray hour = product.bars(0x04, 0, 0, 1).getJSONArray(0);
            answer.put("OpenPrie_5Min", five.getDouble(1)).put("HighPrice_5Min", five.getDouble(2))
                    .put("LowPrice_5Min", five.getDouble(3)).put("ClosePrie_5Min", five.getDouble(4))
                    .put("Time_5Min", five.getLong(0))
                    .put("OpenPrie_60Min", hour.getDouble(1)).put("HighPrice_60Min", hour.getDouble(2))
                    .put("LowPrice_60Min", hour.getDouble(3)).put("ClosePrie_60Min", hour.getDouble(4))
                    .put("Time_60Min", hour.getLong(0));
        }
        return answer;
    }

    /**
     * Time-share points of the last 24 hours, one a minute: [minute, last price, average price since
     * the start], only those from "since" on when it is given, and the number of ticks averaged.
     */
    private JSONObject timeShare(JSONObject body) throws JSONException {
        Product product = products.get(body.optInt("code"));
        long now = nowSeconds();
        long start = now - Math.floorMod(now, 60L) - 1439L * 60L;
        JSONArray points = new JSONArray();
        int count = 0;
        if (product != null) {
            long since = body.optLong("since");
            double sum = 0;
            long minute = -1;
            double last = 0;
            for (int i = product.lowerBound(start); i <= product.size; i++) {
                long t = i < product.size ? product.times[i] - Math.floorMod(product.times[i], 60L) : -2;
                if (t != minute && minute >= 0 && minute >= since) {
                    points.put(new JSONArray().put(minute).put(last).put(round(sum / count, product.digits + 2)));
                }
                if (i == product.size) {
                    break;
                }
                minute = t;
                last = product.prices[i];
                sum += last;
                count++;
            }
        }
        return ok().put("start", start).put("points", points).put("count", count);
    }

    /** The ticks of a product from "since" on (at most 1000): [time, bid, ask]. */
    private JSONObject hisTick(JSONObject body) throws JSONException {
        Product product = products.get(body.optInt("code"));
        JSONArray ticks = new JSONArray();
        if (product != null) {
            for (int i = product.lowerBound(body.optLong("since")); i < product.size && ticks.length() < 1000; i++) {
                ticks.put(new JSONArray().put(product.times[i]).put(product.prices[i])
                        .put(round(product.prices[i] + product.spread, product.digits)));
            }
        }
        return ok().put("ticks", ticks);
    }

    /**
     * symbol/getSymbolTradeProportion/<code> (the app's trade API): the customers' long and short
     * positions in the product at the end of each of the last PROPORTION_DAYS days (UTC; today: now),
     * today first, as shares of the lots held in whole percent, worked out from all accounts' deals;
     * a day when nobody held any is split evenly.
     */
    private StandInServer.Response tradeProportion(StandInServer.Request request) throws Exception {
        String symbol = ContentStore.lastSegment(request.path);
        Product product = null;
        for (Product candidate : products.values()) {
            if (String.valueOf(candidate.code).equals(symbol) || candidate.subName.equals(symbol)) {
                product = candidate;
            }
        }
        if (product == null) {
            return AccountStore.fail("10404", "品种不存在");
        }
        long now = nowSeconds();
        long today = now - Math.floorMod(now, 86400L);
        JSONArray days = new JSONArray();
        for (int d = 0; d < PROPORTION_DAYS; d++) {
            long start = today - d * 86400L;
            double[] held = new double[3];
            synchronized (this) {
                for (Map<String, Object> deal : deals) {
                    if (((Number) deal.get("CodeId")).intValue() == product.code
                            && ((Number) deal.get("Time")).longValue() < start + 86400L) {
                        boolean closing = deal.containsKey("OpenId");
                        int side = ((Number) deal.get(closing ? "PositionDirection" : "Direction")).intValue();
                        held[side == 1 ? 1 : 2] += (closing ? -1 : 1) * ((Number) deal.get("Volume")).doubleValue();
                    }
                }
            }
            double total = Math.max(0, held[1]) + Math.max(0, held[2]);
            int longShare = total < 1e-9 ? 50 : (int) Math.round(100.0 * Math.max(0, held[1]) / total);
            days.put(new JSONObject().put("statisticalDate", LocalDate.ofEpochDay(start / 86400L).toString())
                    .put("buyProportion", String.valueOf(longShare))
                    .put("sellProportion", String.valueOf(100 - longShare)));
        }
        return AccountStore.ok("success", days);
    }

    // ------------------------------------------------------------------ records and JSON

    /** Books a deal into the server's "deals" list and returns it. */
    private Map<String, Object> deal(Book book, Product product, Position position, int dealType, int direction, double price, long now) {
        Map<String, Object> deal = new LinkedHashMap<>();
        deal.put("Id", ids.getAndIncrement());
        deal.put("account", book.account);
        deal.put("PositionId", position.id);
        deal.put("CodeId", product.code);
        deal.put("Zone", product.zone);
        deal.put("SymbolNameGB", product.name);
        deal.put("SymbolNameBIG", product.spec.optString("SymbolNameBIG"));
        deal.put("SubSymbolName", product.subName);
        deal.put("Digits_", product.digits);
        deal.put("DealType", dealType);
        deal.put("Direction", direction);
        deal.put("Volume", position.volume);
        deal.put("DealPrice", price);
        deal.put("Time", now);
        deal.put("Commission", round2(position.commission));
        deal.put("Interest", 0.0);
        deal.put("Networth", "");
        deal.put("Occupy", "");
        deals.add(deal);
        return deal;
    }

    /** Keeps an order request in the server's "orders" list and returns the record. */
    private Map<String, Object> record(Book book, Product product, JSONObject order, int direction, double volume,
                                       double price, String status, long now) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("Id", ids.getAndIncrement());
        entry.put("account", book.account);
        entry.put("CodeId", order.optInt("CodeId"));
        entry.put("SymbolNameGB", product == null ? "" : product.name);
        entry.put("SubSymbolName", product == null ? "" : product.subName);
        entry.put("Direction", direction);
        entry.put("Volume", volume);
        entry.put("OrderPrice", price);
        entry.put("OrderType", order.optInt("OrderType"));
        entry.put("ExpireType", order.optInt("ExpireType"));
        entry.put("StopLoss", number(order.optString("StopLoss")));
        entry.put("StopProfit", number(order.optString("StopProfit")));
        entry.put("Time", now);
        entry.put("Status", status);
        orderRecords.add(entry);
        return entry;
    }

    private void setRecordStatus(int orderId, String status) {
        for (Map<String, Object> entry : orderRecords) {
            if (Integer.valueOf(orderId).equals(entry.get("Id"))) {
                entry.put("Status", status);
            }
        }
    }

    /** A closing deal as the list of closed trades shows it: direction and id of the closed position. */
    private static JSONObject closeRecord(Map<String, Object> deal) {
        JSONObject record = new JSONObject(deal);
        try {
            record.put("Direction", deal.get("PositionDirection"));
            double profit = ((Number) deal.get("Profit")).doubleValue();
            record.put("ProfitState", profit > 0 ? 1 : profit < 0 ? -1 : 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return record;
    }

    /**
     * Books money paid in (amount above 0) or out (below 0) on the account's balance and pushes the
     * new figures to its sessions; false when a withdrawal is more than the free funds.
     */
    synchronized boolean fund(String account, double amount) {
        Book book = books.computeIfAbsent(account, k -> new Book(k, accounts.get(k)));
        if (book.available(products) + amount < 0) {
            return false;
        }
        book.setBalance(book.balance() + amount);
        pushAccount(book);
        return true;
    }

    /** Pushes the account figures and the positions to every session of the account. */
    private void pushAccount(Book book) {
        for (Session session : sessions.values()) {
            if (book.account.equals(session.account)) {
                session.push(ACCOUNT_UPDATE, session.accountType, 0, 0, accountJson(book).toString());
            }
        }
    }

    /** Queues one push for every session of the account. */
    private void toAccount(Book book, int cmd, int n, int v, int id, String text) {
        for (Session session : sessions.values()) {
            if (book.account.equals(session.account)) {
                session.push(cmd, n, v, id, text);
            }
        }
    }

    /** Balance, equity, margin, free margin, floating profit and margin level of an account. */
    private JSONObject accountJson(Book book) {
        double balance = book.balance();
        double profit = book.profit(products);
        double networth = balance + profit;
        double occupy = book.occupy();
        try {
            return new JSONObject()
                    .put("UserID", book.account)
                    .put("Name", String.valueOf(book.fields.getOrDefault("name", book.account)))
                    .put("PhoneNO", String.valueOf(book.fields.getOrDefault("phone", "")))
                    .put("GroupName", String.valueOf(book.fields.getOrDefault("group", "STD")))
                    .put("Type", "USD")
                    .put("Balance", fixed(balance, 2))
                    .put("Profit", fixed(profit, 2))
                    .put("ProfitState", sign(profit))
                    .put("Networth", fixed(networth, 2))
                    .put("NetworthState", sign(networth))
                    .put("Occupy", fixed(occupy, 2))
                    .put("Available", fixed(networth - occupy, 2))
                    .put("MarginLevel", occupy > 0 ? fixed(networth / occupy * 100.0, 2) + "%" : "---")
                    .put("ForceLevel", fixed(FORCE_LEVEL, 0) + "%")
                    .put("LastLoginAccountId", book.account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray positionsJson(Book book) {
        JSONArray list = new JSONArray();
        for (Position position : book.positions) {
            list.put(positionJson(position));
        }
        return list;
    }

    /** The positions of each product held, by product code. */
    private Map<Integer, JSONArray> positionsByCode(Book book) {
        Map<Integer, JSONArray> held = new LinkedHashMap<>();
        for (Position position : book.positions) {
            held.computeIfAbsent(position.code, k -> new JSONArray()).put(positionJson(position));
        }
        return held;
    }

    /** One position with its current prices, profit and profit ratio. */
    private JSONObject positionJson(Position position) {
        Product product = products.get(position.code);
        double price = position.direction == 1 ? product.bid : product.ask;
        double profit = product.profit(position.direction, position.openPrice, price, position.volume);
        try {
            return product.nameJson()
                    .put("Id", position.id)
                    .put("Direction", position.direction)
                    .put("Volume", fixed(position.volume, 2))
                    .put("OpenPrice", fixed(position.openPrice, product.digits))
                    .put("OrderPrice", fixed(position.openPrice, product.digits))
                    .put("BuyPrice", fixed(product.ask, product.digits))
                    .put("SellPrice", fixed(product.bid, product.digits))
                    .put("BuyPriceState", product.askState)
                    .put("SellPriceState", product.bidState)
                    .put("StopLoss", position.stopLoss > 0 ? fixed(position.stopLoss, product.digits) : "")
                    .put("StopProfit", position.stopProfit > 0 ? fixed(position.stopProfit, product.digits) : "")
                    .put("Profit", fixed(profit, 2))
                    .put("ProfitState", sign(profit))
                    .put("Pos_YKL", fixed(position.margin > 0 ? profit / position.margin * 100.0 : 0.0, 2))
                    .put("Commission", fixed(position.commission, 2))
                    .put("Interest", "0.00")
                    .put("MarginInitial_", fixed(position.margin, 2))
                    .put("OpenMarginRate", "1")
                    .put("Time", position.openTime)
                    .put("OpenTime_", position.openTime)
                    .put("Pos_Update_Time", position.updateTime)
                    .put("OrderType", position.orderType)
                    .put("ExpireType", position.expireType)
                    .put("UseDip", 0)
                    .put("TradeState", 1)
                    .put("CodeMiddle", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One row per product and direction held: total volume and profit, average open price. */
    private JSONArray summaryJson(Book book) {
        Map<String, List<Position>> groups = new LinkedHashMap<>();
        for (Position position : book.positions) {
            groups.computeIfAbsent(position.code + ":" + position.direction, k -> new ArrayList<>()).add(position);
        }
        JSONArray rows = new JSONArray();
        try {
            for (List<Position> group : groups.values()) {
                Position first = group.get(0);
                Product product = products.get(first.code);
                double volume = 0;
                double profit = 0;
                double margin = 0;
                double cost = 0;
                long time = 0;
                for (Position position : group) {
                    volume += position.volume;
                    profit += product.profit(position.direction, position.openPrice,
                            position.direction == 1 ? product.bid : product.ask, position.volume);
                    margin += position.margin;
                    cost += position.openPrice * position.volume;
                    time = Math.max(time, position.openTime);
                }
                rows.put(product.nameJson()
                        .put("Id", first.id)
                        .put("Direction", first.direction)
                        .put("Volume", fixed(volume, 2))
                        .put("Profit", fixed(profit, 2))
                        .put("ProfitState", sign(profit))
                        .put("Pos_YKL", fixed(margin > 0 ? profit / margin * 100.0 : 0.0, 2))
                        .put("Pos_Count", group.size())
                        .put("OpenPrice", fixed(cost / volume, product.digits))
                        .put("BuyPrice", fixed(product.ask, product.digits))
                        .put("SellPrice", fixed(product.bid, product.digits))
                        .put("BuyPriceState", product.askState)
                        .put("SellPriceState", product.bidState)
                        .put("MarginInitial_", fixed(margin, 2))
                        .put("OpenMarginRate", "1")
                        .put("Time", time)
                        .put("TradeState", 1));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private JSONArray ordersJson(Book book) {
        JSONArray list = new JSONArray();
        for (Order pending : book.orders) {
            list.put(orderJson(pending));
        }
        return list;
    }

    /** One pending order with the current prices of its product. */
    private JSONObject orderJson(Order pending) {
        Product product = products.get(pending.code);
        try {
            return product.nameJson()
                    .put("Id", pending.id)
                    .put("Direction", pending.direction)
                    .put("Volume", fixed(pending.volume, 2))
                    .put("OrderPrice", fixed(pending.price, product.digits))
                    .put("OpenPrice", fixed(pending.price, product.digits))
                    .put("BuyPrice", fixed(product.ask, product.digits))
                    .put("SellPrice", fixed(product.bid, product.digits))
                    .put("BuyPriceState", product.askState)
                    .put("SellPriceState", product.bidState)
                    .put("StopLoss", pending.stopLoss > 0 ? fixed(pending.stopLoss, product.digits) : "")
                    .put("StopProfit", pending.stopProfit > 0 ? fixed(pending.stopProfit, product.digits) : "")
                    .put("OrderType", pending.orderType)
                    .put("ExpireType", pending.expireType)
                    .put("ExpireTime", pending.expireAt())
                    .put("Time", pending.time)
                    .put("Pos_Update_Time", pending.updateTime)
                    .put("UseDip", 0)
                    .put("TradeState", 1)
                    .put("Profit", "0.00")
                    .put("Commission", "0.00")
                    .put("Interest", "0.00");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A number from request text; empty or unreadable text is 0. */
    static double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0.0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    static String fixed(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    static double round2(double value) {
        return round(value, 2);
    }

    static int sign(double value) {
        return value > 0.004 ? 1 : value < -0.004 ? -1 : 0;
    }

    /**
     * Start of the K-line bar holding the time: minute types by their length, days, weeks (from
     * Monday), months and years in UTC. "param" gives the length of the many-minute, many-hour and
     * many-day types.
     */
    static long barStart(long time, int ktype, int param) {
        long day = time - Math.floorMod(time, 86400L);
        switch (ktype) {
            case 0x05:
                return day;
            case 0x0F:
                return time - Math.floorMod(time, 86400L * Math.max(1, param));
            case 0x06:
                return day - Math.floorMod(day / 86400L + 3, 7L) * 86400L;
            case 0x07:
                return LocalDate.ofEpochDay(day / 86400L).withDayOfMonth(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            case 0x08:
                return LocalDate.ofEpochDay(day / 86400L).withDayOfYear(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            default:
                return time - Math.floorMod(time, 60L * barMinutes(ktype, param));
        }
    }

    /** Length in minutes of the minute and hour K-line types. */
    static int barMinutes(int ktype, int param) {
        switch (ktype) {
            case 0x24:
                return 3;
            case 0x01:
                return 5;
            case 0x02:
                return 15;
            case 0x03:
                return 30;
            case 0x04:
                return 60;
            case 0x25:
                return 120;
            case 0x26:
                return 240;
            case 0x10:
                return Math.max(1, param);
            case 0x11:
                return 60 * Math.max(1, param);
            default:
                return 1;
        }
    }

    // ------------------------------------------------------------------ model

    /** A product: its parameters, its replayed tick history and its current quote. */
    private static final class Product {
        final JSONObject spec;
        final int code;
        final int zone;
        final int digits;
        final String name;
        final String subName;
        final double contract;
        final double spread;
        final double commission;
        final double[] sequence;
        final JSONArray tiers;
        long[] times = new long[32768];
        double[] prices = new double[32768];
        int size;
        long step;
        double bid;
        double ask;
        int bidState;
        int askState;
        int highState;
        int lowState;
        long dayStart;
        double open;
        double high;
        double low;
        double prevClose;

        /**
         * Reads the product and builds its tick history back from "now": a tick every 10 seconds
         * for 8 hours, every 2 minutes for 10 days, then hourly for 400 days, replaying the tick
         * data backwards so that the prices join up with the live replay.
         */
        Product(JSONObject spec, long now) throws JSONException {
            this.spec = spec;
            code = spec.getInt("CodeId");
            zone = spec.getInt("Zone");
            digits = spec.getInt("Digits_");
            name = spec.getString("SymbolNameGB");
            subName = spec.getString("SubSymbolName");
            contract = spec.getDouble("ContractSize");
            spread = spec.getDouble("Spread");
            commission = spec.optDouble("Commission", 0.0);
            tiers = spec.getJSONArray("Margin");
            JSONArray ticks = spec.getJSONArray("Ticks");
            sequence = new double[ticks.length()];
            for (int i = 0; i < sequence.length; i++) {
                sequence[i] = ticks.getDouble(i);
            }
            List<long[]> back = new ArrayList<>();
            long t = now;
            long k = 0;
            while (t > now - 8 * 3600L) {
                back.add(new long[]{t -= 10, --k});
            }
            while (t > now - 10 * 86400L) {
                back.add(new long[]{t -= 120, --k});
            }
            while (t > now - 400 * 86400L) {
                back.add(new long[]{t -= 3600, --k});
            }
            for (int i = back.size() - 1; i >= 0; i--) {
                append(back.get(i)[0], sequence[replayIndex(back.get(i)[1])]);
            }
            append(now, sequence[replayIndex(0)]);
            bid = prices[size - 1];
            ask = round(bid + spread, digits);
            startDay(now);
        }

        /** Position in the tick data of replay step k, running forwards and backwards through it. */
        int replayIndex(long k) {
            int n = sequence.length;
            int period = 2 * n - 2;
            int p = (int) Math.floorMod(k, (long) period);
            return p < n ? p : period - p;
        }

        private void append(long time, double price) {
            if (size == times.length) {
                times = java.util.Arrays.copyOf(times, size * 2);
                prices = java.util.Arrays.copyOf(prices, size * 2);
            }
            times[size] = time;
            prices[size] = price;
            size++;
        }

        /** Open, high, low and previous close of the UTC day holding the time, from the history. */
        private void startDay(long now) {
            dayStart = now - Math.floorMod(now, 86400L);
            int first = lowerBound(dayStart);
            prevClose = first > 0 ? prices[first - 1] : prices[0];
            open = prices[Math.min(first, size - 1)];
            high = open;
            low = open;
            for (int i = first; i < size; i++) {
                high = Math.max(high, prices[i]);
                low = Math.min(low, prices[i]);
            }
        }

        /** Index of the first tick at or after the time. */
        int lowerBound(long time) {
            int lo = 0;
            int hi = size;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (times[mid] < time) {
                    lo = mid + 1;
                } else {
                    hi = mid;
                }
            }
            return lo;
        }

        /** Replays the next price and updates the quote and the day's figures. */
        void tick(long now) {
            double price = sequence[replayIndex(++step)];
            append(now, price);
            if (now >= dayStart + 86400L) {
                startDay(now);
            }
            bidState = Double.compare(price, bid);
            askState = bidState;
            bid = price;
            ask = round(price + spread, digits);
            highState = price > high ? 1 : 0;
            lowState = price < low ? -1 : 0;
            high = Math.max(high, price);
            low = Math.min(low, price);
        }

        boolean validStep(double volume) {
            double stepSize = spec.optDouble("VolumesStep_", 0.01);
            double steps = volume / stepSize;
            return Math.abs(steps - Math.rint(steps)) < 1e-6;
        }

        boolean validVolume(double volume) {
            return volume >= spec.optDouble("VolumesMin_", 0.01) - 1e-9
                    && volume <= spec.optDouble("VolumesMax_", 100) + 1e-9 && validStep(volume);
        }

        /** Profit of a volume opened at one price and closed at another. */
        double profit(int direction, double openPrice, double closePrice, double volume) {
            return (direction == 1 ? closePrice - openPrice : openPrice - closePrice) * volume * contract;
        }

        /**
         * Margin of a total volume by the product's tiers [from, to, margin per lot]: each tier's
         * rate applies to the lots within it, the last tier's to all lots beyond.
         */
        double tierMargin(double lots) {
            double margin = 0;
            for (int i = 0; i < tiers.length(); i++) {
                JSONArray tier = tiers.optJSONArray(i);
                double from = tier.optDouble(0);
                double to = i == tiers.length() - 1 ? Double.MAX_VALUE : tier.optDouble(1);
                if (lots > from) {
                    margin += (Math.min(lots, to) - from) * tier.optDouble(2);
                }
            }
            return margin;
        }

        /** Bars of the K-line type from the ticks, newest "count" ones before "start" (0: now). */
        JSONArray bars(int ktype, int param, long start, int count) throws JSONException {
            List<double[]> bars = new ArrayList<>();
            int last = start > 0 ? lowerBound(start) - 1 : size - 1;
            double[] bar = null;
            for (int i = last; i >= 0; i--) {
                long begin = barStart(times[i], ktype, param);
                if (bar == null || begin != (long) bar[0]) {
                    if (bars.size() == count) {
                        break;
                    }
                    bar = new double[]{begin, prices[i], prices[i], prices[i], prices[i]};
                    bars.add(bar);
                }
                bar[1] = prices[i];
                bar[2] = Math.max(bar[2], prices[i]);
                bar[3] = Math.min(bar[3], prices[i]);
            }
            JSONArray out = new JSONArray();
            for (int i = bars.size() - 1; i >= 0; i--) {
                double[] b = bars.get(i);
                out.put(new JSONArray().put((long) b[0]).put(b[1]).put(b[2]).put(b[3]).put(b[4]));
            }
            return out;
        }

        /** The product's names and codes, the start of every JSON about it. */
        JSONObject nameJson() throws JSONException {
            return new JSONObject()
                    .put("CodeId", code)
                    .put("CodeId_str", String.valueOf(code))
                    .put("Zone", zone)
                    .put("ChildZone", spec.optInt("ChildZone"))
                    .put("SymbolNameGB", name)
                    .put("SymbolNameBIG", spec.optString("SymbolNameBIG"))
                    .put("SubSymbolName", subName)
                    .put("Product_wp", spec.optString("Product_wp"))
                    .put("Digits_", digits)
                    .put("ZoomRule", "1");
        }

        /** The product's parameters for the terminal, without the tick data. */
        JSONObject specJson() throws JSONException {
            JSONObject copy = new JSONObject(spec.toString());
            copy.remove("Ticks");
            return copy;
        }

        /** The current quote as the quote lists read it. */
        JSONObject quoteJson() {
            try {
                double change = bid - prevClose;
                return nameJson()
                        .put("BuyPrice", fixed(ask, digits))
                        .put("SellPrice", fixed(bid, digits))
                        .put("CurPrice", fixed(bid, digits))
                        .put("CurPrice_Map", fixed(bid, digits))
                        .put("OpenPrice", fixed(open, digits))
                        .put("ClosePrice", fixed(prevClose, digits))
                        .put("HighPrice", fixed(high, digits))
                        .put("LowPrice", fixed(low, digits))
                        .put("Diff", fixed(spread * Math.pow(10, digits), 0))
                        .put("Rise", (change > 0 ? "+" : "") + fixed(change, digits))
                        .put("Percent", (change > 0 ? "+" : "") + fixed(prevClose == 0 ? 0 : change / prevClose * 100.0, 2))
                        .put("CurPriceState", bidState)
                        .put("BuyPriceState", askState)
                        .put("SellPriceState", bidState)
                        .put("HighPriceState", highState)
                        .put("LowPriceState", lowState)
                        .put("Time", times[size - 1])
                        .put("StartTime", dayStart)
                        .put("TradeState", 1)
                        .put("OpenStatus", 1)
                        .put("IsSelf", 0)
                        .put("CodeMiddle", 0)
                        .put("asPosition", 0)
                        .put("ExpireTime", 0)
                        .put("Range", spec.optString("Range", "50"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One terminal session and the pushes queued for it. */
    private static final class Session {
        final String id;
        /** The account's key, or null for a guest. */
        final String account;
        final int accountType;
        final Set<Integer> codes = ConcurrentHashMap.newKeySet();
        final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();
        volatile long seen = nowSeconds();
        /** Set when the account logged in on another terminal; the session ends once its pushes are fetched. */
        volatile boolean kicked;

        Session(String id, String account, int accountType) {
            this.id = id;
            this.account = account;
            this.accountType = accountType;
        }

        /** Queues one push: its number, notification, value, id and text. */
        void push(int cmd, int n, int v, int id, String text) {
            try {
                queue.add(new JSONObject().put("cmd", cmd).put("n", n).put("v", v).put("id", id).put("s", text));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The positions, pending orders and warnings of one account; the balance is kept in its fields. */
    private static final class Book {
        final String account;
        final Map<String, Object> fields;
        final List<Position> positions = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Warning> warnings = new ArrayList<>();

        Book(String account, Map<String, Object> fields) {
            this.account = account;
            this.fields = fields;
            fields.putIfAbsent("balance", START_BALANCE);
        }

        double balance() {
            Object value = fields.get("balance");
            return value instanceof Number ? ((Number) value).doubleValue() : number(String.valueOf(value));
        }

        void setBalance(double balance) {
            fields.put("balance", round2(balance));
        }

        double lots(int code, int direction) {
            double lots = 0;
            for (Position position : positions) {
                if (position.code == code && position.direction == direction) {
                    lots += position.volume;
                }
            }
            return lots;
        }

        double occupy() {
            double occupy = 0;
            for (Position position : positions) {
                occupy += position.margin;
            }
            return occupy;
        }

        double profit(Map<Integer, Product> products) {
            double profit = 0;
            for (Position position : positions) {
                Product product = products.get(position.code);
                profit += product.profit(position.direction, position.openPrice,
                        position.direction == 1 ? product.bid : product.ask, position.volume);
            }
            return profit;
        }

        double available(Map<Integer, Product> products) {
            return balance() + profit(products) - occupy();
        }

        Position position(int id) {
            for (Position position : positions) {
                if (position.id == id) {
                    return position;
                }
            }
            return null;
        }

        Order order(int id) {
            for (Order pending : orders) {
                if (pending.id == id) {
                    return pending;
                }
            }
            return null;
        }

        Warning warning(int id) {
            for (Warning warning : warnings) {
                if (warning.id == id) {
                    return warning;
                }
            }
            return null;
        }
    }

    /** An open position. */
    private static final class Position {
        final int id;
        final int code;
        final int direction;
        double volume;
        final double openPrice;
        final long openTime;
        long updateTime;
        double stopLoss;
        double stopProfit;
        double margin;
        double commission;
        int orderType;
        int expireType;

        Position(int id, int code, int direction, double volume, double openPrice, long openTime) {
            this.id = id;
            this.code = code;
            this.direction = direction;
            this.volume = volume;
            this.openPrice = openPrice;
            this.openTime = openTime;
            this.updateTime = openTime;
        }
    }

    /** A pending order: a limit (type 2) or stop (type 4) order waiting for its price. */
    private static final class Order {
        final int id;
        final int code;
        final int direction;
        final double volume;
        double price;
        final int orderType;
        final long time;
        long updateTime;
        int expireType;
        double stopLoss;
        double stopProfit;

        Order(int id, int code, int direction, double volume, double price, int orderType, long time) {
            this.id = id;
            this.code = code;
            this.direction = direction;
            this.volume = volume;
            this.price = price;
            this.orderType = orderType;
            this.time = time;
            this.updateTime = time;
        }

        /** True when the market reaches the price: a buy fills on the ask, a sell on the bid. */
        boolean reached(Product product) {
            double market = direction == 1 ? product.ask : product.bid;
            boolean limit = orderType == 2;
            return direction == 1 ? (limit ? market <= price : market >= price)
                    : (limit ? market >= price : market <= price);
        }

        /** End of validity: the end of the UTC day (expiry type 1) or of the week (type 2). */
        long expireAt() {
            long day = time - Math.floorMod(time, 86400L);
            if (expireType == 1) {
                return day + 86400L;
            }
            return barStart(time, 0x06, 0) + 7 * 86400L;
        }

        boolean expired(long now) {
            return now >= expireAt();
        }
    }

    /** A position warning. */
    private static final class Warning {
        final int id;
        final int positionId;
        final int code;
        int direction;
        int ratio;
        final String name;
        final long createTime;
        /** Whether the profit ratio stood beyond the warning at the last tick. */
        boolean beyond;

        Warning(int id, int positionId, int code, int direction, int ratio, String name, long createTime) {
            this.id = id;
            this.positionId = positionId;
            this.code = code;
            this.direction = direction;
            this.ratio = ratio;
            this.name = name;
            this.createTime = createTime;
        }

        /** True when the profit ratio has reached the warning. */
        boolean reached(double profitRatio) {
            return direction == 1 ? profitRatio >= ratio : profitRatio <= -ratio;
        }

        /** The warning as the terminal lists it; Object is how it reaches the customer (NOTIFY_PUSH). */
        JSONObject json() {
            try {
                return new JSONObject().put("Id", id).put("CodeId", code).put("Direction", direction)
                        .put("PipsRatio", ratio).put("Object", NOTIFY_PUSH).put("CreateTime", createTime)
                        .put("Name", name);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
