/*
 * Part of the stand-in for the native trading terminal library (see GTSTerminal): its connection
 * to the trading server, which the stand-in server (standin.server.TradingService) plays, over
 * HTTP: requests are JSON posts, pushes are fetched by polling.
 */
package gw.com.jni.library.terminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the trading server at a base address such as http://127.0.0.1:8089 under /terminal/.
 */
final class TerminalLink {

    /** Thrown when the server no longer knows the session. */
    static final class SessionLost extends IOException {
        SessionLost() {
            super("session lost");
        }
    }

    private final String base;

    TerminalLink(String address) {
        String trimmed = address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
        base = trimmed + "/terminal/";
    }

    /** The host name of the server address. */
    String host() {
        try {
            return new URL(base).getHost();
        } catch (IOException e) {
            return "";
        }
    }

    /** Posts a JSON request to the operation and returns the JSON answer. */
    JSONObject post(String op, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + op).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try {
            return new JSONObject(read(connection));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Fetches the session's pushes, waiting up to waitMillis for the first. */
    JSONArray poll(String session, int waitMillis) throws IOException {
        String query = "poll?session=" + URLEncoder.encode(session, "UTF-8") + "&wait=" + waitMillis;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + query).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(waitMillis + 20000);
        try {
            return new JSONArray(read(connection));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status == 410) {
                throw new SessionLost();
            }
            if (status >= 400) {
                throw new IOException("trading server answered " + status);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
