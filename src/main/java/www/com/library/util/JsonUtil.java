/*
 * Converts org.json values into DataItemDetail records, storing each scalar as a string under its
 * JSON name. The list entry points (toDataAnswersResult, toDataItemMessageResult,
 * toDataItemResult, toListDataItemDetail) first turn their input into a JSONArray. They then build
 * one DataItemDetail per non-null element and fill it through one of the object walkers, differing
 * only in where items go and which items are kept. The walkers (toDataAnswersDetail,
 * toDataItemDetail, toDataItemDetailOnce) differ in how they treat nested objects and arrays.
 * isJsonData and isNumeric are standalone string checks.
 */
package www.com.library.util;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class JsonUtil {

    public JsonUtil() {
    }


    /**
     * Only the first and last characters are checked, not the content, so "[x]" returns true while
     * " {}" with a leading space returns false; null and "" return false.
     */
    public static boolean isJsonData(String value) {

        if (value == null || value.length() < 1) {
            return false;
        }

        if (value.startsWith("{")
                && value.endsWith("}")) {
            return true;
        } else if (value.startsWith("[")
                && value.endsWith("]")) {
            return true;
        }

        return false;

    }

    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so "" matches and returns true, while "-1", "1.5" and
        // "+2" return false. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");

        // A null argument makes matcher throw NullPointerException.
        return pattern.matcher(str).matches();
    }

    /**
     * Flattens one JSON object into item. Strings are stored as they are, Integer, Long and Double
     * go through String.valueOf (3 gives "3", 2.5 gives "2.5"), and booleans become "1" or "0".
     * Arrays are stored as their JSON text, such as "[1,2]". Values of any other type, including
     * JSONObject.NULL, are skipped.
     */
    public static void toDataAnswersDetail(DataItemDetail item, JSONObject json) {
        Iterator<String> keys = json.keys();

        Object iterItem;

        while (keys.hasNext()) {
            String keyString = keys.next();

            // opt returns null instead of throwing, and a null falls through every instanceof
            // check below.
            iterItem = json.opt(keyString);


            if (iterItem instanceof String) {

                item.setStringValue(keyString, (String) iterItem);

            } else if (iterItem instanceof Integer) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Long) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Boolean) {
                // boolean false = 0

                item.setStringValue(keyString, ((boolean) iterItem) ? "1" : "0");

            } else if (iterItem instanceof Double) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof JSONObject) {

                // A nested object is walked by toDataItemDetail, not by this method, so its keys
                // land in the same item without a prefix and arrays inside it are dropped rather
                // than stored as text.
                toDataItemDetail(item, (JSONObject) iterItem);
            } else if (iterItem instanceof JSONArray) {
                item.setStringValue(keyString, ((JSONArray) iterItem).toString());
            }

        }

    }






    /**
     * Builds one DataItemDetail per non-null element and appends it to result. A single JSONObject
     * is treated as a one-element array, any other non-null value gives an empty array, and null
     * skips the loop, leaving result unchanged. Non-object elements still add an empty item,
     * unlike toDataItemResult, which stores scalars as item text.
     */
    public static void toDataAnswersResult(DataItemResult result, Object jsonObject) {

        JSONArray jsonArrayValues = null;

        try {

            // jsonArrayValues stays null only when jsonObject itself is null.
            if (jsonObject != null) {
                if (jsonObject instanceof JSONArray) {

                    jsonArrayValues = (JSONArray) jsonObject;

                } else if (jsonObject instanceof JSONObject) {

                    jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(jsonObject);
                } else {
                    jsonArrayValues = new JSONArray();
                }
            }


            DataItemDetail item;

            if (jsonArrayValues != null) {
                int count = jsonArrayValues.length();
                for (int i = 0; i < count; i++) {

                    Object object = jsonArrayValues.opt(i);

                    if (object == null) {
                        continue;
                    }

                    item = new DataItemDetail();

                    if (object instanceof JSONObject) {
                        toDataAnswersDetail(item, (JSONObject) object);
                    }

                    result.addItem(item);

                }
            }


        } catch (Exception ex) {

            // An exception ends the loop here; items added before it stay in result.
            ex.printStackTrace();
        }

    }




    /**
     * Same flattening as toDataAnswersDetail, except that JSONArray values are skipped. Nested
     * objects recurse, so {"a":1,"b":{"c":2}} puts a="1" and c="2" into the one item and the key
     * "b" itself is not stored.
     */
    public static void toDataItemDetail(DataItemDetail item, JSONObject json) {
        Iterator<String> keys = json.keys();

        Object iterItem;

        while (keys.hasNext()) {
            String keyString = keys.next();

            iterItem = json.opt(keyString);


            if (iterItem instanceof String) {

                item.setStringValue(keyString, (String) iterItem);

            } else if (iterItem instanceof Integer) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Long) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Boolean) {
                // boolean false = 0

                item.setStringValue(keyString, ((boolean) iterItem) ? "1" : "0");

            } else if (iterItem instanceof Double) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof JSONObject) {

                toDataItemDetail(item, (JSONObject) iterItem);
            }

        }

    }

    /**
     * 不进行递归查询
     */
    public static void toDataItemDetailOnce(DataItemDetail item, JSONObject json) {
        Iterator<String> keys = json.keys();

        Object iterItem;

        while (keys.hasNext()) {
            String keyString = keys.next();

            iterItem = json.opt(keyString);


            if (iterItem instanceof String) {

                item.setStringValue(keyString, (String) iterItem);

            } else if (iterItem instanceof Integer) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Long) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof Boolean) {
                // boolean false = 0

                item.setStringValue(keyString, ((boolean) iterItem) ? "1" : "0");

            } else if (iterItem instanceof Double) {

                item.setStringValue(keyString, String.valueOf(iterItem));

            } else if (iterItem instanceof JSONObject) {

                // optString returns the nested object's JSON text, so {"b":{"c":2}} stores b as
                // {"c":2} instead of recursing; arrays are still skipped, as in toDataItemDetail.
                item.setStringValue(keyString, json.optString(keyString) );
            }

        }

    }







    /**
     * Converts elements as toDataItemResult does but appends an item only after the subcolumn
     * check below. Any exception, including one raised by that check, is printed and ends the
     * loop; items appended earlier remain.
     */
    public static void toDataItemMessageResult(DataItemResult result,
                                               Object jsonObject) {

        try {


            JSONArray jsonArrayValues = null;

            if (jsonObject != null) {
                if (jsonObject instanceof JSONArray) {

                    jsonArrayValues = (JSONArray) jsonObject;

                } else if (jsonObject instanceof JSONObject) {

                    jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(jsonObject);
                } else {
                    jsonArrayValues = new JSONArray();
                }
            }


            DataItemDetail item;

            if (jsonArrayValues != null) {
                int count = jsonArrayValues.length();
                for (int i = 0; i < count; i++) {

                    Object object = jsonArrayValues.opt(i);

                    if (object == null) {
                        continue;
                    }

                    item = new DataItemDetail();

                    if (object instanceof String) {

                        item.setItemText((String) object);

                    } else if (object instanceof Integer) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Long) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Boolean) {
                        // boolean false = 0

                        item.setItemText(((boolean) object) ? "1" : "0");

                    } else if (object instanceof Double) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof JSONObject) {
                        toDataItemDetail(item, (JSONObject) object);
                    }


                    // only items whose subcolumn is "1" are kept
                    if (item.getString("subcolumn").equals("1")) {
                        result.addItem(item);
                    }

                }
            }


        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }











    /**
     * Appends one item per non-null element. Scalars become the item text, so [5,"x",true] gives
     * the texts "5", "x" and "1". Objects are flattened by toDataItemDetail, and other types, such
     * as nested arrays, produce an item with nothing set.
     */
    public static void toDataItemResult(DataItemResult result, Object jsonObject) {

        JSONArray jsonArrayValues = null;

        try {

            if (jsonObject != null) {
                if (jsonObject instanceof JSONArray) {

                    jsonArrayValues = (JSONArray) jsonObject;

                } else if (jsonObject instanceof JSONObject) {

                    jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(jsonObject);
                } else {
                    jsonArrayValues = new JSONArray();
                }
            }


            DataItemDetail item;

            if (jsonArrayValues != null) {
                int count = jsonArrayValues.length();
                for (int i = 0; i < count; i++) {

                    Object object = jsonArrayValues.opt(i);

                    if (object == null) {
                        continue;
                    }

                    item = new DataItemDetail();

                    if (object instanceof String) {

                        item.setItemText((String) object);

                    } else if (object instanceof Integer) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Long) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Boolean) {
                        // boolean false = 0

                        item.setItemText(((boolean) object) ? "1" : "0");

                    } else if (object instanceof Double) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof JSONObject) {
                        toDataItemDetail(item, (JSONObject) object);
                    }


                    result.addItem(item);

                }
            }


        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Same conversion as toDataItemResult, but items go into a plain List. Any exception is
     * swallowed without logging, so a failure partway leaves a partly filled list with no trace.
     */
    public static void toListDataItemDetail(List<DataItemDetail> list, Object jsonObject) {


        try {

            JSONArray jsonArrayValues = null;

            if (jsonObject != null) {
                if (jsonObject instanceof JSONArray) {

                    jsonArrayValues = (JSONArray) jsonObject;

                } else if (jsonObject instanceof JSONObject) {

                    jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(jsonObject);
                } else {
                    jsonArrayValues = new JSONArray();
                }
            }


            DataItemDetail item;

            if (jsonArrayValues != null) {
                int count = jsonArrayValues.length();
                for (int i = 0; i < count; i++) {

                    Object object = jsonArrayValues.opt(i);

                    if (object == null) {
                        continue;
                    }

                    item = new DataItemDetail();

                    if (object instanceof String) {

                        item.setItemText((String) object);

                    } else if (object instanceof Integer) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Long) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof Boolean) {
                        // boolean false = 0

                        item.setItemText(((boolean) object) ? "1" : "0");

                    } else if (object instanceof Double) {

                        item.setItemText(String.valueOf(object));

                    } else if (object instanceof JSONObject) {
                        toDataItemDetail(item, (JSONObject) object);
                    }


                    list.add(item);

                }
            }



        } catch (Exception e) { }



    }


}
