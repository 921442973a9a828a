/*
 * Wraps the native GTSTerminal trading and quote engine in one app-wide facade. Each method
 * forwards its arguments to GTSTerminal.instance() only while isConnectJni is true; otherwise it
 * does nothing or returns a neutral default such as "", 0 or false. Login packs its arguments, the
 * device MAC and the configured companyId into a JSON string. Reconnection and quote subscription
 * read and update the shared flags and counters in ReconnectManager, and they also use
 * DataManager's tick map and subscription state. setReConnect and setNetWorkState hand their
 * native calls to WorkerThreadPool instead of making them on the caller's thread.
 */
package gw.com.sdk.terminal;

import android.content.res.AssetManager;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.jni.library.terminal.GTSTerminal;
import gw.com.sdk.app.AppMain;

import app.config2.AppConfig;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.util2.WorkerThreadPool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.okhttp.TradeMonitor;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class AppTerminal {
    /**
     * Master switch for the native bridge. It is read on every call, so assigning it takes effect
     * from the next call onward. While it is false, the wrapper methods do not reach the native
     * layer at all.
     */
    public boolean isConnectJni = true;
    public static AppTerminal instance;

    /**
     * Lazily creates the single instance on first use and returns the same object afterwards. The
     * field is public, so it can also be assigned directly.
     */
    public static AppTerminal instance() {
        if (instance == null) {
            instance = new AppTerminal();
        }
        return instance;
    }
    /**
     * 初始化参数
     */
    public void initTerminal(String protocolIp, String protocolPort,
                             AssetManager assetManager, String weakRef) {
        if (isConnectJni) {
            // Receives the protocol address, port, the asset manager and the weakRef string
            // unchanged.
            GTSTerminal.instance().initTerminal(protocolIp, protocolPort, assetManager, weakRef);
        }
    }

    /**
     * 获取帐户信息
     */
    public String GetAccountInfo() {
        if (isConnectJni) {
            return GTSTerminal.instance().getAccountInfo();
        }
        // An empty string is also the disabled result in the other string getters, so callers
        // cannot tell a disabled bridge from an empty native reply.
        return "";
    }

    /**
     * 获取登录账户电话
     */
    public String GetLoginPhone() {
        if (isConnectJni) {
            return GTSTerminal.instance().getUserPhone();
        }
        return "";
    }

    /**
     * 获取代理缓存内交易相关返回数据
     */
    public String getTradeParamModel(int jsonBuild, int accutype) {
        if (isConnectJni) {
            return GTSTerminal.instance().getTradeParamModel(jsonBuild, accutype);
        }
        return "";
    }

    /**
     * 此接口用于reqOrder 下单接口。
     */
    public int reqOrder(int jsonBuild, String param) {
        // The full order parameter is logged before the bridge check, so it is logged even when no
        // order is sent.
        Logger.e("reqOrder === "+param);
        if (isConnectJni) {
            // Records the same jsonBuild in TradeMonitor before the native call. loginFun does the
            // same with the fixed value 111.
            TradeMonitor.setJsonBuild(jsonBuild);
            int taskId = GTSTerminal.instance().reqOrder(jsonBuild, param);
            Logger.e("reqOrder === "+taskId);
            return taskId;
        }
        // When the bridge is disabled this returns task id 0 instead of a native task id.
        return 0;
    }

    /**
     * 撤销挂单，结果以 seq 回调 (7000/7001)。
     */
    public void reqOrderCancel(int orderId, int seq) {
        if (isConnectJni) {
            GTSTerminal.instance().reqOrderCancel(orderId, seq);
        }
    }

    public String getProtertyModel(int accutype) {
        if (isConnectJni) {
            return GTSTerminal.instance().getProtertyModel(accutype);
        }
        return "";
    }

    /**
     * 获取交易时间段的json串
     */
    public String GetNOTradeTimeArea(int type) {
        if (isConnectJni) {
            return GTSTerminal.instance().GetNOTradeTimeArea(type);
        }
        return "";
    }

    /**
     * 获取持仓预警列表
     */
    public String GetPositionWarningList(int jsonbuild){
        if (isConnectJni) {
            // Any exception from the native call is swallowed here, and the method falls through
            // to return "".
            try {
                // Always passes an empty string as the first argument; only jsonbuild comes from
                // the caller.
                return GTSTerminal.instance().GetPositionWarningList("",jsonbuild);
            } catch (Exception e) {

            }
        }
        return "";
    }
    /**
     * 获取持仓预警
     */
    public int GetOnePosWarningInfo(String orderID, int nPos){
        if (isConnectJni) {
            try {
                // If the native call throws, the result is 0, which matches the disabled result.
                return GTSTerminal.instance().GetOnePosWarning(orderID,nPos);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 保存新闻
     */
    public void saveNewsInfo(String userid, String json) {
        if (isConnectJni) {
            GTSTerminal.instance().saveNewsInfo(userid, json);
        }
    }


    public boolean resetOneNewsInfo(String json) {
        if (isConnectJni) {
            return GTSTerminal.instance().resetOneNewsInfo(json);
        }
        return false;
    }

    /**
     * 退出SDK释放消息和资源
     */
    public void exitApp() {
        if (isConnectJni) {
            GTSTerminal.instance().exitApp();
        }
    }

    /**
     * 获取tick的历史数据
     */
    public void reqHisTick(int isMarketid, int isTickid, int isSecond) {
        if (isConnectJni) {
            try {
                // Exceptions are swallowed, so a failed history request gives the caller no
                // signal.
                GTSTerminal.instance().reqHisTick(isMarketid, isTickid, isSecond);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取新闻
     */
    public boolean getNewInfo(String json) {
        if (isConnectJni) {
            return GTSTerminal.instance().getNewInfo(json);
        }
        return false;
    }

    /**
     * 返回保证金信息列表
     */
    public String getMarginLevel(int accountId) {
        if (isConnectJni) {
            return GTSTerminal.instance().getMarginLevel(accountId);
        }
        return "";
    }

    /**
     * 获取新闻信息
     */
    public String getNewsInfo() {
        if (isConnectJni) {
            return GTSTerminal.instance().getNewsInfo();
        }
        return "";
    }

    /**
     * 登录接口: loginType is the login mode the callers pass first (0 account or guest, 2 phone),
     * accountType the account kind (0 guest, 1 real, 2 demo).
     */
    public int loginFun(int loginType,int accountType,String username, String password) {
        // Stays 0 when the bridge is disabled; otherwise it holds whatever the native login
        // returns.
        int nres = 0;
        if (isConnectJni) {
            JSONObject loginObject = new JSONObject();
            try {
                loginObject.put("accountType",accountType);
                loginObject.put("loginType",loginType);
                loginObject.put("account",username);
                loginObject.put("password",password);
                // The MAC address is read through DeviceUtil using the application object from
                // AppMain.
                loginObject.put("macStr", DeviceUtil.instance().getMacAddr(AppMain.getApp()));
                // JSONObject.optInt gives 0 when "companyId" is missing or not numeric, so login
                // then sends companyId 0.
                int companyID = AppConfig.getInstance().configJson.optInt("companyId");
                loginObject.put("companyId",companyID);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            // 日志中不输出密码
            Logger.i("loginFun-accountType=" + accountType + ", loginType=" + loginType + ", account=" + username);
            // Login always marks the JSON build as 111 in TradeMonitor before calling the native
            // login.
            TradeMonitor.setJsonBuild(111);
            // The native side receives a single JSON string with accountType, loginType, account,
            // password, macStr and companyId.
            nres = GTSTerminal.instance().loginFun(loginObject.toString());
        }
        return nres;
    }

    /**
     * 退出登陆接口
     */
    public void Logout(int value1, int value2) {
        if (isConnectJni) {
            if (isConnectJni) {
                // The value1 and value2 arguments are passed through unchanged.
                GTSTerminal.instance().Logout(value1, value2);
            }
        }
    }

    /**
     * 写日志
     */
    public int writeCPPLog(String content) {
        int ret = 0;
        if (isConnectJni) {
            try {
                // Exceptions are swallowed and ret keeps 0, the same value returned when the
                // bridge is off.
                ret = GTSTerminal.instance().writeCPPLog(content);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * 行情
     */
    public void requestTimeData(int type, int id, long param, int jsonbuild, int value) {
        if (isConnectJni) {
            // All five arguments go through unchanged to the native time-data request.
            GTSTerminal.instance().requestTimeData(type, id, param, jsonbuild, value);
        }
    }

    public void onDisconnect(int disconnectID) {
        if (isConnectJni) {
            Logger.e("进入断开服务器方法 onDisconnect 。。。" + disconnectID);
            // Sets the ReconnectManager counters before telling the native layer. For example,
            // onDisconnect(0) sets only disconnectCount to 1, while onDisconnect(3) reaches the
            // final else and sets both disconnectCount and connectFailCount to 1.
            if(disconnectID == 0){
                ReconnectManager.getInstance().disconnectCount = 1;//disconnect
            }else if(disconnectID == 0){
                ReconnectManager.getInstance().connectFailCount = 1;//connectFail
            }else{
                ReconnectManager.getInstance().disconnectCount = 1;//disconnect
                ReconnectManager.getInstance().connectFailCount = 1;//connectFail
            }
            // The native onDisconnect runs after the counters are set, whatever the branch taken.
            GTSTerminal.instance().onDisconnect(disconnectID);
        }
    }

    public void sendQuoteSubscribe(final ArrayList lstCodeID) {
        // A null or empty list returns at once, so nothing is subscribed and DataManager's
        // subscriptions are not cleared either.
        if(lstCodeID == null || lstCodeID.size() == 0){
            return;
        }
        int[] codeArray = new int[lstCodeID.size()];
        for (int i = 0; i < lstCodeID.size(); i++) {
            // Each element is cast to Integer and unboxed. A null element throws a
            // NullPointerException and any other type throws a ClassCastException, and this
            // happens before any bridge or connection check.
            codeArray[i] = (Integer) lstCodeID.get(i);
        }
        // Subscribes only when the bridge is on, the quote link is connected and reconnection is
        // enabled.
        if (isConnectJni&&lstCodeID!=null&& ReconnectManager.getInstance().quoteConnected && ReconnectManager.getInstance().reconnectEnabled) {
            StringBuilder codeName = new StringBuilder();
            for (int i = 0; i < lstCodeID.size(); i++) {
                // tickMap is keyed by the decimal string of the code id. For example, code 5 is
                // looked up as "5".
                DataItemDetail detail = DataManager.getInstance().tickMap.get("" + lstCodeID.get(i));
                if (detail != null) {
                    // The names are collected only for the log line below. Codes with no tick
                    // entry are left out of the log but are still included in codeArray.
                    codeName.append(detail.getString("SymbolNameGB") + ", ");
                }
            }
            Logger.e("订阅产品: codeName == " + codeName.toString());
            GTSTerminal.instance().sendQuoteSubscribe(codeArray);
        }else if(!ReconnectManager.getInstance().quoteConnected||!ReconnectManager.getInstance().reconnectEnabled){
            DataManager.getInstance().clearSubscribed();
        }

    }

    /**
     * 注册数据回调监听
     */
    public void addGTSDataListener() {
        if (isConnectJni) {
            // Hands the native layer the GTSDataListener singleton, so callbacks go there.
            GTSTerminal.instance().addGTSDataListener(GTSDataListener.instance());
        }
    }

    public void setViewState(boolean param) {
        if (isConnectJni) {
            GTSTerminal.instance().setViewState(param);
        }
    }

    public void clearAllChartCache() {
        if (isConnectJni) {
            GTSTerminal.instance().clearAllChartCache();
        }
    }

    public void setLoginView(int param) {
        if (isConnectJni) {
            Logger.e("setLoginView == " + param);
            GTSTerminal.instance().setLoginView(param);
        }
    }

    public void setLogLevel(int param) {
        if(isConnectJni){
            GTSTerminal.instance().setLogLevel(param);
        }
    }

    public void setLogEnable(int param) {
        if(isConnectJni){
            GTSTerminal.instance().setLogEnable(param);
        }
    }

    public int registerKLineObersver(int param) {
        if(isConnectJni ){
            return GTSTerminal.instance().registerKLineObersver( param);
        }
        return 0;
    }

    public int registerUptrendObersver(int param) {
        if(isConnectJni ){
            return GTSTerminal.instance().registerUptrendObersver( param );
        }
        return 0;
    }

    public int unRegisterKLineObersver(int param) {
        if(isConnectJni ){
            return GTSTerminal.instance().unRegisterKLineObersver( param );
        }
        return 0;
    }

    public int unRegisterUptrendObersver(int param) {
        if(isConnectJni ){
            return GTSTerminal.instance().unRegisterUptrendObersver( param );
        }
        return 0;
    }

    public void setReConnect(final int param){
        if(isConnectJni){
            Logger.e("进入重连方法 setReConnect 。。。"+param);
            // Picks one of three paths. With a network present and reconnection disabled, it
            // enables reconnection, schedules it and pushes the network state. Otherwise, if no
            // reconnect is running, it only schedules one. If a reconnect is already in progress,
            // it shows the asset text under key "1056".
            if (NetworkMonitor.hasNetWorkNoToast() && !ReconnectManager.getInstance().reconnectEnabled ) {
                ReconnectManager.getInstance().reconnectEnabled = true;
                ReconnectManager.getInstance().scheduleReconnect();
                // Goes through instance(), which is this object, so the network state is also sent
                // on a worker thread.
                AppTerminal.instance().setNetWorkState(NetworkMonitor.getNetworkType(AppMain.getApp()), true);
            }else  if(!ReconnectManager.getInstance().reconnecting){
                ReconnectManager.getInstance().scheduleReconnect();
            }else{
                ReconnectManager.getInstance().showToastMessage(AppConfig.getInstance().getAssetsJson().optString("1056"));
            }
            // The native setReConnect is queued whichever branch ran above, so the caller's thread
            // does not wait on the native call.
            WorkerThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    GTSTerminal.instance().setReConnect(param);
                }
            });

        }
    }

    public void setNetWorkState(final int type,final boolean netState){
        if(isConnectJni){
            // Returns before the native state is applied, because the native call runs later on
            // the pool.
            WorkerThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    GTSTerminal.instance().setNetWorkState(type,netState);
                }
            });
        }
    }

    public void requestKData(GTTKDataRequest kDataRequest){
        if(isConnectJni ){
            // Unpacks the request object's fields in the positional order that the native
            // requestKData expects.
            GTSTerminal.instance()
                    .requestKData( kDataRequest.uBourseID,        kDataRequest.uCodeID,              kDataRequest.uStartTime,   kDataRequest.uKLineType,
                             kDataRequest.uParam ,              kDataRequest.nNum,                 kDataRequest.uSeq );
        }
    }

    /**
     * 扩展K线请求
     */
    public void requestKDataEx( int uBourseID, int uCodeID, int uStartTime, int uKLineType,
                                     int uMinute, int uBackNum, int uSeq, int cbData, int apiFlag ){
        if(isConnectJni ){
            // All nine arguments, including cbData and apiFlag, are forwarded unchanged.
            GTSTerminal.instance().requestKDataEx( uBourseID, uCodeID, uStartTime, uKLineType,
                    uMinute, uBackNum, uSeq, cbData, apiFlag);
        }
    }

    public int getKLineDataLatest( int uBourseID, int uCodeID, int uKLineType, GTTKDataModel pKModel){
        if(isConnectJni ){
            // The caller's model object is passed straight through together with the exchange,
            // code and K-line type; the native result is returned as is.
            int nbSuccess = GTSTerminal.instance().getKLineDataLatest( uBourseID, uCodeID, uKLineType, pKModel);
            return nbSuccess;
        }
        return 0;
    }

    public void getKIndicatorsDataList( GTTIndexDataRequest indexDataRequest){
        if(isConnectJni ){
            GTSTerminal.instance().getKIndicatorsDataList( indexDataRequest );
        }
    }

    public void setFormularDefalut(String fName,GTTFormularContent formular,int value){
        if(isConnectJni ){
            // The formula name, the caller's content object and the value are passed through
            // unchanged.
            GTSTerminal.instance().setFormularDefalut(fName,formular,value);
        }
    }

    public void asyncCalcIndicator( int jsonId ){
        if(isConnectJni ){
            GTSTerminal.instance().asyncCalcIndicator(jsonId);
        }
    }

    public void getFormularContent( String fName, GTTFormularContent formular,int state){
        if(isConnectJni ){
            GTSTerminal.instance().getFormularContent(fName,formular,state);
        }
    }

    public void asyncSaveFormularContent( GTTFormularContent formular, int  jsonID ){
        if(isConnectJni ){
            GTSTerminal.instance().asyncSaveFormularContent(formular,jsonID);
        }
    }

    public String getHostIP(){
        if(isConnectJni ){
            try {
                // Exceptions from the native lookup are swallowed, and the method then returns "".
                String  hostIp = GTSTerminal.instance().getHostIP();
                return hostIp;
            } catch (Exception e) {

            }

        }
        return "";
    }

    public void setZoneType(int type){
        if(isConnectJni ){
            GTSTerminal.instance().setZoneType(type);
        }
    }

    public void setLanguage(String language){
        if(isConnectJni){
            GTSTerminal.instance().setLanguage(language);
        }
    }

    public int getZoneType(){
        if(isConnectJni ){
            // 0 is also the disabled result, so it cannot be told apart from a native zone type of
            // 0.
            int type = GTSTerminal.instance().getZoneType();
            return type;
        }
        return 0;
    }

    public String CaclLimitExpectProfit(String param){
        if(isConnectJni ){
            // The param string goes to the native calculation unchanged, and its string result is
            // returned directly.
            String profit =  GTSTerminal.instance().CaclLimitExpectProfit(param);
            return profit;
        }
        return "";
    }

    public void ClearAllCacheData(){
        if(isConnectJni ){
            GTSTerminal.instance().ClearAllCacheData();
        }
    }

    public int getKLineDataList( int uBourseID, int uCodeID, int uKLineType, int nSequence, int nMaxCount, ArrayList<GTTKDataModel> lst){
        int nUserSequence=0;
        if(isConnectJni ){
            // The caller's list is passed to the native call along with the sequence and maximum
            // count, and the native return value is handed back.
            nUserSequence = GTSTerminal.instance().getKLineDataList( uBourseID,  uCodeID,  uKLineType,  nSequence,  nMaxCount,  lst);
            return nUserSequence;
        }
        return nUserSequence;
    }

    public int getUptrendDataList( int uCodeID, int uMaxCount, ArrayList<GTTTimeDataModel> pDataList){
        int nUserSequence=0;
        if(isConnectJni ){
            // Like getKLineDataList, this gives 0 when the bridge is disabled, and otherwise
            // whatever the native call returns.
            nUserSequence = GTSTerminal.instance().getUptrendDataList( uCodeID,  uMaxCount,  pDataList);
            return nUserSequence;
        }
        return nUserSequence;
    }

    public int getUptrendDataLatest( int uCodeID, GTTTimeDataModel pDataModel){
        int nUserSequence=0;
        if(isConnectJni ){
            nUserSequence = GTSTerminal.instance().getUptrendDataLatest( uCodeID,  pDataModel);
            return nUserSequence;
        }
        return nUserSequence;
    }

    public void setBackRunState(boolean isValue){
        if(isConnectJni ){
            GTSTerminal.instance().setBackRunState(isValue);
        }
    }

    public void setNewsMarkRead(int index,String newstyle,int userid){
        if(isConnectJni ){
            GTSTerminal.instance().setNewsMarkRead(index,newstyle,userid);
        }
    }

    public boolean getNewsMarkRead(int index,String newstyle,int userid){
        if(isConnectJni ){
            // false is returned when the bridge is disabled, which looks the same as an unread
            // mark.
            return GTSTerminal.instance().getNewsMarkRead(index,newstyle,userid);
        }
        return false;
    }

    public void getNewsMarkReads(int index,String newstyle,ArrayList<Integer> list){
        if(isConnectJni ){
            // The caller's list is passed to the native call unchanged; this method returns
            // nothing.
            GTSTerminal.instance().getNewsMarkReads(index,newstyle,list);
        }
    }

    public int AddPosWarning(int value0,int value1,int value2,int value3,String value4,int value5){
        int flag = 0;
        if(isConnectJni ){
            try {
                // Failures are swallowed and flag stays 0, the same as the disabled result.
                flag = GTSTerminal.instance().AddPosWarning(value0,value1,value2,value3,value4,value5);
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public int DelPosWarning(int value0,int value1){
        int flag = 0;
        if(isConnectJni ){
            try {
                // Both values are passed through unchanged; an exception leaves flag at 0.
                flag = GTSTerminal.instance().DelPosWarning(value0,value1);
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public int LoadCloseTime(String nsource){
        int flag = 0;
        if(isConnectJni ){
            try {
                // The source string is passed straight through; any exception is swallowed and
                // leaves 0.
                flag = GTSTerminal.instance().LoadCloseTime(nsource);
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public int UpdatePosWarning(int idhi,int lstrfind,int nAlertKey,int nPWKey,int npos){
        int flag = 0;
        if(isConnectJni ){
            try {
                // The five keys are passed through in order; a thrown exception leaves flag at 0,
                // which matches the disabled result.
                flag = GTSTerminal.instance().UpdatePosWarning(idhi,lstrfind,nAlertKey,nPWKey,npos);
            } catch (Exception e) {
            }
        }
        return flag;
    }
}
