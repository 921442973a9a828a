/*
 * Turns a calendar JSON body into one sorted list of CalendarEvent records that mixes data, event
 * and holiday entries. parse reads the "data", "event" and "holiday" arrays and keeps only the
 * kinds chosen by the type codes "1", "2" and "3". It maps each object with the matching
 * parse*Item method, then sorts with CalendarTimeComparator so holidays lead and the rest follow
 * by time string. An empty body, a body stamped with a "local_expir" other than today, or any
 * parse error yields null, not an empty list.
 */
package app.finance.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.util.StringFormatter;

/**
 * 日历信息
 *
 */
public class CalendarParser {

	/**
	 * One record type serves all three kinds, and the id field that is set tells them apart.
	 * Because it is an inner class, instances can only be created inside a CalendarParser.
	 */
	public class CalendarEvent {
		public String time;//事件触发时间
		public String influence;//影响力
		public String previous;//前值
		public String forecast;//预测值
		public String actual;//实际值
		public String event;//事件
		public int importance; //重要性
        public String country;//国家
		public String currency; //货币类型
		//数据 特有字段
		public String itemId;

		//事件 特有字段
		public String eventId;
		public String eventTitle;// 标题

		//假期 特有字段
		public String holidayId;
		public String holidayName;

		public boolean hasEventId() {
			return !TextUtils.isEmpty(eventId);
		}

		public boolean hasHolidayId() {
			return !TextUtils.isEmpty(holidayId);
		}

		public boolean hasItemId() {
			return !TextUtils.isEmpty(itemId);
		}
	}

	/**
	 * Holidays sort ahead of everything else, and two holidays compare equal. Since
	 * Collections.sort is stable, holidays keep their input order. Among non-holidays an empty
	 * time sorts first. Times compare as strings, character by character, so the order follows the
	 * clock only when every time has the same zero-padded format.
	 */
	private class CalendarTimeComparator implements Comparator<CalendarEvent> {

		@Override
		public int compare(CalendarEvent lhs, CalendarEvent rhs) {
			// A null on either side counts as equal, so nulls stay where they are.
			if (lhs != null && rhs != null) {
				// 左边是假期，放在前面
				if (!TextUtils.isEmpty(lhs.holidayId)) {
					if (!TextUtils.isEmpty(rhs.holidayId)) {
						return 0;
					} else {
						return -1;
					}
				}

				// 右边是假期，放在前面
				if (!TextUtils.isEmpty(rhs.holidayId)) {
					return 1;
				}

				//两个都不是假期，按照时间来排序
				if (TextUtils.isEmpty(lhs.time)) {
					if (TextUtils.isEmpty(rhs.time)) {
						return 0;
					} else {
						return -1;
					}
				}
				if (TextUtils.isEmpty(rhs.time)) {
					return 1;
				}
				return lhs.time.compareTo(rhs.time);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Only itemId among the three ids is set, so hasItemId marks a data entry. A missing key reads
	 * as "", and a missing importance reads as 0.
	 */
	private CalendarEvent parseDataItem(JSONObject jo) {
		if (jo != null) {
			CalendarEvent item = new CalendarEvent();
			item.itemId = jo.optString("id");

			item.influence = jo.optString("influence");

			item.time = jo.optString("time");

			item.previous = jo.optString("previous");

			item.forecast = jo.optString("forecast");

			item.actual = jo.optString("actual");

			item.importance = jo.optInt("importance");

			item.country = jo.optString("country");

			item.currency = jo.optString("currency");

			item.event = jo.optString("event");
			return item;
		}
		return null;
	}

	/**
	 * The "event" text fills both eventTitle and holidayName. holidayId stays null, so the
	 * comparator never treats this entry as a holiday.
	 */
	private CalendarEvent parseEventItem(JSONObject jo) {
		if (jo != null) {
			CalendarEvent item = new CalendarEvent();
			item.eventId = jo.optString("id");
			item.time = jo.optString("time");
			item.importance = jo.optInt("importance");
			item.country = jo.optString("country");

			item.eventTitle = jo.optString("event");
			item.currency = jo.optString("currency");
			item.holidayName = jo.optString("event");
			return item;
		}
		return null;
	}

	/**
	 * A holiday whose "id" is missing gets an empty holidayId. The comparator then sorts it by
	 * time like a non-holiday.
	 */
	private CalendarEvent parseHolidayItem(JSONObject jo) {
		if (jo != null) {
			CalendarEvent item = new CalendarEvent();
			item.holidayId = jo.optString("id");
			item.time = jo.optString("time");
			item.importance = jo.optInt("importance");
			item.country = jo.optString("country");

			item.eventTitle = jo.optString("holiday");
			item.currency = jo.optString("currency");
			item.holidayName = jo.optString("holiday");
			return item;
		}
		return null;
	}

	public List<CalendarEvent> parse(String jsonData, List<String> types) {
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(jsonData);
			if (isExpired(jo)) {
				return null;
			}
			List<CalendarEvent> result = new ArrayList<>();
			JSONArray financeDataJArr = jo.optJSONArray("data");
			JSONArray financeEventJArr = jo.optJSONArray("event");
			JSONArray financeVacationJArr = jo.optJSONArray("holiday");
			boolean fillData = true;
			boolean fillEvent = true;
			boolean fillHoliday = true;
			// A null or empty types list keeps all kinds. Otherwise each kind is kept only if its
			// code is listed; for example ["1","3"] keeps data and holidays and drops events.
			if (types != null && !types.isEmpty()) {
				fillData = types.contains("1");
				fillEvent = types.contains("2");
				fillHoliday = types.contains("3");
			}

			// Arrays are appended holidays, then data, then events. The stable sort keeps that
			// order for ties, so a data item and an event with the same time stay in that order.
			if (fillHoliday && financeVacationJArr != null && financeVacationJArr.length() > 0) {
				for (int i = 0; i < financeVacationJArr.length(); i++) {
					// optJSONObject gives null for an entry that is not an object, and that entry
					// is then skipped.
					CalendarEvent item = parseHolidayItem(financeVacationJArr
							.optJSONObject(i));
					if (item != null) {
						result.add(item);
					}
				}
			}

			if (fillData && financeDataJArr != null && financeDataJArr.length() > 0) {
				for (int i = 0; i < financeDataJArr.length(); i++) {
					CalendarEvent item = parseDataItem(financeDataJArr
							.optJSONObject(i));
					if (item != null) {
						result.add(item);
					}
				}
			}

			if (fillEvent && financeEventJArr != null && financeEventJArr.length() > 0) {
				for (int i = 0; i < financeEventJArr.length(); i++) {
					CalendarEvent item = parseEventItem(financeEventJArr
							.optJSONObject(i));
					if (item != null) {
						result.add(item);
					}
				}
			}

			Collections.sort(result, new CalendarTimeComparator());
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The stored value must equal today's date text from StringFormatter.toDate exactly, or the
	 * whole body is discarded. A missing key reads as "" and never expires.
	 */
	private boolean isExpired(JSONObject jo) {
		String localExpir = jo.optString("local_expir");
		if (!TextUtils.isEmpty(localExpir)) {
			String currentDate = StringFormatter.instance().toDate(Calendar.getInstance().getTime());
			return !localExpir.equals(currentDate);
		}
		return false;
	}

}
