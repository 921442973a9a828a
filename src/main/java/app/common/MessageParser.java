/*
 * Reads message JSON into DataItemResult containers through JsonUtil. Each entry point first
 * checks the text with JsonUtil.isJsonData, then selects either a named field or the keys made
 * only of digits, and hands the selected JSON to a JsonUtil converter. Numbered keys are matched
 * by their numeric value through parseIndex. Bad input never throws to the caller: parseChMsg
 * returns null, and the other methods return a result that may be empty. Exceptions raised inside
 * the try blocks are printed and swallowed.
 */
package app.common;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class MessageParser {

    //取出 ch_msg 对象
    public static JSONObject parseChMsg(String chMsg){
        // Non-JSON input returns null rather than throwing; parseResultByIndex relies on this null
        // check.
        if (!JsonUtil.isJsonData(chMsg)){ return null;}
        JSONObject chMsgJson = null;
        try{
            JSONObject json = new JSONObject(chMsg);
            if (!json.has("ch_msg")){ return null; }
            // optJSONObject also yields null when ch_msg exists but is not an object.
            chMsgJson = json.optJSONObject("ch_msg");
        }catch (Exception ersp){
            ersp.printStackTrace();
        }
        return chMsgJson;
    }
    //解析 data 字段
    public static DataItemResult parseData(String chMsg){
        DataItemResult result = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(chMsg)){ return result;}
            JSONObject json = new JSONObject(chMsg);
            // get throws when data is absent, so the catch returns the still-empty result; result
            // at 411 behaves the same way.
            Object data = json.get("data");
            JsonUtil.toDataItemMessageResult(result, data);
        } catch (Exception ersp) {
            ersp.printStackTrace();
        }
        return result;
    }
    //解析 result 字段
    public static DataItemResult parseResult(String chMsg){
        DataItemResult result = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(chMsg)){ return result;}
            JSONObject json = new JSONObject(chMsg);
            Object data = json.get("result");
            JsonUtil.toDataItemResult(result, data);
        } catch (Exception ersp) {
            ersp.printStackTrace();
        }
        return result;
    }

    /**
     * 返回指定格式json构造出的DataItemResult
     */
    public static DataItemResult parseItems(String message){
        DataItemResult result = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(message)){ return result;}
            JSONObject json = new JSONObject(message);
            Iterator<String> iterKeys = json.keys();
            while (iterKeys.hasNext()){
                String key = iterKeys.next();
                // Only keys made entirely of digits are used, so keys such as "a1" or "-1" are
                // skipped. Items are added in the iteration order of keys(), not sorted by number.
                int index = parseIndex(key);
                if (index == -1){ continue; }

                // A numbered key whose value is not an object throws ClassCastException here. That
                // ends the loop through the outer catch, and items added before it stay in the
                // result.
                JSONObject contents = (JSONObject) json.opt(key);
                if (contents == null){ continue; }

                DataItemDetail item = new DataItemDetail();
                JsonUtil.toDataItemDetail(item, contents);
                result.addItem(item);
            }
        } catch (Exception ersp) {
            ersp.printStackTrace();
        }
        return result;
    }

    public static int parseIndex(String key){
        // Example: "007" returns 7, while "" and null return -1. A digit string beyond the int
        // range makes Integer.valueOf throw NumberFormatException.
        if (key == null || key.length() <= 0 || !key.matches("[0-9]+")){
            return -1;
        }
        return Integer.valueOf(key);

    }


    /**
     * 返回 ch_msg 中键为指定序号的数组数据
     */
    public static DataItemResult parseResultByIndex(String chMsg, int specifyIndex){
        // Keys compare by numeric value, so "03" and "3" both match index 3, and every matching
        // array is added into the same result.
        DataItemResult result = new DataItemResult();

        JSONObject chMsgJson = parseChMsg(chMsg);
        if (chMsgJson == null){
            return result;
        }
        Iterator<String> iterKeys = chMsgJson.keys();
        while (iterKeys.hasNext()){
            String key = iterKeys.next();

            int index = parseIndex(key);
            if (index == -1){ continue; }

            if (index != specifyIndex){
                continue;
            }

            JSONArray contents = chMsgJson.optJSONArray(key);
            // Values that are not arrays, or are empty arrays, are skipped and leave the result
            // unchanged.
            if (contents == null || contents.length() <= 0){ continue; }

            JsonUtil.toDataItemResult(result, contents);
        }
        return result;
    }
}
