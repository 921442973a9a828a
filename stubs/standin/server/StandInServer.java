/*
 * Stand-in for the app's backend: one small HTTP server on loopback that answers the HTTP API the app
 * calls and the trading server that the terminal replacement (gw.com.jni.library.terminal.GTSTerminal)
 * talks to. Services register routes by path prefix; the state they share is kept in memory.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The stand-in server. {@link #start(int)} listens on 127.0.0.1; each request goes to the route with the
 * longest matching path prefix.
 */
public final class StandInServer {

    /** The port the app's config points at. */
    public static final int DEFAULT_PORT = 8089;

    /** Answers one request. */
    public interface Route {
        /** Returns the response body (JSON text) for the request. */
        Response handle(Request request) throws Exception;
    }

    /** One request: method, path, query and form parameters, body and headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body as sent, for multipart uploads. */
        public byte[] bytes = new byte[0];

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** Returns the parameter, or the default when it is absent. */
        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    /** A response: status code, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;
        /** A binary body (an image); when set it is sent instead of body. */
        public byte[] data;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** A 200 response with a JSON body. */
        public static Response json(String body) {
            return new Response(200, "application/json; charset=utf-8", body);
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** State the services share (accounts, tokens, deals, ...), by name. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the server on the port (0 picks a free one), or returns the one already running. */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port);
            ServiceRegistry.registerAll(running);
        }
        return running;
    }

    /** The running server, or null. */
    public static synchronized StandInServer running() {
        return running;
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops the server. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Sends requests whose path starts with the prefix to the route. */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = read(exchange);
            Route route = null;
            String best = "";
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                if (request.path.startsWith(entry.getKey()) && entry.getKey().length() > best.length()) {
                    best = entry.getKey();
                    route = entry.getValue();
                }
            }
            response = route == null
                    ? new Response(404, "text/plain", "no route for " + request.path)
                    : route.handle(request);
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = response.data != null ? response.data : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        String body = buffer.toString(StandardCharsets.UTF_8);
        // The trading API answers under the app's trade_base_Url (trade/, or trade-demo/ for demo accounts).
        String path = exchange.getRequestURI().getPath().replaceFirst("^/trade(-demo)?/", "/");
        Request request = new Request(exchange.getRequestMethod(), path, body);
        request.bytes = buffer.toByteArray();
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name, values.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, request.params);
        }
        return request;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
