/*
 * Part of the stand-in backend (see StandInServer): H5 pages made from the app's own data. The shell
 * app shows a listing, an article or a school lesson beside a web view of news/h5/<cmsKey>
 * (AppConfig.getNewsH5Url): shop_buy_N and shop_sell_N are the listings of the assets
 * jzyl_shop_buy.json and jzyl_shop_sell.json, article_N the articles of jzyl_product.json and school_N
 * the lessons of jzyl_school.json (src/main/assets); each page shows that item's fields. The invite
 * page (deposit/invite, the app's invite_url on the deposit host) shows the invite code of the
 * customer whose session token the page is opened with; the invite link the app shares (h5/invite, the
 * config's getInviteAddress) shows a friend whose invitation it is and the code to register with.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The shell items' H5 pages and the invite page. */
final class H5PageService {

    /** Where the shell's item files lie under the project root. */
    private static final String ASSETS = "src/main/assets/";

    private final AccountStore store;

    private H5PageService(StandInServer server) {
        this.store = new AccountStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        H5PageService s = new H5PageService(server);
        for (String kind : new String[]{"shop_buy_", "shop_sell_", "article_", "school_"}) {
            ContentStore.route(server, "/news/", "news/h5/" + kind, s::item);
        }
        server.route("/deposit/invite", s::invite);
        server.route("/h5/invite", s::inviteLink);
    }

    /** The item with the cmsKey in the asset file, or null. */
    private static JSONObject find(String file, String cmsKey) throws Exception {
        File found = ContentStore.findFile(ASSETS + file);
        if (found == null) {
            return null;
        }
        JSONArray items = new JSONArray(new String(Files.readAllBytes(found.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < items.length(); i++) {
            if (cmsKey.equals(items.getJSONObject(i).optString("cmsKey"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** Adds "label：value" for each field (name, label pairs) the item has. */
    private static void lines(StringBuilder text, JSONObject item, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            if (!item.optString(fields[i]).isEmpty()) {
                text.append(fields[i + 1]).append("：").append(item.optString(fields[i])).append('\n');
            }
        }
    }

    /** news/h5/<cmsKey>: the page of a listing, article or lesson of the shell. */
    private StandInServer.Response item(StandInServer.Request r) throws Exception {
        String key = ContentStore.lastSegment(r.path);
        String kind = key.replaceFirst("_\\d+$", "");
        String file = kind.equals("article") ? "jzyl_product.json" : "jzyl_" + kind + ".json";
        JSONObject item = find(file, key);
        if (item == null) {
            return ContentStore.html(404, ContentStore.page("页面不存在", "", "该内容不存在或已下线。", List.of()));
        }
        StringBuilder text = new StringBuilder();
        String byline;
        switch (kind) {
            case "shop_buy":
                byline = item.optString("category") + " · " + item.optString("subCategory");
                lines(text, item, "name", "求购品名", "price", "求购价格", "amtMin", "起购数量", "amtAvail", "求购总量", "locale", "所在地区");
                break;
            case "shop_sell":
                byline = item.optString("category") + " · " + item.optString("subCategory");
                lines(text, item, "name", "供应品名", "price", "供应价格", "amtMin", "起订量", "amtAvail", "可供数量", "locale", "所在地区");
                break;
            case "article":
                byline = item.optString("date") + "  " + item.optString("readCountText");
                text.append(item.optString("content")).append('\n');
                JSONArray tags = item.optJSONArray("tags");
                List<String> names = new ArrayList<>();
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    names.add(tags.getString(i));
                }
                text.append("标签：").append(String.join(" ", names));
                break;
            default:
                byline = item.optString("subTitle");
                text.append(item.optString("tip"));
                break;
        }
        return ContentStore.html(200, ContentStore.page(item.optString("title"), byline, text.toString(), List.of()));
    }

    /** deposit/invite: the invite code of the session's customer, or a request to log in first. */
    private StandInServer.Response invite(StandInServer.Request r) throws Exception {
        Map<String, Object> account = store.session(r, AccountStore.input(r));
        if (account == null) {
            return ContentStore.html(200, ContentStore.page("邀请好友", "", "登录后即可查看您的专属邀请码。", List.of()));
        }
        String code = AccountStore.inviteCode(account);
        return ContentStore.html(200, ContentStore.page("邀请好友", "我的邀请码：" + code,
                "把邀请码 " + code + " 发给好友，好友注册时填写即可。", List.of()));
    }

    /** h5/invite?inviteCode=&phone=: the landing page of a shared invite link, from the code and masked phone it carries. */
    private StandInServer.Response inviteLink(StandInServer.Request r) {
        String code = r.param("inviteCode", "");
        if (code.isEmpty()) {
            return ContentStore.html(200, ContentStore.page("邀请注册", "", "邀请链接无效，请向好友重新索取。", List.of()));
        }
        return ContentStore.html(200, ContentStore.page("邀请注册", "您的好友 " + r.param("phone", "") + " 邀请您注册",
                "邀请码：" + code + "\n注册时填写此邀请码，即可接受好友的邀请。", List.of()));
    }
}
