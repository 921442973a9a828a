/*
 * Holds process-wide login session state in instance fields and persists accounts, passwords,
 * flags and small settings in Android SharedPreferences. instance() hands out one shared object
 * and, on first use, opens the system preference file, which also migrates older login-list keys
 * and picks a default language from the device locale. Login names are kept as one comma-separated
 * string: saveLoginInfo records the last name, password and account type, then rebuilds that
 * string with a size cap, clearing the per-account preference file of any account it drops.
 * readUserPreference opens that per-account file for the current name, and getters such as
 * getProductRange read from it. Many keys get the current phone or name added to them, so
 * mCurLoginPhone and mCurName must be set before those getters and setters are called.
 */
package gw.com.sdk.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import app.config2.DataCache;
import app.data2.DataManager;
import app.util2.BuildEnv;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import www.com.library.app.Logger;
import www.com.library.util.StringUtils;

/**
 * 各模块间通用的函数
 */
public class GTConfig {
    /**
     * Plain static flags outside any preference file, so they reset to false whenever the process
     * restarts.
     */
    public static boolean USER_CLICK_SUSPENSION = false;
    public static boolean USER_CLICK_ACTIVITY_SUSPENSION = false;
    /**
     * Upper bound on the stored login-name list; loginanmeArrayToConcateString counts the incoming
     * name toward it and evicts the oldest entries to stay within it.
     */
    public static final int MAX_LOGIN_LIST_SIZE = 10;
    public static final String LANG_ZH_CN = "zh_CN";
    public static final String LANG_EN = "en";
    public static final String LANG_ZH_TW = "zh_TW";
    public static final String COUPON_UNUSED = "unused";
    public static final String COUPON_USED = "used";
    public static final String COUPON_EXPIRED = "expired";
    public static final String COUPON_TYPE_DEPOSIT = "deposit";
    public static final String COUPON_TYPE_TRADE = "trade";
    /**
     * Both the name of the shared system preference file and the prefix of each per-account file,
     * which is named this value followed by the account name.
     */
    public static final String PREFERENCE_NAME = "GTS2";
    public static final String PREF_LOSS_AND_PROFIT_LINE = "prefLossAndProfitLine";
    public static final String PREF_COLOR_CONFIG = "ColorConfig";
    public static final String COLOR_RED_RISE = "redGreen";
    public static final String COLOR_GREEN_RISE = "greenRed";
    public static final String PREF_POSITION_PRODUCT_TYPE = "positionProductType";

    public static final String PREF_PHONE_REAL_ACCOUNT = "PhoneRealAccount";
    public static final String PREF_PHONE_DEMO_ACCOUNT = "PhoneDemoAccount";
    public static final String PREF_ONCE_LIST = "Once_List";
    public static final String PREF_LOGIN_NAME_LIST = "NameList";
    public static final String PREF_LAST_LOGIN_TYPE = "AccType";
    public static final String PREF_LAST_LOGIN_NAME = "LoginName";
    public static final String PREF_HOME_MENU_GUIDE = "HomeMenuGuide";
    public static final String PREF_QUOTE_GUIDE1 = "QuoteGuide1";
    public static final String PREF_QUOTE_GUIDE2 = "QuoteGuide2";
    public static final String PREF_QUOTE_GUIDE3 = "QuoteGuide3";
    public static final String PREF_MORE_MENU_GUIDE = "MoreMenuGuide";

    public static final String PREF_RISE_QUOTE = "riseQuote";
    public static final String PREF_MAIN_VICE_SCALE = "main_vice_scale";
    public static final String PREF_REMEMBER_PASSWORD = "RememberPw";
    public static final String PREF_AUTO_LOGIN = "openAutoLoginisopen2";
    public static final String PREF_BIG_QUOTE = "priceFontBig";
    public static final String PREF_LANGUAGE = "Language";
    public static final String PREF_CONFIG_VERSION = "ConfigVersion";
    public static final String PREF_DEVICE_LOGIN_FINISH = "DeviceLoginFinish";

    public static final String PREF_NEW_PRICE = "keepcurrentklineshow";
    public static final String PREF_HOLLOW_LINE = "keephollowklineshow";
    public static final String PREF_OPEN_LINE = "prefOpenLineShow";
    public static final String PREF_ASSET_SHOW = "KeepAssetsshow";
    public static final String PREF_ASSET_TRADE_SHOW = "KeepAssetsTradeshow";
    public static final String PREF_ORDER_NEWS = "pendingOrderNoticeNews";
    public static final String PREF_ORDER_TRADE = "pendingOrderNoticeTrade";
    public static final String PREF_ORDER_ONLIVE = "pendingOrderNoticeOnlive";
    public static final String PREF_ORDER_QUOTE = "pendingOrderNoticeQuote";
    public static final String PREF_ORDER_NOTICE_SOUND = "pendingOrderNoticeSoundOnisopen";
    public static final String PREF_ORDER_NOTICE_SHAKE = "pendingOrderNoticeVibratorOnisopen";
    public static final String PREF_KEEP_SCREEN = "keepscreenonopen";

    public static final String PREF_TO_FLOAT_GUIDE = "toFloatGuide";
    public static final String PREF_TO_TRADE_GUIDE = "toTradeGuide";
    public static final String PREF_TO_LEARN_GUIDE = "toLearnGuide";
    public static final String PREF_USER_FIRSTPRIVATE = "userfirstPrivate";
    public static final String PREF_FINISH_NEW_USER = "finishNewUser";
    public static final String PREF_FINISH_OLD_USER = "finishOldUser";
    public static final String PREF_FINISH_ADD_WARN = "finishAddWarn";
    public static final String PREF_FINISH_ADD_SELF = "finishAddSelf";
    public static final String PREF_FINISH_DEMO_TRADE = "finishDemoTrade";

    public static final String PREF_FINISH_QQ_TRADE = "finishQQTrade";
    public static final String PREF_POINT_GUIDE = "PointGuide";

    public static final String PREF_MORE_POINT_GUIDE = "MorePointGuide";
    public static final String PREF_OENKEY_CLOSE_GUIDE = "OnekeyCloseGuide";
    public static final String PREF_OENKEY_CLOSE_CONFIRM = "OnekeyCloseConfirm";
    public static final String PREF_POSITION_GUIDE = "PositionLayerGuide";
    public static final String PREF_CHART_TRADE_GUIDE = "ChartTradeGuide";
    public static final String PREF_CHART_MENU_GUIDE = "ChartMenuGuide";


    public static final String PREF_USER_FIRST_START = "userFirstStart";
    public static final String PREF_USER_HELP = "userfirst";
    public static final String PREF_LOCAL_FIRST_LOGIN = "_localFirstLogin";

    /**
     * 保存用户添加的一行用于预警
     */
    public static final String PREF_TO_WARN_DIALOG = "ToWarnDialog";

    public static final String PREF_TO_REAL_GUIDE = "ToRealGuide";
    public static final String PREF_TO_DEMO_GUIDE = "ToDemoGuide";
    public static final String PREF_REAL_ACCOUNT_LOGINED = "realAccountLogined";

    public static final String GET_MOBI_PHONE = "mobiPhone";
    public static final String GET_MOBI_C_ID = "mobi_cid";
    public static final String GET_MOBI_TOKEN = "mobitoken";
    public static final String GET_SAVE_LOGIN_PHONE = "get_save_login_phone";
    public static final String GET_CLICK_DEPOSIT_WITHDRAW = "userClickDepositOrWithdraw";
    public static final String DEFAULT_TRADE_CODEID = "defaultTradeCodeId";
    public static final String DEFAULT_TRADE_LOT_LIMIT = "defaultTradeLotLimit";
    public static final String DEFAULT_TRADE_LOT_MARKER = "defaultTradeLotMarket";
    public static final String GET_USER_PROTOCOL_STATUS = "userProtocolStatus";
    public static final String SAVE_RISK_QUOTE = "save_risk_quote";
    public static final String SAVE_RISK_PRODUCT = "save_risk_product";
    public static final String GETUUID = "getuuid";
    public static final String GETQUOTETYPE = "getquotetype";
    public static final String INTENT_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";

    public static final String KF5COUNT = "KF5UnReadNum";

    public static final String QUOTE_FRAGMENT_POSITION = "Quote_Fragment_Position";

    public static final int ACC_TYPE_GUEST = 0;
    public static final int ACC_TYPE_REAL = 1;
    public static final int ACC_TYPE_DEMO = 2;
    public static final int ACC_TYPE_PHONE = 3;
    /**
     * Has the same value, 3, as ACC_TYPE_PHONE, so any comparison of an account type against one
     * of them also matches the other.
     */
    public static final int ACC_TYPE_INFO_SUCCESS = 3;

    /**
     * Not final: readPreference reassigns it from the device locale, and saveLanguage and
     * getLanguage fall back to it when no language is stored.
     */
    public static String DEFAULT_LANGUAGE = LANG_ZH_CN;

    /**
     * Empties the tree depth-first, so each directory holds nothing by the time its own delete
     * runs. The result of deleting each child is ignored; the return value reflects only the
     * removal of the top directory, and it is false when that directory did not exist.
     */
    public static boolean deleteExternalDirectory(File directory){
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteExternalDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return directory.delete();
    }

    /**
     * The system file opened by readPreference. Most methods below dereference it directly, so
     * instance() must have loaded it before they run.
     */
    public SharedPreferences mSysPreferences = null;// 系统偏好设置
    /**
     * Null until readUserPreference runs; only saveProductOrderRange and getProductRange use it,
     * and both check it for null first.
     */
    public SharedPreferences mUsrPreferences = null;// 用户偏好设置

    public boolean mHasTrade = false;
    public boolean mHasDeposit = false;
    /**
     * Created eagerly, so the null check in instance() only matters if this field is later set to
     * null.
     */
    public static GTConfig mOwnConfig = new GTConfig();

    public boolean isFromLogin = false;
    public boolean isChangeAccountLogin = false;
    public boolean isPhoneLogin = false;
    public String mCurLoginPhone = "";

    public String mCurGroupName = "";
    public String mCurName = "";
    public String mUserPwd = "";
    public String mCurRealName = "";
    /**
     * Starts as guest from the constructor, but readPreference switches it to real during the
     * first instance() call.
     */
    public int mAccountType = 0;
    public String mActivityTaskData = "";
    public int mLastAccountType = 0;
    public boolean mHasKickOut = false;
    public boolean hasNotify = false;
    public int mSortType = 0;
    public boolean hasShowMain = false;
    public boolean hasNewVersion = false;
    public boolean hasPositionNoticeClose = false;
    public boolean loadedAdsPop = false;
    public boolean loadedQuoteAdsPop = false;
    public boolean loadedTradeAdsPop = false;
    public boolean loadedMeAdsPop = false;
    public boolean isSubscribed = false;
    /**
     * Caches the path chosen by getRootDirectory; while it is empty, the next call picks the path
     * again.
     */
    public String mRootDirectory = "";

    public String TAG = "GTConfig";
    public boolean isLoadingAccountStatu = false;
    public int accountStatus = 0;
    public boolean isHasAuth = false;

    public static final String IS_SHOW_DIALOG_EDIT_INFO = "is_show_dialog_edit_info";
    public static final String USER_EXIT_LOGIN = "user_exit_login";//用户主动退出登录标识符
    public static final String USER_HAS_LOGIN = "userLogin";//用户是否登录过标记

    public static final String USER_ADD_SELF = "userAddSelf";//用户添加自选产品的次数
    public static final String GET_HAS_DEMO_STAUTS = "get_has_demo_stauts";// 判断用户是否开了模拟帐号的标示

    public static final String USER_CLOSE_OUT_TRADE_DIALOG = "user_close_out_trade_dialog";//用户在跟投界面点去交易按钮 , "取消"--"确定"时,标记状态，下次进入首页时跳转跟单界面用的

    public static final String COLLECTION_TYPE = "collectionType";//用户是否收藏过
    public static final String COLLECTION_TIME = "collectionTime";//用户是否打开过我的收藏


    public static final String IS_SHOW_DIALOG_TASK_CENTER = "is_show_dialog_task_center";// 用户是否显示任务列表

    public static final String IS_SHOW_DIALOG_DEPOSIT = "is_show_dialog_deposit";//用户是否有充值

    /**
     * 用户是否点击开模拟账户  0代表没有  1代表有
     */
    public static final String IS_SHOW_DIALOG_DEMO_OPEN_ACCOUNT = "is_show_dialog_demo_open_account";
    public static final String TOTALCOUNT = "totalCount";

    public static final String SYSTEM_ERROR = "10036";
    public static final String WAITDEAL = "10035";

    /**
     * 用户是否开启交易后领卡券功能   0代表没有  1代表有
     */
    public static final String IS_SHOW_TIMER_TRADE_COUPON = "is_show_timer_trade_coupon";
    /**
     * 保存设备唯一标识是是否成功上传
     */
    public static final String DEVICES_ID_TYPE = "devicesIdType";

    public static final int VERIFIED_INFO = 10;//用户是否实名认证过的标识

    public static final String NEWS_TYPE_RECOMMEND = "0";//资讯tab的index

    public String popTitle = "", popContent = "", popUrl = "";
    public Typeface typefaceBold = null;
    public Typeface typefaceMedium = null;
    /**
     * A value of -1 marks that no zone has been chosen.
     */
    public int quoteChildZone = -1;

    /**
     * Loading preferences is tied to the field being null rather than to the object being new.
     * Until mSysPreferences is loaded, every call retries readPreference using the application
     * context, and that call also resets the account type to real.
     */
    public static GTConfig instance() {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger.i("新建GTConfig对象！");
        }

        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(AppMain.getApp());
        }

        return mOwnConfig;
    }

    /**
     * Starts as a guest; readPreference later overrides this to real.
     */
    public GTConfig() {
        mAccountType = GTConfig.ACC_TYPE_GUEST;
    }

    /**
     * Builds the new comma-separated login list so that, including the incoming name, it holds at
     * most MAX_LOGIN_LIST_SIZE entries. The first (size + 1 − MAX) entries are evicted and their
     * per-account files cleared. If the incoming name sits inside that range, it is kept in its
     * current place and the range grows by one. Example with ten stored names a..j: saving k gives
     * delete = 1, drops a, and returns "b,…,j,k". Saving a instead keeps a, also drops b, and
     * returns "a,c,…,j,". A name already in the list is never moved or appended again.
     */
    private String loginanmeArrayToConcateString(String name) {
        ArrayList<String> loginNameList = getLoginList();
        if (loginNameList == null) {
            return name;
        }
        int nFalg = 0;
        //存在数据，判断是否到达了最大数量
        int count = loginNameList.size() + 1;
        // When the list holds fewer than MAX − 1 names, this is zero or negative, so no index
        // falls below it and nothing is evicted.
        int delete = count - MAX_LOGIN_LIST_SIZE;
        String pwd = "";
        int index = 0;
        for (String str : loginNameList) {

            if (index < delete) {
                //超出最大数量的旧帐号
                if (str.equals(name)) {
                    //当前帐号保留，顺延删除数量
                    delete++;
                    // Marks the name as present so it is not appended a second time at the end.
                    nFalg = 1;
                    pwd += str + ",";
                } else {
                    //删除该帐号的用户偏好设置
                    clearUserSharedPreferences(str);
                }
            } else {
                //保留的帐号
                if (str.equals(name)) {
                    //已在列表中，不再追加
                    nFalg = 1;
                }
                // Each kept entry gets a trailing comma; when the name is already present the
                // result ends with a comma. split(",") later drops that trailing empty token.
                pwd += str + ",";
            }
            index++;
        }
        if (nFalg == 0) {
            pwd += name;
        }
        return pwd;
    }

    private void clearUserSharedPreferences(String name) {
        // Mode 0 is the numeric value of Context.MODE_PRIVATE. The file name matches the one
        // readUserPreference builds for that account.
        SharedPreferences sharedPreferences = AppMain.getApp().getSharedPreferences(GTConfig.PREFERENCE_NAME + name, 0);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        localEditor.clear();
        localEditor.apply();
    }

    /**
     * Opens the system file, then runs the legacy migration before anything reads the list. Device
     * locale zh with country TW selects zh_TW as the default language; every other locale, English
     * included, selects zh_CN. It ends by forcing the account type to real.
     */
    public SharedPreferences readPreference(Context context) {
        mSysPreferences = context.getSharedPreferences(
                GTConfig.PREFERENCE_NAME, Context.MODE_PRIVATE);

        // 原保存帐号用逗号分隔，在真实和模拟账户中安装排序，现在统一用逗号分隔
        setLoginList();
        // Its return value is discarded; the list is read again wherever it is needed.
        getLoginList();

        String strLanguage = context.getResources().getConfiguration().locale.getLanguage();
        if (strLanguage.equals("zh") && "TW".equals(context.getResources().getConfiguration().locale.getCountry())) {
            DEFAULT_LANGUAGE = LANG_ZH_TW;
        } else {
            // TODO 全部设置为中文,后期注意language
            DEFAULT_LANGUAGE = LANG_ZH_CN;
        }
        setAccountType(ACC_TYPE_REAL);

        return mSysPreferences;
    }

    /**
     * With no current name, this points at the system file itself, so per-user values written
     * afterwards share storage with the global settings.
     */
    public SharedPreferences readUserPreference() {
        if (mCurName == null || mCurName.isEmpty()) {
            mUsrPreferences = AppMain.getApp().getSharedPreferences(GTConfig.PREFERENCE_NAME, Context.MODE_PRIVATE);
        } else {
            mUsrPreferences = AppMain.getApp().getSharedPreferences(GTConfig.PREFERENCE_NAME + mCurName, Context.MODE_PRIVATE);
        }
        return mUsrPreferences;
    }

    /**
     * Per-account files are cleared first because their names come from the list stored in
     * mSysPreferences; clearing the system file first would lose those names. Both clears use
     * apply, which commits asynchronously.
     */
    public void clearSharedPreferences() {
        ArrayList<String> loginList = getLoginList();
        if (loginList != null) {
            for (String name : loginList) {
                clearUserSharedPreferences(name);
            }
        }

        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.clear();
        localEditor.apply();
    }

    /**
     * Reads the type that saveLoginType stores under phone + "AccType" during phone login; it
     * defaults to real when nothing was saved.
     */
    public int getLastPhoneLoginType(String phone) {
        return mSysPreferences.getInt(phone + PREF_LAST_LOGIN_TYPE, ACC_TYPE_REAL);
    }

    /**
     * Only the real account type selects the real key; guest, demo and phone types all write to
     * the demo key.
     */
    public void savePhoneLoginInfo(String phone, String info) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        if (getAccountType() == ACC_TYPE_REAL) {
            localEditor.putString(phone + PREF_PHONE_REAL_ACCOUNT, info);
        } else {
            localEditor.putString(phone + PREF_PHONE_DEMO_ACCOUNT, info);
        }
        localEditor.apply();
    }

    /**
     * Returns an empty string when nothing is stored for that phone and type.
     */
    public String getPhoneLoginInfo(String phone, int accountType) {
        String strEx = "";
        if (accountType == ACC_TYPE_REAL) {
            strEx = mSysPreferences.getString(phone + PREF_PHONE_REAL_ACCOUNT, strEx);
        } else {
            strEx = mSysPreferences.getString(phone + PREF_PHONE_DEMO_ACCOUNT, strEx);
        }
        return strEx;
    }

    /**
     * An empty name is ignored. The last-login name, password and type are saved before the list
     * is rebuilt, and the list is then written under PREF_LOGIN_NAME_LIST.
     */
    public void saveLoginInfo(String name, String pwd) {
        if (name == null || name.isEmpty()) {
            return;
        }
        saveLoginName(name, pwd);

        String loginName = loginanmeArrayToConcateString(name);
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        Logger.e("accounttype = " + getAccountType() + ", " + loginName);
        localEditor.putString(PREF_LOGIN_NAME_LIST, loginName);
        localEditor.apply();
        // 刷新一次列表
        getLoginList();
    }

    /**
     * Merges the older per-type lists into the single list in the order demo, then real, then the
     * existing list. For example, demo "d1", real "r1,r2" and list "n1" become "d1,r1,r2,n1";
     * duplicates are not removed. The per-type keys are blanked afterwards, so a later startup
     * does not append them again.
     */
    public void setLoginList() {
        // 真实
        StringBuilder strfStringBuilder = new StringBuilder();
        String strfReal = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "real", null);
        String strfDemo = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "demo", null);
        if (strfDemo != null && !"".equals(strfDemo)) {
            strfStringBuilder.append(strfDemo);
            strfStringBuilder.append(",");
        }

        if (strfReal != null && !"".equals(strfReal)) {
            strfStringBuilder.append(strfReal);
            strfStringBuilder.append(",");
        }

        // The literal is the same key as PREF_LOGIN_NAME_LIST.
        String normal = mSysPreferences.getString("NameList", null);
        if (normal != null && !"".equals(normal)) {
            strfStringBuilder.append(normal);
        }

        String loginName = strfStringBuilder.toString();
        if (loginName != null && !"".equals(loginName)) {
            SharedPreferences.Editor localEditor = mSysPreferences.edit();
            localEditor.putString(PREF_LOGIN_NAME_LIST + "real", "");
            localEditor.putString(PREF_LOGIN_NAME_LIST + "demo", "");
            localEditor.putString(PREF_LOGIN_NAME_LIST, loginName);
            localEditor.apply();
        }
    }

    /**
     * String.split drops trailing empty tokens, so the trailing comma written by
     * loginanmeArrayToConcateString adds no entry. When nothing is stored, a null array is passed
     * to StringUtils.removeNullStrInStrArr.
     */
    public ArrayList<String> getLoginList() {
        String loginName = mSysPreferences.getString(PREF_LOGIN_NAME_LIST, null);
        String[] strs = null;
        if (loginName != null && !"".equals(loginName)) {
            strs = loginName.split(",");
        }
        return StringUtils.removeNullStrInStrArr(strs);
    }

    /**
     * Reads the legacy per-type keys, which setLoginList blanks at startup once it has merged
     * them. Any type other than real reads the demo key.
     */
    public ArrayList<String> getLoginList(int accountType) {
        String[] strs = null;
        String loginName;
        if (accountType == ACC_TYPE_REAL) {
            loginName = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "real", null);
        } else {
            loginName = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "demo", null);
        }
        if (loginName != null && !"".equals(loginName)) {
            strs = loginName.split(",");
        }
        return StringUtils.removeNullStrInStrArr(strs);
    }

    /**
     * The argument is used only as a key prefix; saveLoginName passes the login name. With phone
     * login, the current account type is stored under argument + "AccType", and otherwise under
     * the plain "AccType" key.
     */
    public void saveLoginType(String accountType) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        if (isPhoneLogin) {
            localEditor.putInt(accountType + PREF_LAST_LOGIN_TYPE, mAccountType);
        } else {
            localEditor.putInt(PREF_LAST_LOGIN_TYPE, mAccountType);
        }
        localEditor.apply();
    }

    /**
     * Records only the last-login name and type and leaves any stored password untouched.
     */
    public void saveLoginName(String name) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(PREF_LAST_LOGIN_NAME, name);
        localEditor.apply();
        saveLoginType(name);
    }

    /**
     * The password is stored under a key that is the bare account name. It is blanked when
     * remember-password is off; that setting defaults to on.
     */
    public void saveLoginName(String name, String pwd) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(PREF_LAST_LOGIN_NAME, name);
        if (isRememberPassword()) {
            localEditor.putString(name, pwd);
        } else {
            localEditor.putString(name, "");
        }
        localEditor.apply();

        saveLoginType(name);
    }

    /**
     * When no unified last-login name exists, falls back to the legacy key for the current account
     * type: the real suffix for real, and the demo suffix for any other type.
     */
    public String getLoginName() {
        String strEx = "";
        strEx = mSysPreferences.getString(PREF_LAST_LOGIN_NAME, strEx);
        if ("".equals(strEx)) {
            if (getAccountType() == ACC_TYPE_REAL) {
                strEx = mSysPreferences.getString(PREF_LAST_LOGIN_NAME + "real", strEx);
            } else {
                strEx = mSysPreferences.getString(PREF_LAST_LOGIN_NAME + "demo", strEx);
            }
        }
        return strEx;
    }

    /**
     * Updates the stored password only for an account already in the list. During phone login it
     * matches mCurLoginPhone and ignores name. The scan stops at the first empty entry, so entries
     * after that one are never compared.
     */
    public void updateLoginInfo(String name, String pwd, int accountType) {
        ArrayList<String> loginNameList = getLoginList();
        if (loginNameList == null) {
            return;
        }
        for (int index = 0; index < loginNameList.size(); index++) {
            String account = loginNameList.get(index);
            if (account == null || "".equals(account)) {
                return;
            }
            if (isPhoneLogin) {//手机号登录时使用手机号作为key
                if (!"".equals(mCurLoginPhone) && account.equals(mCurLoginPhone)) {
                    saveLoginName(mCurLoginPhone, pwd);
                    return;
                }
            } else {
                if (account.equals(name)) {
                    saveLoginName(name, pwd);
                    return;
                }
            }
        }
    }

    /**
     * Looks up the password under the bare name, then under the name with the legacy "real"
     * suffix, then with the "demo" suffix, returning the first non-empty value or an empty string.
     */
    public String getLoginPass(int accountType, String name) {
        String strEx = "";
        strEx = mSysPreferences.getString(name, strEx);
        if ("".equals(strEx)) {
            strEx = mSysPreferences.getString(name + "real", strEx);
        }
        if ("".equals(strEx)) {
            strEx = mSysPreferences.getString(name + "demo", strEx);
        }
        return strEx;
    }

    /**
     * Follows the same three-step fallback as the overload above.
     */
    public String getLoginPass(String name) {
        String strPass = "";
        strPass = mSysPreferences.getString(name, strPass);
        if ("".equals(strPass)) {
            strPass = mSysPreferences.getString(name + "real", strPass);
        }
        if ("".equals(strPass)) {
            strPass = mSysPreferences.getString(name + "demo", strPass);
        }
        return strPass;
    }

    /**
     * Blanks the stored password of every listed account except the given one; nothing happens
     * when the list is empty. Each entry uses its own editor and apply.
     */
    public void clearPassword(String name) {
        ArrayList<String> loginNameList = getLoginList();
        if (loginNameList == null) {
            return;
        }
        int i = 0;
        if (loginNameList.size() < 1) {
            return;
        }
        for (i = 0; i < loginNameList.size(); i++) {

            // The comparison is called on name, so name must be non-null whenever the list is
            // non-empty.
            if (!name.equals(loginNameList.get(i))) {
                SharedPreferences.Editor localEditor = mSysPreferences.edit();
                localEditor.putString(loginNameList.get(i), "");
                localEditor.apply();
            }
        }
    }

    /**
     * 更新登录列表
     *
     * @param name
     * @param NameList
     */
    public void updateLoginList(String name, ArrayList<String> NameList) {
        if (NameList == null) {
            return;
        }
        if (name.equals(getLoginName())) {
            saveLoginName("", "");
        }
        int index;
        String loginName = "";
        for (index = 0; index < NameList.size(); index++) {
            String account = NameList.get(index);
            if (account == null || "".equals(account)) {
                return;
            }
            if (index == 0) {
                loginName = account;
            } else {
                loginName = loginName + "," + account;
            }
        }
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(PREF_LOGIN_NAME_LIST, loginName);// 更新登录列表
        localEditor.putString(name, "");// 清空该用户密码
        localEditor.apply();
    }

    /**
     * Stores an int in the system file under the caller's key; getMyMessage reads it back with a
     * default of 0.
     */
    public void saveMyMessage(String key, int value) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putInt(key, value);
        localEditor.apply();
    }

    public int getMyMessage(String key) {
        return mSysPreferences.getInt(key, 0);
    }

    /**
     * Writes to the same file as saveMyMessage, so the two pairs share values whenever their keys
     * are equal.
     */
    public void saveNotifiCount(String key, int value) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putInt(key, value);
        localEditor.apply();
    }

    public int getNotifiCount(String key) {
        return mSysPreferences.getInt(key, 0);
    }

    /**
     * Null-safe, so it can be called before readPreference has loaded the file.
     */
    public String getConfigVersion() {
        if (mSysPreferences != null) {
            return mSysPreferences.getString(PREF_CONFIG_VERSION, "");
        } else {
            return "";
        }
    }

    /**
     * A null version is stored as an empty string, the same value the getter returns when nothing
     * is stored.
     */
    public void saveConfigVersion(String version) {
        if (version == null || version.isEmpty()) {
            version = "";
        }
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(PREF_CONFIG_VERSION, version);
        editor.apply();
    }

    /**
     * Stores the value unchanged; the method does no date check itself.
     */
    public void setStringIsToday(String key, String value) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringIsToday(String key) {
        return mSysPreferences.getString(key, "");
    }

    /**
     * The key ends with the current phone, so each phone keeps its own value. When mCurLoginPhone
     * is empty, all callers share the bare key.
     */
    public void setStringByPhoneValue(String key, String value) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(key + mCurLoginPhone, value);
        editor.apply();
    }

    public String getStringByPhoneValue(String key) {
        return mSysPreferences.getString(key + mCurLoginPhone, "");
    }

    public void setBooleanByPhoneValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putBoolean(key + mCurLoginPhone, value);
        editor.apply();
    }

    /**
     * The default is returned when nothing is stored under key + current phone.
     */
    public boolean getBooleanByPhoneValue(String key, boolean defaule) {
        return mSysPreferences.getBoolean(key + mCurLoginPhone, defaule);
    }


    /**
     * These generic setters write to the system file and commit asynchronously with apply.
     */
    public void setStringValue(String key, String value) {
        mSysPreferences.edit().putString(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        mSysPreferences.edit().putLong(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        mSysPreferences.edit().putInt(key, value).apply();
    }

    public void setBooleanValue(String key, boolean value) {
        mSysPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike most getters here, this one returns null rather than an empty string for a missing
     * key.
     */
    public String getStringValue(String key) {
        return mSysPreferences.getString(key, null);
    }

    public long getLongValue(String key, long value) {
        return mSysPreferences.getLong(key, value);
    }

    public int getIntValue(String key, int value) {
        return mSysPreferences.getInt(key, value);
    }


    public boolean getBooleanValue(String key, boolean value) {
        return mSysPreferences.getBoolean(key, value);
    }

    public boolean getBooleanValue(String key) {
        return mSysPreferences.getBoolean(key, false);
    }

    /**
     * 条目家对应的实时报价
     *
     * @param index
     * @param contract
     */
    public void saveProductOrderRange(int index, String contract) {
        // Writes go to the per-account file under index + "CurRangePoint" (index 2 becomes
        // "2CurRangePoint"). They are silently dropped if readUserPreference has not run yet.
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(index + "CurRangePoint", contract);
            editor.apply();
        }
    }

    /**
     * Falls back to CodeID when the per-account file is not open, when nothing is stored, or when
     * an empty string is stored.
     */
    public String getProductRange(int productType, String CodeID) {
        if (mUsrPreferences != null) {
            String range = mUsrPreferences.getString(productType
                    + "CurRangePoint", CodeID);
            if (range.length() < 1) {
                range = CodeID;
            }

            return range;
        }
        return CodeID;
    }

    /*保存留存数据json*/
    public void saveHistoryData(String json) {
        // Stores the JSON string unchanged under the fixed key "history_data"; the getter returns
        // an empty string when absent.
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString("history_data", json);
        editor.apply();
    }

    public String getHistoryData() {
        return mSysPreferences.getString("history_data", "");
    }


    /**
     * 保存行情滑动的position
     *
     * @param position 行情滑动的位置
     */
    public void setQuoteFragmentPosition(int position) {
        // The position is written both to the file and to the in-memory DataCache; the getter
        // reads the cache first and avoids the file.
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putInt(QUOTE_FRAGMENT_POSITION, position);
        editor.apply();
        DataCache.putValue(QUOTE_FRAGMENT_POSITION, position);
    }

    public int getQuoteFragmentPosition() {
        Object value = DataCache.getValue(QUOTE_FRAGMENT_POSITION);
        if (value != null) {
            // The cached value is unboxed as an Integer, matching what the setter put in. The
            // cache is empty after a process restart, so the file value with default 0 is used
            // then.
            return (int) value;
        } else {
            return mSysPreferences.getInt(GTConfig.QUOTE_FRAGMENT_POSITION, 0);
        }

    }


    /**
     * 产品列表颜色配置
     *
     * @param value 保存颜色配置，数值：redGreen|greenRed
     */
    public void savePrefColorConfig(String value) {
        // A missing value falls back to red-for-rise, the same default the getter uses.
        if (value == null || value.isEmpty()) {
            value = COLOR_RED_RISE;
        }
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(PREF_COLOR_CONFIG, value);
        localEditor.apply();
    }

    /**
     * Null-safe, like getConfigVersion.
     */
    public String getPrefColorConfig() {
        if (mSysPreferences != null) {
            return mSysPreferences.getString(PREF_COLOR_CONFIG, COLOR_RED_RISE);
        } else {
            return COLOR_RED_RISE;
        }
    }

    public void setAccountType(int mAccountType) {
        Logger.i(TAG, "setAccountType=" + mAccountType);
        this.mAccountType = mAccountType;
    }

    public int getAccountType() {
        return mAccountType;
    }

    /**
     * Defaults to true, so passwords are kept until savePasswordFlag(false) is called.
     */
    public boolean isRememberPassword() {
        return mSysPreferences.getBoolean(PREF_REMEMBER_PASSWORD, true);
    }

    public void savePasswordFlag(boolean isRemember) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putBoolean(PREF_REMEMBER_PASSWORD, isRemember);
        localEditor.apply();
    }

    /**
     * 保存 语言名称 的语言
     * <p>
     * zh_CN 中文, en 英文
     *
     * @param language
     */
    public void saveLanguage(String language) {
        // An empty argument stores DEFAULT_LANGUAGE, which depends on the device locale that
        // readPreference saw.
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(PREF_LANGUAGE, language);
        localEditor.apply();
    }

    /**
     * Splits the stored code on underscores: "zh_TW" gives Locale("zh", "TW") and "en" gives
     * Locale("en"). It sets the JVM default and the context's resource configuration; nothing
     * changes when no language is available.
     */
    public void configureLanguage(Context context) {
        String language = getLanguage();
        Logger.e("configureLanguage languge :: " + language);
        if (language != null && !language.isEmpty()) {
            String[] langStr = language.split("_");
            Locale locale;
            if (langStr.length >= 2) {
                locale = new Locale(langStr[0], langStr[1]);
            } else {
                locale = new Locale(langStr[0]);
            }
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, null);
        }

    }

    /**
     * 获取当前语言
     *
     * @return 当前语言，zh_CN 中文, en English
     */
    public String getLanguage() {
        // Before preferences are loaded this returns DEFAULT_LANGUAGE, and afterwards the stored
        // value with the same fallback.
        String lang = DEFAULT_LANGUAGE;
        if (mSysPreferences != null) {
            lang = mSysPreferences.getString(PREF_LANGUAGE, DEFAULT_LANGUAGE);
        }
        return lang;
    }

    /**
     * 根目录及其配置目录初始化
     *
     * @return 根目录
     */
    public String getRootDirectory() {
        // Chosen once and cached. It uses a directory under the app's external files dir when
        // external storage is mounted, and the internal cache dir when storage is not mounted or
        // getExternalFilesDir returns null.
        if (mRootDirectory == null || "".equals(mRootDirectory)) {
            String strState = Environment.getExternalStorageState();
            Logger.i(TAG, "externalStorageState=" + strState);
            if (!Environment.MEDIA_MOUNTED.equals(strState)) {
                mRootDirectory = AppMain.getApp().getCacheDir().getAbsolutePath();
            } else {
                File appDir = AppMain.getApp().getExternalFilesDir(BuildConfig_.FILENAME);
                if (appDir != null) {
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    mRootDirectory = appDir.getAbsolutePath();
                } else {
                    mRootDirectory = AppMain.getApp().getCacheDir().getAbsolutePath();
                }
            }
        }

        // Checked on every call, so a root directory deleted after caching is created again.
        // mkdirs also creates missing parents.
        File rootFile = new File(mRootDirectory);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        Logger.i("mRootDirectory = " + mRootDirectory + ";" + (new File(mRootDirectory).exists()));

        return mRootDirectory;
    }

    /**
     * Only the path is built; the log directory itself is not created here.
     */
    public String getRootLogDirectory() {
        String strRootDir = getRootDirectory();
        return strRootDir + File.separator + "log";
    }

    /**
     * Keyed by the current phone followed by the constant; it returns 0 when nothing is stored.
     */
    public int getDefualtTradeId() {
        return mSysPreferences.getInt(mCurLoginPhone + DEFAULT_TRADE_CODEID, 0);
    }

    public void setDefualtTradeId(int defaultInt) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putInt(mCurLoginPhone + DEFAULT_TRADE_CODEID, defaultInt);
        localEditor.apply();
    }

    public String getDefualtTradeLotLimit(int position, String defaultStr) {
        // The key ends with the position; with an empty phone and position 1 it is
        // "defaultTradeLotLimit1".
        return mSysPreferences.getString(mCurLoginPhone + DEFAULT_TRADE_LOT_LIMIT + position, defaultStr);
    }

    public void setDefualtTradeLotLimit(int position, String defaultStr) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(mCurLoginPhone + DEFAULT_TRADE_LOT_LIMIT + position, defaultStr);
        localEditor.apply();
    }

    public String getDefualtTradeLotMarket(int position, String defaultStr) {
        return mSysPreferences.getString(mCurLoginPhone + DEFAULT_TRADE_LOT_MARKER + position, defaultStr);
    }

    public void setDefualtTradeLotMarket(int position, String defaultStr) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(mCurLoginPhone + DEFAULT_TRADE_LOT_MARKER + position, defaultStr);
        localEditor.apply();
    }

    public String getUserProtocolStatus() {
        //用户第一次登陆，没有数据时传
        return mSysPreferences.getString(GET_USER_PROTOCOL_STATUS, "0" + DataManager.getInstance().userInfo.getString("Name"));
    }

    public void setUserProtocolStatus(String mobile) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GET_USER_PROTOCOL_STATUS, mobile);
        localEditor.apply();
    }

    public String getClickDepositOrWithdraw() {
        // The default is "0" followed by the current phone, read through instance(), which returns
        // this same shared object.
        return mSysPreferences.getString(GET_CLICK_DEPOSIT_WITHDRAW, "0" + instance().mCurLoginPhone);//用户第一次登陆，没有数据时传
    }

    public void setClickDepositOrWithdraw(String definString) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GET_CLICK_DEPOSIT_WITHDRAW, definString);
        localEditor.apply();
    }

    public void setDonateDateCount(String value) {
        // Keyed by the current account name, so each account keeps its own value; the getter
        // returns null when nothing is stored.
        String key = mCurName + "_donate_date_and_count";
        mSysPreferences.edit().putString(key, value).apply();
    }

    public String getDonateDateCount() {
        String key_data_and_count = mCurName + "_donate_date_and_count";
        return mSysPreferences.getString(key_data_and_count, null);
    }


    /**
     * The shared sequence counter is incremented before use, so each request gets a new number.
     * The alias is set only for a named, non-guest account; otherwise it stays unset while
     * isAliasAction is still true. The request is then passed to TagAliasOperatorHelper.
     */
    public void setJpushAliasAndTags(TagAliasCallback mAliasCallback) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = getJpushTagSet();
        tagAliasBean.isAliasAction = true;
        if (!mCurName.equals("") && mAccountType != ACC_TYPE_GUEST) {
            tagAliasBean.alias = mCurName;
        }
        TagAliasOperatorHelper.getInstance()
                .handleAction(AppMain.getApp(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * A LinkedHashSet keeps insertion order and drops duplicates. The order is the version code,
     * the account name (only for a named, non-guest account), "APPID_" plus the build config
     * value, then "Android".
     */
    public Set<String> getJpushTagSet() {
        Set<String> localSet = new LinkedHashSet<String>();
        localSet.add("" + BuildConfig_.getVersionCode());
        if (!mCurName.equals("") && mAccountType != ACC_TYPE_GUEST) {
            localSet.add("" + mCurName);
        }
        localSet.add("APPID_" + BuildEnv.getConfigValue());// 设置APPID为通知的标签，用于区分应用
        localSet.add("Android");
        Log.i("jiguang", TagAliasOperatorHelper.sequence + "getJpushTagSet = "
                + localSet.toString());
        return localSet;
    }

    /**
     * Uses the same "LoginInfo" key that savaloginUploadErrinfo writes, so this removes the value
     * saved there.
     */
    public void removeloginInfo() {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.remove("LoginInfo");
        localEditor.apply();
    }

    public void savaloginUploadErrinfo(String uuid) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString("LoginInfo", uuid);
        localEditor.apply();
    }

    public void saveDevicesIdFlag(String v) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(DEVICES_ID_TYPE, v);
        localEditor.apply();
    }

    /**
     * Returns an empty string when no flag has been stored yet.
     */
    public String getDevicesIdFlag() {
        return mSysPreferences.getString(DEVICES_ID_TYPE, "");
    }


    /**
     * Each of these mobile-login setters stores its argument unchanged under a fixed key; the
     * matching getters return an empty string when nothing is stored.
     */
    public void setMobiLoginPhone(String type) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GET_MOBI_PHONE, type);
        localEditor.apply();
    }

    public String getMobiLoginPhone() {
        return mSysPreferences.getString(GET_MOBI_PHONE, "");
    }

    public void setMobiLoginCid(String type) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GET_MOBI_C_ID, type);
        localEditor.apply();
    }

    public String getMobiLoginCid() {
        return mSysPreferences.getString(GET_MOBI_C_ID, "");
    }

    public void setMobiLoginToken(String type) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GET_MOBI_TOKEN, type);
        localEditor.apply();
    }

    public String getMobiLoginToken() {
        return mSysPreferences.getString(GET_MOBI_TOKEN, "");
    }

    public void saveLoginPhone(String phone) {
        SharedPreferences.Editor localEditor = mSysPreferences.edit();
        localEditor.putString(GTConfig.GET_SAVE_LOGIN_PHONE, phone);
        localEditor.apply();
    }

    public String getLoginPhone() {
        return mSysPreferences.getString(GTConfig.GET_SAVE_LOGIN_PHONE, "");
    }

    /**
     * Ignores empty or already-present keys. Otherwise it prepends the new key to the existing
     * entries, so "a,b" plus "c" becomes "c,a,b". A key that contains a comma reads back as
     * separate entries.
     */
    public void saveOnceKey(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        ArrayList<String> mArrList = getOnceList();
        if (mArrList.contains(key)) {
            return;
        }
        if (mArrList.size() > 0) {
            int i = 0;
            for (i = 0; i < mArrList.size(); i++) {
                key = key + "," + mArrList.get(i);
            }
        }
        SharedPreferences.Editor localEditor = mSysPreferences.edit();

        Logger.e("saveOnceKey = " + key);
        localEditor.putString(GTConfig.PREF_ONCE_LIST, key);
        localEditor.apply();
    }

    /**
     * Parses the same comma-separated form used by the login list, so an empty or missing value
     * yields no entries.
     */
    public ArrayList<String> getOnceList() {
        String strfStringBuilder = mSysPreferences.getString(
                GTConfig.PREF_ONCE_LIST, null);

        String[] strs = null;

        if (strfStringBuilder != null && !"".equals(strfStringBuilder)) {
            strs = strfStringBuilder.split(",");
        }

        return StringUtils.removeNullStrInStrArr(strs);
    }
}
