/*
 * Turns a finance JSON body into one sorted list of FinanceItem records covering data, events and
 * holidays. parse reads the "financeData", "financeEvent" and "financeVacation" arrays and keeps
 * only the kinds chosen by codes "1", "2" and "3". It maps each object with the matching
 * parse*Item method and sorts the list with FinanceTimeComparator, so holidays lead and the rest
 * follow by time string. An empty body, a "local_expir" stamp other than today, or any parse error
 * returns null.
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
 * 财经接口的json解析类
 */
public class FinanceParser {

    /**
     * One record type serves all three kinds. dataId, eventId or itemCode being non-empty marks
     * the kind, checked by the has* methods. Instances need an enclosing FinanceParser.
     */
    public class FinanceItem {
        public String time;// 时间
        public String date;// 日期
        public int importanceLevel;// 重要性
        public String country;// 国家
        public String impactValue;// 影响价格范围
        public String nextPublishTime;// 下一次公布时间

        ///数据 特有字段
        public String dataId;
        public String profitable;
        public String dataStatus;
        public String basicIndexId;// 数据id
        public String lastValue;// 前值
        public String predictValue;// 预测值
        public String value;// 当前公布值
        public String name;// 数据名称

        ///事件 特有字段
        public String eventId;
        public String title;// 标题
        public String region;// 地区
        public String content;// 内容

        ///假期 特有字段
        public String itemCode;

        public boolean hasDataId() {
            return !TextUtils.isEmpty(dataId);
        }

        public boolean hasEventId() {
            return !TextUtils.isEmpty(eventId);
        }

        public boolean hasItemCode() {
            return !TextUtils.isEmpty(itemCode);
        }
    }


    /**
     * A non-empty itemCode puts an item first, and two such items compare equal, so
     * Collections.sort, being stable, keeps their input order. Among the rest an empty time sorts
     * first. Times compare as plain strings, which follows the clock only when every time has one
     * zero-padded format.
     */
    private class FinanceTimeComparator implements Comparator<FinanceItem> {

        @Override
        public int compare(FinanceItem lhs, FinanceItem rhs) {
            // If either side is null the pair counts as equal.
            if (lhs != null && rhs != null) {
                // 左边是假期，放在前面
                if (!TextUtils.isEmpty(lhs.itemCode)) {
                    if (!TextUtils.isEmpty(rhs.itemCode)) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

                // 右边是假期，放在前面
                if (!TextUtils.isEmpty(rhs.itemCode)) {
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
     * Fills the data-only fields and leaves eventId and itemCode null, so hasDataId alone is true.
     * Missing keys read as "", and a missing importanceLevel reads as 0.
     */
    private FinanceItem parseDataItem(JSONObject jo) {
        if (jo != null) {
            FinanceItem item = new FinanceItem();
            item.dataId = jo.optString("dataId");
            item.profitable = jo.optString("profitable");
            item.dataStatus = jo.optString("dataStatus");
            item.basicIndexId = jo.optString("basicIndexId");
            item.time = jo.optString("time");
            item.lastValue = jo.optString("lastValue");
            item.predictValue = jo.optString("predictValue");
            item.value = jo.optString("value");
            item.date = jo.optString("date");
            item.importanceLevel = jo.optInt("importanceLevel");
            item.country = jo.optString("country");
            item.name = jo.optString("name");
            item.impactValue = jo.optString("impactValue");
            item.nextPublishTime = jo.optString("nextPublishTime");
            return item;
        }
        return null;
    }

    /**
     * Reads the same "eventId" key that parseHolidayItem reads, but stores it in eventId. The kind
     * therefore depends only on which array the object came from.
     */
    private FinanceItem parseEventItem(JSONObject jo) {
        if (jo != null) {
            FinanceItem item = new FinanceItem();
            item.eventId = jo.optString("eventId");
            item.time = jo.optString("time");
            item.date = jo.optString("date");
            item.importanceLevel = jo.optInt("importanceLevel");
            item.country = jo.optString("country");
            item.impactValue = jo.optString("impactValue");
            item.nextPublishTime = jo.optString("nextPublishTime");
            item.title = jo.optString("title");
            item.region = jo.optString("region");
            item.content = jo.optString("content");
            return item;
        }
        return null;
    }

    /**
     * The holiday code comes from the "eventId" key. When that key is missing or empty, itemCode
     * is "" and the comparator sorts the entry by time instead of placing it first.
     */
    private FinanceItem parseHolidayItem(JSONObject jo) {
        if (jo != null) {
            FinanceItem item = new FinanceItem();
            item.itemCode = jo.optString("eventId");
            item.time = jo.optString("time");
            item.date = jo.optString("date");
            item.importanceLevel = jo.optInt("importanceLevel");
            item.country = jo.optString("country");
            item.impactValue = jo.optString("impactValue");
            item.nextPublishTime = jo.optString("nextPublishTime");
            item.title = jo.optString("title");
            item.region = jo.optString("region");
            item.content = jo.optString("content");
            return item;
        }
        return null;
    }


    public List<FinanceItem> parse(String jsonData, List<String> types) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(jsonData);
            if (isExpired(jo)) {
                return null;
            }
            List<FinanceItem> result = new ArrayList<>();
            JSONArray financeDataJArr = jo.optJSONArray("financeData");
            JSONArray financeEventJArr = jo.optJSONArray("financeEvent");
            JSONArray financeVacationJArr = jo.optJSONArray("financeVacation");
            boolean fillData = true;
            boolean fillEvent = true;
            boolean fillHoliday = true;
            // A null or empty list keeps every kind; for example ["2"] keeps only events.
            if (types != null && !types.isEmpty()) {
                fillData = types.contains("1");
                fillEvent = types.contains("2");
                fillHoliday = types.contains("3");
            }

            // Holidays, then data, then events are appended. Equal-time ties keep this order after
            // the stable sort.
            if (fillHoliday && financeVacationJArr != null && financeVacationJArr.length() > 0) {
                for (int i = 0; i < financeVacationJArr.length(); i++) {
                    // A non-object array entry gives null, and it is skipped.
                    FinanceItem item = parseHolidayItem(financeVacationJArr
                            .optJSONObject(i));
                    if (item != null) {
                        result.add(item);
                    }
                }
            }

            if (fillData && financeDataJArr != null && financeDataJArr.length() > 0) {
                for (int i = 0; i < financeDataJArr.length(); i++) {
                    FinanceItem item = parseDataItem(financeDataJArr
                            .optJSONObject(i));
                    if (item != null) {
                        result.add(item);
                    }
                }
            }

            if (fillEvent && financeEventJArr != null && financeEventJArr.length() > 0) {
                for (int i = 0; i < financeEventJArr.length(); i++) {
                    FinanceItem item = parseEventItem(financeEventJArr
                            .optJSONObject(i));
                    if (item != null) {
                        result.add(item);
                    }
                }
            }

            Collections.sort(result, new FinanceTimeComparator());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares the "local_expir" text with today's date as formatted by StringFormatter.toDate.
     * Any difference in text, including format, counts as expired. A missing key never expires.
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
