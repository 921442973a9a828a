/*
 * Parses customer responses into the library's DataItemResult and DataItemDetail models, handed
 * out through a lazily created shared instance. Both parsers catch every exception and report
 * failure inside the returned model, using the text under key 1012 in the assets JSON. Callers
 * therefore inspect the result rather than handle errors.
 */
package app.presenter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class CustomerParser {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile CustomerParser instance;

    public static CustomerParser getInstance() {
        if (instance == null) {
            synchronized (CustomerParser.class) {
                if (instance == null) {
                    instance = new CustomerParser();
                }
            }
        }
        return instance;
    }

    /**
     * The body must hold a "context" object; getJSONObject throws if it is absent, which lands in
     * the catch and sets message.
     */
    public DataItemResult parseCustomerList(Object obj, int type) {
        DataItemResult result = new DataItemResult();
        try {
            JSONObject jsonArticles = new JSONObject(obj.toString());

            JSONObject jsonContext = jsonArticles.getJSONObject("context");

            // type chooses the list: 2 reads demoCustomerList and 1 reads realCustomerList. A list
            // that is present but empty leaves result empty with no message, while a missing list
            // or any other type value sets message instead.
            if (type == 2 && jsonContext.has("demoCustomerList")) {
                JSONArray jsonArray = jsonContext.getJSONArray("demoCustomerList");
                if (jsonArray != null && jsonArray.length() > 0) {

                    JsonUtil.toDataItemResult(result, jsonArray);

                }
            } else if (type == 1 && jsonContext.has("realCustomerList")) {
                JSONArray jsonArray = jsonContext.getJSONArray("realCustomerList");
                if (jsonArray != null && jsonArray.length() > 0) {

                    JsonUtil.toDataItemResult(result, jsonArray);

                }
            } else {
                result.message =AppConfig.getInstance().getAssetsJson().optString("1012");
            }

        } catch (Exception e) {
            e.printStackTrace();
            result.message =AppConfig.getInstance().getAssetsJson().optString("1012");
        }
        return result;
    }

    /**
     * Returns a detail whose boolean "isOK" tells the caller which branch ran; on failure "msg"
     * carries the 1012 text.
     */
    public DataItemDetail parseCustomerDetail(Object obj) {
        DataItemDetail detail = new DataItemDetail();
        try {
            JSONObject jsonArticles = new JSONObject(obj.toString());

            // Success needs code "OK" and a data.context object containing customerNumber. A
            // missing data or context makes getJSONObject throw rather than return null, so those
            // cases end in the catch with the same failure values.
            if ("OK".equals(jsonArticles.getString("code")) && jsonArticles.getJSONObject("data") != null && jsonArticles.getJSONObject("data").getJSONObject("context") != null && jsonArticles.getJSONObject("data").getJSONObject("context").has("customerNumber")) {
                JSONObject jsonArticle = jsonArticles.getJSONObject("data").getJSONObject("context");
                if (jsonArticle != null) {
                    detail.setBooleanValue("isOK", true);

                    // Copies the context fields into detail alongside the isOK flag set just
                    // above.
                    JsonUtil.toDataItemDetail(detail, jsonArticle);

                }
            } else {
                Logger.i("!has(\"customerNumber\")");
                detail.setBooleanValue("isOK", false);
                detail.setStringValue("msg",AppConfig.getInstance().getAssetsJson().optString("1012"));
            }

        } catch (Exception e) {
            Logger.i("JSONException-e=" + e.getMessage());
            e.printStackTrace();
            detail.setBooleanValue("isOK", false);
            detail.setStringValue("msg",AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
        return detail;
    }
}
