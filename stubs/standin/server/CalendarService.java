/*
 * Part of the stand-in backend (see StandInServer): the financial calendar, news/calendar/list,
 * answered from data/calendar.json. The app sends the day it shows as "time" (epoch ms); the reply
 * holds that day's data releases, events and holidays in the three arrays CalendarParser reads
 * ("data", "event", "holiday"). A release's actual value and its influence appear only once its time
 * on that day has passed. Optional filters narrow the reply: country (names, comma separated),
 * importance (levels, comma separated; as in the app's filter, "3" also keeps the levels above it)
 * and type (1 data, 2 events, 3 holidays). A country has no releases or events on its holidays.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The financial calendar of a day. */
final class CalendarService {

    private final ContentStore store;

    private CalendarService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        CalendarService s = new CalendarService(server);
        // The root form, /news/calendar/list, is also the path RemoteApi (the shell app) names.
        ContentStore.route(server, "/news/", "news/calendar/list", s::list);
    }

    /** The comma-separated values of a parameter, or an empty set. */
    private static Set<String> values(JSONObject in, String name) {
        Set<String> values = new HashSet<>();
        for (String value : in.optString(name).split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** True when the row's importance passes the filter: a chosen level, or above 3 when 3 is chosen. */
    private static boolean importanceKept(Set<String> levels, int importance) {
        if (levels.isEmpty() || levels.contains(String.valueOf(importance))) {
            return true;
        }
        return levels.contains("3") && importance > 3;
    }

    /** news/calendar/list: the day's rows, filtered. */
    private StandInServer.Response list(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        long time = ContentStore.number(in.optString("time"), 0);
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochMilli(time > 0 ? time : now).atZone(zone).toLocalDate();
        Set<String> countries = values(in, "country");
        Set<String> levels = values(in, "importance");
        Set<String> kinds = values(in, "type");
        JSONObject calendar = store.file("calendar.json");
        String dateText = day.toString();

        // A country's releases and events do not take place on its market holidays.
        Set<String> closed = new HashSet<>();
        JSONArray allHolidays = calendar.getJSONArray("holiday");
        for (int i = 0; i < allHolidays.length(); i++) {
            if (allHolidays.getJSONObject(i).optString("date").equals(dateText.substring(5))) {
                closed.add(allHolidays.getJSONObject(i).optString("country"));
            }
        }
        JSONArray data = new JSONArray();
        JSONArray events = new JSONArray();
        JSONArray holidays = new JSONArray();
        for (String kind : Arrays.asList("data", "event", "holiday")) {
            String code = kind.equals("data") ? "1" : kind.equals("event") ? "2" : "3";
            if (!kinds.isEmpty() && !kinds.contains(code)) {
                continue;
            }
            JSONArray rows = calendar.getJSONArray(kind);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                boolean onDay = kind.equals("holiday")
                        ? row.optString("date").equals(dateText.substring(5))
                        : row.optInt("weekday") == day.getDayOfWeek().getValue() && !closed.contains(row.optString("country"));
                if (!onDay || (!countries.isEmpty() && !countries.contains(row.optString("country")))
                        || !importanceKept(levels, row.optInt("importance"))) {
                    continue;
                }
                JSONObject out = new JSONObject(row.toString());
                out.remove("weekday");
                out.put("id", dateText.replace("-", "") + row.optString("id"));
                out.put("date", dateText);
                if (kind.equals("holiday")) {
                    out.put("time", "");
                    holidays.put(out);
                } else if (kind.equals("event")) {
                    events.put(out);
                } else {
                    long at = day.atTime(LocalTime.parse(row.optString("time"))).atZone(zone).toInstant().toEpochMilli();
                    if (at > now) {
                        out.put("actual", "");
                        out.put("influence", "");
                    }
                    data.put(out);
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("date", dateText);
        reply.put("data", data);
        reply.put("event", events);
        reply.put("holiday", holidays);
        return StandInServer.Response.json(reply.toString());
    }
}
