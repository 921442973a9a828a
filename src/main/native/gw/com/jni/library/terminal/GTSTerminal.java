/*
 * Exposes the native terminal library to Java as one shared object whose methods are all declared
 * native and implemented in the libraries loaded by the static block. Loading happens once, when
 * the class is first initialized, so it precedes both instance() and any native call. The Java
 * side keeps no state besides the shared instance field. Initialization, login, subscription,
 * chart, warning, news and logging calls pass ints, strings, lists or plain objects straight
 * through. Results reach Java as return values where a signature has one.
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;

import java.util.ArrayList;

public class GTSTerminal {
    /**
     * Null until instance() first runs; being public and non-final, it can also be read or
     * replaced directly, and instance() then returns whatever it holds.
     */
    public static GTSTerminal instance;

    // 加载底层终端库
    static {
        // Libraries load in this order during class initialization. If either fails, the
        // UnsatisfiedLinkError escapes the initializer and later uses of the class throw
        // NoClassDefFoundError.
        System.loadLibrary("iconv");
        System.loadLibrary("GW_Terminal");
    }

    /**
     * Creates the object on the first call and returns that same object afterwards. The class
     * declares no constructor, so the implicit public one also lets other code create separate
     * instances.
     */
    public static GTSTerminal instance() {
        if (instance == null) {
            instance = new GTSTerminal();
        }
        return instance;
    }

    //native导出方法
    //向底层终端初始化
    //@param pathName 应用的/data/data......的路径
    //@param pathSDCard 扩展SD卡的路径，类似于/storage/sdcard
    //@param manager 对APK文件的asset目录操作的类
    //@param language 语言代码
    public native void initTerminal(String pathName, String pathSDCard, android.content.res.AssetManager manager, String language);
    


    // 获取交易环境
    public native int getZoneType();

    public native void sendQuoteSubscribe(int[] subCodeIds);

    //传完行情证券代码，请求k线时调用
    //@param accountID 账户ID
    //@param codeID 证券代码ID
    //@param time 如果是分时为当分时日期最前面的那条数据的时间,小于时间之前的数据,不管有没有都不会再请求了，为0时请求所有
    //@param count 请求的数据量（请求的单位数）
    //@param type 请求类型 0：主动请求，1：后台维护，一般为主动请求
    public native void requestTimeData(int accountID, int codeID, long time, int count, int type);

    // 注册行情回调
    public native void addGTSDataListener(DataListener callback);

    public native void reqHisTick(int accountID, int nCode, int iDate);

    //------------- 所有8000~9000 消息序号的通用接口 --------------
    public native void onDisconnect(int accountID);

    public native String getHostIP();

    public native int writeCPPLog(String log);

    //----------- 账户 --------------
    
    
    public native String getAccountInfo();

    public native int loginFun(String response);

    /**
     * 持仓预警
     *
     * @param id_obj  唯一ID
     * @param name_obj 名称
     * @param orderType 行为
     * @param Rate 预警比例
     */
    public native int AddPosWarning(int accountID, int id_obj, int orderType,
                                    int Rate, String name_obj, int pos_id);

    public native int DelPosWarning(int accountID, int id_obj);

    /**
     * Takes a right and a left rate plus id_num, whereas AddPosWarning takes a single Rate.
     */
    public native int UpdatePosWarning(int accountID, int id_obj,
                                       int RateRight, int RateLeft, int id_num);

    public native String CaclLimitExpectProfit(String json_parms);

    public native int GetOnePosWarning(String json_obj, int id_obj);

    public native String GetPositionWarningList(String json_obj, int itype);

    // 获取K线数据列表
    public native int getKLineDataList(int codeId, int kind, int beginDate,
                                       int time, int count, ArrayList tradeIds);

    public native int getKLineDataLatest(int codeId, int period, int state, Object object);

    public native int registerKLineObersver(int codeId);

    public native int unRegisterKLineObersver(int codeId);


    /**
     * tradeIds is a raw ArrayList, so the compiler checks no element type for anything stored in
     * or read from it.
     */
    public native int getUptrendDataList(int codeId, int fivedays, ArrayList tradeIds);

    /**
     * 请求指标数据
     * @param obj 回调
     */
    public native void getKIndicatorsDataList(Object obj);

    public native int getUptrendDataLatest(int codeId, Object obj);

    //自定义指标请求
    public native void asyncCalcIndicator(int paramInt);

    public native int registerUptrendObersver(int codeID);

    public native int unRegisterUptrendObersver(int codeID);

    //可以使用底层接口清除全部缓存(比如：K线数据，分时线数据)。
    public native void clearAllChartCache();

    public native void exitApp();

    public native void getFormularContent(String sAppID, Object obj,int nKChartType);

    public native void setFormularDefalut(String sAppID, Object obj, int nKChartType);

    public native void asyncSaveFormularContent(Object obj, int nKChartType);

    public native String getUserPhone();

    public native String getNewsInfo();

    public native void setNewsMarkRead(int index, String time, int newsType);

    /**
     * Returns nothing, so within this signature only the caller-supplied list can carry data back.
     */
    public native void getNewsMarkReads(int index, String time, ArrayList<Integer> list);

    public native boolean getNewsMarkRead(int index, String time, int newsType);

    public native boolean getNewInfo(String time);

    public native boolean resetOneNewsInfo(String time);

    public native void saveNewsInfo(String time, String data);

    public native String getProtertyModel(int nIndex);

    public native String getTradeParamModel(int nCodeID, int nType);
    public native void setBackRunState(boolean bBackRun);
    public native void setNetWorkState(int type,boolean netState);
    public native void setViewState(boolean bIsStopView);

    public native void reqOrderCancel(int nDealID,int nOrderID);
    public native int reqOrder(int nDealID,String content);

    public native void Logout(int account_id,int account_type);
    public native String GetNOTradeTimeArea(int nCodeID);

    public native void setZoneType(int zoneType);

    public native void requestKData(int accountId,int nCodeId, int nPeriod, int nBeginDate,int nBeginTime, int nCount, int nKtype);

    /**
     * Same leading parameters as requestKData, with nGMT and nNoTrade added at the end.
     */
    public native void requestKDataEx(int accountId,int nCodeId, int nPeriod, int nBeginDate,int nBeginTime, int nCount, int nKtype,int nGMT,int nNoTrade);

    public native void ClearAllCacheData();

    public native String getMarginLevel(int accountId);

    public native int LoadCloseTime(String content);

    public native void setLoginView(int nLoginServer);

    public native void setLogEnable(int iWriteLog);

    public native void setLogLevel(int iLevel);

    public native void setReConnect(int nNum);

    public native void setLanguage(String language);


}
