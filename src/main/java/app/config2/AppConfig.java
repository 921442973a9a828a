/*
 * Loads and serves the app's configuration, parsed once from a JSON file chosen by the build
 * environment and shared through a lazily created instance. getInstance builds the object and
 * calls loadConfig. loadConfig reads the function config (a cached per-version copy or a
 * fallback), the close-time text and an assets JSON, then splits out the function switches and the
 * "Html" section. loadUrls then picks one base URL per service from the Html arrays, using
 * positions saved in GTConfig. Getters read these parsed objects and fall back to defaults when a
 * key is missing, getNext*Url methods pick other entries from the same arrays, and static helpers
 * fill URL templates and do AES encryption. If loading fails, every JSON field becomes an empty
 * object, so getters return their defaults.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;

import app.data2.DataManager;
import app.util2.BuildEnv;
import app.util2.CacheUtils;
import app.util2.ChannelUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;
import www.com.library.util.Base64Utils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;

public class AppConfig {
    /**
     * Published only at the end of the synchronized block in getInstance, after loadConfig has
     * run; because it is volatile, a thread that sees it non-null also sees the loaded fields.
     */
    public static volatile AppConfig instance;
    public String logTag = "ConfigUtil";
    public static final String H5_POSITION_TAG_KEY = "H5_POSITION_TAG";
    public static final String MIS_POSITION_TAG_KEY = "MIS_POSITION_TAG";
    public static final String M_POSITION_TAG_KEY = "M_POSITION_TAG";
    public static final String DEPOSIT_POSITION_TAG_KEY = "DEPOSIT_POSITION_TAG";
    public static final String TRADE_POSITION_TAG_KEY = "TRADE_POSITION_TAG";
    public static final String TRADE_DEMO_POSITION_TAG_KEY = "TRADE_DEMO_POSITION_TAG";
    /**
     * File names chosen by loadConfig from the build environment; configFileName must be set
     * before loadConfigContent runs because the cached file name is built from it.
     */
    public String configFileName = "";
    public String timeConfigName = "";
    /**
     * Raw text of the function config and of the close-time file; closeTimeJsonStr is kept as text
     * and is not parsed here.
     */
    public String configContent = "";
    public String closeTimeJsonStr = "";
    /**
     * Whole parsed config; null until loadConfig runs and an empty object after a failed load,
     * which is why most getters check it for null.
     */
    public JSONObject configJson;

    //function choose
    public JSONObject functionChooseJson;
    /**
     * The "Html" section of the config, from which getUrlArray reads every URL array.
     */
    public JSONObject htmlJson;
    /**
     * Parsed from the errorTxtName file; replaced by reloadAssetJson.
     */
    public JSONObject assetsJson;

    /**
     * Base URLs chosen by loadUrls, each ending in "/"; they keep their previous values (empty at
     * first) when loadConfig fails before reaching loadUrls.
     */
    public String misUrl = "";
    public String newsUrl = "";
    public String tradeKycUrl = "";
    public String tradeDemoKycUrl = "";
    public String depositUrl = "";
    public String h5Url = "";

    /**
     * Null when the Html section lacks the key or its value is not an array; readers go through
     * pickUrl, which handles null.
     */
    public JSONArray h5UrlArray;
    public JSONArray misUrlArray;
    public JSONArray newsUrlArray;
    public JSONArray tradeUrlArray;
    public JSONArray tradeDemoUrlArray;
    public JSONArray depositUrlArray;

    /**
     * Indices into the matching arrays, restored from GTConfig and reset to 0 when they fall
     * outside the array.
     */
    public int misPosition = 0;
    public int newsPosition = 0;
    public int tradePosition = 0;
    public int tradeDemoPosition = 0;
    public int depositPosition = 0;
    public int h5Position = 0;

    public String errorTxtName = AppContances.ASSETS_ERROR_TXT;

    /**
     * Creates the instance on the first call and loads its config while holding the class lock, so
     * a second thread calling at the same time blocks until loading ends; later calls skip the
     * lock entirely.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                AppConfig config = instance;
                if (config == null) {
                    config = new AppConfig();
                }
                // loadConfig sets configJson in both its success and failure paths, so each new
                // instance is loaded exactly once here.
                if (config.configJson == null) {
                    long timeSs = System.currentTimeMillis();
                    config.loadConfig();
                    long timeEs = System.currentTimeMillis();
                    long duration = timeEs - timeSs;
                    Logger.i("config","init config duration = "+duration);
                }
                instance = config;
            }
        }
        return instance;
    }

    /**
     * 加载配置文件
     */
    private String loadConfigContent() {
        final String TAG = "CacheUtils";
        String fileContent;
        // Reads the downloaded copy only when updates are enabled and the app is not told to use
        // its local config. The cached name appends the app version code (for code 57,
        // configFileName followed by 57), so a copy saved by another version is not picked up.
        if (BuildEnv.isUpdateConfigEnabled() && !AppMain.getApp().isUseLocalConfig()) {
            Logger.e(TAG, "Check configuration for updates!");
            fileContent = CacheUtils.readFile(configFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp())).trim();
            // An empty or non-JSON cached copy falls back to readFileOrAsset.
            if (fileContent.length() < 1 || !JsonUtil.isJsonData(fileContent)) {
                Logger.e(TAG, "fileContent is null");
                fileContent = CacheUtils.readFileOrAsset(configFileName);
            }
        } else {
            Logger.e(TAG, "Check configuration for updated switches is false!");
            fileContent = CacheUtils.readFileOrAsset(configFileName);
        }
        return fileContent;
    }

    /**
     * Must run after htmlJson is set: reads the six URL arrays, restores the saved positions,
     * clamps them, then picks each base URL and appends a trailing slash.
     */
    private void loadUrls() {
        misUrlArray = getUrlArray("mis_url");
        newsUrlArray = getUrlArray("m_news_url");
        tradeUrlArray = getUrlArray("trade_base_Url");
        tradeDemoUrlArray = getUrlArray("tradedemo_base_Url");
        depositUrlArray = getUrlArray("deposit_domain");
        h5UrlArray = getUrlArray("h5_url");

        // Each position defaults to 0 when GTConfig has no stored value.
        h5Position = GTConfig.instance().getIntValue(H5_POSITION_TAG_KEY, 0);
        misPosition = GTConfig.instance().getIntValue(MIS_POSITION_TAG_KEY, 0);
        newsPosition = GTConfig.instance().getIntValue(M_POSITION_TAG_KEY, 0);
        depositPosition = GTConfig.instance().getIntValue(DEPOSIT_POSITION_TAG_KEY, 0);
        tradePosition = GTConfig.instance().getIntValue(TRADE_POSITION_TAG_KEY, 0);
        tradeDemoPosition = GTConfig.instance().getIntValue(TRADE_DEMO_POSITION_TAG_KEY, 0);

        Log.d(logTag, "h5Position11 = " + h5Position + ", misPosition = " + misPosition +
                ", m_newsPosition = " + newsPosition + ", depositPosition = " + depositPosition +
                ", tradePosition = " + tradePosition + "，" +
                " tradeDemoPosition = " + tradeDemoPosition);
        // A missing array, a negative index or an index past the end resets to 0; with two H5
        // URLs, a saved position of 2 becomes 0.
        if (h5UrlArray == null || h5Position < 0 || h5Position >= h5UrlArray.length()) {
            h5Position = 0;
        }

        if (misUrlArray == null || misPosition < 0 || misPosition >= misUrlArray.length())
            misPosition = 0;

        if (newsUrlArray == null || newsPosition < 0 || newsPosition >= newsUrlArray.length())
            newsPosition = 0;

        if (depositUrlArray == null || depositPosition < 0 || depositPosition >= depositUrlArray.length()) {
            depositPosition = 0;
        }

        if (tradeUrlArray == null || tradePosition < 0 || tradePosition >= tradeUrlArray.length()) {
            tradePosition = 0;
        }

        if (tradeDemoUrlArray == null || tradeDemoPosition < 0 || tradeDemoPosition >= tradeDemoUrlArray.length()) {
            tradeDemoPosition = 0;
        }

        Log.d(logTag, "h5Position22 = " + h5Position + ", misPosition = " + misPosition +
                ", m_newsPosition = " + newsPosition + ", depositPosition = " + depositPosition +
                ", tradePosition = " + tradePosition + "，" +
                " tradeDemoPosition = " + tradeDemoPosition);

        // pickUrl gives an empty string for a missing or empty array, so the URL then becomes just
        // "/".
        h5Url = pickUrl(h5UrlArray, h5Position);
        if (!h5Url.endsWith("/"))
            h5Url = h5Url + "/";
        Log.d(logTag, "h5Url = " + h5Url);

        misUrl = pickUrl(misUrlArray, misPosition);
        if (!misUrl.endsWith("/"))
            misUrl = misUrl + "/";
        Log.d(logTag, "misUrl = " + misUrl);

        newsUrl = pickUrl(newsUrlArray, newsPosition);
        if (!newsUrl.endsWith("/"))
            newsUrl = newsUrl + "/";
        Log.d(logTag, "m_newsURL = " + newsUrl);

        depositUrl = pickUrl(depositUrlArray, depositPosition);
        if (!depositUrl.endsWith("/"))
            depositUrl = depositUrl + "/";
        Log.d(logTag, "depositURL = " + depositUrl);

        tradeKycUrl = pickUrl(tradeUrlArray, tradePosition);
        if (!tradeKycUrl.endsWith("/"))
            tradeKycUrl = tradeKycUrl + "/";
        Log.d(logTag, "tradeKycURL = " + tradeKycUrl);

        tradeDemoKycUrl = pickUrl(tradeDemoUrlArray, tradeDemoPosition);
        if (!tradeDemoKycUrl.endsWith("/"))
            tradeDemoKycUrl = tradeDemoKycUrl + "/";
        Log.d(logTag, "tradeDemoKycURL = " + tradeDemoKycUrl);
    }


    /**
     * Returns the entry at position, entry 0 when position is out of range, and an empty string
     * when the array is null or empty; with three entries, position 5 yields entry 0.
     */
    private String pickUrl(JSONArray urls, int position) {
        String url = "";
        if (urls != null && urls.length() > 0) {
            int len = urls.length();
            int selected = (position < 0 || position >= len) ? 0 : position;
            url = urls.optString(selected);
        }
        return url;
    }

    /**
     * Null when htmlJson is null, lacks the key, or holds a non-array value there.
     */
    private JSONArray getUrlArray(String key) {
        if (htmlJson != null && htmlJson.has(key)) {
            return htmlJson.optJSONArray(key);
        } else {
            return null;
        }
    }

    /**
     * Names are resolved first because loadConfigContent depends on configFileName. Any exception,
     * including invalid JSON, goes to the catch block, which installs empty objects and skips
     * loadUrls.
     */
    public void loadConfig() {
        try {
            configFileName = getFuncConfigName();
            timeConfigName = getTimeConfigName();
            configContent = loadConfigContent();

            long timeSs = System.currentTimeMillis();
            closeTimeJsonStr = CacheUtils.readFileOrAsset(timeConfigName);
            long timeEs = System.currentTimeMillis();
            long duration = timeEs - timeSs;
            Log.i("CacheUtils", "closeTimeJsonStr 获取时间 = " + duration);

            // Throws JSONException on unparseable content, which sends control to the catch block.
            configJson = new JSONObject(configContent);
            functionChooseJson = configJson.optJSONObject("functionChooseList");
            htmlJson = configJson.optJSONObject("Html");
            // A bad error-text file also lands in the catch block, which then replaces the already
            // parsed configJson and its sections with empty objects too.
            assetsJson = new JSONObject(CacheUtils.readFileOrAsset(errorTxtName));
            loadUrls();
        } catch (Exception e) {
            e.printStackTrace();
            // Empty objects instead of null let getters that dereference these fields run and
            // return their defaults.
            configJson = new JSONObject();
            //function choose
            functionChooseJson = new JSONObject();
            htmlJson = new JSONObject();
            assetsJson = new JSONObject();
        }
    }

    /**
     * Starts a new thread on each call, running ConfigLoadTask with this instance; the caller does
     * not wait for it.
     */
    public void startLoadThread() {
        new Thread(new ConfigLoadTask(this)).start();
    }

    /**
     * False when the config is not loaded or the key is absent.
     */
    public boolean isMainGlobalEnabled() {
        boolean ret = false;
        try {
            if (configJson == null)
                return false;
            ret = configJson.optBoolean("isMainGlobal");
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean isShowBtcGlobalEnabled() {
        boolean ret = false;
        try {
            if (configJson == null)
                return false;
            ret = configJson.optBoolean("isShowBTCCGlobal");
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Picks the H5 URL at any position without changing h5Position or h5Url; an out-of-range
     * position gives entry 0, and the result always ends in "/". With two entries, position 1
     * gives the second and position 2 gives the first.
     */
    public String getNextH5Url(int position) {
        String url = pickUrl(h5UrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextH5Url = " + url + ", " + position);
        return url;
    }

    /**
     * Same selection as getNextH5Url, over the MIS array.
     */
    public String getNextMisUrl(int position) {
        String url = pickUrl(misUrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextMisUrl = " + url + ", " + position);
        return url;
    }

    /**
     * Same selection as getNextH5Url, over the news array.
     */
    public String getNextNewsUrl(int position) {
        String url = pickUrl(newsUrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextNewsURL = " + url + ", " + position);
        return url;
    }

    /**
     * Same selection as getNextH5Url, over the trade array.
     */
    public String getNextTradeUrl(int position) {
        String url = pickUrl(tradeUrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextTradeURL = " + url + ", " + position);
        return url;
    }

    /**
     * Empty string when the config is not loaded or has no agCode.
     */
    public String getAgCode() {
        String agCode = "";
        try {
            if (configJson == null) {
                return agCode;
            }
            if (configJson.has("agCode")) {
                agCode = configJson.optString("agCode");
            }
        } catch (Exception e) {

        }
        return agCode;
    }

    /**
     * Only "uat" selects the UAT time file; every other value selects PRD. A null env would throw
     * NullPointerException from the string switch.
     */
    public String getTimeConfigName() {
        String env = BuildConfig_.getENV();
        String config;
        switch (env) {
            case "uat":
                config = AppContances.ASSETS_TIME_UAT;
                break;
            default:
                config = AppContances.ASSETS_TIME_PRD;
                break;
        }
        return config;
    }

    /**
     * Same environment rule as getTimeConfigName, here choosing the function config file; the
     * first line only logs build values.
     */
    public String getFuncConfigName() {
        Log.i("BuildConfig", "BuildConfig_ COMPANY_ID = " + BuildEnv.getConfigValue() + ", " + BuildConfig_.getENV());
        String env = BuildConfig_.getENV();
        String config;
        switch (env) {
            case "uat":
                config = AppContances.ASSETS_FUNC_UAT;
                break;
            default:
                config = AppContances.ASSETS_FUNC_PRD;
                break;
        }
        return config;
    }

    public String getDepositUrl() {
        return depositUrl;
    }

    public JSONObject getAssetsJson() {
        return assetsJson;
    }

    public String getH5Url() {
        return h5Url;
    }

    /**
     * Defaults to 300 * 1000 = 300000; when HotQuoteTime exists but has no numeric title, optInt
     * returns 0.
     */
    public int getHotQuoteTime() {
        int time = 300 * 1000;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("HotQuoteTime") != null) {
            time = functionChooseJson.optJSONObject("HotQuoteTime").optInt("title");
        }
        return time;
    }

    public JSONObject getHtmlJson() {
        return htmlJson;
    }

    public String getMisUrl() {
        return misUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    /**
     * isNull is true for a missing key or a JSON null, so both cases keep the built-in default
     * list.
     */
    public String getSelfCodeList() {
        String value = "3617588,3420980,3486516";
        if (configJson != null && !configJson.isNull("selfCodeList")) {
            value = configJson.optString("selfCodeList");
        }
        return value;
    }

    public String getTradeDemoKycUrl() {
        return tradeDemoKycUrl;
    }

    public String getTradeKycUrl() {
        return tradeKycUrl;
    }

    /**
     * On by default. Once the cancelUserFunction object exists, only a title of 1 enables the
     * feature, so a missing title (read as 0) or a value of 2 disables it.
     */
    public boolean isCancelUserFunctionEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("cancelUserFunction") != null) {
            int param = functionChooseJson.optJSONObject("cancelUserFunction").optInt("title");
            isChecked = param == 1;
        }
        return isChecked;
    }

    /**
     * Same rule as isCancelUserFunctionEnabled, for deviceVerificationFunction.
     */
    public boolean isDeviceVerificationEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("deviceVerificationFunction") != null) {
            int param = functionChooseJson.optJSONObject("deviceVerificationFunction").optInt("title");
            isChecked = param == 1;
        }
        return isChecked;
    }

    /**
     * Same rule as isCancelUserFunctionEnabled, for homeQuoteFunction.
     */
    public boolean isHomeQuoteEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("homeQuoteFunction") != null) {
            int param = functionChooseJson.optJSONObject("homeQuoteFunction").optInt("title");
            isChecked = param == 1;
        }
        return isChecked;
    }

    /**
     * Same rule as isCancelUserFunctionEnabled, for quoteFloatFunction.
     */
    public boolean isQuoteFloatEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("quoteFloatFunction") != null) {
            int param = functionChooseJson.optJSONObject("quoteFloatFunction").optInt("title");
            isChecked = param == 1;
        }
        return isChecked;
    }

    /**
     * Same rule as isCancelUserFunctionEnabled, for hasShare.
     */
    public boolean isShareEnabled() {
        boolean isShare = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("hasShare") != null) {
            int param = functionChooseJson.optJSONObject("hasShare").optInt("title");
            isShare = (param == 1);
        }
        return isShare;
    }

    /**
     * Same rule as isCancelUserFunctionEnabled, for hasUserGuide.
     */
    public boolean isUserGuideEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("hasUserGuide") != null) {
            int param = functionChooseJson.optJSONObject("hasUserGuide").optInt("title");
            isChecked = (param == 1);
        }
        return isChecked;
    }

    /**
     * Whether the entry to the activity index (hot activities) is shown; on unless the
     * "hotActive" switch of the function list says otherwise.
     */
    public boolean isActivityEntryEnabled() {
        boolean isChecked = true;
        if (functionChooseJson != null && functionChooseJson.optJSONObject(MenuKeys.hotActive) != null) {
            int param = functionChooseJson.optJSONObject(MenuKeys.hotActive).optInt("title");
            // Any title other than 1, including a missing one read as 0, hides the entry.
            isChecked = (param == 1);
        }
        return isChecked;
    }

    /**
     * Returns the raw title rather than a flag: 1 when HomeFuction is absent, and 0 when it exists
     * without a title.
     */
    public int getHomeFunctionStatus() {
        int v = 1;
        if (functionChooseJson != null && functionChooseJson.optJSONObject("HomeFuction") != null) {
            v = functionChooseJson.optJSONObject("HomeFuction").optInt("title");
        }
        return v;
    }

    /**
     * Same selection as getNextH5Url, over the demo trade array.
     */
    public String getNextTradeDemoUrl(int position) {
        String url = pickUrl(tradeDemoUrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextTradeDemoURL = " + url + ", " + position);
        return url;
    }

    /**
     * Same selection as getNextH5Url, over the deposit array.
     */
    public String getNextDepositUrl(int position) {
        String url = pickUrl(depositUrlArray, position);
        if (!url.endsWith("/"))
            url = url + "/";
        Log.d(logTag, "getNextDepositURL = " + url + ", " + position);
        return url;
    }

    /**
     * Html 获取 String 值
     */
    public String getHtmlString(String key) {
        // Reads the Html section straight from configJson rather than htmlJson. It needs
        // loadConfig to have run, because configJson is not null-checked; a missing key gives an
        // empty string.
        if (configJson.optJSONObject("Html") != null) {
            return configJson.optJSONObject("Html").optString(key);
        }
        return "";
    }

    /**
     * Returns the built-in string unless the config holds a non-null accountGroupPrice.
     */
    public String getAccountGroupPrice() {
        String price = "$6000;10%;20%;100;2000;20000";
        if (configJson != null && !configJson.isNull("accountGroupPrice")) {
            price = configJson.optString("accountGroupPrice");
        }
        return price;
    }

    /**
     * Built-in tip unless the config holds a non-null myAccountTips.
     */
    public String getMyAccountTips() {
        String tips = "50元红包已到账，现在去试试交易吧";
        if (configJson != null && !configJson.isNull("myAccountTips")) {
            tips = configJson.optString("myAccountTips");
        }
        return tips;
    }

    /**
     * Built-in title unless the config holds a non-null myAccountTitle2.
     */
    public String getMyAccountTitle2() {
        String title = "邀请好友享双重好礼";
        if (configJson != null && !configJson.isNull("myAccountTitle2")) {
            title = configJson.optString("myAccountTitle2");
        }
        return title;
    }

    /**
     * Returns null for a null key or one that is not exactly 16 characters. Otherwise it encrypts
     * the content bytes with AES/ECB/PKCS5Padding and Base64-encodes the result. Both strings are
     * converted to bytes with the platform default charset.
     */
    public static String aesEncrypt(String content, String aesKey) throws Exception {
        if (aesKey == null) {
            return null;
        }
        if (aesKey.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(content.getBytes());
            String ret = Base64Utils.encode(result);
            return ret;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return Base64Utils.encode(null);

    }

    /**
     * Inverse of aesEncrypt: Base64-decodes the content, then decrypts it under the same
     * key-length rule. Returns null on a bad key length, a decode error, or a doFinal failure such
     * as bad padding.
     */
    public static String aesDecrypt(String content, String aesKey) throws Exception {
        if (aesKey == null) {
            return null;
        }
        try {
            if (aesKey.length() != 16) {
                return null;
            }
            byte[] result = Base64Utils.decode(content);
            byte[] key = aesKey.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            try {
                byte[] ret = cipher.doFinal(result);
                String retStr = new String(ret);
                return retStr;
            } catch (Exception e) {
                System.out.println(e.toString());
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    /**
     * 获取字符资源
     */
    public String getLocalizedString(String key) {
        // Needs a loaded configJson. For zh_TW, a key found in strings-zh-rTW wins; otherwise the
        // value comes from the strings section, giving an empty string when that section or the
        // key is missing.
        JSONObject stringJson = configJson.optJSONObject("strings");
        if ("zh_TW".equals(GTConfig.instance().getLanguage())) {
            JSONObject json = configJson.optJSONObject("strings-zh-rTW");
            if (json != null && json.has(key)) {
                return json.optString(key);
            }
        }
        if (stringJson != null) {
            return stringJson.optString(key);
        }
        return "";
    }

    public String getDefaultString(String key) {
        String value = "";
        return value;
    }

    /**
     * Built-in title unless the config holds a non-null myAccountTitle.
     */
    public String getMyAccountTitle() {
        String title = "开户立即领取50元红包;首次存款可领$6000";
        if (configJson != null && !configJson.isNull("myAccountTitle")) {
            title = configJson.optString("myAccountTitle");
        }
        return title;
    }

    public static String fillTemplate(String url) {
        if (url.contains("@channelName@")) {
            String param = new ChannelUtil().getChannelOrDefault(AppMain.getApp());
            url = url.replace("@channelName@", param);
        }
        if (url.contains("@utmContent@")) {
            String utmContent = ChannelUtil.getUtmContent(AppMain.getApp());
            url = url.replace("@utmContent@", utmContent);
        }
        if (url.contains("@platform@")) {
            String platform = "android";
            url = url.replace("@platform@", platform);
        }
        if (url.contains("@language@")) {
            String language = GTConfig.instance().getLanguage();
            url = url.replace("@language@", language);
        }
        if (url.contains("@loginName@")) {
            String loginName = GTConfig.instance().mCurName;
            url = url.replace("@loginName@", loginName);
        }
        if (url.contains("@mobilePhone@")) {
            String mobilePhone = GTConfig.instance().mCurLoginPhone;
            url = url.replace("@mobilePhone@", mobilePhone);
        }
        if (url.contains("@appVersionCode@")) {
            int appVersionCode = BuildConfig_.getVersionCode();
            url = url.replace("@appVersionCode@", "" + appVersionCode);
        }
        // Prefers the Name from DataManager user info and falls back to GTConfig mCurName when
        // that is empty. A null encryption result becomes an empty string, and if Encrypt throws,
        // the placeholder stays in the URL.
        if (url.contains("@encrypName@")) {
            String loginName = DataManager.getInstance().userInfo.getString("Name");
            if (TextUtils.isEmpty(loginName)) {
                loginName = GTConfig.instance().mCurName;
            }
            String encrypName = "";
            try {
                encrypName = AESCrypto.Encrypt(loginName);
                if (null == encrypName) {
                    encrypName = "";
                }
                url = url.replace("@encrypName@", encrypName);
            } catch (Exception e) {
                Logger.e(e);
            }

        }
        return url;
    }

    /**
     * 重新读取 Assets 提示
     */
    public void reloadAssetJson() {
        // Re-reads only the assets JSON; on failure it becomes an empty object and the other
        // fields stay as they are.
        try {
            assetsJson = new JSONObject(CacheUtils.readFileOrAsset(errorTxtName));
        } catch (Exception e) {
            e.printStackTrace();
            assetsJson = new JSONObject();
        }
    }

    /**
     * 获取咨询新闻H5页
     */
    public String getNewsH5Url(DataItemDetail newsItemData) {
        // Delegates to buildNewsH5Url with an empty funcUrl.
        return buildNewsH5Url("", newsItemData);
    }

    /**
     * 由参数拼接同样规则的URL
     */
    public String buildNewsH5Url(String funcUrl, DataItemDetail urlJson) {
        // newsUrl already ends in "/" after loadUrls, so a newsUrl of "n/" and an id of "42" give
        // "n/news/h5/42".
        return getNewsUrl() + "news/h5/" + urlJson.getString("id");
    }
}
