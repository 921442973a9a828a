/*
 * Holds compile-time constants shared across the terminal layer: numeric zone types, the exact key
 * strings used to read and write JSON fields, string broadcast names, and integer message numbers
 * grouped in ranges by subject. No code runs here and nothing is ever instantiated for its state.
 * Every field is public static final with a literal value, so Java inlines each value into every
 * class that references it. Changing a value therefore takes effect only after those classes are
 * recompiled, not just this one.
 */
package gw.com.jni.library.terminal;

public class GTSConst {
    /**
     * Zone types are distinct plain ints running 1 through 7 and then 14, 15 and 16, with 8 to 13
     * absent, so they cannot serve as a dense array index or a simple 1..N loop.
     */
    public static final int ZONE_TYPE_PM = 1;
    public static final int ZONE_TYPE_FX = 2;
    public static final int ZONE_TYPE_REF = 3;
    public static final int ZONE_TYPE_OIL = 4;
    public static final int ZONE_TYPE_INDEX = 5;
    public static final int ZONE_TYPE_IDEAL = 6;
    public static final int ZONE_TYPE_STOCK = 7;
    public static final int ZONE_TYPE_SELF = 14;
    public static final int ZONE_TYPE_ALL = 15;
    public static final int ZONE_TYPE_RECOMMEND = 16;

    //各种需要的json字段名称
    public static final String JSON_KEY_NAME = "Name";
    /**
     * JSON object keys are case-sensitive, so each value here must match the field's spelling
     * exactly, including casing such as "UserID" next to "Id" and the trailing underscores on
     * several keys below.
     */
    public static final String JSON_KEY_USERID = "UserID";
    public static final String JSON_KEY_USEDIP = "UseDip";
    public static final String JSON_KEY_CF_1_STANDARD = "CF_1_standard";
    public static final String JSON_KEY_SYMBOLNAMEGB = "SymbolNameGB";
    public static final String JSON_KEY_SYMBOLNAMEBIG = "SymbolNameBIG";
    public static final String JSON_KEY_MAXPIP = "MaxPIP";
    public static final String JSON_KEY_MINPIP = "MinPIP";
    public static final String JSON_KEY_SELLPRICE = "SellPrice";
    public static final String JSON_KEY_BUYPRICE = "BuyPrice";
    /**
     * These three values end in "Arraw"; a lookup matches only that exact spelling, so reading
     * through the constant avoids retyping it.
     */
    public static final String JSON_KEY_SELLPRICEARRAW = "SellPriceArraw";
    public static final String JSON_KEY_BUYPRICEARRAW = "BuyPriceArraw";
    public static final String JSON_KEY_CURPRICEARRAW = "CurPriceArraw";
    public static final String JSON_KEY_CODEMIDDLE = "CodeMiddle";
    public static final String JSON_KEY_HIGHPRICE = "HighPrice";
    public static final String JSON_KEY_MAX_STOP_LEVEL = "MaxStopLevel";
    public static final String JSON_KEY_LOWPRICE = "LowPrice";
    public static final String JSON_KEY_SETTLENTIME = "SettlenTime";
    public static final String JSON_KEY_TIME = "Time";
    public static final String JSON_KEY_TRADETIME = "TradeTime";
    public static final String JSON_KEY_CURPRICE = "CurPrice";
    public static final String JSON_KEY_MARGINLEVEL = "MarginLevel";
    public static final String JSON_KEY_COMMISSION = "Commission";
    public static final String JSON_KEY_ENDTIME = "EndTime";
    public static final String JSON_KEY_STARTTIME = "StartTime";
    public static final String JSON_KEY_INTEREST = "Interest";
    public static final String JSON_KEY_ORDERTYPE = "OrderType";
    public static final String JSON_KEY_BALANCE = "Balance";
    public static final String JSON_KEY_BASECURRENCY = "BaseCurrency";
    public static final String JSON_KEY_ID = "Id";
    public static final String JSON_KEY_MARGINSTOPOUT = "MarginStopout";
    /**
     * The trailing underscore is part of the key, as it is for LongSwap_, ShortSwap_, Digits_,
     * OpenTime_, CloseTime_, VolumesStep_, VolumesMax_ and VolumesMin_; "MarginInitial" without it
     * would be a different field.
     */
    public static final String JSON_KEY_MARGININITIAL = "MarginInitial_";
    public static final String JSON_KEY_HOLIDAYMARGININITIAL = "HolidayMarginInitial";
    public static final String JSON_KEY_HOLIDAYMARGINSTOPOUT = "HolidayMarginStopout";
    public static final String JSON_KEY_DIFF = "Diff";
    public static final String JSON_KEY_PERCENT = "Percent";
    public static final String JSON_KEY_RISE = "Rise";
    public static final String JSON_KEY_PROFIT = "Profit";
    public static final String JSON_KEY_NETWORTH = "Networth";
    public static final String JSON_KEY_CONTRACTSIZE = "ContractSize";
    /**
     * The field name and the value are spelled differently, so a search for the value
     * "SpreadBalance" leads to this constant under its own name.
     */
    public static final String JSON_KEY_SPREADBLANCE = "SpreadBalance";
    public static final String JSON_KEY_SPREAD = "Spread";
    public static final String JSON_KEY_STOP_LEVEL = "StopLevel";
    public static final String JSON_KEY_ZONE = "Zone";
    public static final String JSON_KEY_PRICESTEP = "PriceStep";
    public static final String JSON_KEY_RATE = "Rate";
    /**
     * Despite the MARGININITIAL prefix, the value is "MarginCurrency", a key unrelated in text to
     * "MarginInitial_" above.
     */
    public static final String JSON_KEY_MARGININITIAL_CUR = "MarginCurrency";
    public static final String JSON_KEY_MARGINHEDGED = "MarginHedged";
    public static final String JSON_KEY_POSMAX = "PositionMax";
    public static final String JSON_KEY_MAXPRICE = "MaxPrice";
    public static final String JSON_KEY_EXPIRETIME = "ExpireTime";
    public static final String JSON_KEY_PIPS_RATIO = "PipsRatio";
    /**
     * These three keys start lower case, unlike most keys here, so "orderPointType" and
     * "OrderType" are separate fields.
     */
    public static final String JSON_KEY_ORDER_POINT_TYPE = "orderPointType";
    public static final String JSON_KEY_REQUEST_LOSS_POINT = "requestLossPoint";
    public static final String JSON_KEY_REQUEST_WIN_POINT = "requestWinPoint";
    public static final String JSON_KEY_LONGSWAP = "LongSwap_";
    public static final String JSON_KEY_SHORTSWAP = "ShortSwap_";
    /**
     * This holds the same string as JSON_KEY_THREEDAYSSWAP, so either constant reads the same
     * field; unlike the two swap keys above it has no trailing underscore.
     */
    public static final String JSON_KEY_THREEWAP = "ThreeDaysSwap";
    public static final String JSON_KEY_SUBSYMBOLNAME = "SubSymbolName";
    /**
     * The value "Product_wp" has no visible link to the field name, so look it up by value when
     * tracing data.
     */
    public static final String JSON_KEY_PRODUCT_NAME = "Product_wp";
    public static final String JSON_KEY_MINPRICE = "MinPrice";
    public static final String JSON_KEY_EXPIRETYPE = "ExpireType";
    public static final String JSON_KEY_PROFITCURRENCY = "ProfitCurrency";
    public static final String JSON_KEY_WAVEVALUE = "WaveValue";
    public static final String JSON_KEY_CURPRICEBGSTATE = "CurPriceBgState";
    /**
     * From here through OrderPriceState, each value is another key of this class with "State"
     * appended: for example "HighPrice" gives "HighPriceState" and "StopLoss" gives
     * "StopLossState". CurPriceBgState, above, has no such base key.
     */
    public static final String JSON_KEY_HIGHPRICESTATE = "HighPriceState";
    public static final String JSON_KEY_LOWPRICESTATE = "LowPriceState";
    public static final String JSON_KEY_CURPRICESTATE = "CurPriceState";
    public static final String JSON_KEY_SELLPRICESTATE = "SellPriceState";
    public static final String JSON_KEY_BUYPRICESTATE = "BuyPriceState";
    public static final String JSON_KEY_NETWORTHSTATE = "NetworthState";
    public static final String JSON_KEY_PROFITSTATE = "ProfitState";
    public static final String JSON_KEY_STOPLOSSSTATE = "StopLossState";
    public static final String JSON_KEY_STOPPROFITSTATE = "StopProfitState";
    public static final String JSON_KEY_OPENPRICESTATE = "OpenPriceState";
    public static final String JSON_KEY_ORDERPRICESTATE = "OrderPriceState";
    public static final String JSON_KEY_OCCUPY = "Occupy";
    public static final String JSON_KEY_AVAILABLE = "Available";
    /**
     * The key text is only "Seq", much shorter than the field name.
     */
    public static final String JSON_KEY_TRADE_SEQ = "Seq";
    /**
     * The value is "Defaultlot" with a lowercase l.
     */
    public static final String JSON_KEY_DEFAULTOT = "Defaultlot";
    public static final String JSON_KEY_VOLUMESLIST = "VolumesList";
    public static final String JSON_KEY_TYPE = "Type";
    public static final String JSON_KEY_CODEID = "CodeId";
    /**
     * "CodeId" and "CodeId_str" are two separate keys; the suffix is part of the text, so one
     * cannot be read in place of the other.
     */
    public static final String JSON_KEY_CODEID_STR = "CodeId_str";
    public static final String JSON_KEY_MARGINONOFF = "MarginONOFF";
    public static final String JSON_KEY_DIGITS = "Digits_";
    public static final String JSON_KEY_DEALID = "DealId";
    public static final String JSON_KEY_VOLUME = "Volume";
    /**
     * The property_ and position_total_ keys are all lower snake case, while the Pos_ keys mix
     * capitals with underscores; the exact form of each must be kept.
     */
    public static final String JSON_KEY_PROPERTY_UP_MARGIN = "property_up_margin";
    public static final String JSON_KEY_PROPERTY_UP_HOLIDAYMARGIN = "property_up_holidaymargin";
    public static final String JSON_KEY_PROPERTY_MARGIN = "property_margin";
    public static final String JSON_KEY_PROPERTY_HOLIDAYMARGIN = "property_holidaymargin";
    public static final String JSON_KEY_PROPERTY_LOTS = "property_lots";
    public static final String JSON_KEY_POSITION_TOTAL_BUY_LOTS = "position_total_buy_lots";
    public static final String JSON_KEY_POS_UPDATETIME = "Pos_Update_Time";
    public static final String JSON_KEY_POS_COUNT = "Pos_Count";
    public static final String JSON_KEY_POS_YKL = "Pos_YKL";
    public static final String JSON_KEY_POSITION_TOTAL_SELL_LOTS = "position_total_sell_lots";
    public static final String JSON_KEY_POSITION_TOTAL_BUY_PROFITS = "position_total_buy_profits";
    public static final String JSON_KEY_POSITION_TOTAL_SELL_PROFITS = "position_total_sell_profits";
    public static final String JSON_KEY_POSITION_TOTAL_PROFITS = "position_total_profits";
    public static final String JSON_KEY_OPEN_STATUS = "OpenStatus";
    public static final String JSON_KEY_ORDERPRICE = "OrderPrice";
    public static final String JSON_KEY_TRADESTATE = "TradeState";
    public static final String JSON_KEY_DIRECTION = "Direction";
    public static final String JSON_KEY_CURPRICEMAP = "CurPrice_Map";
    public static final String JSON_KEY_OPENPRICE = "OpenPrice";
    public static final String JSON_KEY_OPENTIME_ = "OpenTime_";
    public static final String JSON_KEY_OPENMARGIN = "OpenMargin";
    public static final String JSON_KEY_OPENMARGINRATE = "OpenMarginRate";
    public static final String JSON_KEY_STOPLOSS = "StopLoss";
    public static final String JSON_KEY_STOPPROFIT = "StopProfit";
    public static final String JSON_KEY_CLOSETIME_ = "CloseTime_";
    /**
     * "Volumes_max" and "VolumesMax_" (JSON_KEY_VOLUMESMAX) differ only in underscore placement
     * and case, so they are distinct keys held by differently named constants.
     */
    public static final String JSON_KEY_MAX_VOLUMES = "Volumes_max";
    public static final String JSON_KEY_VOLUMESSTEP = "VolumesStep_";
    public static final String JSON_KEY_MAX_ORDER = "Order_max";
    public static final String JSON_KEY_VOLUMESMAX = "VolumesMax_";
    public static final String JSON_KEY_VOLUMESMIN = "VolumesMin_";
    public static final String JSON_KEY_OPENID = "OpenId";
    public static final String JSON_KEY_CLOSEID = "CloseId";
    public static final String JSON_KEY_CLOSEPRICE = "ClosePrice";
    public static final String JSON_KEY_CLOSESTATE = "CloseState";
    public static final String JSON_KEY_CROSSCODEID = "CrossCodeID";
    public static final String JSON_KEY_DEALTYPE = "DealType";
    public static final String JSON_KEY_DEALPRICE = "DealPrice";
    public static final String JSON_KEY_THREEDAYSSWAP = "ThreeDaysSwap";
    public static final String JSON_KEY_ZOOMRULE = "ZoomRule";
    public static final String JSON_KEY_SOURCE = "Source";
    public static final String JSON_KEY_VALID = "Valid";
    public static final String JSON_KEY_PHONE = "PhoneNO";
    /**
     * The field says ISSELECTED but the key is "IsSelf"; searching by either name alone misses the
     * other.
     */
    public static final String JSON_KEY_ISSELECTED = "IsSelf";
    public static final String JSON_KEY_FORCELEVEL = "ForceLevel";

    /**
     * Camel case like the point keys above, so "asPosition" and a capitalised "AsPosition" would
     * not match.
     */
    public static final String JSON_KEY_ASPOSITION = "asPosition";


    public static final String JSON_KEY_ISFLOAT = "IsFloat";
    public static final String JSON_KEY_GROUP = "GroupName";
    public static final String JSON_KEY_CHILD_ZONE = "ChildZone";

    public static final String JSON_KEY_RANGE = "Range";
    public static final String JSON_KEY_LASTLOGINACTID = "LastLoginAccountId";


    //----------广播常数-------------//
    //登录账户成功
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    //退出
    public static final String LOGIN_OUT = "LOGIN_OUT";
    //二次登录完成
    public static final String LOGIN_TOKEN_SUCCESS = "LOGIN_TOKEN_SUCCESS";
    /**
     * Broadcast names are compared by string value, not by field name. Most use their own name in
     * capitals, but several further down are lower case (is_show_float, float_alpha,
     * reply_notification, activity_level_update, the majia_ group), and string equality is
     * case-sensitive.
     */
    public static final String LOGIN_CHECK_DEMO_SUCCESS = "LOGIN_CHECK_DEMO_SUCCESS";
    public static final String REPLY_ACCOUNT_STATUS = "REPLY_ACCOUNT_STATUS";
    public static final String REPLY_ACCOUNT_STATUS_HOME = "REPLY_ACCOUNT_STATUS_HOME";
    //行情Tips显示与隐藏
    public static final String QUOTE_TIPS_SHOW = "QUOTE_TIPS_SHOW";
    /**
     * This string differs from the int REPLY_CONFIGFILE_DOWNLOAD further down, so the two cannot
     * stand in for each other.
     */
    public static final String REPLY_CONFIG_FILE = "REPLY_CONFIG_FILE";

    public static final String REPLY_RFRESH_MESSAGE = "REPLY_RFRESH_MESSAGE";
    public static final String REPLY_REFRESH_COUPON = "REPLY_REFRESH_COUPON";
    public static final String REPLY_REFRESH_COMMUNITY = "REPLY_REFRESH_COMMUNITY";
    // 更新手机是否有新消息通知
    public static final String REPLY_RFRESH_BOTTOM_ICON = "REPLY_RFRESH_BOTTOM_ICON";

    /**
     * "public final static" has the same meaning as "public static final"; Java allows modifiers
     * in any order.
     */
    public final static String REPLY_SHOW_FLOAT = "REPLY_SHOW_FLOAT";
    public final static String IS_SHOW_FLOAT = "is_show_float";
    public final static String DEMO_IS_SHOW_FLOAT = "demo_is_show_float";
    public final static String REPLY_FLOAT_UPDATE_REFRESH = "REPLY_FLOAT_UPDATE_REFRESH";
    /**
     * FLOAT_UPDATE_REFRESH and REPLY_FLOAT_UPDATE_REFRESH are separate strings, so a match on one
     * never matches the other.
     */
    public final static String FLOAT_UPDATE_REFRESH = "FLOAT_UPDATE_REFRESH";
    public final static String FLOAT_ALPHA = "float_alpha";
    public final static String FLOAT_LOCK = "float_lock";
    public final static String REPLY_NOTIFICATION = "reply_notification";//通知开关
    public final static String REPLY_FLOAT_NUM_REFRESH = "REPLY_FLOAT_NUM_REFRESH";
    public static final String REPLY_SWITCH_ACCOUNT = "REPLY_SWITCH_ACCOUNT";//切换账户
    public final static String REPLY_REFRESH_INDICATOR = "REPLY_REFRESH_INDICATOR";
    public final static String REPLY_QUOTE_SELF = "REPLY_QUOTE_SELF";
    public final static String ACTIVITY_LEVEL_UPDATE = "activity_level_update";
    public final static String NEWS_RECOMMEND_COLLECTION_REFRESH = "NEWS_RECOMMEND_COLLECTION_REFRESH";
    public final static String NEWS_RECOMMEND_LABEL_REFRESH = "NEWS_RECOMMEND_LABEL_REFRESH";
    /**
     * Not the same string as REPLY_SWITCH_ACCOUNT above; the two are independent names.
     */
    public static final String SWITCH_ACCOUNT_SUCCESS = "SWITCH_ACCOUNT_SUCCESS";
    public static final String MAJIA_INFO_SUCCESS = "majia_info_success";
    public static final String MAJIA_UPDATE_PASSWORD_SUCCESS = "majia_update_password_success";
    public static final String MAJIA_ACCOUNT_LOCK = "majia_account_lock";
    public static final String MAJIA_FORGET_PASSWORD_SUCCESS = "majia_forget_password_success";
    public static final String MAJIA_FORGET_PASSWORD_RETRUN_SUCCESS = "majia_forget_password_retrun_success";
    public static final String REPLY_SYMBOL_SELECTED = "REPLY_SYMBOL_SELECTED";
    /**
     * These two are ints among string names. As compile-time constants they can be used as switch
     * case labels or compared with ==.
     */
    public static final int HKD_CODE = 3289649;
    public static final int CNY_CODE = 3224113;


    public static final String REPLY_POSITION_SELECT = "REPLY_POSITION_SELECT";
    /**
     * From here on the REPLY_ message numbers are ints, not strings. Every message number in this
     * class is distinct, so a switch that uses any of them as case labels compiles without
     * duplicate labels. Note 8005 follows 8001, leaving 8002 to 8004 unassigned here.
     */
    public static final int REPLY_ORDER_SUCCESS = 7000;
    public static final int REPLY_ORDER_FAILED = 7001;
    public static final int REPLY_ONEKEY_CLOSE_FAILED = 7002;
    public static final int REPLY_QLOGIN_STATE = 8000;
    public static final int REPLY_TLOGIN_STATE = 8001;
    public static final int REPLY_NETWORK_STATE = 8005;
    //行情与snc消息号
    public static final int REPLY_LOGIN_RESULT = 1000;
    /**
     * 1000 and 1100 are the only message numbers here in the 1xxx range.
     */
    public static final int REPLY_DICT_LIST = 1100;
    /**
     * List replies 10001 and 10002 pair with tick updates 12001 and 12002 by last digit. The
     * declarations do not follow numeric order: 10003 and 10004 come after the 12xxx values.
     */
    public static final int REPLY_KLINEDATA_LIST = 10001;
    public static final int REPLY_UPTRENDDATA_LIST = 10002;
    public static final int REPLY_KLINETICK_UPDATE = 12001;
    public static final int REPLY_UPTRENDTICK_UPDATE = 12002;
    public static final int REPLY_UPTRENDDATA_NEXTDAY = 10003;
    public static final int REPLY_HIGHLOWDATA = 10004;
    public static final int REPLY_MSG_GETINDICATOR = 12000;
    /**
     * The 9001 to 9004 block is contiguous.
     */
    public static final int REPLY_POS_WARNING_PRICE_NOTIFY = 9001;
    public static final int REPLY_NOTIFY_CFG_UPDATE = 9002;
    public static final int REPLY_CLOSE_TIME = 9003;
    public static final int REPLY_HIS_TICK = 9004;

    /**
     * The failure numbers mirror their operations offset by 10: ADD 40000 goes to 40010, UPDATE
     * 40001 to 40011 and DEL 40002 to 40012. 40007 to 40009 are unassigned.
     */
    public static final int REPLY_POS_WARNING_ADD = 40000;
    public static final int REPLY_POS_WARNING_UPDATE = 40001;
    public static final int REPLY_POS_WARNING_DEL = 40002;
    public static final int REPLY_POS_WARNING_LIST = 40003;
    public static final int REPLY_POS_WARNING_NOTIFY = 40004;
    public static final int REPLY_WARNING = 40005;
    public static final int REPLY_GROUP_UPDATE = 40006;
    public static final int REPLY_POS_WARNING_ADD_FAIL = 40010;
    public static final int REPLY_POS_WARNING_UPDATE_FAIL = 40011;
    public static final int REPLY_POS_WARNING_DEL_FAIL = 40012;

    //外汇交易服务器 delegate 消息号
    public static final int REPLY_POSTION_LIST = 2001;
    /**
     * The leading digit groups the subject: 2xxx positions, 3xxx deals and wins, 4xxx orders, 5xxx
     * symbols, 6xxx account. Offsets within groups are not uniform (position DELETE is 2004, order
     * DELETE is 4006), so no formula maps one group onto another.
     */
    public static final int REPLY_POSTION_UPDATE = 2002;
    public static final int REPLY_POSTION_ADD = 2003;
    public static final int REPLY_POSTION_DELETE = 2004;
    public static final int REPLY_POSTION_UPDATELIST = 2005;
    public static final int REPLY_POSTION_SUM_LIST = 2006;
    public static final int REPLY_POSTION_SUM_UPDATELIST = 2007;

    public static final int REPLY_ORDER_LIST = 4001;
    public static final int REPLY_ORDER_UPDATE = 4002;
    public static final int REPLY_ORDER_ADD = 4003;
    public static final int REPLY_ORDER_CANCEL = 4004;
    public static final int REPLY_ORDER_UPDATELIST = 4005;
    public static final int REPLY_ORDER_DELETE = 4006;
    /**
     * 3002 is not assigned; deal and win replies use 3001 and 3003 to 3005.
     */
    public static final int REPLY_DEAL_LIST = 3001;
    public static final int REPLY_DEAL_ADD = 3003;
    public static final int REPLY_WIN_LIST = 3004;
    public static final int REPLY_WIN_ADD = 3005;
    public static final int REPLY_SYMBOL_LIST = 5001;
    public static final int REPLY_SYMBOL_UPDATE = 5002;
    public static final int REPLY_SYMBOL_ADD = 5003;
    public static final int REPLY_SYMBOL_DELETE = 5004;
    public static final int REPLY_SYMBOL_ALLLIST = 5005;
    public static final int REPLY_SYMBOL_TICK_UPDATE = 5006;

    public static final int REPLY_ACCOUNT_UPDATE = 6002;
    public static final int REPLY_ACCOUNT_ADD = 6003;

    /**
     * 13000 stands alone outside the other ranges.
     */
    public static final int REPLY_MARGIN_UPDATE = 13000;

    //HTTP
    public static final int REPLY_HTTP_UPDATE = 20001;
    /**
     * HTTP numbers are not declared in numeric order: 20012 precedes 20011, and 20009, 20013 and
     * 20014 come later. 20008 and 20010 are not assigned here.
     */
    public static final int REPLY_HTTP_RGS = 20002;
    public static final int REPLY_HTTP_UPDATE_PASS = 20003;
    public static final int REPLY_HTTP_RESET_PASS = 20004;
    public static final int REPLY_HTTP_NEWS_LIST = 20005;
    public static final int REPLY_HTTP_NOTIFY_LIST = 20006;
    public static final int REPLY_HTTP_NOTIFY_DETAIL = 20007;
    public static final int REPLY_HTTP_UPDATE_FINISH = 20012;
    public static final int REPLY_MOBILE_INFO = 20011;
    public static final int REPLY_CONFIGFILE_DOWNLOAD = 20015;


    public static final int REPLY_HTTP_NORMALREQ = 20009;
    /**
     * These int values follow the HTTP range numerically but sit apart from it in the source.
     */
    public static final int REPLYS_SCROOL_START = 20013;
    public static final int REPLYS_SCROOL_END = 20014;

    /**
     * These use the underscore form that Locale.toString() produces, such as "zh_CN" for
     * Locale.SIMPLIFIED_CHINESE, not the hyphen form "zh-CN" from Locale.toLanguageTag(), so
     * comparisons must use the same form.
     */
    public final static String LANG_ZH_CN = "zh_CN";
    public final static String LANG_ZH_TW = "zh_TW";

    //KYC上传图片 信息获取完成消息
    public static final String REPLY_KYC_INFO_SUCCESS = "REPLY_KYC_INFO_SUCCESS";
    //账户推荐
    public static final String REPLY_RECOMMEND_PRODUCT = "REPLY_RECOMMEND_PRODUCT";
    /**
     * These two are string names again, after the int message numbers above.
     */
    public final static String REPLY_STATUS_PROGRESS = "REPLY_STATUS_PROGRESS";
    public static final String REPLY_STATUS_FORCELOGIN = "REPLY_STATUS_FORCELOGIN";


}
