/*
 * Part of the stand-in backend (see StandInServer): the news server's content, answered from
 * data/news.json and data/flash.json. news/v2/more/<type> pages a column's articles back in time from
 * the ctime the app sends, news/flashlist does the same for flash news, news/<id> gives one article,
 * and news/h5/<id> (also infor_detail/<id> on the H5 host) is the article's H5 page. /img/<name>.png
 * draws the pictures the items name (a colour band per name), so lists and banners have images.
 * Replies use the news server's shape {"code":200,"ch_msg":[...]} that NewsService parses.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** News columns, flash news, single articles, their H5 pages and the item pictures. */
final class ContentService {

    /** The most items one page may hold. */
    private static final int MAX_LIMIT = 50;

    private final ContentStore store;

    private ContentService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        ContentService s = new ContentService(server);
        ContentStore.route(server, "/news/", "news/v2/more/", s::more);
        ContentStore.route(server, "/news/", "news/flashlist", s::flashList);
        ContentStore.route(server, "/news/", "news/", s::article);
        ContentStore.route(server, "/news/", "news/h5/", s::h5);
        // AboutOurActivity joins the base and "/news/h5/" with a second slash.
        server.route("/news//news/h5/", s::h5);
        ContentStore.route(server, "/h5/", "infor_detail/", s::h5);
        server.route("/img/", s::image);
    }

    /** The articles with their ctime (epoch ms), newest first. */
    private List<JSONObject> articles() throws Exception {
        return dated(store.file("news.json").getJSONArray("articles"));
    }

    /** Copies the items, turning each minutesAgo into a ctime counted back from the content clock. */
    private List<JSONObject> dated(JSONArray items) throws Exception {
        long epoch = store.epoch();
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            item.put("ctime", epoch - item.optLong("minutesAgo") * 60_000L);
            item.remove("minutesAgo");
            out.add(item);
        }
        out.sort((a, b) -> Long.compare(b.optLong("ctime"), a.optLong("ctime")));
        return out;
    }

    /** The article with the id, or null. */
    private JSONObject find(String id) throws Exception {
        for (JSONObject article : articles()) {
            if (article.optString("id").equals(id)) {
                return article;
            }
        }
        return null;
    }

    /** An article as the lists carry it: without its body, with its picture and page addresses. */
    private static JSONObject listItem(JSONObject article, String origin) throws Exception {
        JSONObject item = new JSONObject(article.toString());
        item.remove("content");
        item.put("image", origin + "/img/news-" + article.optString("id") + ".png");
        item.put("url", origin + "/news/news/h5/" + article.optString("id"));
        return item;
    }

    /**
     * news/v2/more/<type>: the column's articles older than ctime (all when ctime is 0), newest
     * first, at most limit of them; types (comma separated) keeps those tagged with one of them.
     */
    private StandInServer.Response more(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String type = ContentStore.lastSegment(r.path);
        if (!type.matches("\\d+")) {
            return ContentStore.newsFail(400, "栏目不存在");
        }
        long before = ContentStore.number(in.optString("ctime"), 0);
        int limit = (int) Math.min(MAX_LIMIT, ContentStore.number(in.optString("limit"), 10));
        if (limit <= 0) {
            limit = 10;
        }
        Set<String> types = new HashSet<>();
        for (String t : in.optString("types").split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        JSONArray page = new JSONArray();
        String origin = ContentStore.origin(r);
        for (JSONObject article : articles()) {
            if (page.length() >= limit) {
                break;
            }
            if (!type.equals(article.optString("type"))) {
                continue;
            }
            if (before > 0 && article.getLong("ctime") >= before) {
                continue;
            }
            if (!types.isEmpty() && Collections.disjoint(types, Arrays.asList(article.optString("tag").split(" ")))) {
                continue;
            }
            page.put(listItem(article, origin));
        }
        return ContentStore.newsList(page);
    }

    /** news/flashlist: flash news older than ctime (all when 0), newest first, at most limit. */
    private StandInServer.Response flashList(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        long before = ContentStore.number(in.optString("ctime"), 0);
        int limit = (int) Math.min(MAX_LIMIT, ContentStore.number(in.optString("limit"), 10));
        if (limit <= 0) {
            limit = 10;
        }
        JSONArray page = new JSONArray();
        for (JSONObject item : dated(store.file("flash.json").getJSONArray("items"))) {
            if (page.length() >= limit) {
                break;
            }
            if (before <= 0 || item.getLong("ctime") < before) {
                page.put(item);
            }
        }
        return ContentStore.newsList(page);
    }

    /** news/<id>: the one article, with its body. */
    private StandInServer.Response article(StandInServer.Request r) throws Exception {
        JSONObject article = find(ContentStore.lastSegment(r.path));
        if (article == null) {
            return ContentStore.newsFail(404, "资讯不存在或已下线");
        }
        JSONObject item = listItem(article, ContentStore.origin(r));
        item.put("content", article.optString("content"));
        return ContentStore.newsList(new JSONArray().put(item));
    }

    /** news/h5/<id> and infor_detail/<id>: the article's page. */
    private StandInServer.Response h5(StandInServer.Request r) throws Exception {
        JSONObject article = find(ContentStore.lastSegment(r.path));
        if (article == null) {
            return ContentStore.html(404, ContentStore.page("页面不存在", "", "该资讯不存在或已下线。", List.of()));
        }
        String byline = article.optString("source");
        if (article.optInt("type") != 7) {
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(article.getLong("ctime")));
            byline = byline.isEmpty() ? date : byline + "  " + date;
        }
        List<String> images = new ArrayList<>();
        if (article.optInt("type") >= 2 && article.optInt("type") <= 5) {
            images.add(ContentStore.origin(r) + "/img/news-" + article.optString("id") + ".png");
        }
        String body = article.optString("content").isEmpty() ? article.optString("summary") : article.optString("content");
        return ContentStore.html(200, ContentStore.page(article.optString("title"), byline, body, images));
    }

    /**
     * /img/<name>.png: a picture for the name, a band from one colour to another picked from the
     * name; w and h (pixels) set its size, 750 x 360 by default.
     */
    private StandInServer.Response image(StandInServer.Request r) throws Exception {
        String name = ContentStore.lastSegment(r.path);
        int width = (int) Math.max(16, Math.min(2000, ContentStore.number(r.params.get("w"), 750)));
        int height = (int) Math.max(16, Math.min(2000, ContentStore.number(r.params.get("h"), 360)));
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.55f, 0.85f),
                width, height, Color.getHSBColor((hue + 0.15f) % 1f, 0.65f, 0.55f)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(255, 255, 255, 60));
        g.fillOval(width / 2, -height / 2, width, height * 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        StandInServer.Response response = new StandInServer.Response(200, "image/png", "");
        response.data = png.toByteArray();
        return response;
    }
}
