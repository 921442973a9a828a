/*
 * Converts parsed org.json values into DataItemDetail items and DataItemResult lists, and offers
 * two quick string checks. addRows and addSubColumns accept an array, a single object or nothing,
 * and turn each element into one item. JSON objects are handed to flattenJson, which copies scalar
 * fields as strings and merges nested objects into the same item. flattenJsonLenient instead keeps
 * a nested object as its JSON text under its own key.
 */
package app.net;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.model.DataItemResult;
import www.com.library.model.DataItemDetail;

public class JsonUtils {
    /**
     * Only the first and last characters are checked, so "{]" is rejected but "{abc}" and the
     * single character "{" are accepted. Null and empty strings give false.
     */
    public static boolean isJsonObjectString(String str) {
        if (str != null && str.length() >= 1) {
            return str.startsWith("{") && str.endsWith("}")
                    || str.startsWith("[") && str.endsWith("]");
        } else {
            return false;
        }
    }

    /**
     * The pattern allows zero digits, so an empty string returns true; a sign, space or decimal
     * point makes it return false.
     */
    public static boolean isDigits(String msg) {
        Pattern pattern = Pattern.compile("[0-9]*");
        java.util.regex.Matcher matcher = pattern.matcher(msg);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Every value becomes a string: numbers through String.valueOf, and booleans as "1" or "0".
     * Arrays and JSON nulls are skipped. Nested objects are merged into the same item, so
     * {"a":1,"b":{"c":true}} gives a="1" and c="1" and no b. An inner key that matches an outer
     * one overwrites it or is overwritten, depending on iteration order.
     */
    public static void flattenJson(DataItemDetail channelItem, JSONObject rootY) {
        Iterator<String> keys = rootY.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = rootY.opt(key);
            if (value instanceof String) {
                channelItem.setStringValue(key, (String) value);
            } else if (value instanceof Integer) {
                channelItem.setStringValue(key, String.valueOf((Integer) value));
            } else if (value instanceof Long) {
                channelItem.setStringValue(key, String.valueOf((Long) value));
            } else if (value instanceof Boolean) {
                channelItem.setStringValue(key, ((Boolean) value) ? "1" : "0");
            } else if (value instanceof Double) {
                channelItem.setStringValue(key, String.valueOf((Double) value));
            } else if (value instanceof JSONObject) {
                flattenJson(channelItem, (JSONObject) value);
            }
        }
    }

    /**
     * Uses the same conversions as flattenJson except for nested objects, which are stored as
     * their JSON text under their own key. {"b":{"c":true}} gives b={"c":true} instead of c="1".
     */
    public static void flattenJsonLenient(DataItemDetail channelItem, JSONObject rootY) {
        Iterator<String> keys = rootY.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = rootY.opt(key);
            if (value instanceof String) {
                channelItem.setStringValue(key, (String) value);
            } else if (value instanceof Integer) {
                channelItem.setStringValue(key, String.valueOf((Integer) value));
            } else if (value instanceof Long) {
                channelItem.setStringValue(key, String.valueOf((Long) value));
            } else if (value instanceof Boolean) {
                channelItem.setStringValue(key, ((Boolean) value) ? "1" : "0");
            } else if (value instanceof Double) {
                channelItem.setStringValue(key, String.valueOf((Double) value));
            } else if (value instanceof JSONObject) {
                channelItem.setStringValue(key, rootY.optString(key));
            }
        }
    }

    public static void addSubColumns(DataItemResult apiResult, Object columnO) {
        // Null input leaves columns null, so nothing is added. A single object is wrapped as a
        // one-element array, and any other type becomes an empty array.
        JSONArray columns = null;
        if (columnO != null) {
            if (columnO instanceof JSONArray) {
                columns = (JSONArray) columnO;
            } else if (columnO instanceof JSONObject) {
                columns = new JSONArray();
                columns.put(columnO);
            } else {
                columns = new JSONArray();
            }
        }

        if (columns != null) {
            int len = columns.length();
            for (int i = 0; i < len; i++) {
                Object eachColumnO = columns.opt(i);
                if (eachColumnO != null) {
                    // Scalar elements only set the item text; JSON objects are flattened into
                    // named fields. A JSON null element is not Java null, so it also produces an
                    // item, one that has neither text nor fields.
                    DataItemDetail channelItem = new DataItemDetail();
                    if (eachColumnO instanceof String) {
                        channelItem.setItemText((String) eachColumnO);
                    } else if (eachColumnO instanceof Integer) {
                        channelItem.setItemText(String.valueOf((Integer) eachColumnO));
                    } else if (eachColumnO instanceof Long) {
                        channelItem.setItemText(String.valueOf((Long) eachColumnO));
                    } else if (eachColumnO instanceof Boolean) {
                        channelItem.setItemText(((Boolean) eachColumnO) ? "1" : "0");
                    } else if (eachColumnO instanceof Double) {
                        channelItem.setItemText(String.valueOf((Double) eachColumnO));
                    } else if (eachColumnO instanceof JSONObject) {
                        flattenJson(channelItem, (JSONObject) eachColumnO);
                    }

                    // Only items whose subcolumn field reads "1" are kept. An element such as
                    // {"name":"x","subcolumn":1} is added, with the number stored as "1", while
                    // one with subcolumn 0 is dropped.
                    String isSubColumn = channelItem.getString("subcolumn");
                    if (isSubColumn.equals("1")) {
                        apiResult.addItem(channelItem);
                    }
                }
            }
        }
    }

    /**
     * Unlike addSubColumns, every non-null element is added with no filter. Any exception is
     * caught and printed, leaving the items added before it in apiResult. For ["x",{"id":5}] two
     * items result: one with text "x" and one with id="5".
     */
    public static void addRows(DataItemResult apiResult, Object rowsO) {
        JSONArray rows = null;
        try {
            if (rowsO != null) {
                if (rowsO instanceof JSONArray) {
                    rows = (JSONArray) rowsO;
                } else if (rowsO instanceof JSONObject) {
                    rows = new JSONArray();
                    rows.put(rowsO);
                } else {
                    rows = new JSONArray();
                }
            }

            if (rows != null) {
                int len = rows.length();
                for (int i = 0; i < len; i++) {
                    // A JSON null entry is JSONObject.NULL, not null, so it still adds an empty
                    // DataItemDetail.
                    Object eachRowO = rows.opt(i);
                    if (eachRowO != null) {
                        DataItemDetail channelItem = new DataItemDetail();
                        if (eachRowO instanceof String) {
                            channelItem.setItemText((String) eachRowO);
                        } else if (eachRowO instanceof Integer) {
                            channelItem.setItemText(String.valueOf((Integer) eachRowO));
                        } else if (eachRowO instanceof Long) {
                            channelItem.setItemText(String.valueOf((Long) eachRowO));
                        } else if (eachRowO instanceof Boolean) {
                            channelItem.setItemText(((Boolean) eachRowO) ? "1" : "0");
                        } else if (eachRowO instanceof Double) {
                            channelItem.setItemText(String.valueOf((Double) eachRowO));
                        } else if (eachRowO instanceof JSONObject) {
                            flattenJson(channelItem, (JSONObject) eachRowO);
                        }
                        apiResult.addItem(channelItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
