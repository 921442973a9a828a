/*
 * Builds and sends the app's account API requests, and keeps one login session that every instance
 * shares. Most methods create a ParamsBuilder that already holds the common fields, add their own
 * fields, serialize the map with gson and post it to a relative endpoint. Each post passes a
 * callback wrapper that holds this presenter. ensureLoggedIn is the gate: it either answers at
 * once or queues the caller and starts login, and handleLoginResponse stores the token, stamps the
 * time and answers the queue. The tokens, the timestamp, the in-flight flag and the queue are
 * static, so every instance sees the same session state.
 */
package gw.com.sdk.common_presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import lib.rx.event.bus.EventBus;
import app.callback.ResultCallback;
import lib.module.base.core.util.KeyboardUtil;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.kyc.bean.BankFile;
import gw.com.sdk.ui.kyc.bean.IdCardFile;
import gw.com.sdk.ui.kyc.bean.LoginBean;

import app.config2.AppConfig;
import app.config2.ConfigHttpUtil;
import app.config2.HomeMenu;
import app.config2.TrajectoryRecorder;
import app.presenter.SessionRequest;
import app.presenter.TokenDelegateCallback;
import app.presenter.PresenterDelegateCallback;
import app.presenter.TokenStatusCallback;
import app.presenter.UserLoginCallback;
import app.presenter.LogoutCallBack;
import app.presenter.TokenPassThroughCallBack;
import app.presenter.TokenReqForwarder;
import app.presenter.DemoCheckCallback;
import app.presenter.DeviceInfoCallback;
import app.presenter.TokenForwardCallback;
import app.presenter.TokenRelayCallback;
import app.presenter.TokenPassCallback;
import app.presenter.TokenChainCallback;
import app.presenter.TokenProxyCallback;
import app.presenter.SelfCodeCallback;
import app.presenter.SymbolIdCallback;
import app.presenter.SymbolIdLogCallback;
import app.presenter.TokenCheckCallback;
import app.presenter.SelfChooseCallback;
import app.presenter.OpenAccountCallBack;
import app.presenter.UpdatePasswordCallBack;
import app.presenter.DeregisterPhoneCallBack;
import app.presenter.DeregisterCallback;
import app.presenter.CommunityLikeCallback;
import app.presenter.CommunityLikeRecordCallback;
import app.presenter.CommunityFlagStatusCallback;
import app.presenter.CommunityNotedCallback;
import app.presenter.DelegatingCallback;
import app.presenter.CommunityQuestionsCallBack;
import app.presenter.PassThroughCallBack;
import app.presenter.ForwardCallBack;
import app.presenter.MyQuestionListCallBack;
import app.presenter.DelegateCallBack;
import app.presenter.DepositDraftCountCallBack;
import app.presenter.ReroutingCallBack;
import app.presenter.DepositDraftSetCallBack;
import app.presenter.PresenterCallbackWrapper;
import app.presenter.EventTrackingCallback;
import app.presenter.PresenterCallbackRelay;
import app.presenter.PresenterCallbackProxy;
import app.presenter.LoginTokenCallback;
import app.presenter.UploadFileCallback;
import app.presenter.TokenSyncCallback;
import app.presenter.PresenterRelayCallback;
import app.presenter.PresenterForwardCallback;
import app.presenter.PresenterWrapCallback;
import app.presenter.InviteCodeCallback;
import app.presenter.CouponDetailCallback;
import app.common.OaidHelper;
import app.common.ValueUtils;
import app.data2.DataManager;
import app.account.ui2.KycPresenter;
import app.util2.BuildEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;

/**
 * gson, tokenTag, postRequest and postRequestWithParams are not declared here, so they come from
 * SessionRequest.
 */
public class TokenPresenter extends SessionRequest {
    /**
     * Real-account token, where an empty string means none yet. In this code it is set only by a
     * real-account login whose username matches mCurRealName.
     */
    public static String token = "";
    /**
     * Demo-account token, set when a login response in demo mode has a username starting with the
     * demo prefix.
     */
    public static String demoToken = "";
    /**
     * The last callback given to ensureLoggedIn. Each call overwrites it, and when a login is
     * needed the same object is also queued in getRequest.
     */
    public ResultCallback callback;
    /**
     * Time in milliseconds of the last login response that parsed, or 0 before any. ensureLoggedIn
     * compares it with the current time to decide when to fetch a new token.
     */
    public static long lbt = 0;
    public Context context;
    /**
     * True from login() until handleLoginResponse runs. ensureLoggedIn reads it so that callers
     * arriving during a login join the queue instead of each starting a request.
     */
    public static boolean isRequestToken = false;
    /**
     * In the shown code this flag is only ever cleared, by clearSession.
     */
    public static boolean sessionFlag = false;
    /**
     * Callers of ensureLoggedIn that wait for a token. Every entry must be a ResultCallback,
     * because the drain loops cast each one. The queue is emptied whenever a login response is
     * handled: on success, on a username mismatch, or when handling the response throws.
     */
    public static ArrayList<Object> getRequest = new ArrayList<>();

    /**
     * The context is used for every request. Several methods return early when it is null, and a
     * real-account login casts it to Activity.
     */
    public TokenPresenter(Context context) {
        this.context = context;
    }

    // Lets the login callback hand the response to the private handler
    public static void forwardLoginResponse(TokenPresenter presenter, String response) {
        presenter.handleLoginResponse(response);
    }

    //清除token
    public static void clearSession() {
        // Empties both tokens and the in-flight flag, so the next ensureLoggedIn from a logged-in
        // account starts a new login. It also resets KycPresenter.kycLoaded.
        demoToken = "";
        token = "";
        sessionFlag = false;
        isRequestToken = false;
        KycPresenter.kycLoaded = false;
    }

    public static String getToken() {
        // Chooses the token by the account type in effect at call time. Switching between demo and
        // real therefore returns the other token without any request, and an empty result means
        // that mode has no token.
        return GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO ? demoToken : token;
    }

    /**
     * 用户信息
     */
    public void getAccountInfo(ReqCallBack callBack) {

        // No extra fields: the body holds only the defaults that ParamsBuilder adds.
        ParamsBuilder builder = ParamsBuilder.create();
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "user/getAccountInfoAjax", sec, new TokenDelegateCallback(this, callBack));
    }

    public void queryRiskProduct(int score, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("appid", "" + BuildEnv.getConfigValue());
        // A score of 0 counts as absent and is not sent. For example, 35 adds "score":"35", while
        // 0 leaves only appid and the defaults.
        if (score != 0) {
            builder.put("score", "" + score);
        }
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "person/getRiskProduct", sec, new PresenterDelegateCallback(this, callBack));
    }

    /**
     * 获取银行信息
     */
    public void getUserBankDetail(ReqCallBack callBack) {
        // With no context the method returns without sending a request or calling callBack.
        if (context == null) return;
        ParamsBuilder builder = ParamsBuilder.create();
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "person/getUserBankDetail", sec, new TokenStatusCallback(this, callBack));
    }

    //获取Token
    public void login() {
        // Set before the request goes out, so that ensureLoggedIn calls made while it is in flight
        // only queue. handleLoginResponse clears it.
        isRequestToken = true;
        ParamsBuilder builder = ParamsBuilder.create();
        // account is used only to look up the stored password. The username field comes from
        // mCurLoginPhone.
        String account = GTConfig.instance().getLoginName();
        String pwd = GTConfig.instance().getLoginPass(account);
        builder.put("username", GTConfig.instance().mCurLoginPhone);
        builder.put("mobilePrefix", "86");
        builder.put("password", pwd);
        builder.put("signature", AppConfig.getInstance().configJson.optString("signature_msg"));
        String sec = gson.toJson(builder.build());
        // Trajectory step for the start of login; handleLoginResponse records the received,
        // success and exception steps.
        TrajectoryRecorder.getInstance().record("login_token_start", false, true);
        postRequest(context, false, "user/login", sec, new UserLoginCallback(this));
    }

    /**
     * 账户退出
     */
    public void logout() {
        ParamsBuilder builder = ParamsBuilder.create();
        // The token goes in the body explicitly, and it is whichever of the two tokens getToken
        // selects at this moment.
        builder.put("token", getToken());
        String sec = gson.toJson(builder.build());
        postRequest(context, false, "user/logout", sec, new LogoutCallBack(this));
    }

    //获取兑换商品列表
    public void queryExchangeInfo(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        // Calls made through postRequestWithParams carry the token twice: inside the parameter map
        // and as the separate token argument.
        postRequestWithParams(context, true, "score/queryExchangeInfo", getToken(), spMap, new TokenPassThroughCallBack(this, callBack));
    }

    //用户存取款总额
    public void queryNetDepositTotal(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "user/queryNetDepositTotal", getToken(), spMap, new PresenterRelayCallback(this, callBack));
    }

    //新增积分任务详情
    public void queryScoreTaskDetail(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "score/queryScoreTaskDetail", getToken(), spMap, new PresenterWrapCallback(this, callBack));
    }

    //自动完成积分任务
    public void queryTaskFlag(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "score/queryTaskFlag", getToken(), spMap, new TokenPassThroughCallBack(this, callBack));
    }

    //获取邮箱验证码 score/sendAuthEmail
    public void sendAuthEmail(ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        String domain = AppConfig.getInstance().getHtmlString("deposit_domain");

        // The domain is AES-encrypted before sending. If encryption or posting throws, the error
        // is only printed and callBack is never called.
        try {
            builder.put("domain", AESCrypto.Encrypt(domain));
            String sec = gson.toJson(builder.build());
            postRequest(context, true, "score/sendAuthEmail", sec, new TokenPassThroughCallBack(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //查板板券
    public void queryTradingCoupon(ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "activity/tradingCoupon", sec, new TokenProxyCallback(this, callBack));
    }

    //提升账户等级
    public void upAccountLevel(ReqCallBack callBack) {

        HashMap<String, String> spMap = new HashMap<>();
        // Unlike the other postRequestWithParams calls, the map is empty, so the token travels
        // only as the separate argument.
        postRequestWithParams(context, true, "person/upAccountLevelForApp", getToken(), spMap, new PresenterForwardCallback(this, callBack));
    }

    /**
     * 检测权限
     */
    public void ensureLoggedIn(ResultCallback callBack) {
        this.callback = callBack;
        long currentTimeMs = System.currentTimeMillis();
        // Case 1: a logged-in account has no token for the current mode. Only a caller that finds
        // isRequestToken false starts login(); every caller, including that one, is queued and
        // answered when the response is handled.
        if (TextUtils.isEmpty(getToken()) && ValueUtils.isLoggedInAccount()) {
            Logger.i(tokenTag, "isRequestToken_Loading=" + isRequestToken);
            if (!isRequestToken) {
                login();
            }
            getRequest.add(callback);
        } else if (!TextUtils.isEmpty(getToken()) && (currentTimeMs - lbt > 43200000) && ValueUtils.isLoggedInAccount()) {
            if (!isRequestToken) {
                // clearSession empties the token before the request, so getToken returns an empty
                // string until the new response is accepted.
                clearSession();
                login();
            }
            // The callback is queued even when another login is already in flight.
            getRequest.add(callback);
        } else
            callback.successShow(1);
    }

    //修改邮箱
    public void updateCustomerEmail(String newEmail, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("email", newEmail);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "user/updateCustomerEmail", ss, new LoginTokenCallback(this, callBack));
    }

    public void getCommonConfig(ReqCallBack callBack) {
        // Same null-context guard as getUserBankDetail: no request and no callback.
        if (context == null) return;
        ParamsBuilder builder = ParamsBuilder.create();
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "common/getCommonConfig", sec, new PassThroughCallBack(this, callBack));
    }

    // 领金币
    public void getTaskScore(int taskId, ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        // taskId is sent as a string, not a number.
        builder.put("taskId", taskId + "");
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "score/getTaskScore", sec, new TokenPassThroughCallBack(this, callBack));
    }

    //查询id
    public void queryCustomerDetail(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "score/queryCustomerDetail", getToken(), spMap, new TokenPassThroughCallBack(this, callBack));
    }

    public void deletePriceWarn(String id, String symbolCode, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("id", id);
        builder.put("symbolCode", symbolCode);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "customer/delPriceWarn", ss, new PresenterCallbackWrapper(this, callBack));
    }

    public void getInviteCode(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        // Called with InviteCodeCallback by refreshInviteCode after a real-account login, and can
        // also be called directly with any callback.
        postRequestWithParams(context, true, "recommend/getInviteCode", getToken(), spMap, new TokenReqForwarder(this, callBack));
    }

    //查询板板金额
    public void queryCreditRecord(int pageno, String accountID, String cusTranTypes, String beginTime, String endTime, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Fixed page size of 10, with pageno passed through unchanged; the filters are sent even
        // when null or empty.
        builder.put("pageSize", 10);
        builder.put("pageNo", pageno);
        builder.put("gts2AccountId", accountID);
        builder.put("cusTranType", cusTranTypes);
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "tradedReport/creditRecordAjax", ss, new TokenCheckCallback(this, callBack));
    }

    //完成设置密码任务
    public void finishTask(int taskId, ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("taskId", taskId + "");
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "score/finishedTask", sec, new TokenPassThroughCallBack(this, callBack));
    }

    //自选列表
    public void listSelfChoose() {
        // Runs after every accepted login, demo or real, from handleLoginResponse;
        // SelfChooseCallback handles the result with no caller callback.
        ParamsBuilder builder = ParamsBuilder.create();
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "customer/listSelfChoose", ss, new SelfChooseCallback(this));
    }

    /**
     * 保存设备
     */
    public void saveDeviceInfo() {
        // Skipped entirely once DeviceLoginFinish is true for this phone; nothing in this class
        // sets that flag.
        if (GTConfig.instance().getBooleanByPhoneValue("DeviceLoginFinish", false)) return;
        ParamsBuilder builder = ParamsBuilder.create();

        try {
            builder.put("deviceType", "Android");
            builder.put("deviceModel", DeviceUtil.getDeviceInfo2(context));
            builder.put("appName", BuildConfig_.getApplicationId());
            builder.put("appVersion", BuildConfig_.getVersionCode());
            // The OAID is sent as the imei field, and the device id from KeyboardUtil replaces it
            // when the OAID is null or empty.
            String imei = OaidHelper.getOaid(context);
            builder.put("imei", TextUtils.isEmpty(imei) ? KeyboardUtil.getDeviceId(AppMain.getApp()) : imei);
            String ss = gson.toJson(builder.build());
            postRequest(context, true, "person/saveDeviceInfo", ss, new DeviceInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询交易盈亏记录
    public void queryProfitAndLossRecord(int pageno, String orderNo, String symbol, String orderTypes, String beginTime, String endTime, String dir, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageSize", 10);
        builder.put("pageNo", pageno);
        builder.put("orderId", orderNo);
        builder.put("symbol", symbol);
        builder.put("orderType", orderTypes);
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        builder.put("openDirection", dir);
        String ss = gson.toJson(builder.build());
        // Same paging scheme as the other tradedReport queries: 10 per page, with the direction
        // sent as openDirection.
        postRequest(context, false, "tradedReport/profitAndLossRecordAjax", ss, new DelegateCallBack(this, callBack));
    }

    //设备列表
    public void queryCustomerDeviceList(ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "person/getCustomerDeviceList", getToken(), spMap, new TokenReqForwarder(this, callBack));
    }

    /**
     * Parses the login reply, which reaches it through forwardLoginResponse. A token is accepted
     * only when the username fits the current mode, and then every queued ensureLoggedIn caller is
     * either failed or succeeded and the queue is emptied.
     */
    private void handleLoginResponse(String cipherText) {
        // Cleared first, so that even when parsing fails the next ensureLoggedIn can start a new
        // login.
        isRequestToken = false;
        TrajectoryRecorder.getInstance().record("login_token_received", false, true);
        try {
            LoginBean model = gson.fromJson(cipherText, LoginBean.class);
            // lbt is stamped only after parsing succeeds, but before the username check, so a
            // rejected response still updates it.
            lbt = System.currentTimeMillis();
            boolean check = false;
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                // Demo mode accepts the response only when the username starts with the demo
                // prefix. None of the real-account follow-up steps run for demo.
                if (model.data.username.startsWith(BuildConfig_.prefix_demo_account)) {
                    demoToken = model.data.token;
                    check = true;
                }
            } else {
                check = true;
                // Real mode accepts only an exact match with mCurRealName, and the token is stored
                // only after that check passes.
                if (!model.data.username.equals(GTConfig.instance().mCurRealName)) {
                    check = false;
                }
                if (check) {
                    token = model.data.token;
                    // On an accepted real login, the device is registered, hasDemoCustomer is
                    // stored and broadcast, the invite code is fetched and KYC state is rebuilt.
                    // The KycPresenter cast requires context to be an Activity, and any exception
                    // here moves control to the catch below.
                    saveDeviceInfo();

                    boolean has = model.data.hasDemoCustomer;
                    GTConfig.instance().setBooleanByPhoneValue("get_has_demo_stauts", has);
                    // Listeners get hasDemoCustomer as the value of the LOGIN_CHECK_DEMO_SUCCESS
                    // event.
                    EventBus.getDefault().post("LOGIN_CHECK_DEMO_SUCCESS", has);

                    refreshInviteCode();
                    KycPresenter.kycLoaded = false;
                    new KycPresenter((Activity) context, GTConfig.instance().mCurRealName);
                }
            }

            // On a username mismatch, nothing is broadcast, every queued caller is failed with
            // code 1 and the queue is emptied.
            if (!check) {
                for (int i = 0; i < getRequest.size(); i++)
                    ((ResultCallback) getRequest.get(i)).failShow(1, "服务器数据异常");
                getRequest.clear();
                return;
            }

            // Reached only when the token was accepted, in either mode.
            listSelfChoose();
            EventBus.getDefault().post("LOGIN_TOKEN_SUCCESS", true);
            Logger.i(tokenTag, "getRequest.size()=" + getRequest.size());
            // Each queued caller gets successShow(1) in the order it was queued, and then the
            // queue is cleared, so later ensureLoggedIn calls take the fresh-token branch.
            if (getRequest.size() > 0) {
                for (int i = 0; i < getRequest.size(); i++)
                    ((ResultCallback) getRequest.get(i)).successShow(1);
                getRequest.clear();
            }
            Logger.i(tokenTag, "userLogin success");
            TrajectoryRecorder.getInstance().record("login_token_success", false, true);

        } catch (Exception e) {
            // Parse errors, missing data fields and exceptions thrown by the steps above all end
            // here. Queued callers are failed with code 1 and the queue is emptied, while lbt and
            // the tokens keep whatever was set before the throw.
            if (getRequest.size() > 0) {
                for (int i = 0; i < getRequest.size(); i++)
                    ((ResultCallback) getRequest.get(i)).failShow(1, "服务器数据异常");
                getRequest.clear();
            }


            // The exception message is appended to the trajectory event name.
            TrajectoryRecorder.getInstance().record("login_token_exception_fail " + e.getMessage(), false, true);
        }
    }

    /*
        使用代金券
     */
    public void useCoupon(int couponid, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("couponId", couponid);
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "activity/useCoupon", sec, new TokenPassThroughCallBack(this, callBack));
    }

    // 领金币
    public void finishEverydayTask(int taskId, ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("taskId", taskId + "");
        // step is always sent as "1" here.
        builder.put("step", "1");
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "score/task/everyday/finished", sec, new TokenPassThroughCallBack(this, callBack));
    }

    //查询金币记录
    public void queryScoreRecord(int pageno, String accountID, String gtType, String beginTime, String endTime, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageSize", 10);
        builder.put("pageNo", pageno);
        builder.put("gts2AccountId", accountID);
        // scoreType is sent only when gtType is non-empty, and it is converted to an Integer
        // first. A non-numeric value makes Integer.valueOf throw NumberFormatException out of this
        // method; for example, "3" sends "scoreType":3.
        if ( !TextUtils.isEmpty(gtType)) {
            builder.put("scoreType", Integer.valueOf(gtType));
        }
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "score/queryScoreRecord", ss, new PresenterCallbackRelay(this, callBack));
    }

    //获取邮件验证码
    public void getBindEmail(String email, String validate, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Exceptions are only printed, and in that case callBack is not invoked.
        try {
            builder.put("email", email);
            builder.put("validate", validate);
            String ss = gson.toJson(builder.build());
            postRequest(context, true, "user/getBindEmail", ss, new TokenSyncCallback(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshInviteCode() {
        // Invite codes are fetched only for real accounts; any other account type returns at once.
        if(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) return;
        getInviteCode(new InviteCodeCallback(this));
    }

    //创建模拟账号
    public void createDemoCustomer(Activity activity, ReqCallBack callBack) {

        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        // The activity goes to the callback, not into the request.
        postRequestWithParams(context, true, "customer/createDemoCustomer", getToken(), spMap, new OpenAccountCallBack(this, callBack, activity));
    }

    //兑换
    public void exchangeScore(int gt, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("score", gt);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "score/exchange", ss, new TokenPassThroughCallBack(this, callBack));
    }

    //体验账号完成任务
    public void finishDemoTask(ReqCallBack callBack) {

        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        // Same token-twice pattern as the other map-based calls, but posted with the flag false.
        postRequestWithParams(context, false, "score/finishedDemoTask", getToken(), spMap, new TokenPassThroughCallBack(this, callBack));
    }

    //弹出代金券
    public void popCoupon(String signature, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Always the first page (pageNo 0) of 10 coupons, with the signature argument sent as
        // source.
        builder.put("pageSize", 10);
        builder.put("pageNo", 0);
        builder.put("source", signature);
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "activity/popCoupon", sec, new TokenChainCallback(this, callBack));
    }

    //查询kyc信息
    public void queryKycInfo(ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "user/queryKycInfo", sec, new TokenReqForwarder(this, callBack));
    }

    //排序
    public void sortSelfChoose(List<Integer> symbolIds) {
        ParamsBuilder builder = ParamsBuilder.create();
        // gson writes the ids as a JSON array and the brackets are stripped, leaving a comma list
        // in the given order. For example, [3, 7, 12] becomes "3,7,12", and an empty list gives an
        // empty string.
        builder.put("symbolIds", gson.toJson(symbolIds).replace("[", "").replace("]", ""));
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "customer/sortSelfChoose", ss, new SymbolIdLogCallback(this));
    }

    //更新个人信息
    public void updatePersonInfo(String name, String idCard, String email, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();

        // All three values are sent as given, with no check for null or empty.
        builder.put("chineseName", name);
        builder.put("idDocumentNumber", idCard);
        builder.put("email", email);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "person/updatePersonInfo", ss, new TokenReqForwarder(this, callBack));
    }

    //注销账户 验证码
    public void sendDeregisterPhoneMessage(Activity activity, String validate, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("validate", validate);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "customer/sendDeregisterPhoneMessage", ss, new DeregisterPhoneCallBack(this, callBack, activity));
    }

    // 策略投票
    public void strategyVote(Activity activity, int strategyId, int type, ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("strategyId", strategyId);
        builder.put("voteType", type);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "community/strategyVote", ss, new CommunityLikeRecordCallback(this, callBack, activity));
    }

    //图片上传
    public void uploadFile(Context ctx, String path, ReqCallBack callBack) {
        if (context == null) return;
        // The upload does not go through postRequest; it uses a new ConfigHttpUtil with the
        // current token. The null guard checks this presenter's context, while the upload itself
        // uses ctx.
        ConfigHttpUtil configHttpUtil = new ConfigHttpUtil("TRADE_POSITION_TAG", true);
        String asec = getToken();
        configHttpUtil.uploadFileByPath(ctx, path, "common/uploadFile", asec, new UploadFileCallback(this, callBack, ctx));
    }

    //新增身份证
    public void addIdCard(String idCard, String name, String idCardAddress, List<IdCardFile> files, ReqCallBack callBack) {
        if (context == null) return;
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("idCardNo", idCard);
        builder.put("name", name);
        builder.put("address", idCardAddress);
        // The file list is serialized by gson as a nested array inside the body.
        builder.put("idcardFiles", files);
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "person/addIdCard", sec, new TokenForwardCallback(this, callBack));
    }

    public void noteFlagStatus(Activity activity, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // The flag is always "1"; queryFlagStatus reads the flag given by its caller.
        builder.put("flag", "1");
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "common/flag/status/noted", ss, new CommunityNotedCallback(this, callBack, activity));
    }

    // 我的提问
    public void queryQuestionsPage(Activity activity, int pageNo, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("current", pageNo);
        builder.put("size", 10);
        // When the cached quote-type menu has fewer than 6 entries, the trading codes are sent as
        // a product filter; with 6 or more, no filter is sent.
        if (HomeMenu.buildQuoteTypeItemsCached().getDataCount() < 6) {
            String productCode = DataManager.getInstance().getTradingCodes().toString();
            // A list's toString such as "[A1, B2]" becomes "A1,B2". Every space is removed, and a
            // string that lacks either bracket is sent unchanged.
            if (productCode.startsWith("[") && productCode.endsWith("]"))
                productCode = productCode.substring(1, productCode.length() - 1).replace(" ", "");
            builder.put("products", productCode);
        }
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "community/questions/page", ss, new MyQuestionListCallBack(this, callBack, activity));
    }

    //新增绑定银行卡
    public void addBank(String bankName, String bank, String bankNumber, String bankAddress, String province,
                        String city, int bankFlag, ArrayList<BankFile> files, ReqCallBack callBack) {
        // Same null-context guard as addIdCard: no request and no callback.
        if (context == null) return;
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("bankAccountName", bankName);
        builder.put("bank", bank);
        builder.put("bankAccountNumber", bankNumber);
        builder.put("bankAccountType", bankAddress);
        // Country and currency are fixed here, whatever bank details are passed.
        builder.put("bankCountry", "ISO_3166_156");// 国家
        builder.put("bankCurrency", "CNY");// 货币
        builder.put("bankProvince", province);
        builder.put("bankCity", city);
        // bankFlag is sent under the key bankOrder, and bankAddress under bankAccountType.
        builder.put("bankOrder", bankFlag);
        builder.put("bankFiles", files);

        String sec = gson.toJson(builder.build());
        postRequest(context, true, "person/addBank", sec, new DelegatingCallback(this, callBack));
    }

    /**
     * 存取款埋点
     */
    public void trackEvent(int type) {
        // Repeated rapid calls, as judged by ValueUtils.isRapidTap, are logged and dropped without
        // a request.
        if (ValueUtils.isRapidTap()) {
            Log.i("eventTracking", "存取款埋点 重复eventTracking");
            return;
        }
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("appId", BuildEnv.getConfigValue());
        builder.put("appVersion", BuildConfig_.getVersionCode());
        builder.put("eventType", type);

        String sc = gson.toJson(builder.build());
        postRequest(context, true, "customer/addEventTracking", sc, new EventTrackingCallback(this));
    }

    public void getDictByNames(String names, ReqCallBack callBack) {
        HashMap<String, String> spMap = new HashMap<>();
        // names is sent as given next to the token, with no check for empty.
        spMap.put("names", names);
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "common/getDictByNames", getToken(), spMap, new ForwardCallBack(this, callBack));
    }

    /// 设置预警
    public void setPriceWarn(String id, String symbolCode, String price, String direct, int condition, int notifyType,
                             String spread, String spreadBalance, String digits, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("id", id);
        // accountId is read from the cached user info at call time, not passed by the caller.
        builder.put("accountId", DataManager.getInstance().userInfo.getString("Name"));
        builder.put("symbolCode", symbolCode);
        builder.put("price", price);
        builder.put("direct", direct);
        builder.put("condition", condition);
        builder.put("notifyType", notifyType);
        builder.put("spread", spread);
        builder.put("spreadBalance", spreadBalance);
        builder.put("digits", digits);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "customer/setPriceWarn", ss, new ReroutingCallBack(this, callBack));

    }

    // 预警列表
    public void queryPriceWarn(int pageNo, int pageSize, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageNo", pageNo);
        builder.put("accountId", DataManager.getInstance().userInfo.getString("Name"));
        // The pageSize argument is sent under the key totalPage, not pageSize.
        builder.put("totalPage", pageSize);

        String ss = gson.toJson(builder.build());
        postRequest(context, true, "customer/queryPriceWarn", ss, new ReroutingCallBack(this, callBack));
    }

    //查询交易记录
    public void queryTradeRecord(int pageno, String orderNo, String symbol, String orderTypes, String reportTypes, String beginTime, String endTime, String dir, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageSize", 10);
        builder.put("pageNo", pageno);
        builder.put("orderId", orderNo);
        builder.put("symbol", symbol);
        builder.put("orderType", orderTypes);
        builder.put("reportType", reportTypes);
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        builder.put("direction", dir);
        String ss = gson.toJson(builder.build());
        // Same paging as the other tradedReport queries, with the side sent as direction.
        postRequest(context, false, "tradedReport/tradeRecordAjax", ss, new PresenterCallbackProxy(this, callBack));
    }

    //查询委托订单记录
    public void queryEntrustRecord(int pageno, String orderNo, String symbol, String stateTypes, String beginTime, String endTime, String dir, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageSize", 10);
        builder.put("pageNo", pageno);
        builder.put("entrustOrderId", orderNo);
        builder.put("symbol", symbol);
        builder.put("status", stateTypes);
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        builder.put("direction", dir);
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "tradedReport/entrustRecordAjax", ss, new ReroutingCallBack(this, callBack));
    }

    //查询id流水
    public void queryScoreRecordByTranType(int pageno, String accountID, String cusTranTypes, String beginTime, String endTime, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Uses the same endpoint as queryScoreRecord, but sends the page values as strings and
        // filters by cusTranType instead of scoreType.
        builder.put("pageSize", "10");
        builder.put("pageNo", pageno + "");
        builder.put("gts2AccountId", accountID);
        builder.put("cusTranType", cusTranTypes);
        builder.put("beginTime", beginTime);
        builder.put("endTime", endTime);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "score/queryScoreRecord", ss, new TokenRelayCallback(this, callBack));
    }

    //绑定邮箱
    public void bindEmail(String email, String validate, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        try {
            builder.put("email", email);
            builder.put("vcode", validate);
            String ss = gson.toJson(builder.build());
            postRequest(context, true, "user/bindEmail", ss, new TokenPassCallback(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkHasDemoCustomer() {

        HashMap<String, String> spMap = new HashMap<>();
        spMap.put("token", getToken());
        // DemoCheckCallback handles the answer, and no caller callback is involved.
        postRequestWithParams(context, true, "person/hasDemoCustomer", getToken(), spMap, new DemoCheckCallback(this));

    }

    public String toJsonString(HashMap<String, Object> params) {

        // Uses the same inherited gson as the request builders, so the output matches the request
        // bodies.
        return gson.toJson(params);
    }

    //我的代金券
    public void queryCouponList(int pageNo, String state, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("pageSize", 10);
        builder.put("pageNo", pageNo);
        builder.put("status", state);
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "activity/couponList", sec, new ReroutingCallBack(this, callBack));
    }

    //我的代金券详情
    public void queryCouponDetail(int id, ReqCallBack<gw.com.sdk.net.beans.CouponDetailsBean> callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("couponId", id);
        String sec = gson.toJson(builder.build());
        // The callback is typed to the coupon-detail bean that CouponDetailCallback delivers.
        postRequest(context, true, "activity/couponDetail", sec, new CouponDetailCallback(this, callBack));
    }

    //添加自选
    public void addSelfChoose(int symbolId) {
        ParamsBuilder builder = ParamsBuilder.create();
        // A single id is sent as a number, unlike deleteSelfChoose and sortSelfChoose, which send
        // a comma string.
        builder.put("symbolId", symbolId);
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "customer/addSelfChoose", ss, new SelfCodeCallback(this));
    }

    //删除自选
    public void deleteSelfChoose(List<Integer> symbolIds) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Same bracket stripping as sortSelfChoose: [4, 9] becomes "4,9".
        builder.put("symbolIds", gson.toJson(symbolIds).replace("[", "").replace("]", ""));
        String ss = gson.toJson(builder.build());
        postRequest(context, false, "customer/deleteSelfChoose", ss, new SymbolIdCallback(this));
    }

    public void updatePassword(Activity activity, String password, String passwordTwo, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // password carries the first argument, while password1 and password2 both carry
        // passwordTwo.
        builder.put("password", password);
        builder.put("password1", passwordTwo);
        builder.put("password2", passwordTwo);
        String sec = gson.toJson(builder.build());
        postRequest(context, true, "user/updatePassWord", sec, new UpdatePasswordCallBack(this, callBack, activity));
    }

    //注销账户 输入验证码
    public void deregisterAccount(Activity activity, String code, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        // Sends the code from the message requested through sendDeregisterPhoneMessage.
        builder.put("code", code);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "customer/deregisterAccount", ss, new DeregisterCallback(this, callBack, activity));
    }

    // 点赞
    public void strategyLike(Activity activity, int strategyId, int i, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("strategyId", strategyId);
        // The int argument is sent as likeType.
        builder.put("likeType", i);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "community/strategyLike", ss, new CommunityLikeCallback(this, callBack, activity));
    }

    public void queryFlagStatus(Activity activity, int i, ReqCallBack callBack) {

        HashMap<String, String> spMap = new HashMap<>();
        // The flag is sent as a string together with the token.
        spMap.put("flag", i + "");
        spMap.put("token", getToken());
        postRequestWithParams(context, true, "common/flag/status", getToken(), spMap, new CommunityFlagStatusCallback(this, callBack, activity));

    }

    //问答提问
    public void postQuestion(Activity activity, int questionId, String title, String content, ReqCallBack callBack) {

        ParamsBuilder builder = ParamsBuilder.create();
        // A non-zero questionId is sent and the title is ignored. With questionId 0, the title is
        // sent only when it is non-empty.
        if (questionId != 0)
            builder.put("questionId", questionId);
        else if (!TextUtils.isEmpty(title))
            builder.put("title", title);
        // customerNumber is taken from mCurRealName, not from the ParamsBuilder default
        // customerNo.
        builder.put("customerNumber", GTConfig.instance().mCurRealName);
        builder.put("content", content);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "community/questions", ss, new CommunityQuestionsCallBack(this, callBack, activity));
    }


    //存取款草稿箱数量
    public void queryDepositDraftCount(final Activity activity, ReqCallBack callBack) {
        // The customer id is part of the URL path and the body holds only the defaults. A null
        // mCurRealName puts the literal "null" into the path.
        String url = "deposit/depositDraft/count/" + GTConfig.instance().mCurRealName;
        ParamsBuilder builder = ParamsBuilder.create();
        String ss = gson.toJson(builder.build());
        postRequest(context, true, url, ss, new DepositDraftCountCallBack(this, callBack, activity));
    }

    //存取款是否显示草稿箱弹框
    public void setDepositDraftAlert(Activity activity, boolean isDisplay, ReqCallBack callBack) {
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("customerId", GTConfig.instance().mCurRealName);
        // isDisplay is serialized as a JSON boolean, not a string.
        builder.put("isDisplay", isDisplay);
        String ss = gson.toJson(builder.build());
        postRequest(context, true, "deposit/depositDraft/alert/set", ss, new DepositDraftSetCallBack(this, callBack, activity));
    }

    /**
     * Collects request fields in a HashMap. Each new instance is pre-filled, so every body built
     * with it carries the default fields even when the caller adds nothing.
     */
    public static class ParamsBuilder {
        public HashMap<String, Object> params;

        public ParamsBuilder() {
            params = new HashMap<>();
            put("platForm", "android");
            put("appVersion", String.valueOf(BuildConfig_.getVersionCode()));
            put("lang", GTConfig.instance().getLanguage());
            // customerNo is added only for a logged-in account and is read when the builder is
            // constructed. A caller can override any default by putting the same key again.
            if (ValueUtils.isLoggedInAccount()) put("customerNo", GTConfig.instance().mCurName);
        }

        @NonNull
        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        /**
         * Returns this so calls can be chained; a repeated key replaces the earlier value.
         */
        public ParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, Object> build() {
            // Returns the live map itself, so any put after build still changes what was returned.
            return params;
        }

    }
}
