/*
 * Stand-in for the native trading terminal library (libGW_Terminal with libiconv, bound through
 * gw.com.jni.library.terminal.GTSTerminal): a Java replacement with the members the app's
 * AppTerminal calls. It logs in to the trading server, keeps quotes, account, chart data, warnings
 * and local data, and reports through the DataListener callbacks on its own background thread, as
 * the native library did. The trading server is the stand-in server's trading service
 * (standin.server.TradingService), reached at the address the app's config names under
 * "terminalServer" (see initTerminal).
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;
import android.util.Log;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppContances;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The trading terminal. Requests go out on a worker thread; replies and the server's pushes reach
 * the registered DataListener on one callback thread, in the order they came.
 */
public class GTSTerminal {
    /**
     * Public and writable. instance() returns whatever this holds once it is non-null.
     */
    public static GTSTerminal instance;

    private static final String TAG = "GTSTerminal";
    /** Default address of the trading server when the config names none: the stand-in server on this machine. */
    private static final String LOCAL_SERVER = "http://127.0.0.1:8089";
    /** Result code of a request that could not be sent (no trading session). */
    private static final int NOT_CONNECTED = 97;
    /** Result code of a request the server did not take or could not be reached for. */
    private static final int REQUEST_FAILED = 1016;
    /** Result code of a history request that found no more bars. */
    private static final int NO_MORE_DATA = 1059;
    /** Position warnings per page of GetPositionWarningList. */
    private static final int WARNING_PAGE = 20;

    private final TerminalStore store = new TerminalStore();
    private final ChartCache charts = new ChartCache();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> daemon(r, "gts-terminal-worker"));
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> daemon(r, "gts-terminal-callback"));
    private final Map<Integer, JSONObject> products = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> quotes = new ConcurrentHashMap<>();
    private final List<JSONObject> warnings = new CopyOnWriteArrayList<>();
    private final Map<Integer, JSONObject> heldTicks = new LinkedHashMap<>();

    private volatile DataListener listener;
    private volatile TerminalLink link;
    private volatile String session;
    private volatile int generation;
    private volatile JSONObject loginRequest;
    private volatile boolean trading;
    private volatile String accountInfo = "";
    private volatile String phone = "";
    private volatile Object closeTimes;
    private volatile String language = "";
    private volatile int loginView;
    private volatile int logLevel;
    private volatile int logEnable = 1;
    private volatile boolean viewStopped;
    private volatile boolean background;
    private volatile boolean networkUp = true;

    /**
     * Returns the shared object, creating it only when the field is null.
     */
    public static GTSTerminal instance() {
        if (instance == null) {
            instance = new GTSTerminal();
        }
        return instance;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    // ------------------------------------------------------------------ set-up and connection

    /**
     * Prepares the terminal: reads the trading server's address from the app's config (the JSON
     * text; key "terminalServer", e.g. "http://127.0.0.1:8089"; without it the system property
     * standin.terminalServer, else the stand-in server on this machine) and opens the local store
     * in the app's root directory.
     *
     * @param config       the app's config file content
     * @param rootDirectory the app's data directory
     * @param manager      the app's assets
     * @param listenerName class of the callback listener, as the native library looked it up
     */
    public void initTerminal(String config, String rootDirectory, AssetManager manager, String listenerName) {
        String address = "";
        try {
            if (config != null && config.trim().startsWith("{")) {
                address = new JSONObject(config).optString("terminalServer");
            }
        } catch (JSONException e) {
            log(Log.WARN, "config is not JSON: " + e.getMessage());
        }
        if (address.isEmpty()) {
            address = System.getProperty("standin.terminalServer", LOCAL_SERVER);
        }
        link = new TerminalLink(address);
        store.open(rootDirectory);
        log(Log.INFO, "initTerminal server=" + address + " listener=" + listenerName);
    }

    /** Registers the listener that receives every reply and push. */
    public void addGTSDataListener(DataListener callback) {
        listener = callback;
    }

    /**
     * Logs in to trading with the login JSON (accountType, loginType, account, password, ...). The
     * result arrives as callback 1000: iNotification 0 on success, else iValue holds the reason.
     * Returns 0 when the request went out.
     */
    public int loginFun(String loginJson) {
        try {
            loginRequest = new JSONObject(loginJson);
        } catch (JSONException e) {
            return 1;
        }
        worker.execute(() -> connect(false));
        return 0;
    }

    /**
     * Logs in (again) with the stored login request and starts polling for pushes. A reconnect
     * reports 1100 instead of 1000 when done.
     */
    private void connect(boolean reconnect) {
        TerminalLink current = link;
        JSONObject request = loginRequest;
        if (request == null) {
            return;
        }
        int gen = ++generation;
        String previous = session;
        session = null;
        try {
            if (current == null) {
                throw new IOException("initTerminal was not called");
            }
            if (previous != null) {
                try {
                    current.post("logout", new JSONObject().put("session", previous));
                } catch (IOException e) {
                    log(Log.INFO, "previous session already gone: " + e);
                }
            }
            JSONObject body = new JSONObject(request.toString()).put("reconnect", reconnect).put("language", language);
            JSONObject answer = current.post("login", body);
            if (answer.optInt("result") != 0) {
                int code = answer.optInt("code", 1);
                callbacks.execute(() -> notify(GTSConst.REPLY_LOGIN_RESULT, 1, code, 0, ""));
                return;
            }
            JSONArray specs = answer.optJSONArray("products");
            for (int i = 0; specs != null && i < specs.length(); i++) {
                JSONObject spec = specs.getJSONObject(i);
                products.put(spec.optInt("CodeId"), spec);
            }
            JSONObject account = answer.optJSONObject("account");
            trading = account != null;
            accountInfo = account == null ? "" : account.toString();
            phone = answer.optString("phone");
            warnings.clear();
            JSONArray list = answer.optJSONArray("warnings");
            for (int i = 0; list != null && i < list.length(); i++) {
                warnings.add(list.getJSONObject(i));
            }
            String sid = answer.getString("session");
            session = sid;
            daemon(() -> poll(gen, sid, current), "gts-terminal-poll").start();
        } catch (IOException | JSONException e) {
            log(Log.WARN, "login failed: " + e);
            boolean wasTrading = trading;
            callbacks.execute(() -> {
                notify(GTSConst.REPLY_QLOGIN_STATE, 1, 0, 0, "");
                if (reconnect) {
                    if (wasTrading) {
                        notify(GTSConst.REPLY_TLOGIN_STATE, 1, 0, 0, "");
                    }
                } else {
                    notify(GTSConst.REPLY_LOGIN_RESULT, 1, REQUEST_FAILED, 0, "");
                }
            });
        }
    }

    /** Fetches the session's pushes until the session is replaced or lost. */
    private void poll(int gen, String sid, TerminalLink current) {
        while (gen == generation) {
            if (!networkUp) {
                pause(500);
                continue;
            }
            try {
                JSONArray events = current.poll(sid, 1000);
                if (gen != generation) {
                    break;
                }
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.optJSONObject(i);
                    if (event != null) {
                        callbacks.execute(() -> deliver(event));
                    }
                }
            } catch (IOException e) {
                if (gen == generation) {
                    log(Log.WARN, "link lost: " + e);
                    dropSession();
                }
                break;
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Ends the current session here and reports both links down. */
    private void dropSession() {
        generation++;
        session = null;
        boolean wasTrading = trading;
        callbacks.execute(() -> {
            notify(GTSConst.REPLY_QLOGIN_STATE, 1, 0, 0, "");
            if (wasTrading) {
                notify(GTSConst.REPLY_TLOGIN_STATE, 1, 0, 0, "");
            }
        });
    }

    /** Tells the server the session ends, without waiting. */
    private void endSession() {
        String sid = session;
        TerminalLink current = link;
        generation++;
        session = null;
        if (sid != null && current != null) {
            worker.execute(() -> {
                try {
                    current.post("logout", new JSONObject().put("session", sid));
                } catch (IOException | JSONException e) {
                    log(Log.WARN, "logout: " + e);
                }
            });
        }
    }

    /**
     * Reconnects with the stored login: 0 the quote link, 1 the trade link, 2 both (one session
     * carries both here). Ignored on the login screen, where the user logs in anew.
     */
    public void setReConnect(int nNum) {
        if (loginView == 1 || loginRequest == null) {
            return;
        }
        log(Log.INFO, "setReConnect " + nNum);
        worker.execute(() -> connect(true));
    }

    /** Breaks the connection (the app went away): the session ends and both links report down. */
    public void onDisconnect(int accountID) {
        boolean wasTrading = trading;
        endSession();
        callbacks.execute(() -> {
            notify(GTSConst.REPLY_QLOGIN_STATE, 1, 0, 0, "");
            if (wasTrading) {
                notify(GTSConst.REPLY_TLOGIN_STATE, 1, 0, 0, "");
            }
        });
    }

    /** Logs out of trading and forgets the account's data. */
    public void Logout(int account_id, int account_type) {
        endSession();
        loginRequest = null;
        trading = false;
        accountInfo = "";
        phone = "";
        warnings.clear();
    }

    /** Logs out and drops every cache when the app exits. */
    public void exitApp() {
        Logout(0, 0);
        charts.clear();
        quotes.clear();
        synchronized (heldTicks) {
            heldTicks.clear();
        }
    }

    /** The host of the trading server. */
    public String getHostIP() {
        TerminalLink current = link;
        return current == null ? "" : current.host();
    }

    /** While the network is down no polling is done; the app reconnects when it is back. */
    public void setNetWorkState(int type, boolean netState) {
        networkUp = netState;
    }

    /** On the login screen (1) reconnects are left to the user's login. */
    public void setLoginView(int nLoginServer) {
        loginView = nLoginServer;
    }

    /** Whether the terminal writes its log (writeCPPLog and its own lines); 0 turns it off. */
    public void setLogEnable(int iWriteLog) {
        logEnable = iWriteLog;
    }

    /** Lowest priority (android.util.Log) of the terminal's own log lines. */
    public void setLogLevel(int iLevel) {
        logLevel = iLevel;
    }

    /** Language of the names the terminal sends, passed with the login. */
    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }

    /** Sets the time zone (hours from GMT) the app shows times in; kept across runs. */
    public void setZoneType(int zoneType) {
        store.putInt("zoneType", zoneType);
    }

    /** The time zone (hours from GMT) the app shows times in; GMT+8 until set. */
    public int getZoneType() {
        return store.getInt("zoneType", 8);
    }

    /** While the app runs in the background, quote ticks are held back (the newest per product). */
    public void setBackRunState(boolean bBackRun) {
        background = bBackRun;
        releaseTicks();
    }

    /** While the views are stopped, quote ticks are held back (the newest per product). */
    public void setViewState(boolean bIsStopView) {
        viewStopped = bIsStopView;
        releaseTicks();
    }

    /** Delivers the held ticks once neither the views are stopped nor the app is in the background. */
    private void releaseTicks() {
        if (viewStopped || background) {
            return;
        }
        callbacks.execute(() -> {
            List<JSONObject> held;
            synchronized (heldTicks) {
                held = new ArrayList<>(heldTicks.values());
                heldTicks.clear();
            }
            for (JSONObject event : held) {
                deliver(event);
            }
        });
    }

    /** Appends a line to the terminal's log file in the root directory; 1 when written. */
    public int writeCPPLog(String line) {
        File dir = store.directory();
        if (logEnable == 0 || dir == null || line == null) {
            return 0;
        }
        synchronized (store) {
            try (Writer out = new FileWriter(new File(dir, "terminal.line"), true)) {
                out.write(line);
                out.write('\n');
                return 1;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    private void log(int priority, String message) {
        if (logEnable != 0 && priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }

    // ------------------------------------------------------------------ callbacks

    /** Applies a push to the caches, then hands it to the listener. */
    private void deliver(JSONObject event) {
        int cmd = event.optInt("cmd");
        int n = event.optInt("n");
        int v = event.optInt("v");
        String text = event.optString("s");
        switch (cmd) {
            case GTSConst.REPLY_ACCOUNT_UPDATE:
            case GTSConst.REPLY_ACCOUNT_ADD:
                accountInfo = text;
                break;
            case GTSConst.REPLY_SYMBOL_ALLLIST:
                storeQuotes(text);
                break;
            case GTSConst.REPLY_SYMBOL_UPDATE:
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE:
                if (viewStopped || background) {
                    synchronized (heldTicks) {
                        heldTicks.put(n, event);
                    }
                    return;
                }
                storeQuotes(text);
                break;
            case GTSConst.REPLY_POS_WARNING_ADD:
            case GTSConst.REPLY_POS_WARNING_UPDATE:
                try {
                    JSONObject warning = new JSONObject(text);
                    removeWarning(warning.optInt("Id"));
                    warnings.add(warning);
                } catch (JSONException e) {
                    log(Log.WARN, "warning push: " + e);
                }
                break;
            case GTSConst.REPLY_POS_WARNING_DEL:
                removeWarning(v);
                break;
            default:
                break;
        }
        notify(cmd, n, v, event.optInt("id"), text);
        if (cmd == GTSConst.REPLY_SYMBOL_UPDATE || cmd == GTSConst.REPLY_SYMBOL_TICK_UPDATE) {
            liveChart(text);
        }
    }

    /** Keeps the quotes of a quote array by product. */
    private void storeQuotes(String text) {
        try {
            JSONArray list = new JSONArray(text);
            for (int i = 0; i < list.length(); i++) {
                JSONObject quote = list.getJSONObject(i);
                quotes.put(quote.optInt("CodeId"), quote);
            }
        } catch (JSONException e) {
            log(Log.WARN, "quotes: " + e);
        }
    }

    /**
     * Extends the chart data of the ticked product and reports the newest K-line bar (12001) and
     * time-share point (12002) when they changed.
     */
    private void liveChart(String text) {
        try {
            JSONObject quote = new JSONArray(text).getJSONObject(0);
            int code = quote.optInt("CodeId");
            double price = Double.parseDouble(quote.optString("CurPrice"));
            int changed = charts.onTick(code, quote.optLong("Time"), price);
            if ((changed & 1) != 0) {
                notify(GTSConst.REPLY_KLINETICK_UPDATE, code, 0, 0, "");
            }
            if ((changed & 2) != 0) {
                notify(GTSConst.REPLY_UPTRENDTICK_UPDATE, code, 0, 0, "");
            }
        } catch (JSONException | NumberFormatException e) {
            log(Log.WARN, "tick: " + e);
        }
    }

    private void notify(int cmd, int notification, int value, int id, String text) {
        DataListener current = listener;
        if (current == null) {
            return;
        }
        try {
            current.onServerResponse(cmd, notification, value, id, text);
        } catch (RuntimeException e) {
            Log.e(TAG, "listener failed on " + cmd, e);
        }
    }

    private void notifyObject(int cmd, int notification, Object object, int value, int seq) {
        DataListener current = listener;
        if (current == null) {
            return;
        }
        try {
            current.onServerResponse(cmd, notification, object, value, seq);
        } catch (RuntimeException e) {
            Log.e(TAG, "listener failed on " + cmd, e);
        }
    }

    // ------------------------------------------------------------------ quotes and account

    /** Subscribes the quotes of the products; their ticks then arrive as 5006. */
    public void sendQuoteSubscribe(int[] subCodeIds) {
        String sid = session;
        TerminalLink current = link;
        if (sid == null || current == null || subCodeIds == null) {
            return;
        }
        worker.execute(() -> {
            try {
                JSONArray codes = new JSONArray();
                for (int code : subCodeIds) {
                    codes.put(code);
                }
                current.post("subscribe", new JSONObject().put("session", sid).put("codes", codes));
            } catch (IOException | JSONException e) {
                log(Log.WARN, "subscribe: " + e);
            }
        });
    }

    /** The account figures as the server last sent them (JSON), or "". */
    public String getAccountInfo() {
        return accountInfo;
    }

    /** The phone number of the logged-in account. */
    public String getUserPhone() {
        return phone;
    }

    /**
     * The trade parameters of a product for an order in the direction: lots, digits, margin per
     * lot, stop distances (MinPrice/MaxPrice), deviation (Range) and current prices. "" for an
     * unknown product.
     */
    public String getTradeParamModel(int codeId, int direction) {
        JSONObject spec = products.get(codeId);
        if (spec == null) {
            return "";
        }
        int digits = spec.optInt("Digits_");
        JSONObject quote = quotes.get(codeId);
        try {
            JSONObject params = new JSONObject()
                    .put("CodeId", codeId)
                    .put("Direction", direction)
                    .put("CF_1_standard", spec.optString("ContractSize"))
                    .put("ContractSize", spec.optString("ContractSize"))
                    .put("Digits_", digits)
                    .put("PriceStep", digits)
                    .put("MinPIP", fixed(Math.pow(10, -digits), digits))
                    .put("VolumesMin_", fixed(spec.optDouble("VolumesMin_"), 2))
                    .put("VolumesMax_", fixed(spec.optDouble("VolumesMax_"), 2))
                    .put("VolumesStep_", fixed(spec.optDouble("VolumesStep_"), 2))
                    .put("Defaultlot", fixed(spec.optDouble("Defaultlot"), 2))
                    .put("Range", spec.optString("Range", "50"))
                    .put("MarginInitial_", fixed(tier(spec, 0, 2), 2))
                    .put("HolidayMarginInitial", fixed(tier(spec, 0, 2) * 2, 2))
                    .put("MarginCurrency", "USD")
                    .put("WaveValue", fixed(Math.pow(10, 2 - digits), digits))
                    .put("MinPrice", fixed(spec.optDouble("MinPrice"), digits))
                    .put("MaxPrice", fixed(spec.optDouble("MaxPrice"), digits))
                    .put("Spread", fixed(spec.optDouble("Spread"), digits))
                    .put("SpreadBalance", "0")
                    .put("Commission", fixed(spec.optDouble("Commission"), 2));
            if (quote != null) {
                params.put("BuyPrice", quote.optString("BuyPrice")).put("SellPrice", quote.optString("SellPrice"));
            }
            return params.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Value at a position of a margin tier [from, to, margin] of the product, 0 when absent. */
    private static double tier(JSONObject spec, int index, int field) {
        JSONArray tiers = spec.optJSONArray("Margin");
        JSONArray tier = tiers == null ? null : tiers.optJSONArray(index);
        return tier == null ? 0 : tier.optDouble(field);
    }

    /**
     * The contract properties of a product: size, currencies, digits, lots, swaps, trading times by
     * weekday and commission. "" for an unknown product.
     */
    public String getProtertyModel(int codeId) {
        JSONObject spec = products.get(codeId);
        if (spec == null) {
            return "";
        }
        int digits = spec.optInt("Digits_");
        String sub = spec.optString("SubSymbolName").replace("/", "");
        try {
            JSONArray days = new JSONArray();
            for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
                days.put(new JSONObject().put(day, spec.optString("TradeHours")));
            }
            JSONArray commission = new JSONArray().put(new JSONObject()
                    .put("Value", fixed(spec.optDouble("Commission"), 2))
                    .put("LotRangeMin", fixed(spec.optDouble("VolumesMin_"), 2))
                    .put("LotRangeMax", fixed(spec.optDouble("VolumesMax_"), 2)));
            return new JSONObject()
                    .put("CodeId", codeId)
                    .put("ContractSize", spec.optString("ContractSize"))
                    .put("Type", "USD")
                    .put("BaseCurrency", sub.length() >= 3 ? sub.substring(0, 3) : sub)
                    .put("ProfitCurrency", "USD")
                    .put("Digits_", digits)
                    .put("Diff", fixed(spec.optDouble("Spread") * Math.pow(10, digits), 0))
                    .put("MinPIP", fixed(Math.pow(10, -digits), digits))
                    .put("VolumesMin_", fixed(spec.optDouble("VolumesMin_"), 2))
                    .put("VolumesMax_", fixed(spec.optDouble("VolumesMax_"), 2))
                    .put("VolumesStep_", fixed(spec.optDouble("VolumesStep_"), 2))
                    .put("PositionMax", fixed(spec.optDouble("VolumesMax_"), 2))
                    .put("MarginInitial_", fixed(tier(spec, 0, 2), 2))
                    .put("HolidayMarginInitial", fixed(tier(spec, 0, 2) * 2, 2))
                    .put("MarginHedged", "50")
                    .put("LongSwap_", "0")
                    .put("ShortSwap_", "0")
                    .put("ThreeDaysSwap", "Wednesday")
                    .put("SettlenTime", "00:00")
                    .put("ExpireTime", 0)
                    .put("TradeTime", days)
                    .put("Commission", commission)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The margin tiers of a product (JSON array): lots from VolumesMin_ to VolumesMax_ take
     * MarginInitial_ per lot. "" for an unknown product.
     */
    public String getMarginLevel(int codeId) {
        JSONObject spec = products.get(codeId);
        JSONArray tiers = spec == null ? null : spec.optJSONArray("Margin");
        if (tiers == null) {
            return "";
        }
        JSONArray out = new JSONArray();
        try {
            for (int i = 0; i < tiers.length(); i++) {
                JSONArray tier = tiers.getJSONArray(i);
                out.put(new JSONObject()
                        .put("VolumesMin_", fixed(tier.optDouble(0), 2))
                        .put("VolumesMax_", fixed(tier.optDouble(1), 2))
                        .put("MarginInitial_", fixed(tier.optDouble(2), 2))
                        .put("HolidayMarginInitial", fixed(tier.optDouble(2) * 2, 2))
                        .put("MarginStopout", fixed(tier.optDouble(2) / 2, 2))
                        .put("MarginHedged", "50"));
            }
        } catch (JSONException e) {
            return "";
        }
        return out.toString();
    }

    /**
     * The profit expected at the stop loss and the take profit of a planned order (Direction,
     * CodeId, OpenPrice, Volume, StopLoss, StopProfit): {"expect_loss":..,"expect_win":..}; an
     * unset stop gives 0.00. "" when the product or the numbers are unknown.
     */
    public String CaclLimitExpectProfit(String json_parms) {
        try {
            JSONObject params = new JSONObject(json_parms);
            JSONObject spec = products.get(params.optInt("CodeId"));
            if (spec == null) {
                return "";
            }
            double contract = spec.optDouble("ContractSize", 1);
            double open = Double.parseDouble(params.optString("OpenPrice"));
            double volume = Double.parseDouble(params.optString("Volume"));
            int sign = params.optInt("Direction") == AppContances.TRADE_TYPE_BUY ? 1 : -1;
            double stopLoss = number(params.optString("StopLoss"));
            double stopProfit = number(params.optString("StopProfit"));
            double loss = stopLoss > 0 ? sign * (stopLoss - open) * volume * contract : 0;
            double win = stopProfit > 0 ? sign * (stopProfit - open) * volume * contract : 0;
            return new JSONObject().put("expect_loss", fixed(loss, 2)).put("expect_win", fixed(win, 2)).toString();
        } catch (JSONException | NumberFormatException e) {
            return "";
        }
    }

    /**
     * Loads the close-time table (JSON: an object keyed by product or zone or holding a "closeTime"
     * list, or a list itself; list entries may name a CodeId or Zone). Returns 1 when it was JSON,
     * else 0.
     */
    public int LoadCloseTime(String content) {
        if (content == null) {
            return 0;
        }
        String text = content.trim();
        try {
            closeTimes = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            return 1;
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The no-trade periods of a product from the close-time table (JSON array): the entry under its
     * code or zone, else the list entries that name its code or zone or no product at all; "[]"
     * when none are listed.
     */
    public String GetNOTradeTimeArea(int codeId) {
        Object table = closeTimes;
        JSONObject spec = products.get(codeId);
        String zone = spec == null ? "" : spec.optString("Zone");
        JSONArray out = new JSONArray();
        if (table instanceof JSONObject) {
            JSONObject byKey = (JSONObject) table;
            Object entry = byKey.opt(String.valueOf(codeId));
            if (entry == null && !zone.isEmpty()) {
                entry = byKey.opt(zone);
            }
            if (entry instanceof JSONArray) {
                return entry.toString();
            }
            if (entry != null) {
                return out.put(entry).toString();
            }
            table = byKey.optJSONArray("closeTime");
        }
        if (table instanceof JSONArray) {
            JSONArray list = (JSONArray) table;
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                boolean general = entry != null && !entry.has("CodeId") && !entry.has("Zone");
                if (entry != null && (general || entry.optInt("CodeId") == codeId
                        || (!zone.isEmpty() && zone.equals(entry.optString("Zone"))))) {
                    out.put(entry);
                }
            }
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ orders

    /**
     * Sends an order request (request type and its JSON, which carries the Seq). The outcome
     * arrives as 7000 (done, iNotification the Seq, iValue the id) or 7001 (refused, iValue the
     * reason), with the changed lists. Returns 0 when sent, 97 without a trading session.
     */
    public int reqOrder(int requestType, String content) {
        String sid = session;
        TerminalLink current = link;
        if (sid == null || current == null || !trading) {
            return NOT_CONNECTED;
        }
        JSONObject order;
        try {
            order = new JSONObject(content);
        } catch (JSONException e) {
            return REQUEST_FAILED;
        }
        int seq = order.optInt("Seq");
        worker.execute(() -> send(current, "order", seq, sid, body -> body.put("cmd", requestType).put("order", order)));
        return 0;
    }

    /** Cancels a pending order; the outcome arrives as 7000 or 7001 with the seq. */
    public void reqOrderCancel(int orderId, int seq) {
        String sid = session;
        TerminalLink current = link;
        if (sid == null || current == null || !trading) {
            callbacks.execute(() -> notify(GTSConst.REPLY_ORDER_FAILED, seq, NOT_CONNECTED, 0, ""));
            return;
        }
        worker.execute(() -> send(current, "cancel", seq, sid, body -> body.put("orderId", orderId).put("seq", seq)));
    }

    /** Adds fields to a request body. */
    private interface BodyFiller {
        JSONObject fill(JSONObject body) throws JSONException;
    }

    /** Posts a session request; a failure is reported as 7001 for the seq. */
    private void send(TerminalLink current, String op, int seq, String sid, BodyFiller filler) {
        int result;
        try {
            result = current.post(op, filler.fill(new JSONObject().put("session", sid))).optInt("result");
        } catch (IOException | JSONException e) {
            log(Log.WARN, op + ": " + e);
            result = REQUEST_FAILED;
        }
        if (result != 0) {
            int reason = result;
            callbacks.execute(() -> notify(GTSConst.REPLY_ORDER_FAILED, seq, reason, 0, ""));
        }
    }

    // ------------------------------------------------------------------ position warnings

    /**
     * Adds a warning on a position: it fires (40004) when the position's profit ratio reaches the
     * ratio, as profit (orderType 1) or as loss (2). Answered by 40000 or 7001 with the seq.
     * Returns 1 when sent, 0 without a trading session.
     */
    public int AddPosWarning(int positionId, int codeId, int orderType, int rate, String name, int seq) {
        return sendWarning(seq, body -> body.put("op", "add").put("positionId", positionId).put("codeId", codeId)
                .put("direction", orderType).put("ratio", rate).put("name", name == null ? "" : name));
    }

    /** Deletes a warning; answered by 40002 or 7001 with the seq. Returns 1 when sent. */
    public int DelPosWarning(int warningId, int seq) {
        return sendWarning(seq, body -> body.put("op", "delete").put("id", warningId));
    }

    /**
     * Changes a warning's kind (1 profit, 2 loss) and ratio; answered by 40001 or 7001 with the
     * seq. Returns 1 when sent.
     */
    public int UpdatePosWarning(int warningId, int orderType, int rate, int positionId, int seq) {
        return sendWarning(seq, body -> body.put("op", "update").put("id", warningId).put("direction", orderType)
                .put("ratio", rate).put("positionId", positionId));
    }

    private int sendWarning(int seq, BodyFiller filler) {
        String sid = session;
        TerminalLink current = link;
        if (sid == null || current == null || !trading) {
            return 0;
        }
        worker.execute(() -> send(current, "warning", seq, sid, body -> filler.fill(body).put("seq", seq)));
        return 1;
    }

    /** One page (from 1, 20 a page) of the position warnings as a JSON array; "-1" when empty. */
    public String GetPositionWarningList(String filter, int page) {
        int number = Math.max(1, page);
        List<JSONObject> all = new ArrayList<>(warnings);
        int from = (number - 1) * WARNING_PAGE;
        if (from >= all.size()) {
            return "-1";
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + WARNING_PAGE); i++) {
            out.put(all.get(i));
        }
        return out.toString();
    }

    /**
     * The position warnings on the product with that name: their number is returned and the list
     * is reported as 40003 with the seq.
     */
    public int GetOnePosWarning(String symbolName, int seq) {
        JSONArray found = new JSONArray();
        for (JSONObject warning : warnings) {
            JSONObject spec = products.get(warning.optInt("CodeId"));
            String sub = spec == null ? "" : spec.optString("SubSymbolName");
            if (warning.optString("Name").equals(symbolName) || sub.equals(symbolName)) {
                found.put(warning);
            }
        }
        int count = found.length();
        callbacks.execute(() -> notify(GTSConst.REPLY_POS_WARNING_LIST, seq, count, 0, found.toString()));
        return count;
    }

    private void removeWarning(int id) {
        for (JSONObject warning : warnings) {
            if (warning.optInt("Id") == id) {
                warnings.remove(warning);
            }
        }
    }

    // ------------------------------------------------------------------ chart data

    /**
     * Requests K-line bars: the count newest (startTime 0) or those before startTime, of the
     * K-line type (Periodicity's native type; param for the many-minute types). Answered by 10001 with a GTTNotifyModel; the bars are then read with
     * getKLineDataList.
     */
    public void requestKData(int bourseId, int codeId, int startTime, int klineType, int param, int count, int seq) {
        TerminalLink current = link;
        worker.execute(() -> {
            GTTNotifyModel model = new GTTNotifyModel();
            model.uiCodeID = codeId;
            model.uiInterval = klineType;
            model.uiParam = param;
            model.uiStartTime = startTime;
            model.uiAppend = startTime != 0 ? 1 : 0;
            int result;
            try {
                if (current == null) {
                    throw new IOException("initTerminal was not called");
                }
                JSONObject answer = current.post("kline", new JSONObject().put("code", codeId).put("ktype", klineType)
                        .put("param", param).put("start", startTime).put("count", Math.abs(count)));
                model.nShNum = charts.mergeBars(codeId, klineType, answer.optJSONArray("bars"));
                result = model.nShNum == 0 && startTime != 0 ? NO_MORE_DATA : 0;
            } catch (IOException | JSONException e) {
                log(Log.WARN, "kline: " + e);
                result = REQUEST_FAILED;
            }
            int value = result;
            callbacks.execute(() -> notifyObject(GTSConst.REPLY_KLINEDATA_LIST, codeId, model, value, seq));
        });
    }

    /**
     * Requests the current 5-minute and 60-minute bars of a product (the rise view's data);
     * answered by 10004 with their JSON.
     */
    public void requestKDataEx(int bourseId, int codeId, int startTime, int klineType, int minute, int backNum,
                               int seq, int cbData, int apiFlag) {
        TerminalLink current = link;
        if (current == null) {
            return;
        }
        worker.execute(() -> {
            try {
                JSONObject answer = current.post("klineEx", new JSONObject().put("code", codeId));
                answer.remove("result");
                callbacks.execute(() -> notify(GTSConst.REPLY_HIGHLOWDATA, codeId, 0, seq, answer.toString()));
            } catch (IOException | JSONException e) {
                log(Log.WARN, "klineEx: " + e);
                callbacks.execute(() -> notify(GTSConst.REPLY_HIGHLOWDATA, codeId, REQUEST_FAILED, seq, ""));
            }
        });
    }

    /**
     * Copies bars of a product's series into the list: the count newest (time 0) or those before
     * the time. Returns how many were copied.
     */
    public int getKLineDataList(int codeId, int klineType, int param, int startTime, int count, ArrayList<GTTKDataModel> list) {
        if (list == null) {
            return 0;
        }
        return charts.copyBars(codeId, klineType, startTime, count, list);
    }

    /** Copies the newest bar of the product's series into the model; 1 when there is one. */
    public int getKLineDataLatest(int codeId, int klineType, int param, GTTKDataModel model) {
        return charts.latestBar(codeId, klineType, model) ? 1 : 0;
    }

    /** Marks the product's K-line as observed: its bars are kept when the chart cache clears. */
    public int registerKLineObersver(int codeId) {
        synchronized (charts) {
            charts.klineObservers.add(codeId);
            return charts.klineObservers.size();
        }
    }

    /** Ends the observation of the product's K-line. */
    public int unRegisterKLineObersver(int codeId) {
        synchronized (charts) {
            charts.klineObservers.remove(codeId);
            return charts.klineObservers.size();
        }
    }

    /** Marks the product's time-share as observed: its points are kept when the chart cache clears. */
    public int registerUptrendObersver(int codeID) {
        synchronized (charts) {
            charts.uptrendObservers.add(codeID);
            return charts.uptrendObservers.size();
        }
    }

    /** Ends the observation of the product's time-share. */
    public int unRegisterUptrendObersver(int codeID) {
        synchronized (charts) {
            charts.uptrendObservers.remove(codeID);
            return charts.uptrendObservers.size();
        }
    }

    /**
     * Requests the time-share points of the last 24 hours of a product; answered by 10002 with a
     * GTTNotifyModel whose start time getUptrendDataList takes.
     */
    public void requestTimeData(int bourseId, int codeID, long time, int count, int type) {
        TerminalLink current = link;
        worker.execute(() -> {
            GTTNotifyModel model = new GTTNotifyModel();
            model.uiCodeID = codeID;
            int result = 0;
            try {
                if (current == null) {
                    throw new IOException("initTerminal was not called");
                }
                JSONObject answer = current.post("timeshare", new JSONObject().put("code", codeID));
                long start = answer.optLong("start");
                model.uiStartTime = (int) start;
                model.nShNum = charts.mergePoints(codeID, start, answer.optJSONArray("points"), answer.optLong("count"));
            } catch (IOException | JSONException e) {
                log(Log.WARN, "timeshare: " + e);
                result = REQUEST_FAILED;
            }
            int value = result;
            callbacks.execute(() -> notifyObject(GTSConst.REPLY_UPTRENDDATA_LIST, codeID, model, value, 0));
        });
    }

    /** Copies the product's time-share points from the time on into the list; returns how many. */
    public int getUptrendDataList(int codeId, int fromTime, ArrayList<GTTTimeDataModel> list) {
        if (list == null) {
            return 0;
        }
        return charts.copyPoints(codeId, fromTime, list);
    }

    /** Copies the newest time-share point into the model; 1 when there is one. */
    public int getUptrendDataLatest(int codeId, GTTTimeDataModel model) {
        return charts.latestPoint(codeId, model) ? 1 : 0;
    }

    /** Requests a product's ticks from a time on; answered by 9004 with [time, bid, ask] rows. */
    public void reqHisTick(int bourseId, int codeId, int fromTime) {
        TerminalLink current = link;
        if (current == null) {
            return;
        }
        worker.execute(() -> {
            try {
                JSONObject answer = current.post("histick", new JSONObject().put("code", codeId).put("since", fromTime));
                String ticks = String.valueOf(answer.optJSONArray("ticks"));
                callbacks.execute(() -> notify(GTSConst.REPLY_HIS_TICK, codeId, 0, fromTime, ticks));
            } catch (IOException | JSONException e) {
                log(Log.WARN, "histick: " + e);
            }
        });
    }

    /**
     * Fills the request's main and second indicator models from the held bars of its product and
     * K-line type: nNum bars (its size) ending at the newest bar, or before uStartTime.
     */
    public void getKIndicatorsDataList(GTTIndexDataRequest request) {
        if (request == null) {
            return;
        }
        List<GTTKDataModel> series = charts.series(request.uCodeID, request.uKLineType);
        int end = series.size();
        if (request.uStartTime > 0) {
            end = 0;
            while (end < series.size() && series.get(end).priceTime < request.uStartTime) {
                end++;
            }
        }
        int from = Math.max(0, end - Math.abs(request.nNum));
        request.superIndic = copyInto(request.superIndic, Formulas.compute(request.superName, formulaValues(request.superName), series, from, end));
        request.secondIndic = copyInto(request.secondIndic, Formulas.compute(request.secondName, formulaValues(request.secondName), series, from, end));
    }

    /** Moves the computed model into the caller's (when given), returning the filled one. */
    private static GTTIndicatorsModel copyInto(GTTIndicatorsModel target, GTTIndicatorsModel computed) {
        if (target == null) {
            return computed;
        }
        target.mName = computed.mName;
        target.mNumOfLines = computed.mNumOfLines;
        target.mMax = computed.mMax;
        target.mMin = computed.mMin;
        target.mMinMaxValid = computed.mMinMaxValid;
        target.mLineList.clear();
        target.mLineList.addAll(computed.mLineList);
        return target;
    }

    /** Recomputes the indicators of the product: answered by 12000, whose handler reads them anew. */
    public void asyncCalcIndicator(int codeId) {
        worker.execute(() -> callbacks.execute(() -> notify(GTSConst.REPLY_MSG_GETINDICATOR, codeId, 0, 0, "")));
    }

    /** The saved parameter values of a formula, else its defaults. */
    private double[] formulaValues(String name) {
        double[] saved = name == null ? null : store.formula(name);
        Formulas.Definition definition = name == null ? null : Formulas.DEFINITIONS.get(name);
        return saved != null ? saved : definition == null ? null : definition.defaults;
    }

    /** Fills the content with the formula's name and current parameters. */
    public void getFormularContent(String name, GTTFormularContent content, int chartType) {
        if (content != null) {
            Formulas.fill(content, name, formulaValues(name));
        }
    }

    /** Puts the formula back to its default parameters and fills the content with them. */
    public void setFormularDefalut(String name, GTTFormularContent content, int chartType) {
        if (name != null) {
            store.saveFormula(name, null);
        }
        if (content != null) {
            Formulas.fill(content, name, formulaValues(name));
        }
    }

    /** Saves the content's parameter values as the formula's parameters. */
    public void asyncSaveFormularContent(GTTFormularContent content, int chartType) {
        if (content == null || content.mName == null) {
            return;
        }
        double[] values = new double[content.mParamList.size()];
        for (int i = 0; i < values.length; i++) {
            GTTFormularParam param = content.mParamList.get(i);
            values[i] = param.mDefaultVal;
        }
        String name = content.mName;
        worker.execute(() -> store.saveFormula(name, values));
    }

    /** Drops the K-line bars and time-share points, except those of observed products. */
    public void clearAllChartCache() {
        charts.clearUnobserved();
    }

    /** Drops the chart data, the held ticks and the terminal log. */
    public void ClearAllCacheData() {
        charts.clear();
        synchronized (heldTicks) {
            heldTicks.clear();
        }
        File dir = store.directory();
        if (dir != null) {
            new File(dir, "terminal.log").delete();
        }
    }

    // ------------------------------------------------------------------ news kept on the device

    /** Saves a news item (JSON) under its key. */
    public void saveNewsInfo(String key, String json) {
        if (key != null && json != null) {
            store.saveNews(key, json);
        }
    }

    /** Removes a saved news item; true when it was saved. */
    public boolean resetOneNewsInfo(String key) {
        return key != null && store.removeNews(key);
    }

    /** Whether a news item is saved under the key. */
    public boolean getNewInfo(String key) {
        return key != null && store.hasNews(key);
    }

    /** All saved news items as a JSON array. */
    public String getNewsInfo() {
        return store.allNews();
    }

    /** Marks a news id read in the list of that index and type. */
    public void setNewsMarkRead(int index, String type, int id) {
        store.markRead(index + ":" + type, id);
    }

    /** Whether the news id is marked read in the list of that index and type. */
    public boolean getNewsMarkRead(int index, String type, int id) {
        for (int read : store.readIds(index + ":" + type)) {
            if (read == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds the read news ids of the list of that index and type to the list. */
    public void getNewsMarkReads(int index, String type, ArrayList<Integer> list) {
        if (list == null) {
            return;
        }
        for (int id : store.readIds(index + ":" + type)) {
            if (!list.contains(id)) {
                list.add(id);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String fixed(double value, int digits) {
        return String.format(Locale.US, "%." + Math.max(0, digits) + "f", value);
    }

    private static double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
