/*
 * Part of the stand-in backend (see StandInServer): the news server's technical analysis of a
 * product (symbol/technicalAnalysisArticle/getAnalysisArticles and getAnalysisArticle, shown by
 * ChartAnalysisFragment and ChartAnalysisDetailActivity). There is one article per product and past
 * day, worked out from that day's ticks in the trading service (TradingService): open, high, low
 * and close give the pivot point, three supports and three resistances, and the view (above the
 * pivot: rising; below: falling). Replies use the news server's shape with code "200" in "ch_msg".
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Daily pivot-point analysis of the products. */
final class AnalysisService {

    /** How many past days have an article. */
    static final int DAYS = 30;

    private final ContentStore store;

    private AnalysisService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        AnalysisService s = new AnalysisService(server);
        ContentStore.route(server, "/news/", "symbol/technicalAnalysisArticle/getAnalysisArticles", s::list);
        ContentStore.route(server, "/news/", "symbol/technicalAnalysisArticle/getAnalysisArticle", s::detail);
    }

    /** The products of the tick data. */
    private JSONArray products() throws Exception {
        return store.file("ticks.json").getJSONArray("products");
    }

    /** The position in the tick data of the product with the symbol, or -1. */
    private int productIndex(String symbol) throws Exception {
        for (int i = 0; i < products().length(); i++) {
            if (products().getJSONObject(i).optString("SubSymbolName").equals(symbol)) {
                return i;
            }
        }
        return -1;
    }

    /** The price with the product's decimals. */
    private static String price(double value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The article on the trading day daysAgo days back (1 = yesterday) of the product at that
     * position of the tick data, or null when the trading service has no ticks of that day; with its
     * full text when full is set. Its id is (position + 1) * 1000 + daysAgo.
     */
    private JSONObject article(int index, int daysAgo, boolean full, String origin) throws Exception {
        JSONObject product = products().getJSONObject(index);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = LocalDate.now(zone).minusDays(daysAgo);
        long start = day.atStartOfDay(zone).toEpochSecond();
        long end = day.plusDays(1).atStartOfDay(zone).toEpochSecond();
        JSONArray ticks = HistoryTickService.ticksSince(store.server, product.getInt("CodeId"), start);
        double open = 0;
        double high = 0;
        double low = 0;
        double close = 0;
        int count = 0;
        for (int i = 0; i < ticks.length(); i++) {
            JSONArray tick = ticks.getJSONArray(i);
            if (tick.getLong(0) >= end) {
                break;
            }
            double bid = tick.getDouble(1);
            open = count == 0 ? bid : open;
            high = count == 0 ? bid : Math.max(high, bid);
            low = count == 0 ? bid : Math.min(low, bid);
            close = bid;
            count++;
        }
        if (count == 0) {
            return null;
        }
        int digits = product.optInt("Digits_", 2);
        double pivot = (high + low + close) / 3;
        double range = high - low;
        String p = price(pivot, digits);
        String[] r = {price(2 * pivot - low, digits), price(pivot + range, digits), price(high + 2 * (pivot - low), digits)};
        String[] s = {price(2 * pivot - high, digits), price(pivot - range, digits), price(low - 2 * (high - pivot), digits)};
        boolean rising = close >= pivot;
        String name = product.optString("SymbolNameGB");
        String symbol = product.optString("SubSymbolName");
        int id = (index + 1) * 1000 + daysAgo;

        JSONObject item = new JSONObject();
        item.put("articleId", id);
        item.put("symbol", symbol);
        item.put("title", name + " 日内分析：" + (rising ? "偏多" : "偏空"));
        item.put("summary", rising
                ? "在 " + p + " 之上，看涨，目标 " + r[0] + "，然后 " + r[1] + "。"
                : "在 " + p + " 之下，看跌，目标 " + s[0] + "，然后 " + s[1] + "。");
        item.put("rtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end * 1000L)));
        if (full) {
            double change = open == 0 ? 0 : (close - open) / open * 100;
            item.put("pivot", p);
            item.put("support", String.join(",", s));
            item.put("resistance", String.join(",", r));
            item.put("alternativeScenario", rising
                    ? "跌破 " + p + "，则看跌至 " + s[0] + " 和 " + s[1] + "。"
                    : "升破 " + p + "，则看涨至 " + r[0] + " 和 " + r[1] + "。");
            item.put("comment", day + " " + symbol + " 开盘 " + price(open, digits) + "，最高 " + price(high, digits)
                    + "，最低 " + price(low, digits) + "，收于 " + price(close, digits) + "，"
                    + (change >= 0 ? "涨" : "跌") + price(Math.abs(change), 2) + "%。收盘价"
                    + (rising ? "位于枢轴点之上，短线多头占优。" : "位于枢轴点之下，短线空头占优。"));
            item.put("lightImage", origin + "/img/analysis-" + id + "-light.png");
            item.put("darkImage", origin + "/img/analysis-" + id + "-dark.png");
        }
        return item;
    }

    /** getAnalysisArticles: page pageNo (from 1) of pageSize of the product's articles, newest first. */
    private StandInServer.Response list(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        int index = productIndex(in.optString("symbol"));
        int pageNo = (int) Math.max(1, ContentStore.number(in.optString("pageNo"), 1));
        int pageSize = (int) Math.max(1, Math.min(DAYS, ContentStore.number(in.optString("pageSize"), 10)));
        JSONArray data = new JSONArray();
        if (index >= 0) {
            String origin = ContentStore.origin(r);
            for (int daysAgo = (pageNo - 1) * pageSize + 1; daysAgo <= Math.min(DAYS, pageNo * pageSize); daysAgo++) {
                JSONObject item = article(index, daysAgo, false, origin);
                if (item != null) {
                    data.put(item);
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "200");
        reply.put("ch_msg", new JSONArray().put(new JSONObject().put("data", data).put("total", index < 0 ? 0 : DAYS)));
        return StandInServer.Response.json(reply.toString());
    }

    /** getAnalysisArticle: the article with its figures and text. */
    private StandInServer.Response detail(StandInServer.Request r) throws Exception {
        long id = ContentStore.number(ContentStore.input(r).optString("articleId"), 0);
        int index = (int) (id / 1000) - 1;
        int daysAgo = (int) (id % 1000);
        JSONObject item = index < 0 || index >= products().length() || daysAgo < 1 || daysAgo > DAYS ? null
                : article(index, daysAgo, true, ContentStore.origin(r));
        JSONObject reply = new JSONObject();
        if (item == null) {
            reply.put("code", "404");
            reply.put("code_desc", "文章不存在");
        } else {
            reply.put("code", "200");
            reply.put("ch_msg", new JSONArray().put(item));
        }
        return StandInServer.Response.json(reply.toString());
    }
}
