/*
 * Turns a JSON calendar payload into one sorted list of CalendarEvent objects. parseEvents parses
 * the text and drops it when its local expiry date is not today. It then reads up to three arrays
 * (holidays, economic data, economic events), each only when the tag filter allows it, through
 * parseHolidayItem, parseEconomicEvent and parseEventItem. Each of those fills a new CalendarEvent
 * and sets exactly one of its three id fields, which is how the kind of an entry is told apart
 * later. The gathered list is then sorted once by EventComparator.
 */
package app.data;

import android.text.TextUtils;

import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventParser {
    // Holidays come first; the rest is ordered by time, empty times first.
    private class EventComparator implements Comparator<CalendarEvent> {
        /**
         * Two holidays compare equal, as do two non-holidays with empty times. Because
         * Collections.sort is stable, such ties keep the order in which parseEvents appended them.
         */
        public int compare(CalendarEvent first, CalendarEvent second) {
            if (first == null || second == null) {
                return 0;
            }
            // A holiday is any entry whose holidayId is non-empty, and parseHolidayItem is the
            // only parser here that sets that field.
            if (!TextUtils.isEmpty(CalendarEvent.getHolidayId(first))) {
                return TextUtils.isEmpty(CalendarEvent.getHolidayId(second)) ? -1 : 0;
            } else {
                if (!TextUtils.isEmpty(CalendarEvent.getHolidayId(second))) {
                    return 1;
                }
                if (TextUtils.isEmpty(first.time)) {
                    if (TextUtils.isEmpty(second.time)) {
                        return 0;
                    }
                    return -1;
                } else if (TextUtils.isEmpty(second.time)) {
                    return 1;
                } else {
                    // String.compareTo is lexicographic, so "08:00" sorts before "10:30", but an
                    // unpadded "9:30" would land after "14:00".
                    return first.time.compareTo(second.time);
                }
            }
        }
    }

    /**
     * One entry of any kind. Fields that a parser does not touch stay null, while the string
     * fields it does set are never null, since optString gives an empty string for a missing key.
     */
    public static class CalendarEvent {
        public String actual;
        public String country;
        public String currency;
        public String eventCode;
        public String eventId;
        public String eventName;
        public String forecast;
        public String holidayId;
        public int importance;
        public String influence;
        public String name;
        public String previous;
        public String time;
        public String title;

        /**
         * These checks treat null and empty alike, so an entry whose JSON had no "id" key reports
         * none of the three ids.
         */
        public boolean hasEventId() {
            return !TextUtils.isEmpty(this.eventId);
        }

        public boolean hasEventCode() {
            return !TextUtils.isEmpty(this.eventCode);
        }

        public boolean hasHolidayId() {
            return !TextUtils.isEmpty(this.holidayId);
        }

        /**
         * The static setters store the value and hand the same value back.
         */
        public static String setEventId(CalendarEvent event, String eventId) {
            event.eventId = eventId;
            return eventId;
        }

        public static String setEventCode(CalendarEvent event, String eventCode) {
            event.eventCode = eventCode;
            return eventCode;
        }

        public static String setHolidayId(CalendarEvent event, String holidayId) {
            event.holidayId = holidayId;
            return holidayId;
        }

        /**
         * The event must not be null; the comparator checks both arguments before calling this.
         */
        public static String getHolidayId(CalendarEvent event) {
            return event.holidayId;
        }
    }

    /**
     * Builds an economic-data entry: "id" goes to eventId and "event" to eventName, while title
     * and name stay null. Returns null only for a null object, which is what optJSONObject yields
     * for an array element that is not a JSON object.
     */
    private CalendarEvent parseEconomicEvent(JSONObject jsonObject) {
        if (jsonObject != null) {
            CalendarEvent calendarEvent = new CalendarEvent();
            CalendarEvent.setEventId(calendarEvent, jsonObject.optString("id"));
            calendarEvent.influence = jsonObject.optString("influence");
            calendarEvent.time = jsonObject.optString("time");
            calendarEvent.previous = jsonObject.optString("previous");
            calendarEvent.forecast = jsonObject.optString("forecast");
            calendarEvent.actual = jsonObject.optString("actual");
            // optInt gives 0 when "importance" is missing.
            calendarEvent.importance = jsonObject.optInt("importance");
            calendarEvent.country = jsonObject.optString("country");
            calendarEvent.currency = jsonObject.optString("currency");
            calendarEvent.eventName = jsonObject.optString("event");
            return calendarEvent;
        }
        return null;
    }

    /**
     * Builds an economic-event entry: "id" goes to eventCode, and the "event" text fills both
     * title and name.
     */
    private CalendarEvent parseEventItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            CalendarEvent calendarEvent = new CalendarEvent();
            CalendarEvent.setEventCode(calendarEvent, jsonObject.optString("id"));
            calendarEvent.time = jsonObject.optString("time");
            calendarEvent.importance = jsonObject.optInt("importance");
            calendarEvent.country = jsonObject.optString("country");
            calendarEvent.title = jsonObject.optString("event");
            calendarEvent.currency = jsonObject.optString("currency");
            calendarEvent.name = jsonObject.optString("event");
            return calendarEvent;
        }
        return null;
    }

    /**
     * Returns null for empty input, for a payload that isLocalExpired rejects, and for any
     * exception, malformed JSON included. Otherwise it returns a list, which is empty when no
     * array is present or nothing passes the filter.
     */
    public List<CalendarEvent> parseEvents(String eventString, List<String> tags) {
        if (TextUtils.isEmpty(eventString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(eventString);
            if (isLocalExpired(jsonObject)) {
                return null;
            }
            List<CalendarEvent> events = new ArrayList();
            JSONArray economicDataArray = jsonObject.optJSONArray("data");
            JSONArray economicEventArray = jsonObject.optJSONArray("event");
            JSONArray holidayArray = jsonObject.optJSONArray("holiday");
            boolean tagEconomicData = true;
            boolean tagEconomicEvent = true;
            boolean tagHoliday = true;
            // Null or empty tags keep all three kinds. Otherwise a kind is kept only if its tag
            // string is listed: "1" for data, "2" for events, "3" for holidays. For example, tags
            // ["3"] keep holidays only, and tags ["4"] keep nothing and yield an empty list.
            if (!(tags == null || tags.isEmpty())) {
                tagEconomicData = tags.contains("1");
                tagEconomicEvent = tags.contains("2");
                tagHoliday = tags.contains("3");
            }
            // Kinds are appended in the order holidays, data, events. Stable sorting preserves
            // this on ties: a data entry and an event entry both at "10:00" stay data first.
            if (tagHoliday && holidayArray != null && holidayArray.length() > 0) {
                for (int i = 0; i < holidayArray.length(); i++) {
                    CalendarEvent calendarEvent = parseHolidayItem(holidayArray.optJSONObject(i));
                    // Null entries, from non-object array elements, are skipped.
                    if (calendarEvent != null) {
                        events.add(calendarEvent);
                    }
                }
            }
            if (tagEconomicData && economicDataArray != null && economicDataArray.length() > 0) {
                for (int i = 0; i < economicDataArray.length(); i++) {
                    CalendarEvent calendarEvent = parseEconomicEvent(economicDataArray.optJSONObject(i));
                    if (calendarEvent != null) {
                        events.add(calendarEvent);
                    }
                }
            }
            if (tagEconomicEvent && economicEventArray != null && economicEventArray.length() > 0) {
                for (int i = 0; i < economicEventArray.length(); i++) {
                    CalendarEvent calendarEvent = parseEventItem(economicEventArray.optJSONObject(i));
                    if (calendarEvent != null) {
                        events.add(calendarEvent);
                    }
                }
            }
            Collections.sort(events, new EventComparator());
            return events;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a holiday entry: "id" goes to holidayId, the field the comparator uses to rank it
     * first, and the "holiday" text fills both title and name.
     */
    private CalendarEvent parseHolidayItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            CalendarEvent calendarEvent = new CalendarEvent();
            CalendarEvent.setHolidayId(calendarEvent, jsonObject.optString("id"));
            calendarEvent.time = jsonObject.optString("time");
            calendarEvent.importance = jsonObject.optInt("importance");
            calendarEvent.country = jsonObject.optString("country");
            calendarEvent.title = jsonObject.optString("holiday");
            calendarEvent.currency = jsonObject.optString("currency");
            calendarEvent.name = jsonObject.optString("holiday");
            return calendarEvent;
        }
        return null;
    }

    // Data is stale when its local expiry date is not today.
    private boolean isLocalExpired(JSONObject jsonObject) {
        String localExpireDate = jsonObject.optString("local_expir");
        if (!TextUtils.isEmpty(localExpireDate)) {
            // The stored value must equal today's date as DateFormatter formats it, character for
            // character, so any other value, earlier or later, counts as stale. A missing or empty
            // "local_expir" never marks the payload stale.
            return !localExpireDate.equals(DateFormatter.getInstance().formatDateOf(Calendar.getInstance().getTime()));
        } else {
            return false;
        }
    }
}
