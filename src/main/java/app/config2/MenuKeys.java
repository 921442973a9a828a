/*
 * Holds only public static final constants and no methods. They give fixed text for keys, path
 * fragments, a query template and @name@ placeholder tokens, plus numeric codes kept as text.
 * Every constant is a String except enabled, which is a Boolean. The String constants are
 * initialised with literals, so they are compile-time constants that javac copies into each class
 * that reads them. A changed value therefore only reaches a caller after that caller is
 * recompiled.
 */
package app.config2;

/**
 * The class declares no instance state, so an instance would carry nothing. Members are read
 * through the class name.
 */
public class MenuKeys {

    /**
     * In the keys from center to profile, each value is the identifier's own text in the same
     * case, for example mySelf holds mySelf. String comparison is case-sensitive, so MySelf would
     * not match.
     */
    public final static String center="center";
    public final static String trade="trade";
    public final static String custom="custom";
    public final static String more="more";
    public final static String message="message";
    public final static String mySelf="mySelf";
    public final static String profile="profile";
    /**
     * code1000 to code1042 each hold the digits of their own name as text, for example code1005 is
     * "1005". Because they are Strings, a numeric code must be converted before comparing.
     * String.valueOf(1005).equals(code1005) is true, while code1005.equals(1005) is false, because
     * the boxed Integer never equals a String.
     */
    public final static String code1000="1000";
    public final static String code1001="1001";
    public final static String code1002="1002";
    public final static String code1003="1003";
    public final static String code1004="1004";
    public final static String code1005="1005";
    public final static String code1006="1006";
    public final static String code1007="1007";
    public final static String code1008="1008";
    public final static String code1009="1009";
    public final static String code1010="1010";
    public final static String code1011="1011";
    public final static String code1012="1012";
    public final static String code1013="1013";
    public final static String code1014="1014";
    public final static String code1015="1015";
    public final static String code1016="1016";
    public final static String code1017="1017";
    public final static String code1018="1018";
    public final static String code1019="1019";
    public final static String code1020="1020";
    public final static String code1021="1021";
    public final static String code1022="1022";
    public final static String code1023="1023";
    public final static String code1024="1024";
    public final static String code1025="1025";
    public final static String code1026="1026";
    public final static String code1027="1027";
    public final static String code1028="1028";
    public final static String code1029="1029";
    public final static String code1030="1030";
    public final static String code1031="1031";
    public final static String code1032="1032";
    public final static String code1033="1033";
    public final static String code1034="1034";
    public final static String code1035="1035";
    public final static String code1036="1036";
    public final static String code1037="1037";
    public final static String code1038="1038";
    public final static String code1039="1039";
    public final static String code1040="1040";
    public final static String code1041="1041";
    public final static String code1042="1042";
    /**
     * real and demo are two distinct lower-case texts, so one equals test tells them apart.
     */
    public final static String real="real";
    public final static String demo="demo";

    public static final String group = "group";
    public static final String next="next";
    public static final String nextSub="nextSub";

    public static final String hasShare="hasShare";
    /**
     * newCenterUrl stores newCenterURL with an upper-case URL ending, so the text differs from the
     * identifier's spelling.
     */
    public static final String newCenterUrl="newCenterURL";
    public static final String h5Url="h5_url";
    public static final String tradeRecord="tradeRecord";//交易记录
    public static final String entrustRecord="entrustRecord";//委托记录
    public static final String profitAndLossRecord="profitAndLossRecord";//盈亏记录
    public static final String advertisementPage="advertisementPage";//广告页
    public static final String greenUp="greenUp";//绿涨红跌
    public static final String redUp="redUp";//红涨绿跌

    public static final String iconUrl="iconUrl";
    /**
     * iconId stores iconID with an upper-case D, and iconId_P further down stores iconID_P. A
     * lookup built from the identifier's casing would miss both.
     */
    public static final String iconId="iconID";
    public static final String hasNeed="hasNeed";

    public static final String colorSetting="colorSetting";//涨跌色

    public static final String userGuide="userGuide";//引导页
    public static final String cancelUserFunction="cancelUserFunction";//账号删除
    /**
     * credit stores creditRecord, which is longer than its identifier, so the text cannot be
     * rebuilt from the field name.
     */
    public static final String credit="creditRecord";
    public static final String deviceVerificationFunction="deviceVerificationFunction";//设备认证

    public static final String clearCache="clearCache";//清除缓存


    public static final String learn="learn";


    /**
     * contractDetail has no leading slash, jingcaiIndex starts with one, and turnplateLottery has
     * one at both ends. When joining them to a base, the slashes already present count. For
     * example, a base ending in / followed by jingcaiIndex gives a double slash. These paths use
     * the hyphenated zh-CN form.
     */
    public final static String contractDetail="contract/zh-CN/detail";
    public final static String jingcaiIndex="/jingcai/zh-CN/index";
    /**
     * jingcaiContent is a plain key with an underscore, not a path like its neighbours.
     */
    public final static String jingcaiContent="jingcai_content";
    public final static String turnplateLottery="/turnplateLottery/";

    public final static String version="currentVersion";//当前版本号
    public final static String versionUpdate="versionUpdate";//版本更新
    public final static String log="log";
    /**
     * The stored text of isShowGlobal is longer than its identifier, so compare against this
     * constant, not a string built from the field name.
     */
    public final static String  isShowGlobal="isShowBTCCGlobal";

    /**
     * calendarTab and calendar further down hold identical text. Either one matches the same key,
     * and changing one without the other makes them diverge.
     */
    public final static String calendarTab="calendar";//经济日历
    public final static String hotQuoteTime="HotQuoteTime";
    public final static String systemLanguage="systemLanguage";//系统语言
    public final static String systemZone="systemZone";//系统时区
    public final static String hasUserGuide="hasUserGuide";//是否开启用户引导

    public final static String quoteFunctionType="quoteFunctionType";
    public final static String homeQuoteFunction="homeQuoteFunction";
    public final static String quoteFloatFunction="quoteFloatFunction";

    /**
     * homeFuction's text starts with an upper-case H. So do hotQuoteTime, riskAssessment,
     * myMessage and activeFriends elsewhere in this class. That first letter is part of each key.
     */
    public final static String homeFuction="HomeFuction";

    public final static String channelNamePlaceholder="@channelName@";
    public final static String channelPlaceholder="@channel@";
    public final static String utmContentPlaceholder="@utmContent@";
    public final static String customerNoPlaceholder="@customerNo@";
    public final static String loginPlaceholder="@login@";
    public final static String loginNamePlaceholder="@loginName@";
    public final static String mobilePhonePlaceholder="@mobilePhone@";
    public final static String deviceIdPlaceholder="@deviceId@";
    public final static String versionCodePlaceholder="@versionCode@";
    public final static String appVersionCodePlaceholder="@appVersionCode@";
    public final static String qrcodePlaceholder="@qrcode@";
    public final static String phonePlaceholder="@phone@";
    public final static String platformPlaceholder="@platform@";
    public final static String appIdPlaceholder="@appId@";

    public final static String loginTokenPlaceholder="@loginToken@";
    public final static String loginTokenPlaceholder2="@loginToken@";

    public final static String encrypNamePlaceholder="@encrypName@";
    public final static String versionPlaceholder="@version@";
    public final static String languagePlaceholder="@language@";
    public final static String accountGroupPrice="accountGroupPrice";

    public final static String title="title";//标题
    public final static String url="url";//链接
    public final static String key="key";

    /**
     * enabled is the only non-String constant. Because it is a Boolean object rather than a
     * primitive or String, it is not a compile-time constant and is read from the field at run
     * time. Boxing true yields Boolean.TRUE, and the value unboxes to true in conditions.
     */
    public final static Boolean enabled=true;
    public final static String couponManage="couponManage";
    /**
     * beginnerGuide264 is a relative path with no leading slash, and the digits are part of the
     * stored text.
     */
    public final static String beginnerGuide264="beginner_guide/264";//新手指南
    public final static String accountUpdate="accountUpdate";
    public final static String adChannel="adChannel";
    /**
     * myAccountTitle and myAccountTitle2 are separate keys with different texts, so one cannot
     * stand in for the other.
     */
    public final static String myAccountTitle="myAccountTitle";
    public final static String myAccountTitle2="myAccountTitle2";
    public final static String myAccountTips="myAccountTips";

    public final static String contactService="contactService";
    public final static String preciousMetals="preciousMetals";

    public final static String configUpdate="configUpdate";

    public final static String myDevice="myDevice";
    public final static String myInfo="myInfo";
    public final static String accountCancel="accountCancel";//账户注销
    public final static String calculatorInfo="calculatorInfo";
    public final static String news="news";//新闻
    public final static String home="home";
    /**
     * waitingPayment stores waitingpayment entirely in lower case, unlike its camel-case
     * identifier.
     */
    public final static String waitingPayment="waitingpayment";
    public final static String iconId_P="iconID_P";
    public final static String importantNews="important_news";

    public final static String hotActive="hotActive";
    public final static String activeFriends="ActiveFriends";
    public final static String functionChooseList="functionChooseList";
    public final static String systemSetting="systemSetting";//设置页面
    /**
     * The v465_ constants store only the part of their name after that prefix, so the prefix never
     * appears in the text. v465_abountUs stores aboutUs, spelled differently from its identifier.
     */
    public final static String v465_systemList="systemList";
    public final static String v465_abountUs="aboutUs";//关于我们
    public final static String v465_feedBack="feedback";//意见反馈
    public final static String v465_systemInfoList="systemInfoList";
    public final static String v465_hasBack="hasBack";
    public final static String labelList="labelList";
    public final static String v465_accountStatusModule="accountStatusModule";
    public final static String communityTab="community";
    public final static String changeAccount="changeAccount";

    public final static String isCommunity="isCommunity";

    public final static String isMainGlobal="isMainGlobal";
    public final static String isSelected="isSelected";


    public final static String profitType="profitType";
    public final static String dealType="dealType";

    public final static String pageType="pageType";
    public final static String historyQuotation="historyQuotation";

    public final static String positionOnekeyType="positionOnekeyType";
    public final static String closeOnekeyType="closeOnekeyType";
    public final static String positionType="positionType";
    public final static String pendingType="pendingType";
    public final static String moreType="moreType";

    public final static String des="des";
    public final static String subDes="subDes";
    public final static String twDes="twDes";

    public final static String updateConfigFileUrls="updateConfigFileUrls";
    /**
     * platformType stores tradeTypeList, which shares no wording with its identifier. When tracing
     * where this key is used, search for the value rather than the name.
     */
    public final static String platformType="tradeTypeList";

    public final static String twType="twType";

    public final static String xueyuan="xueyuan";

    public final static String riskAssessment="RiskAssessment";//风险评估

    public final static String quote="quote";

    public final static String riskAssessmentType="risk_assessment_type";

    public final static String activityRuleType="activity_rule_type";

    /**
     * Several keys in this class are snake case: oldUserUrl, newUserUrl, riskAssessmentType,
     * activityRuleType, signatureMsg, fromPage, couponDetails and realTimeTracking. The
     * underscores are part of each key, so a camel-case spelling will not match.
     */
    public final static String oldUserUrl="old_user_url";//老用户
    public final static String newUserUrl="new_user_url";//新用户

    public final static String isNew="isNew";

    public final static String launchPage="launchPage";

    public final static String serviceProjectTag="serviseProjectTag";

    public final static String signatureMsg="signature_msg";

    public final static String isHot="isHot";


    public final static String phoneTokenUrlTemplate="phone=@phone@&token=@loginToken@&channel=@channel@&deviceId=@deviceId@&login=@login@&platform=android&from=app&customerNo=@customerNo@&version=@version@&appId=@appId@";
    /**
     * adChannelInfo is adChannel's text plus _info. quoteTypeListInfo follows the same pattern
     * with quoteTypeList.
     */
    public final static String adChannelInfo="adChannel_info";

    public final static String fromPage="from_page";
    public final static String screenBright="screenBright";
    public final static String fundDetail="fundDetail";//资金详情
    public final static String couponDetails="coupon_details";
    public final static String securitySettings="securitySettings";//安全设置

    public final static String check="check";

    public final static String quoteTabList="quoteTabList";

    /**
     * Html and Socket begin with upper-case letters, and that first letter is part of each key.
     */
    public final static String Html="Html";
    public final static String Socket="Socket";


    public final static String demoTrade="demoTrade";
    public final static String quoteTypeList="quoteTypeList";

    public static final String quoteTypeListInfo="quoteTypeList_info";


    public final static String appDes="appDes";
    public final static String appDesValue="appDesValue";

    public final static String realTimeTracking="real_time_tracking";//实时跟踪
    public final static String pointTask="pointTask";
    /**
     * newsSection holds news, the same text as the news constant above, so the two are equal in
     * any comparison.
     */
    public final static String newsSection="news";

    /**
     * zhCn and zhTw use an underscore, unlike the hyphenated zh-CN inside the path constants
     * above. zh_CN and zh-CN are not equal strings.
     */
    public static final String  zhCn="zh_CN";
    public static final String  zhTw ="zh_TW";

    public final static String getInviteAddress="getInviteAddress";
    public final static String formInfo="formInfo";

    public final static String needRestartAfterUpdateConfigFile="needRestartAfterUpdateConfigFile";//拉取更新配置文件后是否重启app

    public final static String calendar="calendar";//经济日历
    public final static String myMessage="MyMessage";//我的站内信

    public final static String activityTaskList="activityTaskList";
    public final static String activityTaskNextList="activityTaskNextList";
    public final static String activityDayTaskList="activityDayTaskList";


    public final static String deposit = "deposit";
    public final static String draw = "draw";


    /**
     * code1043 onward follow the same rule as code1000: each value is the digits of the field
     * name, kept as a String.
     */
    public final static String code1043="1043";
    public final static String code1044="1044";
    public final static String code1045="1045";
    public final static String code1046="1046";
    public final static String code1047="1047";
    public final static String code1048="1048";
    public final static String code1049="1049";
    public final static String code1050="1050";
    public final static String code1051="1051";
    public final static String code1052="1052";
    public final static String code1053="1053";
    public final static String code1054="1054";
    public final static String code1055="1055";
    public final static String code1056="1056";
    public final static String code1057="1057";
    public final static String code1058="1058";
    public final static String code1059="1059";
    public final static String code1060="1060";

    public final static String code1064="1064";
    public final static String code1065="1065";
    public final static String code1066="1066";
    public final static String code1067="1067";
    public final static String code1068="1068";
    public final static String code1069="1069";
    public final static String code1070="1070";
    public final static String code1071="1071";
    public final static String code1072="1072";
    public final static String code1073="1073";
    public final static String code1074="1074";
    public final static String code1075="1075";
    public final static String code1076="1076";
    public final static String code1077="1077";
    public final static String code1078="1078";
    public final static String code1079="1079";
    public final static String code1080="1080";
    /**
     * code1100 and code1407 to code1410 hold their digits as text as well, so the same conversion
     * is needed before comparing with an int.
     */
    public final static String code1100="1100";
    public final static String code1407="1407";
    public final static String code1408="1408";
    public final static String code1409="1409";
    public final static String code1410="1410";

    public final static String text="text";
    public final static String type="type";
    public final static String value="value";
    public final static String value2="value2";
    public final static String agCode="agCode";

    public final static String getNoticId="getNoticId";
    public final static String logo="logo";
    public final static String params="params";
    public final static String urlRgs="urlRgs";
    public final static String page="page";
    public final static String func="func";
    /**
     * switch is a Java reserved word and cannot be a field name. The field is switchKey, while the
     * stored text is switch.
     */
    public final static String switchKey="switch";
    public final static String pageUrlKey="pageUrlKey";
    public final static String flash="flash";
    public final static String companyId="companyId";
    /**
     * misUrl, mNewsUrl, depositDomain, quoteTickDomain and flashNews store snake-case texts that
     * differ from their camel-case identifiers.
     */
    public final static String misUrl="mis_url";
    public final static String helpUser="helpUser";
    public final static String mNewsUrl="m_news_url";
    public final static String depositDomain="deposit_domain";
    public final static String onlineServices="onlineServices";
    public final static String adsDetail="adsDetail";
    public final static String adsDetail2="adsDetail2";
    public final static String quoteTickDomain="quote_tick_domain";
    public final static String flashNews="flash_news";
    public final static String exit="exit";
    public final static String versionInfo="versionInfo";
    public final static String customQq="customQQ";
    public final static String logSubmit="logSubmit";
    public final static String btSavings="bt_savings";
    public final static String btWithdraw="bt_withdraw";
    public final static String privacyClause="privacyClause";
    public final static String deliveryRecord="deliveryRecord";
    public final static String priceFontBig="priceFontBig";
    public final static String newsTypeIndexList="newsTypeIndexList";
    public final static String autoLogin="autoLogin";
    public final static String newsTypeListIndexInfo="newsTypeListIndexInfo";
    /**
     * This key is newsTypeListIndexInfo plus an underscore suffix. A startsWith test against
     * newsTypeListIndexInfo therefore matches both keys, and an exact match is needed to tell them
     * apart.
     */
    public final static String newsTypeListIndexInfoHuawei="newsTypeListIndexInfo_huawei";
    public final static String soundSetting="soundSetting";
    public final static String newsTypeListInfo="newsTypeListInfo";
    public final static String orderSound="orderSound";
    /**
     * newsTypeListInfoInfo repeats Info in its identifier, but the stored text uses an _info
     * suffix on newsTypeListInfo.
     */
    public final static String newsTypeListInfoInfo="newsTypeListInfo_info";
    public final static String orderShake="orderShake";
    public final static String pushManager="pushManager";
    public final static String orderTrade="orderTrade";
    public final static String orderQuote="orderQuote";
    public final static String orderOnLive="orderOnLive";
    public final static String guest="guest";
    public final static String orderNews="orderNews";
    public final static String imeiRequest="imeiRequest";
    public final static String selfCodeList="selfCodeList";
    /**
     * buttomTabListInfo stores its suffix with no underscore, unlike the _info keys.
     * buttomTabListInfoHuawei is this text plus an underscore suffix, so it also starts with it.
     */
    public final static String buttomTabList="buttomTabList";
    public final static String buttomTabListInfo="buttomTabListInfo";
    public final static String userProperty="userProperty";
    public final static String buttomTabListInfoHuawei="buttomTabListInfo_huawei";
    public final static String en="en";
    public final static String leftMenuTabList="leftMenuTabList";
    public final static String leftMenuTabList2="leftMenuTabList2";
    public final static String leftMenuTabList3="leftMenuTabList3";
    public final static String modifyPassword="modifyPassword";
    public final static String systemBottomList="systemBottomList";
    public final static String alarmInfo="alarmInfo";
    /**
     * tradeBaseUrl and tradeDemoBaseUrl mix underscores with an upper-case U. tradeDemoBaseUrl's
     * text has no underscore between trade and demo.
     */
    public final static String tradeBaseUrl="trade_base_Url";
    public final static String tradeDemoBaseUrl="tradedemo_base_Url";




}
