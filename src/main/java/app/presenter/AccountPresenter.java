/*
 * Builds request parameters for account, device-verification, password-reset and community
 * endpoints. Each request goes out through a new ConfigHttpUtil, and the reply goes to an
 * endpoint-specific callback built from this presenter, the caller's ReqCallBack and the activity.
 * Most methods fill the shared params map after clearing it; loadChosenQuestions sends a JSON body
 * instead. Wherever a country code is sent, it is fixed at 86. parseDataItemResult and
 * parseDataAnswersResult turn paged JSON replies into DataItemResult, falling back to the assets
 * JSON string under key "1012" when the server gives no message.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ResultCallback;

import lib.module.base.core.util.KeyboardUtil;

import app.config2.AppConfig;
import app.config2.ConfigHttpUtil;
import app.config2.HomeMenu;
import app.common.OaidHelper;
import app.common.ValueUtils;
import app.data2.DataManager;
import app.util2.ChannelUtil;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;

public class AccountPresenter extends BasePresenter {

    public String tag = "HttpPresenter";

    /**
     * Holds the ResultCallback passed to the one-argument constructor; the no-argument constructor
     * leaves it null.
     */
    public ResultCallback view;
    /**
     * Raw map shared by every map-based request below. Each of those methods clears it first, so
     * entries from an earlier request, such as a captcha or password, do not carry into the next
     * one.
     */
    public HashMap params = new HashMap();

    public AccountPresenter(ResultCallback callback) {
        this.view = callback;
    }

    public AccountPresenter() {
    }

    /**
     * 设备验证 - 发送验证码
     *
     * @param activity
     * @param mobileNo  手机号码
     * @param validate  接收收到的验证码
     * @param callback
     */
    public void sendDeviceAuthCode(final Activity activity, String mobileNo, String validate, ReqCallBack callback) {
        // The country code is the string "86" under nationCode, and the signature comes from the
        // signature_msg entry of AppConfig's configJson. DeviceCaptchaCallBack receives the reply.
        params.clear();
        String mobilePrefix = "86";
        params.put("nationCode", mobilePrefix);
        params.put("mobilePhone", mobileNo);
        params.put("signature", AppConfig.getInstance().configJson.optString("signature_msg"));
        params.put("validate", validate);
        // Every request builds its own ConfigHttpUtil with the same tag and flag; the instance is
        // local to the call.
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "customer/sendDeviceAuthCode", params, new DeviceCaptchaCallBack(this, callback, activity));
    }

    /**
     * 设备认证
     *
     * @param activity
     * @param phone    手机号码
     * @param captcha  验证码
     * @param deviceId imei
     * @param callback
     */
    public void authDeviceInfo(final Activity activity, String phone, String captcha, String deviceId, ReqCallBack callback) {
        // Sends the phone and captcha with details of this install: the fixed device type
        // "Android", the model string from DeviceUtil, the application id and version code, and
        // the deviceId argument under the imei key.
        params.clear();
        String nationCode = "86";
        params.put("nationCode", nationCode);
        params.put("phone", phone);
        params.put("captcha", captcha);
        //设备类型
        params.put("deviceType", "Android");
        //设备名称
        String deviceName = DeviceUtil.getDeviceInfo2(activity);
        params.put("deviceModel", deviceName);

        //授权应用名称
        String appName = BuildConfig_.getApplicationId();
        params.put("appName", appName);
        //授权应用版本
        params.put("appVersion", BuildConfig_.getVersionCode());

        params.put("imei", deviceId);

        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "customer/authDeviceInfo", params, new ValidDeviceCaptchaCallBack(this, callback, activity));
    }

    /**
     * 获取设备认证信息
     *
     * @param activity
     * @param phone
     * @param imei
     * @param callBack
     */
    public void getDeviceAuthInfo(final Activity activity, String phone, String imei, ReqCallBack callBack) {
        // Only phone and imei are sent; CheckDeviceCallBack receives the response.
        params.clear();
        params.put("phone", phone);
        params.put("imei", imei);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "customer/getDeviceAuthInfo", params, new CheckDeviceCallBack(this, callBack, activity));
    }

    /**
     * 社区 问题列表
     *
     * @param activity
     * @param pageNo   页码
     * @param callBack
     */
    public void loadQuestionPage(Activity activity, int pageNo, ReqCallBack callBack) {
        // Page size is fixed at 10 and the title is empty, so loadChosenQuestions takes its list
        // branch and may add the products filter instead of a title search.
        int pageSize = 10;
        loadChosenQuestions(activity, "", pageNo, pageSize, callBack);
    }

    /**
     * 社区 搜索
     */
    public void loadChosenQuestions(Activity context, String title, int pageNo, int pageSize, ReqCallBack callBack) {
        Log.d("beck", "community/questions/chosen/page");

        // The body is a JSON object rather than the shared params map. current and size carry the
        // page, and param carries either a title or a products filter.
        JSONObject jsonbody = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonbody.putOpt("current", pageNo);
            jsonbody.putOpt("size", pageSize);
            // A non-empty title turns the request into a search by title alone, with no products
            // filter.
            if (!TextUtils.isEmpty(title)) {
                jsonParams.putOpt("title", title);
            } else {
                // With fewer than 6 quote tabs, the list is narrowed to the trading codes from
                // DataManager; with 6 or more, param stays an empty object.
                int tabCount = HomeMenu.buildQuoteTypeItemsCached().getDataCount();
                if (tabCount < 6) { //显示处理
                    List<String> list = DataManager.getInstance().getTradingCodes();
                    // List.toString gives "[A, B]"; stripping the brackets and every space yields
                    // "A,B". Spaces inside a code are removed too.
                    String listStr = list.toString();
                    if (listStr.startsWith("[") && listStr.endsWith("]")) {
                        listStr = listStr.substring(1, listStr.length() - 1).replace(" ", "");
                    }
                    jsonParams.putOpt("products", listStr);
                }
            }
            jsonbody.putOpt("param", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent even if building the body threw, carrying whatever was put before
        // the failure.
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.requestPostJsonObject(context, "community/questions/chosen/page", jsonbody, new QuestionsListCallBack(this, callBack, context));
    }

    /**
     * 社区 实时策略列表
     *
     * @param activity
     * @param pageNo       页码
     * @param callBack
     */
    public void loadRealTimeStrategy(Activity activity, int pageNo, ReqCallBack callBack) {
        Log.d("beck", "community/realTimeStrategy");
        // Map-based counterpart of loadChosenQuestions. customerNo is GTConfig's mCurRealName,
        // page size is fixed at 10, and the same products rule applies: fewer than 6 quote tabs
        // adds the comma-joined trading codes, e.g. [A, B] becomes "A,B".
        params.clear();
        params.put("customerNo", GTConfig.instance().mCurRealName);
        params.put("pageNo", pageNo);
        int pageSize = 10;
        params.put("pageSize", pageSize);
        int tabCount = HomeMenu.buildQuoteTypeItemsCached().getDataCount();
        if (tabCount < 6) { //显示处理
            List<String> list = DataManager.getInstance().getTradingCodes();
            String listStr = list.toString();
            if (listStr.startsWith("[") && listStr.endsWith("]")) {
                listStr = listStr.substring(1, listStr.length() - 1).replace(" ", "");
            }
            params.put("products", listStr);
        }

        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "community/realTimeStrategy", params, new CommunityListCallBack(this, callBack, activity));
    }


    /**
     * 定义属于自己的解析方法
     *
     * @param jsonObject
     * @return
     */
    public DataItemResult parseDataItemResult(Object jsonObject) {
        // The result starts empty, and every failure below sets message, preferring the server's
        // msg and otherwise using the assets JSON string under key "1012".
        DataItemResult result = new DataItemResult();
        try {
            // Input that is not JSON text returns at once with the fallback message.
            if (JsonUtil.isJsonData(jsonObject.toString()) == false) {
                result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                return result;
            }
            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
            // getString throws when code is absent, which the catch turns into the fallback
            // message. A data value that is not an object makes jsonOb null and ends the same way.
            if (jsonObjects.getString("code").equals("OK") && jsonObjects.has("data")) {
                JSONObject jsonOb = jsonObjects.optJSONObject("data");
                // pageNo and totalPage come from the outer data object and default to 0 when
                // missing.
                result.pageNo = jsonOb.optInt("pageNo");
                result.totalPage = jsonOb.optInt("totalPage");
                // Items come from a nested data array, e.g. {code:OK, data:{pageNo:1, totalPage:3,
                // data:[...]}}. A nested data that is not an array leaves the result with page
                // numbers but no items and no message.
                if (jsonOb.has("data")) {
                    JSONArray data = jsonOb.optJSONArray("data");
                    if (data != null) {
                        JsonUtil.toDataItemResult(result, data);
                    }
                } else {
                    if (jsonOb.has("msg")) {
                        result.message = jsonOb.getString("msg");
                    } else {
                        result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                    }
                }
            } else {
                // A non-OK code, or OK without data, prefers the server's msg over the fallback.
                if (jsonObjects.has("msg")) {
                    result.message = jsonObjects.getString("msg");
                } else {
                    result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null input, ends with the fallback message.
            e.printStackTrace();
            result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
        }
        return result;
    }

    /**
     * 社区 获取品种成交占比
     *
     * @param activity
     * @param symbol
     * @param callback
     */
    public void getSymbolTradeProportion(Activity activity, String symbol, ReqCallBack callback) {
        // The symbol goes into the path rather than the parameters. The remaining values are
        // passed as params to requestGet, with appVersion converted to a string.
        String url = "symbol/getSymbolTradeProportion/" + symbol;
        params.clear();
        //设备类型
        params.put("platForm", "android");
        //APP版本
        params.put("appVersion", String.valueOf(BuildConfig_.getVersionCode()));
        //语言
        String language = GTConfig.instance().getLanguage();
        params.put("lang", language);
        // customerNo, taken from mCurName, is added only when ValueUtils reports a logged-in
        // account.
        if (ValueUtils.isLoggedInAccount()) {
            params.put("customerNo", GTConfig.instance().mCurName);
        }
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.requestGet(activity, url, params, "", new SymbolTradeProportionCallBack(this, callback, activity));
    }

    /**
     * Same flow and fallbacks as parseDataItemResult; only the item conversion differs, using
     * JsonUtil.toDataAnswersResult.
     */
    public DataItemResult parseDataAnswersResult(Object jsonObject) {
        DataItemResult result = new DataItemResult();
        try {
            if (JsonUtil.isJsonData(jsonObject.toString()) == false) {
                result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                return result;
            }
            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
            if (jsonObjects.getString("code").equals("OK") && jsonObjects.has("data")) {
                JSONObject jsonOb = jsonObjects.optJSONObject("data");
                result.pageNo = jsonOb.optInt("pageNo");
                result.totalPage = jsonOb.optInt("totalPage");
                if (jsonOb.has("data")) {
                    JSONArray data = jsonOb.optJSONArray("data");
                    if (data != null) {
                        JsonUtil.toDataAnswersResult(result, data);
                    }
                } else {
                    if (jsonOb.has("msg")) {
                        result.message = jsonOb.getString("msg");
                    } else {
                        result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                    }
                }
            } else {
                if (jsonObjects.has("msg")) {
                    result.message = jsonObjects.getString("msg");
                } else {
                    result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.message = AppConfig.getInstance().getAssetsJson().optString("1012");
        }
        return result;
    }

    /**
     * 更新账户信息
     *
     * @param activity
     * @param chineseName
     * @param email
     * @param icon        证件号码
     * @param customerNum
     * @param callBack
     */
    public void updateAccount(Activity activity, String chineseName, String email, String icon, String customerNum, ReqCallBack callBack) {
        // The icon argument is sent as idDocumentNumber and customerNum as updateCustomerUuid. The
        // endpoint receives these keys, not the parameter names.
        params.clear();
        params.put("chineseName", chineseName);
        params.put("email", email);
        params.put("idDocumentNumber", icon);
        params.put("updateCustomerUuid", customerNum);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "customer/updateAccount", params, new UpdateAccountCallBack(this, callBack, activity));

    }

    /**
     * 验证品牌等级权限
     *
     * @param activity
     * @param mobileNo
     * @param brandCode
     * @param callBack
     */
    public void validateBrandLevel(Activity activity, String mobileNo, String brandCode, ReqCallBack callBack) {
        // Here the country code goes under mobilePrefix as the string "86", and
        // ActivityGuardCallback handles the reply.
        params.clear();
        params.put("mobileNo", mobileNo);
        params.put("mobilePrefix", "86");
        params.put("brandCode", brandCode);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(activity, "user/validateBrandLevel", params, new ActivityGuardCallback(this, callBack, activity));
    }

    /**
     * 注册账户
     *
     * @param context
     * @param mobilePhone 手机号码
     * @param password    密码
     * @param captcha     验证码
     * @param callback
     */
    public void createAccount(Activity context, String mobilePhone, String password, String captcha, ReqCallBack callback) {
        // userLevel "MIN" and driverType "2" are fixed. agCode, device id, oaid and signature come
        // from app-wide sources rather than from the caller.
        params.clear();
        params.put("mobilePhone", mobilePhone);
        params.put("password", password);
        params.put("userLevel", "MIN");
        params.put("driverType", "2");
        params.put("captcha", captcha);
        params.put("agCode", AppConfig.getInstance().getAgCode());
        params.put("device_id", KeyboardUtil.getDeviceId(AppMain.getApp()));
        params.put("oaid", OaidHelper.getOaid(context));
        params.put("signature", AppConfig.getInstance().configJson.optString("signature_msg"));
        ChannelUtil channelUtil = new ChannelUtil();
        String channel = channelUtil.getChannelOrDefault(AppMain.getApp());
        // Device id and oaid are sent twice: in the body and in a suffix appended to the channel
        // string. With channel c, device id d and oaid o, url becomes "c&device_id=d&oaid=o",
        // which is passed to postJsonStringMap together with the endpoint path.
        String oaidAndDeviceId = "&device_id=" + KeyboardUtil.getDeviceId(AppMain.getApp()) + "&oaid=" + OaidHelper.getOaid(context);
        String url = channel + oaidAndDeviceId;
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonStringMap(context, url, "customer/createAccount", params, new CreateAccountCallBack(this, callback, context));
    }

    /**
     * 找回密码 - 发送验证码
     *
     * @param context
     * @param mobilePhone
     * @param validate
     * @param callback
     */
    public void sendResetPasswordCaptcha(Activity context, String mobilePhone, String validate, ReqCallBack callback) {
        // Sent as a GET, with mobilePrefix as the integer 86 rather than a string. The reply is
        // handled by SendOpenMessageCallBack, the same class sendOpenMessage uses.
        params.clear();
        params.put("mobilePhone", mobilePhone);
        params.put("validate", validate);
        params.put("mobilePrefix", 86);
        params.put("signature", AppConfig.getInstance().configJson.optString("signature_msg"));
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.requestGet(context, "user/getResetPwdCaptcha", params, "", new SendOpenMessageCallBack(this, callback, context));
    }

    /**
     * 验证码验证 - 重置密码手机验证码
     *
     * @param context
     * @param mobilePhone
     * @param code
     * @param callback
     */
    public void validateResetPasswordCaptcha(Activity context, String mobilePhone, String code, ReqCallBack callback) {
        // Posts the phone and reset code; resetPassword sends the same two keys alongside the new
        // password.
        params.clear();
        params.put("mobilePrefix", "86");
        params.put("mobilePhone", mobilePhone);
        params.put("code", code);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(context, "user/validResetPwdCaptcha", params, new ValidResetPwdCaptchaCallBack(this, callback, context));
    }

    /**
     * 更改密码
     *
     * @param context
     * @param mobilePhone
     * @param code
     * @param password
     * @param callback
     */
    public void resetPassword(Activity context, String mobilePhone, String code, String password, ReqCallBack callback) {
        params.clear();
        params.put("mobilePrefix", "86");
        params.put("mobilePhone", mobilePhone);
        params.put("code", code);
        // The one password argument is sent as both password1 and password2, so the two values can
        // never differ in this request.
        params.put("password1", password);
        params.put("password2", password);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(context, "user/resetPwd", params, new ResetPwdCallBack(this, callback, context));
    }


    /**
     * Same body as sendResetPasswordCaptcha, but sent as a POST, with the channel from ChannelUtil
     * added as trackParameters.
     */
    public void sendOpenMessage(Activity context, String mobilePhone, String validate, ReqCallBack callback) {
        params.clear();
        params.put("mobilePhone", mobilePhone);
        params.put("validate", validate);
        params.put("mobilePrefix", 86);
        params.put("signature", AppConfig.getInstance().configJson.optString("signature_msg"));

        ChannelUtil channelUtil = new ChannelUtil();
        String channel = channelUtil.getChannelOrDefault(AppMain.getApp());
        params.put("trackParameters", channel);

        ConfigHttpUtil httpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        httpUtil.postJsonMap(context, "customer/sendOpenMessage", params, new SendOpenMessageCallBack(this, callback, context));
    }
}
