package testsupport;

import android.app.Activity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.presenter.LoginPresenter;
import app.ui.listener3.RequestCallback;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import standin.server.StandInServer;

/**
 * A real trading account on the stand-in server, logged in the way the app logs in by phone
 * (LoginPresenter: terminal login, then the HTTP session token), and deals made through AppTerminal.
 */
public final class RealAccount {

    private static final AtomicInteger SEQ = new AtomicInteger(1);

    /** The account number the server gave. */
    public final String name;
    /** The login phone. */
    public final String phone;

    private RealAccount(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * Starts the server and the terminal as the welcome screen does, opens a real account with a new phone on the server and
     * logs the app in with it; returns once the app holds the account's session token.
     */
    @SuppressWarnings("unchecked")
    public static RealAccount login() throws Exception {
        TestSupport.startServer();
        // replies to an earlier session's requests are handled first, so none of them (a re-login
        // after the brand check, say) lands in the middle of this login
        TestSupport.waitForRequests(10000);
        AppMain.getApp().initParam();
        AppMain.getApp().initAppTerminal();
        // the welcome screen has run: later screens open without the cold-start redirect
        AppMain.getApp().startFlag = false;
        Map<String, Map<String, Object>> accounts =
                (Map<String, Map<String, Object>>) TestSupport.serverState().computeIfAbsent("accounts", k -> new ConcurrentHashMap<>());
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        String name = "8" + String.format("%07d", 5000000 + accounts.size() + SEQ.getAndIncrement());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("name", name);
        account.put("phone", phone);
        account.put("password", "abc12345");
        account.put("demo", false);
        account.put("uuid", UUID.randomUUID().toString());
        account.put("devices", new CopyOnWriteArrayList<Map<String, Object>>());
        account.put("selfChoose", new CopyOnWriteArrayList<Integer>());
        account.put("priceWarns", new CopyOnWriteArrayList<Map<String, Object>>());
        accounts.put(name, account);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPresenter presenter = new LoginPresenter(host);
        presenter.phoneNumber = phone;
        presenter.userName = phone;
        presenter.userPwd = "abc12345";
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().setAccountType(1);
        final boolean[] done = new boolean[2];
        presenter.setListener(new RequestCallback() {
            @Override
            public void onRequestFail(int code, String msg) {
                done[0] = true;
            }

            @Override
            public void onRequestSuc(Object object) {
                done[0] = true;
                done[1] = true;
            }
        });
        presenter.loginWithPhone(false);
        if (!TestSupport.waitFor(() -> done[0] && !TokenPresenter.token.isEmpty(), 15000) || !done[1]) {
            throw new AssertionError("login did not finish: result " + done[1] + ", token '" + TokenPresenter.token + "'");
        }
        return new RealAccount(name, phone);
    }

    /**
     * Opens a market position through AppTerminal (request 10), as the market order screen sends it,
     * and waits until the server has booked the deal; returns the position id.
     */
    public int open(int codeId, int direction, String volume) throws Exception {
        int dealsBefore = deals().size();
        JSONObject order = new JSONObject().put("CodeId", codeId).put("Direction", direction).put("Volume", volume)
                .put("Seq", seq(10));
        if (AppTerminal.instance().reqOrder(10, order.toString()) != 0) {
            throw new AssertionError("the terminal did not send the order");
        }
        if (!TestSupport.waitFor(() -> deals().size() > dealsBefore, 10000)) {
            throw new AssertionError("no deal booked for the order");
        }
        return ((Number) deals().get(deals().size() - 1).get("PositionId")).intValue();
    }

    /**
     * Places a pending order through AppTerminal (request 11; orderType 2 limit, 4 stop) and
     * waits until the trading service has recorded it.
     */
    @SuppressWarnings("unchecked")
    public void placePending(int codeId, int direction, String volume, String price, int orderType) throws Exception {
        java.util.function.IntSupplier orders = () -> {
            Object all = StandInServer.running().state.get("orders");
            return all instanceof java.util.List ? ((java.util.List<Object>) all).size() : 0;
        };
        int before = orders.getAsInt();
        JSONObject order = new JSONObject().put("CodeId", codeId).put("Direction", direction).put("Volume", volume)
                .put("OrderPrice", price).put("OrderType", orderType).put("ExpireType", 1).put("Seq", seq(11));
        if (AppTerminal.instance().reqOrder(11, order.toString()) != 0) {
            throw new AssertionError("the terminal did not send the pending order");
        }
        if (!TestSupport.waitFor(() -> orders.getAsInt() > before, 10000)) {
            throw new AssertionError("no order recorded");
        }
    }

    /** Closes the whole position through AppTerminal (request 12) and waits for the closing deal. */
    public void close(int positionId, String volume) throws Exception {
        int dealsBefore = deals().size();
        JSONObject order = new JSONObject().put("Id", positionId).put("Volume", volume).put("Seq", seq(12));
        if (AppTerminal.instance().reqOrder(12, order.toString()) != 0) {
            throw new AssertionError("the terminal did not send the close");
        }
        if (!TestSupport.waitFor(() -> deals().size() > dealsBefore, 10000)) {
            throw new AssertionError("no deal booked for the close");
        }
    }

    /**
     * Asks the server's trading API (path under trade/, e.g. "score/queryCustomerDetail") with the
     * app's session token and the JSON fields, and returns the reply's "data" (null when absent).
     */
    public Object query(String path, JSONObject fields) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/trade/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("token", TokenPresenter.token);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(fields.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = http.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            return reply.opt("data");
        }
    }

    /** The account's points balance as the server's points service holds it. */
    public int points() throws Exception {
        JSONObject data = (JSONObject) query("score/queryCustomerDetail", new JSONObject());
        return Integer.parseInt(data.getJSONObject("customerDetail").getString("scoreAmount"));
    }

    /** Takes the next request seq and registers it with its request type, as the order screens do. */
    private static int seq(int requestType) {
        int seq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(seq + "", requestType + "");
        return seq;
    }

    /** This account's deals as the trading service keeps them, oldest first. */
    @SuppressWarnings("unchecked")
    public java.util.List<Map<String, Object>> deals() {
        java.util.List<Map<String, Object>> mine = new java.util.ArrayList<>();
        Object all = TestSupport.serverState().get("deals");
        if (all instanceof java.util.List) {
            for (Map<String, Object> deal : (java.util.List<Map<String, Object>>) all) {
                if (name.equals(deal.get("account"))) {
                    mine.add(deal);
                }
            }
        }
        return mine;
    }
}
