/*
 * Part of the stand-in backend (see StandInServer): stands in for the KF5 help centre, the outside
 * customer-service site whose address the app names in its manifest meta-data kf5_helpaddress
 * (pointed at this server's /hc). It serves plain HTML pages from data/help.txt: at /hc the help
 * centre with its categories and their articles, at /hc/articles/{id} one article. The app's own H5
 * pages that explain something are articles there too: the beginner's guide (h5/beginner_guide/{id})
 * and the forced-close explanations of a deal's detail (h5/detail/{id}).
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The help centre's pages. */
final class HelpCentreService {

    private HelpCentreService() {
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        server.route("/hc", HelpCentreService::page);
        ContentStore.route(server, "/h5/", "beginner_guide/", r -> article(ContentStore.lastSegment(r.path)));
        ContentStore.route(server, "/h5/", "detail/", r -> article(ContentStore.lastSegment(r.path)));
    }

    /** /hc: the help centre; /hc/articles/{id}: an article; anything else under /hc is not found. */
    private static StandInServer.Response page(StandInServer.Request r) throws Exception {
        List<String[]> articles = RecordPages.seed("help.txt");
        String path = r.path.replaceAll("/+$", "");
        if (path.equals("/hc")) {
            Map<String, List<String[]>> categories = new LinkedHashMap<>();
            for (String[] article : articles) {
                categories.computeIfAbsent(article[1], k -> new ArrayList<>()).add(article);
            }
            StringBuilder body = new StringBuilder("<h1>帮助中心</h1>\n");
            for (Map.Entry<String, List<String[]>> category : categories.entrySet()) {
                body.append("<h2>").append(ContentStore.escape(category.getKey())).append("</h2>\n<ul>\n");
                for (String[] article : category.getValue()) {
                    body.append("<li><a href=\"/hc/articles/").append(ContentStore.escape(article[0])).append("\">")
                            .append(ContentStore.escape(article[2])).append("</a></li>\n");
                }
                body.append("</ul>\n");
            }
            return html(200, "帮助中心", body.toString());
        }
        if (path.startsWith("/hc/articles/")) {
            return article(path.substring("/hc/articles/".length()));
        }
        return notFound();
    }

    /** The article with the id, or the not-found page. */
    private static StandInServer.Response article(String id) throws Exception {
        for (String[] article : RecordPages.seed("help.txt")) {
            if (article[0].equals(id)) {
                StringBuilder body = new StringBuilder("<p><a href=\"/hc\">帮助中心</a> &gt; ")
                        .append(ContentStore.escape(article[1])).append("</p>\n<h1>").append(ContentStore.escape(article[2])).append("</h1>\n");
                for (String paragraph : article[3].split(" / ")) {
                    body.append("<p>").append(ContentStore.escape(paragraph)).append("</p>\n");
                }
                return html(200, article[2], body.toString());
            }
        }
        return notFound();
    }

    private static StandInServer.Response notFound() {
        return html(404, "页面不存在", "<h1>页面不存在</h1>\n<p><a href=\"/hc\">返回帮助中心</a></p>\n");
    }

    /** A page with the title and body. */
    private static StandInServer.Response html(int status, String title, String body) {
        return ContentStore.html(status, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + ContentStore.escape(title) + "</title></head>\n<body>\n" + body + "</body></html>\n");
    }
}
