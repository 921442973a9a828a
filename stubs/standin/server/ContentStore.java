/*
 * Part of the stand-in backend (see StandInServer): what the content services (news, calendar, ads,
 * app versions and logs, messages) share. Their items come from the small data files in
 * stubs/standin/server/data/, read from the folder the system property standin.data names, else from
 * the class path when they are packed beside the classes, else from the source folder (found upwards
 * from the working directory or from where the classes lie); what the app posts is kept in the
 * server's state map.
 *
 * server.state entries kept here and by the content services:
 *   "content.epoch":   Long, the minute the content clock starts at; item times are counted back from it.
 *   "content.files":   Map<String, Object>, the parsed data files by name.
 *   "content.saved":   Map<String, List<Map<String, Object>>>, what each endpoint was sent, by kind
 *                      ("startLog", "installLog", "imei", "adEvent", "feedback", "logUpload", "appLog",
 *                      "versionFinish"), each entry with a "time" (epoch ms).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Data files, saved posts and reply shapes of the content services. */
final class ContentStore {

    /** Where the data files lie under the project root. */
    static final String DATA_DIR = "stubs/standin/server/data/";

    final StandInServer server;

    /** A store over the server's shared state. */
    ContentStore(StandInServer server) {
        this.server = server;
    }

    /** The minute the content clock starts at: the server's first use of it, in epoch ms. */
    long epoch() {
        return (Long) server.state.computeIfAbsent("content.epoch",
                k -> System.currentTimeMillis() / 60_000L * 60_000L);
    }

    /** The parsed data file (a JSON object), read once. */
    @SuppressWarnings("unchecked")
    JSONObject file(String name) throws IOException {
        Map<String, Object> files = (Map<String, Object>) server.state.computeIfAbsent("content.files",
                k -> new ConcurrentHashMap<>());
        Object parsed = files.get(name);
        if (parsed == null) {
            try {
                parsed = new JSONObject(readText(name));
            } catch (org.json.JSONException e) {
                throw new IOException("data file " + name + ": " + e.getMessage(), e);
            }
            files.put(name, parsed);
        }
        return (JSONObject) parsed;
    }

    /**
     * The text of a data file: from the folder the system property standin.data names, else from the
     * class path, else from the source folder.
     */
    static String readText(String name) throws IOException {
        String dir = System.getProperty("standin.data");
        File file = dir == null ? null : new File(dir, name);
        if (file == null || !file.isFile()) {
            try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8);
                }
            }
            file = findFile(DATA_DIR + name);
        }
        if (file == null) {
            throw new IOException("data file not found: " + DATA_DIR + name);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Finds a file of the project by its path under the project root (e.g. "src/main/assets/x.json"),
     * looking upwards from the working directory and from where the classes lie; null when absent.
     */
    static File findFile(String relative) {
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // No code source (a special class loader): the working directory is the only start.
        }
        for (File start : starts) {
            for (File at = start; at != null; at = at.getParentFile()) {
                File candidate = new File(at, relative);
                if (candidate.isFile()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Routes an endpoint the app reaches under a configured base (e.g. "/mis/" + "public/app/startLog")
     * both under that base and directly under the server's root, so it answers whichever way the base
     * addresses of the app's config are set.
     */
    static void route(StandInServer server, String base, String path, StandInServer.Route route) {
        server.route(base + path, route);
        server.route("/" + path, route);
    }

    /** Records what was posted to an endpoint, with the time it came. */
    @SuppressWarnings("unchecked")
    Map<String, Object> save(String kind, JSONObject fields) {
        Map<String, List<Map<String, Object>>> saved = (Map<String, List<Map<String, Object>>>)
                server.state.computeIfAbsent("content.saved", k -> new ConcurrentHashMap<>());
        Map<String, Object> entry = new ConcurrentHashMap<>();
        for (String key : fields.keySet()) {
            Object value = fields.opt(key);
            if (value != null && value != JSONObject.NULL) {
                entry.put(key, value);
            }
        }
        entry.put("time", System.currentTimeMillis());
        saved.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(entry);
        return entry;
    }

    /** What was posted to an endpoint so far, oldest first. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> saved(String kind) {
        Map<String, List<Map<String, Object>>> saved = (Map<String, List<Map<String, Object>>>)
                server.state.computeIfAbsent("content.saved", k -> new ConcurrentHashMap<>());
        return saved.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** The request's input: query, form and multipart text fields, and the fields of a JSON body. */
    static JSONObject input(StandInServer.Request request) throws Exception {
        JSONObject in = AccountStore.input(request);
        for (Part part : multipart(request)) {
            if (part.fileName == null) {
                in.put(part.name, part.text());
            }
        }
        return in;
    }

    /** The base address the request came to, e.g. "http://127.0.0.1:8089". */
    static String origin(StandInServer.Request request) {
        String host = request.headers.get("Host");
        if (host == null) {
            StandInServer running = StandInServer.running();
            host = "127.0.0.1:" + (running == null ? StandInServer.DEFAULT_PORT : running.port());
        }
        return "http://" + host;
    }

    /** The last path segment, e.g. "12" of "/news/news/h5/12". */
    static String lastSegment(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /** Parses the integer, or gives the fallback for an empty or malformed value. */
    static long number(String value, long fallback) {
        try {
            return value == null || value.trim().isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The news server's success shape: code 200 and the items in "ch_msg". */
    static StandInServer.Response newsList(JSONArray items) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", 200);
        out.put("code_desc", "success");
        out.put("ch_msg", items);
        return StandInServer.Response.json(out.toString());
    }

    /** The news server's refusal: the code and the description the app shows. */
    static StandInServer.Response newsFail(int code, String desc) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", code);
        out.put("code_desc", desc);
        return StandInServer.Response.json(out.toString());
    }

    /** The MIS/message servers' success shape: code "0", a message and the data (when not null). */
    static StandInServer.Response zero(String msg, Object data) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", "0");
        out.put("msg", msg);
        if (data != null) {
            out.put("data", data);
        }
        return StandInServer.Response.json(out.toString());
    }

    /** The MIS/message servers' refusal: a non-zero code and the message. */
    static StandInServer.Response refuse(String code, String msg) throws Exception {
        JSONObject out = new JSONObject();
        out.put("code", code);
        out.put("msg", msg);
        return StandInServer.Response.json(out.toString());
    }

    /** An HTML page. */
    static StandInServer.Response html(int status, String page) {
        return new StandInServer.Response(status, "text/html; charset=utf-8", page);
    }

    /** Escapes text for HTML. */
    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** A whole page: title, a line under it and the body paragraphs (plain text, one per line). */
    static String page(String title, String byline, String text, List<String> images) {
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:16px;color:#222;line-height:1.6}")
                .append("h1{font-size:20px}.by{color:#888;font-size:12px}img{width:100%}</style>")
                .append("</head><body><h1>").append(escape(title)).append("</h1>");
        if (byline != null && !byline.isEmpty()) {
            page.append("<p class=\"by\">").append(escape(byline)).append("</p>");
        }
        for (String image : images) {
            page.append("<p><img src=\"").append(escape(image)).append("\"></p>");
        }
        for (String paragraph : text.split("\n")) {
            if (!paragraph.trim().isEmpty()) {
                page.append("<p>").append(escape(paragraph.trim())).append("</p>");
            }
        }
        return page.append("</body></html>").toString();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        /** The file name, or null for a plain field. */
        String fileName;
        String contentType;
        byte[] data;

        /** The part's bytes as UTF-8 text. */
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data request; none for another content type. */
    static List<Part> multipart(StandInServer.Request request) {
        List<Part> parts = new ArrayList<>();
        String type = request.headers.get("Content-type");
        if (type == null) {
            type = request.headers.get("Content-Type");
        }
        if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = request.bytes;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || next < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, next);
            if (part.name != null) {
                parts.add(part);
            }
            at = next + 2;
        }
        return parts;
    }

    /** The value of name="..." in a Content-Disposition line, or null. */
    private static String attribute(String line, String name) {
        String key = " " + name + "=\"";
        int at = line.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = line.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length();
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    /** The first index of the pattern in the data at or after from, or -1. */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
