/*
 * Part of the stand-in backend (see StandInServer): the MIS server's ads and home page helpers.
 * advertising/queryForApp answers the ad slots the app asks for (adPosition, several joined by '|')
 * from data/ads.json, grouped by slot under "ch_msg" as MessageParser.parseResultByIndex reads them,
 * for the app's channel; public/advertisingEvent/save counts what the user did with an ad;
 * public/product/queryProductRecommend gives the product codes recommended to the app
 * (data/products.json); public/cfd/account/getAppIndexNavInfoNew tells the home page how far the
 * phone's account is (named, funded, traded), read from the accounts the account service keeps.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Ads, ad events, recommended products and the home page's account progress. */
final class AdService {

    private final ContentStore store;

    private AdService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        AdService s = new AdService(server);
        ContentStore.route(server, "/mis/", "advertising/queryForApp", s::ads);
        ContentStore.route(server, "/mis/", "public/advertisingEvent/save", s::adEvent);
        ContentStore.route(server, "/mis/", "public/product/queryProductRecommend", s::recommend);
        ContentStore.route(server, "/mis/", "public/cfd/account/getAppIndexNavInfoNew", s::accountProgress);
    }

    /** Makes a server path ("/img/...") a full address; other values stay. */
    private static Object address(Object value, String origin) {
        return value instanceof String && ((String) value).startsWith("/") ? origin + value : value;
    }

    /**
     * advertising/queryForApp: for each asked slot, its ads for the channel in their order, with
     * the counts of views and clicks they had.
     */
    private StandInServer.Response ads(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String channel = in.optString("channel");
        String origin = ContentStore.origin(r);
        JSONArray all = store.file("ads.json").getJSONArray("ads");
        JSONObject slots = new JSONObject();
        for (String position : in.optString("adPosition").split("\\|")) {
            position = position.trim();
            if (!position.matches("\\d+")) {
                continue;
            }
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject ad = all.getJSONObject(i);
                String adChannel = ad.optString("channel");
                if (ad.optString("position").equals(position) && (adChannel.isEmpty() || adChannel.equals(channel))) {
                    JSONObject out = new JSONObject(ad.toString());
                    for (String key : new String[]{"imgUrl", "linkUrl", "linkAddress"}) {
                        out.put(key, address(out.opt(key), origin));
                    }
                    out.put("id", ad.optInt("advertisingId"));
                    out.put("views", events(ad.optInt("advertisingId"), "VIEW"));
                    out.put("clicks", events(ad.optInt("advertisingId"), "CLICK"));
                    found.add(out);
                }
            }
            found.sort((a, b) -> Integer.compare(a.optInt("sort"), b.optInt("sort")));
            slots.put(position, new JSONArray(found));
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("msg", "success");
        reply.put("ch_msg", slots);
        return StandInServer.Response.json(reply.toString());
    }

    /** How many events of the kind the ad has had. */
    private int events(int advertisingId, String kind) {
        int count = 0;
        for (Map<String, Object> event : store.saved("adEvent")) {
            if (String.valueOf(advertisingId).equals(String.valueOf(event.get("advertisingId")))
                    && kind.equalsIgnoreCase(String.valueOf(event.get("eventType")))) {
                count++;
            }
        }
        return count;
    }

    /** public/advertisingEvent/save: records the event of a known ad. */
    private StandInServer.Response adEvent(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        JSONArray all = store.file("ads.json").getJSONArray("ads");
        boolean known = false;
        for (int i = 0; i < all.length(); i++) {
            known |= all.getJSONObject(i).optString("advertisingId").equals(in.optString("advertisingId"));
        }
        if (!known) {
            return ContentStore.refuse("1", "广告不存在");
        }
        if (in.optString("eventType").isEmpty()) {
            return ContentStore.refuse("1", "缺少事件类型");
        }
        store.save("adEvent", in);
        JSONObject data = new JSONObject();
        data.put("advertisingId", in.optInt("advertisingId"));
        data.put("count", events(in.optInt("advertisingId"), in.optString("eventType")));
        return ContentStore.zero("success", data);
    }

    /**
     * public/product/queryProductRecommend: the product codes recommended to the app id, as the
     * text of a JSON array in "data" (the callback hands data on as text).
     */
    private StandInServer.Response recommend(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        JSONArray lists = store.file("products.json").getJSONArray("recommend");
        JSONArray codes = null;
        for (int i = 0; i < lists.length(); i++) {
            JSONObject list = lists.getJSONObject(i);
            if (list.optString("appid").equals(in.optString("appid"))) {
                codes = list.getJSONArray("codes");
            } else if (codes == null && list.optInt("appid") == 0) {
                codes = list.getJSONArray("codes");
            }
        }
        return ContentStore.zero("success", (codes == null ? new JSONArray() : codes).toString());
    }

    /**
     * public/cfd/account/getAppIndexNavInfoNew: for the phone's real account, whether it is named
     * (name and ID number given), funded (net deposit above 0) and has traded (a deal of the account in
     * the trading service's "deals");
     * code "1" as AccountStatusCallback expects, another code when the phone has no account.
     */
    private StandInServer.Response accountProgress(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        Map<String, Object> account = new AccountStore(store.server).find(in.optString("phone"));
        if (account == null) {
            return ContentStore.refuse("2", "手机号未注册");
        }
        boolean named = account.containsKey("chineseName") && account.containsKey("idDocumentNumber");
        Object deposit = account.get("netDeposit");
        boolean funded = deposit instanceof Number && ((Number) deposit).doubleValue() > 0;
        JSONObject data = new JSONObject();
        data.put("hasAuth", named);
        data.put("hasDeposit", funded);
        boolean traded = false;
        Object deals = store.server.state.get("deals");
        if (deals instanceof Collection) {
            for (Object deal : (Collection<?>) deals) {
                traded |= deal instanceof Map && account.get("name").equals(((Map<?, ?>) deal).get("account"));
            }
        }
        data.put("hasTrade", traded);
        data.put("eventTitle", !named ? "完成实名认证" : !funded ? "完成首次入金" : "开始交易");
        data.put("eventContent", !named ? "完善资料后即可开通真实账户" : !funded ? "入金后即可进行真实交易" : "查看行情，把握交易机会");
        JSONObject reply = new JSONObject();
        reply.put("code", "1");
        reply.put("msg", "success");
        reply.put("data", data);
        return StandInServer.Response.json(reply.toString());
    }
}
