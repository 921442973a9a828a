/*
 * Builds and sends the app's content and reporting requests: news, flash news, calendar, chart
 * indexes, analysis articles, ads, version checks, log status and upload, install, start and
 * device reports, and history ticks. Each method chooses an action path, fills a request bean or
 * the shared params map, and passes it to ConfigHttpUtil (tagged M_POSITION_TAG or
 * MIS_POSITION_TAG) or directly to RequestManager. A callback of this package, built with this
 * service, receives each reply. parseDataItemResult gives the callbacks a common way to turn a
 * reply into a DataItemResult.
 */
package app.finance.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import lib.module.base.core.util.KeyboardUtil;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.AdRequest;
import gw.com.sdk.net.beans.BaseRequest;
import gw.com.sdk.net.beans.CalendarRequest;
import gw.com.sdk.net.beans.FlashNewsRequest;
import gw.com.sdk.net.beans.LogRequest;
import gw.com.sdk.net.beans.News2Request;

import app.common.OaidHelper;
import app.config2.AppConfig;
import app.config2.ConfigHttpUtil;
import app.util2.BuildEnv;
import app.util2.ChannelUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;
import www.com.library.util.Md5;
import www.com.library.util.RequestManager;

/**
 * @func: 新闻服务 : 新闻咨询接口、外汇促单接口、其他活动接口
 */
public class NewsService {

    /**
     * Scratch map shared by many request methods. Each of them clears it before filling, so no
     * entries carry over between those calls. After a call, the map holds only the last request's
     * values.
     */
    public HashMap params = new HashMap<>();

    public NewsService() {
    }

    /**
     * 获取新闻资讯列表
     *
     * @param itemId 新闻id
     */
    public void getNews(Activity activity, int itemId, ReqCallBack callBack) {
        // The id goes into the path: itemId 5 gives news/5. BaseRequest supplies the query
        // parameters of the GET, and NewsListCallback handles the reply.
        String action = "news/" + itemId;
        BaseRequest request = new BaseRequest();

        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestGet(activity, action, request.getParamegers(), "", new NewsListCallback(this, callBack, activity));
    }

    /**
     * 版本检测
     *
     * @param activity 上下文
     */
    public void queryVersion(Activity activity, ReqCallBack callBack) {
        String action = AppConfig.getInstance().getHtmlString("newCenterURL");
        // The configured base URL may lack a trailing slash. Adding one keeps the path separate,
        // so base plus api/app/version/queryVersion becomes base/api/app/version/queryVersion.
        if (!action.endsWith("/")) {
            action = action + "/";
        }
        action = action + "api/app/version/queryVersion";
        params.clear();
        params.put("plat_type_key", "android");
        params.put("company_id", 1);
        params.put("app_id", BuildEnv.getConfigValue());
        String accountNo = GTConfig.instance().getLoginName();
        // When the login name is a phone number, the stored account for that phone's last login
        // type replaces it, if one exists. An empty result then falls back to the current login
        // phone.
        if (DeviceUtil.instance().isPhone(accountNo)) {
            int loginType = GTConfig.instance().getLastPhoneLoginType(accountNo);
            String realAccountNo = GTConfig.instance().getPhoneLoginInfo(
                    accountNo, loginType);
            if (!TextUtils.isEmpty(realAccountNo)) {
                accountNo = realAccountNo;
            }
        }
        if (TextUtils.isEmpty(accountNo)) {
            accountNo = GTConfig.instance().mCurLoginPhone;
        }
        params.put("account_no", accountNo);
        Logger.e(Logger.TAG, "queryVersion url == " + action);
        // Sent as a GET through RequestManager, because the action is already a full URL built
        // from config rather than a ConfigHttpUtil path.
        RequestManager.getInstance(activity)
                .requestGetByAsyn(action, params, "", new VersionQueryCallback(this, callBack, activity));
    }

    /**
     * 加载更多新闻
     *
     * @param itemId 新闻id
     * @param limit  限制条数
     * @param ctime  新闻创建时间
     * @param types  新闻栏目
     */
    public void getNewsMore(Activity activity, int itemId, int limit, long ctime, String types,
                            ReqCallBack callBack) {
        // The item id goes into the path. ctime, types and limit travel in the POST parameters,
        // unlike getNews, which uses GET.
        String action = "news/v2/more/" + itemId;
        Log.d("beck", action);
        News2Request request = new News2Request();
        request.setCtime(ctime);
        request.setTypes(types);
        request.setLimit(limit);

        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestPost(activity, action, request.getParamegers(), new NewsListCallback(this, callBack, activity));
    }

    /**
     * 获取爆粉信息
     *
     * @param activity 上下文
     */
    public void getProductRecommend(Activity activity, ReqCallBack callBack) {
        int appId = BuildEnv.getConfigValue();
        String action = "public/product/queryProductRecommend";
        params.clear();
        params.put("appid", appId);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        // The same appId is sent in the JSON body and also handed to ProductRecommendCallback.
        mConfigHttp.postJsonMap(activity, action, params, new ProductRecommendCallback(this, callBack, activity, appId));
    }

    /**
     * Reports an app start with package, version, utm channel fields, imei, oaid and device model.
     * params is serialised by Gson into a JSON string. FirstStartCallback gets only this service
     * and no caller callback.
     */
    public void reportAppStart(Activity activity) {
        String action = "public/app/startLog";
        params.clear();
        params.put("deviceType", "Android");
        params.put("package_name", BuildConfig_.getApplicationId());
        params.put("version", BuildConfig_.getVersionCode());
        params.put("source", ChannelUtil.utm_source);
        params.put("media", ChannelUtil.utm_medium);
        params.put("brand_series", ChannelUtil.utm_campaign);
        params.put("brand_word", ChannelUtil.utm_content);
        params.put("key_word", ChannelUtil.utm_term);
        String imei = KeyboardUtil.getImei(AppMain.getApp());
        params.put("imei", imei);
        params.put("oaid", OaidHelper.getOaid(activity));
        String deviceModel = DeviceUtil.getDeviceInfo2(activity);
        params.put("deviceModel", deviceModel);
        // 未记录 userFirstStart 标志时上报 1
        int isAppActive = 0;
        if (GTConfig.instance().getBooleanValue("userFirstStart")) {
            isAppActive = 0;
        } else {
            isAppActive = 1;
        }
        params.put("isAppActive", isAppActive);
        // Gson turns the HashMap into a flat JSON object with keys as written above, for example
        // {"deviceType":"Android",...}.
        Gson gsonObj = new Gson();

        Log.i(Logger.TAG, action + "--" + "ChannelUtil requestAppStart=" + params.toString());
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        mConfigHttp.requestPostJson(activity, action, gsonObj.toJson(params), "", new FirstStartCallback(this));
    }

    /**
     * 快讯列表
     *
     * @param limit  获取条数
     * @param ctime  创建时间
     */
    public void getFlashNews(Activity activity, int limit, long ctime, ReqCallBack callBack) {
        String action = "news/flashlist";
        FlashNewsRequest request = new FlashNewsRequest();
        request.setCtime(ctime);
        request.setLimit(limit);

        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        // Same GET route as getNews. FlashNewsRequest carries ctime and limit, and
        // FlashNewsCallback handles the reply.
        mConfigHttp.requestGet(activity, action, request.getParamegers(), "", new FlashNewsCallback(this, callBack, activity));
    }

    public void getCalendar(Activity activity, long releaseTime, ReqCallBack callBack) {
        String action = "news/calendar/list";
        CalendarRequest request = new CalendarRequest();
        // releaseTime is the only request field. CalendarCallBack turns the reply into calendar
        // events or a fixed failure message.
        request.setReleaseTime(releaseTime);
        Logger.e("getFinances url == " + action + request.getParamegers());
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestGet(activity, action, request.getParamegers(), "", new CalendarCallBack(this, callBack, activity));
    }

    /**
     * 技术图表
     *
     * @param activity 上下文
     */
    public void getSymbolReferenceIndex(Activity activity, ReqCallBack callBack) {
        String action = "symbol/getSymbolReferenceIndex/1";
        // Clearing params makes this GET carry no query values. The 1 in the path is fixed.
        params.clear();
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestGet(activity, action, params, "", new ChartIndexCallBack(this, callBack, activity));
    }

    /**
     * 技术图表-图表分析文章列表
     *
     * @param activity 上下文
     */
    public void getAnalysisArticles(Activity activity, String account, int pageNo,
                                    ReqCallBack callBack) {

        String action = "symbol/technicalAnalysisArticle/getAnalysisArticles";
        params.clear();
        // The account argument is sent under the key symbol. pageSize is fixed at 10, and pageNo
        // picks the page.
        params.put("symbol", account);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestGet(activity, action, params, "",
                new AnalysisArticlesCallBack(this, callBack, activity));
    }

    /**
     * 技术图表-分析文章详情
     *
     * @param activity 上下文
     */
    public void getAnalysisArticle(Activity activity, int articleId, ReqCallBack callBack) {

        String action = "symbol/technicalAnalysisArticle/getAnalysisArticle";
        params.clear();
        // articleId is the only query value. AnalysisArticleCallBack converts ch_msg into items.
        params.put("articleId", articleId);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("M_POSITION_TAG");
        mConfigHttp.requestGet(activity, action, params, "",
                new AnalysisArticleCallBack(this, callBack, activity));
    }

    /**
     * 版本更新完成
     *
     * @param activity  上下文
     * @param updateKey 版本号
     */
    public void updateVersionFinish(Activity activity, String updateKey,
                                    ReqCallBack callBack) {
        String action = AppConfig.getInstance().getHtmlString("newCenterURL");
        // The same trailing-slash handling as queryVersion. This method takes the account from
        // mCurName rather than the login name, falling back to the login phone when mCurName is
        // empty, and sends the request as a POST.
        if (!action.endsWith("/")) {
            action = action + "/";
        }
        action = action + "api/app/version/updateFinish";
        params.clear();
        params.put("plat_type_key", "android");
        params.put("company_id", 1);
        params.put("app_id", BuildEnv.getConfigValue());
        String accountNo = GTConfig.instance().mCurName;
        if (TextUtils.isEmpty(accountNo)) {
            accountNo = GTConfig.instance().mCurLoginPhone;
        }
        params.put("account_no", accountNo);
        // updateKey is reported as the version the update finished to.
        params.put("version", updateKey);
        RequestManager.getInstance(activity)
                .requestPostByAsyn(action, params, new UpdateFinishCallback(this, callBack, activity));
    }

    /**
     * 广告
     *
     * @param adPosition 广告位
     */
    public void getAdList(Activity activity,
                          final String adPosition, ReqCallBack callBack) {
        Logger.e("getFuncAdsList", "adPosition:" + adPosition);
        long time = System.currentTimeMillis();
        String userAccount = "";
        // With no current name, the account stays an empty string and ads are still requested.
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            userAccount = GTConfig.instance().mCurName;
        }
        AdRequest request = new AdRequest();
        request.setAccount(userAccount);
        request.setAdPosition(adPosition);

        Logger.e("getFuncAdsList = advertising/queryForApp?"
                + request.getParamegers().toString());
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        // AdListCallback gets this service and the caller's callback but no Activity.
        mConfigHttp.requestPost(activity, "advertising/queryForApp", request.getParamegers(), new AdListCallback(this, callBack));
        // This measures only the time until requestPost returns, not the time until the reply
        // arrives.
        Logger.i("AdvertisePresenter", "getAdListEndTime ===="
                + (System.currentTimeMillis() - time));
    }


    public void getUploadLogStatus(Context context, String companyId, final ReqCallBack callBack) {
        String userAccount = "";
        // The login name, or an empty string when there is none, fills both account and
        // customerNo.
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())) {
            userAccount = GTConfig.instance().getLoginName();
        }

        LogRequest request = new LogRequest();
        request.setAccount(userAccount);
        request.setCustomerNo(userAccount);
        request.setCompanyId(companyId);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        // The reply reaches the caller as raw JSON text through UploadLogStatusCallBack.
        mConfigHttp.requestPost(context, "public/app/getUploadLogStatus", request.getParamegers(), new UploadLogStatusCallBack(this, callBack));
    }

    /**
     * 上传日志接口
     *
     * @param context   上下文
     * @param companyId 公司代码
     */
    public void uploadLog(Context context, String companyId, File file, final ReqCallBack callBack) {
        // Same identity fields as getUploadLogStatus. The file is sent as a form upload, and the
        // same callback class handles the reply.
        String userAccount = "";
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())) {
            userAccount = GTConfig.instance().getLoginName();
        }
        LogRequest request = new LogRequest();
        request.setAccount(userAccount);
        request.setCustomerNo(userAccount);
        request.setCompanyId(companyId);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        mConfigHttp.uploadFormFile(context, "public/app/uploadLog", request.getParamegers(), file, new UploadLogStatusCallBack(this, callBack));
    }

    /**
     * 上传广告事件
     *
     * @param activity    上下文
     * @param eventType   事件类型
     * @param adsServerId 广告id
     */
    public void saveAdEvent(Activity activity, final int adsServerId, final String eventType, final ReqCallBack callBack) {
        String action = "public/advertisingEvent/save";
        params.clear();
        params.put("customerNo", GTConfig.instance().mCurName);
        params.put("advertisingId", adsServerId);
        params.put("eventType", eventType);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        // postJsonMap receives the map itself rather than a Gson string, unlike reportAppStart and
        // updateImei.
        mConfigHttp.postJsonMap(activity, action, params, new SaveAdvertisingCallback(this, callBack, activity));
    }

    /**
     * 登录后上传IMEI等设备信息
     *
     * @param activity 上下文
     * @param loginid  登录返回的loginid
     */
    public void updateImei(Activity activity, String loginid) {
        // Sent after login with the loginid that login returned. It carries the phone, device
        // identifiers and app info, plus the same channel values as reportAppStart, here under
        // utm_ key names.
        params.clear();
        params.put("phone", GTConfig.instance().mCurLoginPhone);
        params.put("loginname", loginid);
        String imei = KeyboardUtil.getImei(AppMain.getApp());
        params.put("imei", imei);
        params.put("oaid", OaidHelper.getOaid(activity));
        params.put("appId", BuildEnv.getConfigValue());
        params.put("appName", BuildConfig_.getApplicationId());
        params.put("appVersion", BuildConfig_.getVersionCode());
        params.put("deviceType", "Android");
        params.put("utm_source", ChannelUtil.utm_source);
        params.put("utm_medium", ChannelUtil.utm_medium);
        params.put("utm_campaign", ChannelUtil.utm_campaign);
        params.put("utm_content", ChannelUtil.utm_content);
        params.put("utm_term", ChannelUtil.utm_term);
        String deviceModel = DeviceUtil.getDeviceInfo2(activity);
        params.put("deviceModel", deviceModel);

        Gson gsonObj = new Gson();
        String action = "public/app/updateImei";
        Log.i(Logger.TAG, "ChannelUtil requestHttpImei=" + params.toString());
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        // ChannelInfoCallback gets only this service, so the caller is not told the outcome.
        mConfigHttp.requestPostJson(activity, action, gsonObj.toJson(params), "", new ChannelInfoCallback(this));
    }

    /**
     * app安装日志
     *
     * @param activity 上下文
     */

    public void installLog(Activity activity) {

        String action = "public/app/installLog";
        params.clear();
        params.put("package_name", BuildConfig_.getApplicationId());
        params.put("version", BuildConfig_.getVersionCode());
        params.put("deviceType", "Android");
        String imei = KeyboardUtil.getImei(AppMain.getApp());
        params.put("imei", imei);
        params.put("oaid", OaidHelper.getOaid(activity));
        Gson gsonObj = new Gson();
        // The body is the Gson JSON form of params: package name, version, device type, imei and
        // oaid.
        String mJsonRequest = gsonObj.toJson(params);
        ConfigHttpUtil mConfigHttp = new ConfigHttpUtil("MIS_POSITION_TAG");
        mConfigHttp.requestPostJson(activity, action, mJsonRequest, "", new InstallLogCallback(this));
    }

    /**
     * @param activity  上下文
     * @param symbolId  UI产品ID
     * @param index     获取数据索引
     * @param starttime 请求开始时间
     * @param digit     小数点后几位
     */
    public void getHistoryTick(Activity activity, int symbolId, long starttime, int index, int digit,
                               ReqCallBack callBack) {

        // The action is the whole tick URL read from config, so it goes to RequestManager
        // directly.
        String action = AppConfig.getInstance().getHtmlString("quote_tick_domain");

        params.clear();
        params.put("code", symbolId);
        params.put("starttime", starttime);
        // reqtime is in seconds. The same value is read back from params for the signature, so
        // both agree.
        params.put("reqtime", System.currentTimeMillis() / 1000);
        params.put("pageSize", 20);
        params.put("index", index);
        params.put("digit", digit);
        // The sign string lists name=value pairs in alphabetical key order joined by &, with a
        // fixed key entry between index and pageSize. For symbolId 7, digit 2, index 0, reqtime
        // 1000 and starttime 5, it begins code=7&digit=2&index=0&key= and ends
        // &reqtime=1000&starttime=5. Changing pageSize or reqtime in params without changing this
        // string makes the sign disagree with the sent values.
        String signValue = "code=" + symbolId + "&digit=" + digit + "&index=" + index
                + "&key=YOUR_TICK_SIGN_KEY&pageSize=20" + "&reqtime="
                + params.get("reqtime") + "&starttime=" + starttime;
        // The MD5 of the string's bytes is sent as sign.
        params.put("sign", Md5.md5(signValue.getBytes()));
        Logger.e("reqHisTick sign = " + params.get("sign"));
        RequestManager.getInstance(activity).requestGetByAsyn(action,
                params, "", new HistoryTickCallback(this, callBack, activity));
    }

    /**
     * Parses a reply of the news server into a DataItemResult, for the request callbacks of this
     * package (see parseDataItemResult).
     */
    static DataItemResult parseFrom(NewsService service, String result) {
        // Static entry point that lets callbacks reach the private parser through the service
        // instance they hold.
        return service.parseDataItemResult(result);
    }

    /**
     * 解析数据
     */
    private DataItemResult parseDataItemResult(Object result) {
        DataItemResult dataItemResult = new DataItemResult();
        try {
            // A non-JSON reply returns at once with no items and the fixed message under key
            // "1012".
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = AppConfig.getInstance().getAssetsJson()
                        .optString("1012");
                return dataItemResult;
            }
            JSONObject jsonObject = new JSONObject(result.toString());
            // getInt throws when code is missing or not numeric, and the catch below sets the
            // fixed message. A reply such as {"code":200} with no ch_msg is treated as an error
            // and takes the code_desc path.
            if (jsonObject.getInt("code") == 200
                    && jsonObject.has("ch_msg")) {// 数据请求成功
                JSONArray holdItems = jsonObject.optJSONArray("ch_msg");
                // If ch_msg is present but is not an array, the result is left empty with no
                // message.
                if (holdItems != null) {
                    JsonUtil.toDataItemResult(dataItemResult, holdItems);
                }
            } else {
                if (jsonObject.has("code_desc")) {// 返回错误信息描述
                    dataItemResult.message = jsonObject.getString("code_desc");
                } else {
                    dataItemResult.message = AppConfig.getInstance().getAssetsJson()
                            .optString("1012");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing leaves the items added so far and sets the fixed message.
            dataItemResult.message = AppConfig.getInstance().getAssetsJson()
                    .optString("1012");
        }
        return dataItemResult;
    }
}
