/*
 * Part of the stand-in backend (see StandInServer): helpers the report, points, coupon, community and
 * deposit-draft services share (seed files, the session's account, date ranges, paging, time stamps).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Shared helpers of the record and activity services. */
final class RecordPages {

    private RecordPages() {
    }

    /**
     * Reads a seed file from data/ beside this class (on the class path, else in the source folder
     * stubs/standin/server/data/): one record a line, fields split by '|', blank lines and lines
     * starting with '#' skipped.
     */
    static List<String[]> seed(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        InputStream in = RecordPages.class.getResourceAsStream("data/" + name);
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "standin", "server", "data", name));
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|", -1);
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = fields[i].trim();
                }
                rows.add(fields);
            }
        }
        return rows;
    }

    /** The account of the request's session token, or null when there is no live session. */
    static Map<String, Object> account(StandInServer server, StandInServer.Request request, JSONObject in) {
        return new AccountStore(server).session(request, in);
    }

    /** The first moment of the day "yyyy-MM-dd" (local time), or Long.MIN_VALUE when the text is empty. */
    static long dayStart(String day) throws ParseException {
        if (day == null || day.isEmpty()) {
            return Long.MIN_VALUE;
        }
        return new SimpleDateFormat("yyyy-MM-dd").parse(day.length() > 10 ? day.substring(0, 10) : day).getTime();
    }

    /** The last moment of the day "yyyy-MM-dd" (local time), or Long.MAX_VALUE when the text is empty. */
    static long dayEnd(String day) throws ParseException {
        if (day == null || day.isEmpty()) {
            return Long.MAX_VALUE;
        }
        return dayStart(day) + 24L * 60 * 60 * 1000 - 1;
    }

    /** The local day "yyyy-MM-dd" of the time. */
    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The time as the app's ISO form read by IsoDateConverter: UTC with a six-character offset. */
    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis)) + "+00:00";
    }

    /** The page number asked for, counting from 1 (0 and below mean the first page). */
    static int pageNo(JSONObject in, String key) {
        return Math.max(1, in.optInt(key, 1));
    }

    /** The page size asked for (10 when absent or not positive). */
    static int pageSize(JSONObject in, String key) {
        int size = in.optInt(key, 10);
        return size > 0 ? size : 10;
    }

    /** One page of the rows with its paging numbers: pageNo, pageSize, total, totalPage and data. */
    static JSONObject page(List<JSONObject> rows, int pageNo, int pageSize) throws Exception {
        JSONObject out = new JSONObject();
        int total = rows.size();
        out.put("pageNo", pageNo);
        out.put("pageSize", pageSize);
        out.put("total", total);
        out.put("totalPage", (total + pageSize - 1) / pageSize);
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) {
            data.put(rows.get(i));
        }
        out.put("data", data);
        return out;
    }

    /** The number with two decimals, as the app shows money ("12.50"). */
    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
