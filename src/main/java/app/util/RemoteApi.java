/*
 * Builds request parameters for account endpoints (login, verification code, register, reset
 * password, user fetch) and for news and calendar fetches. Each request goes to JZYLRequestManager
 * with an endpoint-specific callback that wraps the caller's ReqCallBack and this RemoteApi. The
 * account methods clear and refill the one shared params field, so two calls on the same instance
 * write into the same map. parseBody turns a server reply into a DataItemResult, and the static
 * parseResponse gives code outside this class access to that private parser.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import app.core.AppConstants;
import www.com.library.interfaces.ReqCallBack;
import app.core.base.manager.common.Logger2;
import www.com.library.model.DataItemResult;
import app.data.params.TimeParams;
import app.net.JsonUtils;
import app.util2.BuildEnv;

import com.google.gson.Gson;
import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApi {

    /**
     * Raw map shared by the account methods. Each of them clears it first, so keys such as
     * verificationCode from an earlier request do not carry over.
     */
    public HashMap params = new HashMap();
    public JSONObject json;
    public Gson gson = new Gson();

    //手机号登陆
    public void login(Activity activity, String account, String password, ReqCallBack callback) {
        String url = AppConstants.SERVER_URL + "public/v1/login";
        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        params.put("phoneNumber", account);
        params.put("password", password);
        JZYLRequestManager.getInstance(activity).postJson(url, params, new CreateAccountCallback(this, callback, activity));
    }

    //获取数据
    public void getNews(Activity activity, int newsType, int lastId, long page, String secondType, ReqCallBack callback) {
        // The news type is appended to the path as its last segment.
        String url = AppConstants.SERVER_URL + "news/v2/more/"+newsType;
        Log.d("newsapi",url);
        // This local map shadows the params field, so this request leaves the shared map
        // untouched.
        HashMap<String, String> params = new HashMap<>();
        JZYLRequestManager.getInstance(activity).postUrlEncoded(url, params, new NewsListCallback(this, callback, activity));
    }

    public void getCalendar(Activity activity, long timestamp, ReqCallBack callback) {
        String url =AppConstants.SERVER_URL + "news/calendar/list";
        // The timestamp is wrapped in TimeParams, and its parameter map is sent with the GET
        // request.
        TimeParams timeParams = new TimeParams();
        timeParams.setTime(timestamp);
        Logger2.log("getFinances url == " + url+timeParams.toParamMap());
        JZYLRequestManager.getInstance(activity).get(url, timeParams.toParamMap(), new FinanceListCallback(this, callback, activity));
    }

    /**
     * Returns an empty result if the reply is not a JSON object string. With code 200 and a ch_msg
     * array, the rows are added, so {"code":200,"ch_msg":[...]} gives rows. Any other code with
     * code_desc sets message, so {"code":401,"code_desc":"x"} gives message "x". A missing or
     * non-integer code raises JSONException, which is printed, and the result built so far is
     * returned.
     */
    private DataItemResult parseBody(Object resp) {
        DataItemResult result = new DataItemResult();
        try {
            if (!JsonUtils.isJsonObjectString(resp.toString()))
                return result;

            JSONObject jsonObject = new JSONObject(resp.toString());
            if (jsonObject.getInt("code") == 200 && jsonObject.has("ch_msg")) {
                JSONArray jsonArray = jsonObject.optJSONArray("ch_msg");
                if (jsonArray != null) {
                    JsonUtils.addRows(result, jsonArray);
                }
            } else if (jsonObject.has("code_desc")) {
                result.message = jsonObject.getString("code_desc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static DataItemResult parseResponse(RemoteApi api, Object resp) {
        return api.parseBody(resp);
    }

    public void sendCode(Activity activity, String account, int captchaScope, ReqCallBack callback) {
        String url;
        // Only scope 1 selects the reset captcha path. Scope 0 and every other value, such as 2,
        // use verification/code.
        if (captchaScope == 0) {
            url = "verification/code";
        } else if (captchaScope == 1) {
            url = "getResetPwdCaptcha";
        } else {
            url = "verification/code";
        }
        url = AppConstants.SERVER_URL + "public/v1/" + url;

        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        // areaCode and captchaScope are put as numbers, while the other values are strings.
        params.put("areaCode", 86);
        params.put("phoneNumber", account);
        params.put("captchaScope", captchaScope);
        params.put("smsSignature", "jzyl");

        JZYLRequestManager.getInstance(activity).postJson(url, params, new SendCodeCallback(this, callback, activity));
    }

    public void register(Activity activity, String account, String password, String verCode, ReqCallBack callback) {
        String url = AppConstants.SERVER_URL + "public/v1/register";

        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        params.put("areaCode", 86);
        params.put("phoneNumber", account);
        params.put("password", password);
        params.put("verificationCode", verCode);

        HashMap userMap = new HashMap();
        userMap.put("brand", "jzyl");
        userMap.put("platform", "Android");
        userMap.put("appVersion", "1.5.6");
        userMap.put("appId", BuildEnv.getConfigValue());

        // The device map is nested as the value of userInfo inside the request parameters.
        params.put("userInfo", userMap);
        JZYLRequestManager.getInstance(activity).postJson(url, params, new CreateAccountCodeCallback(this, callback, activity));
    }

    public void validateResetCode(Activity activity, String account, String verCode, ReqCallBack callback) {
        String url = AppConstants.SERVER_URL + "public/v1/validateResetPwdCaptcha";
        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        params.put("areaCode", 86);
        params.put("phoneNumber", account);
        params.put("verificationCode", verCode);

        JZYLRequestManager.getInstance(activity).postJson(url, params, new ForgetPasswordCallback(this, callback, activity));
    }

    public void resetPassword(Activity activity, String account, String verCode, String pass, String confirmPassword, ReqCallBack callback) {
        String url = AppConstants.SERVER_URL + "public/v1/resetPwd";
        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        params.put("areaCode", 86);
        params.put("phoneNumber", account);
        params.put("verificationCode", verCode);
        params.put("smsSignature", "jzyl");
        params.put("captchaScope", 1);
        params.put("password", pass);
        params.put("confirmPassword", confirmPassword);

        JZYLRequestManager.getInstance(activity).postJson(url, params, new ResetPasswordCallback(this, callback, activity));
    }

    public void fetchUsers(Activity activity, ReqCallBack callback) {
        String url = AppConstants.SERVER_URL + "public/v1/users";
        params.clear();
        params.put("source", "jzyl");
        params.put("medium", "jzyl_156");
        // The credentials come from the now_account and now_password preference keys; a missing
        // key sends "". Unlike the other account calls, this one uses postJsonBody.
        params.put("phoneNumber", PrefsStore.getInstance().getString("now_account", ""));
        params.put("password", PrefsStore.getInstance().getString("now_password", ""));

        JZYLRequestManager.getInstance(activity).postJsonBody(url, params, new CreateAccountPlainCallback(this, callback, activity));
    }
}
