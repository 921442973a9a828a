/*
 * Collects shared constants: the platform name, keys for once-per-version and once-per-session
 * flags, account type codes and ad slot type numbers. getOnceType combines an ad type with the
 * current account state read from the GTConfig singleton, giving a separate key for each account
 * and verification stage.
 */
package gw.com.sdk.app;

import www.com.library.app.Logger;

public class CFCon {

    public static final String PLATFORM = "Android";


    public static final String ONCE_VERSION_QUOTE_FIRST_LAYER = "ONCE_VERSION_QUOTE_FIRST_LAYER";
    public static final String ONCE_VERSION_QUOTE_SECOND_LAYER = "ONCE_VERSION_QUOTE_SECOND_LAYER";
    public static final String ONCE_VERSION_QUOTE_THIRD_LAYER = "ONCE_VERSION_QUOTE_THIRD_LAYER";
    public static final String ONCE_VERSION_ME_FIRST_LAYER = "ONCE_VERSION_ME_FIRST_LAYER";
    public static final String ONCE_VERSION_ME_SECOND_LAYER = "ONCE_VERSION_ME_SECOND_LAYER";
    public static final String ONCE_SESSION_POSITION_TAG = "ONCE_SESSION_POSITION_TAG";

    public static final String ONCE_PAYEGIS_STARTUP = "ONCE_PAYEGIS_STARTUP";
    /**
     * 首页PopWindow广告
     */
    public static final String ONCE_SESSION_BOXFLOATVIEW_TAG = "ONCE_SESSION_BOXFLOATVIEW_TAG";
    /**
     * 首页notice广告
     */
    public static final String ONCE_SESSION_NOTICEVIEW_HOME_TAG = "ONCE_SESSION_NOTICEVIEW_HOME_TAG";
    /**
     * 行情notice广告
     */
    public static final String ONCE_SESSION_NOTICEVIEW_QUOTE_TAG = "ONCE_SESSION_NOTICEVIEW_QUOTE_TAG";


    /**
     * 我的页面notice广告
     */
    public static final String ONCE_SESSION_NOTICEVIEW_ME_TAG = "ONCE_SESSION_NOTICEVIEW_ME_TAG";


    /**
     * 账号类型
     * 0:未登录; 1:游客; 2:模拟账户; 3:未激活真实账户; 4:已激活的真实账号;
     */
    public final static int ACCOUNT_TYPE_GUEST = 1;
    /**
     * Type 0 (not logged in) has no constant here. getOnceType compares against GTConfig.ACC_TYPE_GUEST.
     */
    public final static int ACCOUNT_TYPE_DEMO = 2;
    public final static int ACCOUNT_TYPE_REAL_UNACTIVATED = 3;
    public final static int ACCOUNT_TYPE_REAL = 4;


    //广告类型
    public static int ADS_POSITION_TYPE = 8;

    public static int ADS_CREATE_ORDER_TYPE = 7; // 创建订单广告位

    public static int ADS_HOME_POP_WINDOW_TYPE = 1; // 首页popWindow广告位
    public static int ADS_HOME_TOP_BANNER_TYPE = 2; // 首页顶部banner广告位
    public static int ADS_HOME_NOTICE_TYPE = 3; // 首页公告广告位
    public static int ADS_HOME_MID_VIDEO_TYPE = 4; // 首页视屏banner广告位
    public static int ADS_HOME_CLEVER_NEED_TYPE = 5;

    public static int ADS_QUOTE_NOTICE_TYPE = 6; // 行情首页公告信息类型

    public static int ADS_QUOTE_POP_WINDOW_TYPE = 13; // 行情弹窗广告

    public static int ADS_TRADE_POP_WINDOW_TYPE = 14; // 交易弹窗广告

    public static int ADS_ME_POP_WINDOW_TYPE = 15; // 我的弹窗广告

    public static int ADS_ME_KYC_WINDOW_TYPE = 17; // KYC弹窗广告

    public static int ADS_ME_NOTICE_TYPE = 9; // 我的通知广告

    public static int ADS_FULLSCREEN_TYPE = 10; // 启动页广告

    /**
     * A pipe-separated pair of type codes; the numbers are the same as ADS_HOME_TOP_BANNER_TYPE
     * and ADS_HOME_NOTICE_TYPE.
     */
    public static String ADS_REQ_TYPE1 = "2|3";


    /**
     * Adds a suffix to the ad type: a guest gets "_0", a demo account gets "_phone_4", and any
     * other account type gets "_phone_1" without auth, "_phone_2" with auth but no deposit, and
     * "_phone_3" with both. For example, type 15 for a guest gives "15_0". Auth is checked before
     * deposit, so an account without auth gets "_1" even if it has deposited.
     */
    public static String getOnceType(int oldOnceType) { //根据不用的条件 区分广告
        String onceType;
        //未登录
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            // The guest key leaves out the phone, so every guest shares one key per ad type.
            onceType = oldOnceType + "_0";
        } else if (GTConfig.instance().getAccountType() == ACCOUNT_TYPE_DEMO) { //demoUser 直接代表已登录，  +4
            // If mCurLoginPhone is null, string concatenation puts the text "null" in the key.
            onceType = oldOnceType + "_" + GTConfig.instance().mCurLoginPhone + "_4";
        } else {
            //未认证或未入金
            if (!GTConfig.instance().isHasAuth) {
                onceType = oldOnceType + "_" + GTConfig.instance().mCurLoginPhone + "_1";
            } else if (!GTConfig.instance().mHasDeposit) {
                onceType = oldOnceType + "_" + GTConfig.instance().mCurLoginPhone + "_2";
            } else {
                onceType = oldOnceType + "_" + GTConfig.instance().mCurLoginPhone + "_3";
            }
        }

        Logger.e("弹层广告类型：" + onceType);
        return onceType;
    }
}
