/*
 * Part of the stand-in backend (see StandInServer): the quote server's history ticks
 * (quote_tick_domain, NewsService.getHistoryTick → HistoryTickCallback, HistoryQuotationFragment).
 * The app sends code, starttime (s), index (page, from 0), pageSize, digit, reqtime and an MD5 sign of
 * those fields with the shared key (the setting standin.tick.key, default the app's
 * YOUR_TICK_SIGN_KEY); a wrong sign is refused. The ticks are the trading service's (TradingService,
 * asked over /terminal/histick): the last HISTORY ticks at or before starttime, newest first, one page
 * at a time, with the count of pages, in the shape HistroyQuotationBean reads:
 * {"data":{"count":pages,"index":page,"Data":[{"time":s,"new":bid,"buy":ask,"sell":bid}]}}.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** Pages of a product's past ticks. */
final class HistoryTickService {

    /** How many ticks back from the start time the history holds. */
    static final int HISTORY = 200;

    /** Spans (s) tried, shortest first, to find HISTORY ticks before the start time. */
    private static final long[] SPANS = {2_000L, 24_000L, 720_000L, 8_000_000L, 40_000_000L};

    private final StandInServer server;

    private HistoryTickService(StandInServer server) {
        this.server = server;
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        HistoryTickService s = new HistoryTickService(server);
        server.route("/quote/", s::page);
    }

    /** The lowercase hex MD5 of the text. */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Asks the trading service of the server for the product's ticks from since (s) on, at most 1000:
     * [time, bid, ask] each; none when the product is unknown.
     */
    static JSONArray ticksSince(StandInServer server, int code, long since) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + TradingService.PREFIX + "histick").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("code", code).put("since", since).toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            return new JSONArray();
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        JSONArray ticks = new JSONObject(body.toString(StandardCharsets.UTF_8)).optJSONArray("ticks");
        return ticks == null ? new JSONArray() : ticks;
    }

    /**
     * The last HISTORY ticks at or before the time, newest first: the shortest span back from the
     * time that holds enough of them (the trading service answers at most 1000 ticks at once, so a
     * span whose answer stops short of the time is too long).
     */
    private List<JSONArray> history(int code, long until) throws Exception {
        List<JSONArray> best = new ArrayList<>();
        for (long span : SPANS) {
            JSONArray ticks = ticksSince(server, code, until - span);
            List<JSONArray> found = new ArrayList<>();
            for (int i = 0; i < ticks.length(); i++) {
                if (ticks.getJSONArray(i).getLong(0) <= until) {
                    found.add(ticks.getJSONArray(i));
                }
            }
            if (ticks.length() >= 1000 && found.size() == ticks.length()) {
                break;
            }
            best = found;
            if (found.size() >= HISTORY) {
                break;
            }
        }
        List<JSONArray> newestFirst = new ArrayList<>();
        for (int i = best.size() - 1; i >= 0 && newestFirst.size() < HISTORY; i--) {
            newestFirst.add(best.get(i));
        }
        return newestFirst;
    }

    /** The price with the number of decimals. */
    private static String price(double value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** A page of the history ticks of the product. */
    private StandInServer.Response page(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String signed = "code=" + in.optString("code") + "&digit=" + in.optString("digit") + "&index="
                + in.optString("index") + "&key=" + System.getProperty("standin.tick.key", "YOUR_TICK_SIGN_KEY")
                + "&pageSize=" + in.optString("pageSize") + "&reqtime=" + in.optString("reqtime")
                + "&starttime=" + in.optString("starttime");
        if (!md5(signed).equalsIgnoreCase(in.optString("sign"))) {
            return ContentStore.refuse("1", "签名错误");
        }
        int code = (int) ContentStore.number(in.optString("code"), 0);
        long start = ContentStore.number(in.optString("starttime"), 0);
        int index = (int) Math.max(0, ContentStore.number(in.optString("index"), 0));
        int pageSize = (int) Math.max(1, Math.min(100, ContentStore.number(in.optString("pageSize"), 20)));
        int digits = (int) Math.max(0, Math.min(8, ContentStore.number(in.optString("digit"), 2)));
        List<JSONArray> ticks = history(code, start > 0 ? start : System.currentTimeMillis() / 1000L);
        JSONArray rows = new JSONArray();
        for (int i = index * pageSize; i < Math.min(ticks.size(), (index + 1) * pageSize); i++) {
            JSONArray tick = ticks.get(i);
            JSONObject row = new JSONObject();
            row.put("time", String.valueOf(tick.getLong(0)));
            row.put("new", price(tick.getDouble(1), digits));
            row.put("buy", price(tick.getDouble(2), digits));
            row.put("sell", price(tick.getDouble(1), digits));
            rows.put(row);
        }
        JSONObject data = new JSONObject();
        data.put("count", (ticks.size() + pageSize - 1) / pageSize);
        data.put("index", index);
        data.put("Data", rows);
        return ContentStore.zero("success", data);
    }
}
