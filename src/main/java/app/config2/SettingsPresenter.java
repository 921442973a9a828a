/*
 * Builds the row models for the settings screens and handles taps and switch toggles on those
 * rows. Row lists come either from AppConfig's configJson, through buildGuestItems or
 * buildConfigItems into appendGroups and parseGroup, or from hard-coded builders for sound, time
 * zone, account, about, language and color. Each builder appends header rows to the caller's
 * DataItemResult and returns the matching sections. onItemClick routes a tapped row by its "type"
 * string to a handler. onSwitchChanged writes toggles under the same GTConfig keys that
 * loadSwitchState reads. The support-chat path runs checkKf5Entry or initKf5Entry, then
 * startKf5Service, then startKf5Chat, and finally either opens the chat or goes through KF5 user
 * API calls whose callbacks receive this presenter.
 */
package app.config2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import app.chart.dialog.ChartOptionsManager;
import app.common.ValueUtils;
import app.dialog.PermissionSettingDialog;
import app.presenter.AccountSwitchPresenter;
import app.presenter.LoginPresenter;
import app.upgrade.NotificationController;
import app.upgrade.UpgradeManager;
import app.util2.ColorTheme;
import app.util2.DateUtils2;
import app.util2.EventTracker;
import app.util2.LogUtil;

import gw.com.sdk.app.ActivityManager;
import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.recovery.RecoveryManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.tab5_main.AboutOurActivity;
import gw.com.sdk.ui.tab5_main.FeedbackActivity;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.ExceptionLogger;
import www.com.library.app.LogModel;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.PermissionUtil;
import www.com.library.util.StringFormatter;
import www.com.library.view.LoadingDialog;

public class SettingsPresenter {

    /**
     * Tag passed to Logger in startKf5Service and switchAccount, and returned by the static
     * getLogTag.
     */
    public String logTag = "ConfigSettingDeal";
    /**
     * When true, startKf5Chat and openKf5Chat finish the launching activity right after the chat
     * activity starts. It defaults to false and is changed only through setFinishAfterStart or
     * direct field access.
     */
    public boolean finishAfterStart = false;
    /**
     * Filled only by switchAccount by casting the activity field, so that field must hold a
     * BaseActivity or null when a switch runs.
     */
    public BaseActivity baseActivity;
    /**
     * Stored by onItemClick on every tap; switchAccount reads this field rather than its own
     * parameter, so onItemClick must have run first.
     */
    public FragmentActivity activity;
    /**
     * The single loading dialog owned by showLoading and dismissLoading; null whenever no dialog
     * is open through those two methods.
     */
    public LoadingDialog loadingDialog;
    /**
     * LoginPresenter behind the account-switch dialog. switchAccount refuses a new switch while
     * the existing one reports hasLoginTried, and setLoader lets outside code replace it.
     */
    public LoginPresenter loader = null;
    /**
     * 构建获取系统参数列表
     *
     * @param result
     * @return
     */
    public static ArrayList<DataItemResult> buildItemsFor(DataItemResult result, String jsonKey) {
        // Delegates entirely to buildGuestItems, with the same key lookup and the same header and
        // section output.
        return buildGuestItems(result, jsonKey);
    }
    /**
     * For "systemSetting" or "systemList", configJson holds an object whose "guest" array lists
     * the groups; for any other key, configJson must hold the array directly. jsonKey must be
     * non-null because equals is called on it first. A missing object returns an empty list
     * without touching data.
     */
    public static ArrayList<DataItemResult> buildGuestItems(DataItemResult data,String jsonKey) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        JSONArray jsonArr;
        JSONObject systemObj = null;
        if(jsonKey.equals("systemSetting")||"systemList".equals(jsonKey)){
            systemObj = AppConfig.getInstance().configJson.optJSONObject(jsonKey);
            if(systemObj==null){
                return sections;
            }
            if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST){
                jsonArr = systemObj.optJSONArray("guest");
            }else if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO){
                jsonArr = systemObj.optJSONArray("guest");
            }else{
                jsonArr = systemObj.optJSONArray("guest");
            }
        }else{
            // optJSONArray yields null when the key is absent or not an array, and the check below
            // turns that into an empty result.
            jsonArr= AppConfig.getInstance().configJson.optJSONArray(jsonKey);
        }
        // A missing or empty array leaves both data and the returned list unchanged.
        if(jsonArr!=null&&jsonArr.length()>0){
            appendGroups(jsonArr, data, sections);
        }
        return sections;
    }
    /**
     * Walks the config groups in order. Each element whose "hasNeed" is true adds a header row,
     * titled from "title", to data. If that element also has a non-empty "group" array, it adds
     * one section built by parseGroup. Non-object elements are skipped, and so are elements with a
     * missing "hasNeed", because optBoolean defaults to false. Example:
     * [{hasNeed:true,title:"A",group:[row]},{hasNeed:false}] gives one header "A" and one section
     * holding one row.
     */
    public static void appendGroups(JSONArray jsonArr, DataItemResult data, ArrayList<DataItemResult> sections) {
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject obj = jsonArr.optJSONObject(i);
            if(obj==null){
                continue;
            }
            if(obj.optBoolean("hasNeed")){
                //section title
                DataItemDetail title = new DataItemDetail();
                title.setStringValue("title", obj.optString("title"));
                data.addItem(title);
                JSONArray groupJson = obj.optJSONArray("group");
                // When "group" is missing or empty, the header has already been added but no
                // section is, so the header count in data can exceed the section count.
                if(groupJson!=null&&groupJson.length()>0){
                    sections.add(parseGroup(groupJson));
                }
            }
        }
    }
    /**
     * Builds one section from a group array, adding one row per element whose "hasNeed" is true,
     * in array order. The display title comes from "des" only when the language is exactly
     * "zh_CN". Every other language, "en" included, reads "twDes".
     */
    public static DataItemResult parseGroup(JSONArray groupJson){
        DataItemResult groupdetail = new DataItemResult();
        for(int j=0;j<groupJson.length();j++){
            // Each element must be a JSON object: optJSONObject returns null for anything else,
            // and the optString call on the next line would then throw NullPointerException.
            JSONObject detatilJson = groupJson.optJSONObject(j);
            String key = detatilJson.optString("title");
            if(detatilJson.optBoolean("hasNeed")){
                DataItemDetail d = new DataItemDetail();
                d.setStringValue("key",key);

                if(GTConfig.instance().getLanguage().equals("zh_CN")) {
                    d.setStringValue("title", detatilJson.optString("des"));
                }else{
                    d.setStringValue("title", detatilJson.optString("twDes"));
                }
                // optString returns "" for an absent type, so that row gets neither a switch state
                // nor a computed value below.
                String type = detatilJson.optString("type");
                d.setStringValue("type", type);
                d.setStringValue("subDes", detatilJson.optString("subDes"));
                d.setStringValue("value", detatilJson.optString("value"));
                d.setStringValue("value2", detatilJson.optString("value2"));
                d.setStringValue("iconUrl", detatilJson.optString("iconUrl"));
                // Switch rows take isCheck from stored preferences. For the keys loadValueFor
                // knows, nextSub rows have the config "value" copied above replaced by the current
                // setting.
                if(type.equals("switch")) {
                    loadSwitchState(key, d);
                }else if(type.equals("nextSub")) {
                    loadValueFor(key, d);
                }
                groupdetail.addItem(d);
            }

        }
        return groupdetail;
    }
    /**
     * load isCheck of switchType 如果key是switch类型 加载其默认状态
     *
     * @param key
     * @param dataItemDetail
     */
    public static void loadSwitchState(String key, DataItemDetail dataItemDetail) {
        if (key.equals("screenBright")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("keepscreenonopen"));
        } else if (key.equals("orderSound")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeSoundOnisopen", false));
        } else if (key.equals("orderShake")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeVibratorOnisopen", false));
        } else if (key.equals("autoLogin")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true));
        }else if (key.equals("orderTrade")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeTrade", true));
        }else if (key.equals("orderQuote")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeQuote", true));
        }else if (key.equals("orderOnLive")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeOnlive", true));
        }else if (key.equals("orderNews")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeNews", true));
        }else if (key.equals("priceFontBig")) {
            dataItemDetail.setBooleanValue("isCheck", GTConfig.instance().getBooleanValue("priceFontBig", false));
        }
    }
    /**
     * Overwrites "value" with the display text of the current setting: a language label, a
     * color-scheme label or a time-zone string. Keys other than systemLanguage, colorSetting and
     * systemZone leave the row untouched.
     */
    public static void loadValueFor(String key, DataItemDetail dataItemDetail) {
        if (key.equals("systemLanguage")) {
            // Only "zh_CN" and "zh_TW" get their own label; any other stored language shows the
            // English label.
            if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                dataItemDetail.setStringValue("value", AppMain.getAppString(R.string.zh_CN));
            } else if (GTConfig.instance().getLanguage().equals("zh_TW")) {
                dataItemDetail.setStringValue("value", AppMain.getAppString(R.string.zh_TW));
            } else {
                dataItemDetail.setStringValue("value", AppMain.getAppString(R.string.en));
            }
        } else if (key.equals("colorSetting")) {
            // Only the stored value "greenRed", which handleCheckClick saves for greenUp, shows
            // the green-up label. Any other value shows red-up.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                dataItemDetail.setStringValue("value", AppMain.getAppString(R.string.greenUp));
            } else {
                dataItemDetail.setStringValue("value", AppMain.getAppString(R.string.redUp));
            }
        } else if (key.equals("systemZone")) {
            // Non-negative offsets get an explicit plus sign and negative ones already carry a
            // minus. For example, 8 gives "GMT+8", 0 gives "GMT+0" and -5 gives "GMT-5".
            if (AppTerminal.instance().getZoneType() >= 0) {
                dataItemDetail.setStringValue("value", "GMT+" + AppTerminal.instance().getZoneType());
            } else {
                dataItemDetail.setStringValue("value", "GMT" + AppTerminal.instance().getZoneType());
            }
        }
    }
    /**
     * 构建声音设置项目
     *
     * @param data
     * @return
     */
    public ArrayList<DataItemResult> buildSoundItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        DataItemResult section = new DataItemResult();

        DataItemDetail dataItemDetail = new DataItemDetail();
        // The header has an empty title, but it is still added so that data gets one header for
        // the one returned section.
        dataItemDetail.setStringValue("title", "");
        data.addItem(dataItemDetail);

        DataItemDetail soundDetail = new DataItemDetail();
        soundDetail.setStringValue("key", "orderSound");
        soundDetail.setStringValue("title", AppMain.getAppString(R.string.system_sound_title));
        soundDetail.setStringValue("type", "switch");
        loadSwitchState("orderSound", soundDetail);
        section.addItem(soundDetail);
        DataItemDetail shakeDetail = new DataItemDetail();
        shakeDetail.setStringValue("key", "orderShake");
        shakeDetail.setStringValue("title", AppMain.getAppString(R.string.system_shake_title));
        shakeDetail.setStringValue("type", "switch");
        loadSwitchState("orderShake", shakeDetail);
        section.addItem(shakeDetail);
        sections.add(section);
        return sections;
    }
    /**
     * 构建时区配置项目
     *
     * @param data
     * @return
     */
    public ArrayList<DataItemResult> buildTimeZoneItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<DataItemResult>();
        DataItemResult section = new DataItemResult();

        DataItemDetail dataItemDetail = new DataItemDetail();
        dataItemDetail.setStringValue("title", "");
        data.addItem(dataItemDetail);

        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue("key", "0");
        detail.setStringValue("title", AppMain.getAppString(R.string.GMT_0));
        detail.setStringValue("type", "check");
        section.addItem(detail);
        DataItemDetail detail1 = new DataItemDetail();
        detail1.setStringValue("key", "8");
        detail1.setStringValue("title", AppMain.getAppString(R.string.GMT_8));
        detail1.setStringValue("type", "check");
        section.addItem(detail1);
        sections.add(section);
        // Header for the second section, added so that data again has one header for each returned
        // section.
        DataItemDetail dataItemDetail2 = new DataItemDetail();
        dataItemDetail2.setStringValue("title", "");
        data.addItem(dataItemDetail2);

        DataItemResult section2 = new DataItemResult();
        DataItemDetail detail2 = new DataItemDetail();
        detail2.setStringValue("key", "-12");
        detail2.setStringValue("title", AppMain.getAppString(R.string.GMT_1_12));
        detail2.setStringValue("type", "check");
        section2.addItem(detail2);

        DataItemDetail detail3 = new DataItemDetail();
        detail3.setStringValue("key", "-11");
        detail3.setStringValue("title", AppMain.getAppString(R.string.GMT_1_11));
        detail3.setStringValue("type", "check");
        section2.addItem(detail3);
        DataItemDetail detail4 = new DataItemDetail();
        detail4.setStringValue("key", "-10");
        detail4.setStringValue("title", AppMain.getAppString(R.string.GMT_1_10));
        detail4.setStringValue("type", "check");
        section2.addItem(detail4);
        DataItemDetail detail5 = new DataItemDetail();
        detail5.setStringValue("key", "-9");
        detail5.setStringValue("title", AppMain.getAppString(R.string.GMT_1_9));
        detail5.setStringValue("type", "check");
        section2.addItem(detail5);
        DataItemDetail detail6 = new DataItemDetail();
        detail6.setStringValue("key", "-8");
        detail6.setStringValue("title", AppMain.getAppString(R.string.GMT_1_8));
        detail6.setStringValue("type", "check");
        section2.addItem(detail6);
        DataItemDetail detail7 = new DataItemDetail();
        detail7.setStringValue("key", "-7");
        detail7.setStringValue("title", AppMain.getAppString(R.string.GMT_1_7));
        detail7.setStringValue("type", "check");
        section2.addItem(detail7);
        DataItemDetail detail8 = new DataItemDetail();
        detail8.setStringValue("key", "-6");
        detail8.setStringValue("title", AppMain.getAppString(R.string.GMT_1_6));
        detail8.setStringValue("type", "check");
        section2.addItem(detail8);
        DataItemDetail detail9 = new DataItemDetail();
        detail9.setStringValue("key", "-5");
        detail9.setStringValue("title", AppMain.getAppString(R.string.GMT_1_5));
        detail9.setStringValue("type", "check");
        section2.addItem(detail9);
        DataItemDetail detail10 = new DataItemDetail();
        detail10.setStringValue("key", "-4");
        detail10.setStringValue("title", AppMain.getAppString(R.string.GMT_1_4));
        detail10.setStringValue("type", "check");
        section2.addItem(detail10);
        DataItemDetail detail11 = new DataItemDetail();
        detail11.setStringValue("key", "-3");
        detail11.setStringValue("title", AppMain.getAppString(R.string.GMT_1_3));
        detail11.setStringValue("type", "check");
        section2.addItem(detail11);
        DataItemDetail detail12 = new DataItemDetail();
        detail12.setStringValue("key", "-2");
        detail12.setStringValue("title", AppMain.getAppString(R.string.GMT_1_2));
        detail12.setStringValue("type", "check");
        section2.addItem(detail12);
        DataItemDetail detail13 = new DataItemDetail();
        detail13.setStringValue("key", "-1");
        detail13.setStringValue("title", AppMain.getAppString(R.string.GMT_1_1));
        detail13.setStringValue("type", "check");
        section2.addItem(detail13);

        DataItemDetail detail14 = new DataItemDetail();
        detail14.setStringValue("key", "1");
        detail14.setStringValue("title", AppMain.getAppString(R.string.GMT_1));
        detail14.setStringValue("type", "check");
        section2.addItem(detail14);
        DataItemDetail detail15 = new DataItemDetail();
        detail15.setStringValue("key", "2");
        detail15.setStringValue("title", AppMain.getAppString(R.string.GMT_2));
        detail15.setStringValue("type", "check");
        section2.addItem(detail15);
        DataItemDetail detail16 = new DataItemDetail();
        detail16.setStringValue("key", "3");
        detail16.setStringValue("title", AppMain.getAppString(R.string.GMT_3));
        detail16.setStringValue("type", "check");
        section2.addItem(detail16);
        DataItemDetail detail17 = new DataItemDetail();
        detail17.setStringValue("key", "4");
        detail17.setStringValue("title", AppMain.getAppString(R.string.GMT_4));
        detail17.setStringValue("type", "check");
        section2.addItem(detail17);
        DataItemDetail detail18 = new DataItemDetail();
        detail18.setStringValue("key", "5");
        detail18.setStringValue("title", AppMain.getAppString(R.string.GMT_5));
        detail18.setStringValue("type", "check");
        section2.addItem(detail18);
        DataItemDetail detail19 = new DataItemDetail();
        detail19.setStringValue("key", "6");
        detail19.setStringValue("title", AppMain.getAppString(R.string.GMT_6));
        detail19.setStringValue("type", "check");
        section2.addItem(detail19);
        DataItemDetail detail20 = new DataItemDetail();
        detail20.setStringValue("key", "7");
        detail20.setStringValue("title", AppMain.getAppString(R.string.GMT_7));
        detail20.setStringValue("type", "check");
        section2.addItem(detail20);

        DataItemDetail detail21 = new DataItemDetail();
        detail21.setStringValue("key", "9");
        detail21.setStringValue("title", AppMain.getAppString(R.string.GMT_9));
        detail21.setStringValue("type", "check");
        section2.addItem(detail21);
        DataItemDetail detail22 = new DataItemDetail();
        detail22.setStringValue("key", "10");
        detail22.setStringValue("title", AppMain.getAppString(R.string.GMT_10));
        detail22.setStringValue("type", "check");
        section2.addItem(detail22);
        DataItemDetail detail23 = new DataItemDetail();
        detail23.setStringValue("key", "11");
        detail23.setStringValue("title", AppMain.getAppString(R.string.GMT_11));
        detail23.setStringValue("type", "check");
        section2.addItem(detail23);
        DataItemDetail detail24 = new DataItemDetail();
        detail24.setStringValue("key", "12");
        detail24.setStringValue("title", AppMain.getAppString(R.string.GMT_12));
        detail24.setStringValue("type", "check");
        section2.addItem(detail24);
        sections.add(section2);
        return sections;
    }
    /**
     * 账户设置
     *
     * @param data
     * @return
     */
    public ArrayList<DataItemResult> buildAccountItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        DataItemResult section = new DataItemResult();

        DataItemDetail dataItemDetail = new DataItemDetail();
        dataItemDetail.setStringValue("title", "");
        data.addItem(dataItemDetail);
        //[非游客账户]
        if (!(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                DataItemDetail dataItemDetail31 = new DataItemDetail();
                dataItemDetail31.setStringValue("key", "modifyPassword");
                dataItemDetail31.setStringValue("title", AppMain.getAppString(R.string.system_update_password_title));
                dataItemDetail31.setStringValue("type", "page");
                section.addItem(dataItemDetail31);
            }
            DataItemDetail dataItemDetail4 = new DataItemDetail();
            dataItemDetail4.setStringValue("key", "autoLogin");
            dataItemDetail4.setStringValue("title", AppMain.getAppString(R.string.system_auto_login_title));
            dataItemDetail4.setStringValue("type", "switch");
            loadSwitchState("autoLogin", dataItemDetail4);
            section.addItem(dataItemDetail4);
            DataItemDetail dataItemDetail5 = new DataItemDetail();
            dataItemDetail5.setStringValue("key", "logSubmit");
            dataItemDetail5.setStringValue("title", AppMain.getAppString(R.string.system_upload_title));
            // The "log" type makes onItemClick call submitLog instead of a page or action handler.
            dataItemDetail5.setStringValue("type", "log");
            section.addItem(dataItemDetail5);
        }
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("key", "configUpdate");
        d.setStringValue("title", AppMain.getAppString(R.string.system_upload_config_title));
        d.setStringValue("type", "func");
        section.addItem(d);
        sections.add(section);
        //[每个页面基本功能设置]
        DataItemResult section2 = new DataItemResult();
        //涨跌颜色设置
        DataItemDetail dataItemDetail3 = new DataItemDetail();
        dataItemDetail3.setStringValue("title", "");
        data.addItem(dataItemDetail3);

        DataItemDetail dataItemDetail7 = new DataItemDetail();
        dataItemDetail7.setStringValue("key", "colorSetting");
        dataItemDetail7.setStringValue("title", AppMain.getAppString(R.string.system_color_set_title));
        dataItemDetail7.setStringValue("type", "nextSub");
        loadValueFor("colorSetting", dataItemDetail7);
        section2.addItem(dataItemDetail7);
        //声音设置
        DataItemDetail dataItemDetail8 = new DataItemDetail();
        dataItemDetail8.setStringValue("key", "soundSetting");
        dataItemDetail8.setStringValue("title", AppMain.getAppString(R.string.system_sound_set_title));
        dataItemDetail8.setStringValue("type", "nextSub");
        // Has no value of its own. As a nextSub row, a tap opens the setting sub-page under the
        // key "soundSetting".
        section2.addItem(dataItemDetail8);
        sections.add(section2);

        //[账户信息区域]
        DataItemResult section3 = new DataItemResult();
        DataItemDetail dataItemDetail6 = new DataItemDetail();
        dataItemDetail6.setStringValue("title", "");
        data.addItem(dataItemDetail6);

        DataItemDetail ditem6 = new DataItemDetail();
        ditem6.setStringValue("key", "clearCache");
        ditem6.setStringValue("title", AppMain.getAppString(R.string.system_clear_cache_title));
        ditem6.setStringValue("type", "func");
        section3.addItem(ditem6);
        DataItemDetail d2 = new DataItemDetail();
        d2.setStringValue("key", "screenBright");
        d2.setStringValue("title", AppMain.getAppString(R.string.system_screen_bright_title));
        d2.setStringValue("type", "switch");
        SettingsPresenter.loadSwitchState("screenBright", d2);
        section3.addItem(d2);

        DataItemDetail d6 = new DataItemDetail();
        d6.setStringValue("key", "versionUpdate");
        d6.setStringValue("title", AppMain.getAppString(R.string.system_version_update_title));
        d6.setStringValue("type", "func");
        section3.addItem(d6);
        DataItemDetail d8 = new DataItemDetail();
        d8.setStringValue("key", "versionInfo");
        d8.setStringValue("title", AppMain.getAppString(R.string.system_version_title));
        d8.setStringValue("type", "next");
        section3.addItem(d8);
        DataItemDetail dataItemDetail10 = new DataItemDetail();
        dataItemDetail10.setStringValue("key", "aboutUs");
        dataItemDetail10.setStringValue("title", AppMain.getAppString(R.string.system_about_us_title));
        // Typed "url", so a tap goes to openDetailLink, which starts AboutOurActivity only when a
        // network is available.
        dataItemDetail10.setStringValue("type", "url");
        section3.addItem(dataItemDetail10);
        //真实账户
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            if (AppConfig.getInstance().isCancelUserFunctionEnabled()) {
                DataItemDetail dataItemDetail11 = new DataItemDetail();
                dataItemDetail11.setStringValue("key", "accountCancel");
                dataItemDetail11.setStringValue("title", AppMain.getAppString(R.string.system_account_cancel));
                dataItemDetail11.setStringValue("type", "page");
                section3.addItem(dataItemDetail11);
            }
            DataItemDetail dataItemDetail12 = new DataItemDetail();
            dataItemDetail12.setStringValue("key", "myDevice");
            dataItemDetail12.setStringValue("title", AppMain.getAppString(R.string.system_my_device_title));
            dataItemDetail12.setStringValue("type", "page");
            section3.addItem(dataItemDetail12);
        }
        //非游客账户
        if (!(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)) {
            DataItemDetail dataItemDetail9 = new DataItemDetail();
            dataItemDetail9.setStringValue("key", "changeAccount");
            dataItemDetail9.setStringValue("title", AppMain.getAppString(R.string.system_change_login_title));
            // onItemClick treats "center" exactly like "func", so both this row and exit are
            // handled by handleActionClick.
            dataItemDetail9.setStringValue("type", "center");
            section3.addItem(dataItemDetail9);

            DataItemDetail dataItemDetail11 = new DataItemDetail();
            dataItemDetail11.setStringValue("key", "exit");
            dataItemDetail11.setStringValue("title", AppMain.getAppString(R.string.system_exit_login_title));
            dataItemDetail11.setStringValue("type", "center");
            section3.addItem(dataItemDetail11);
        }
        sections.add(section3);
        return sections;
    }
    /**
     * Works like buildGuestItems, but the keys here are "systemBottomList" and "systemList", and
     * the array is chosen by account type. Guest reads "guest", demo reads "demo", and every other
     * type reads "real". A missing object or array returns an empty list, and headers and sections
     * are produced by appendGroups.
     */
    public ArrayList<DataItemResult> buildConfigItems(DataItemResult data,String jsonKey) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        JSONArray jsonArr;
        if(jsonKey.equals("systemBottomList")||"systemList".equals(jsonKey)){
            JSONObject obj = AppConfig.getInstance().configJson.optJSONObject(jsonKey);
            if(obj==null){
                return sections;
            }
            if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST){
                jsonArr = obj.optJSONArray("guest");
            }else if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO){
                jsonArr = obj.optJSONArray("demo");
            }else{
                jsonArr = obj.optJSONArray("real");
            }
        }else{
            jsonArr= AppConfig.getInstance().configJson.optJSONArray(jsonKey);
        }
        if(jsonArr!=null&&jsonArr.length()>0){
            appendGroups(jsonArr, data, sections);
        }
        return sections;
    }
    /**
     * 根据配置中的 key 构建设置项
     *
     * @param key
     * @return
     */
    public DataItemDetail buildItemFromConfig(String key) {
        DataItemDetail detail = new DataItemDetail();
        JSONObject obj = AppConfig.getInstance().configJson.optJSONObject(key);
        detail.setStringValue("key", key);
        if (GTConfig.instance().getLanguage().equals("zh_CN")) {
            detail.setStringValue("title", obj.optString("des"));
        } else {
            detail.setStringValue("title", obj.optString("twDes"));
        }
        detail.setStringValue("type", obj.optString("type"));
        detail.setStringValue("value", obj.optString("value"));
        return detail;
    }
    /**
     * Uses an empty key, so in openDetailLink such a row matches no special case and opens a web
     * page.
     */
    public DataItemDetail buildUrlItem(String title, String url) {
        return buildUrlItem("", title, url);
    }
    /**
     * The "url" type routes the row to openDetailLink. The link goes under "url" and "value" is
     * left empty, so the web-page screen is expected to read "url".
     */
    public DataItemDetail buildUrlItem(String key, String title, String url) {
        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue("key", key);
        detail.setStringValue("title", title);
        detail.setStringValue("type", "url");
        detail.setStringValue("value", "");
        detail.setStringValue("url", url);
        return detail;
    }
    /**
     * Unlike the other builders, the header is titled "logo" rather than blank. Both rows are of
     * type "page" and are handled in handlePageClick.
     */
    public ArrayList<DataItemResult> buildAboutItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        DataItemResult aboutSection = new DataItemResult();

        DataItemDetail dataItemDetail10 = new DataItemDetail();
        dataItemDetail10.setStringValue("title", "logo");
        data.addItem(dataItemDetail10);

        DataItemDetail dataItemDetail15 = new DataItemDetail();
        dataItemDetail15.setStringValue("key", "appDes");
        dataItemDetail15.setStringValue("title", AppMain.getAppString(R.string.system_app_des_title));
        dataItemDetail15.setStringValue("type", "page");
        aboutSection.addItem(dataItemDetail15);

        DataItemDetail dataItemDetail16 = new DataItemDetail();
        dataItemDetail16.setStringValue("key", "privacyClause");
        dataItemDetail16.setStringValue("title", AppMain.getAppString(R.string.system_privacy_clause_title));
        dataItemDetail16.setStringValue("type", "page");
        aboutSection.addItem(dataItemDetail16);
        sections.add(aboutSection);
        return sections;
    }
    /**
     * 构建语言配置项目
     *
     * @param data
     * @return
     */
    public ArrayList<DataItemResult> buildLanguageItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<DataItemResult>();
        DataItemResult sectionPersonal = new DataItemResult();
        DataItemDetail dataItemDetail = new DataItemDetail();
        dataItemDetail.setStringValue("title", "");
        data.addItem(dataItemDetail);
        DataItemDetail detail11 = new DataItemDetail();
        detail11.setStringValue("key", "zh_CN");
        detail11.setStringValue("title", AppMain.getAppString(R.string.zh_CN));
        detail11.setStringValue("type", "check");
        sectionPersonal.addItem(detail11);
        DataItemDetail detail12 = new DataItemDetail();
        detail12.setStringValue("key", "zh_TW");
        detail12.setStringValue("title", AppMain.getAppString(R.string.zh_TW));
        detail12.setStringValue("type", "check");
        sectionPersonal.addItem(detail12);
        DataItemDetail detail13 = new DataItemDetail();
        detail13.setStringValue("key", "en");
        detail13.setStringValue("title", AppMain.getAppString(R.string.en));
        detail13.setStringValue("type", "check");
        sectionPersonal.addItem(detail13);
        sections.add(sectionPersonal);
        return sections;
    }
    /**
     * 构建涨跌颜色配置项目
     *
     * @param data
     * @return
     */
    public ArrayList<DataItemResult> buildColorItems(DataItemResult data) {
        ArrayList<DataItemResult> sections = new ArrayList<>();
        DataItemResult section = new DataItemResult();
        DataItemDetail dataItemDetail = new DataItemDetail();
        dataItemDetail.setStringValue("title", "");
        data.addItem(dataItemDetail);
        DataItemDetail greenDetail = new DataItemDetail();
        greenDetail.setStringValue("key", "greenUp");
        greenDetail.setStringValue("title", AppMain.getAppString(R.string.greenUp));
        greenDetail.setStringValue("type", "check");
        section.addItem(greenDetail);
        DataItemDetail redDetail = new DataItemDetail();
        redDetail.setStringValue("key", "redUp");
        redDetail.setStringValue("title", AppMain.getAppString(R.string.redUp));
        redDetail.setStringValue("type", "check");
        section.addItem(redDetail);
        sections.add(section);
        return sections;
    }
    //[判断 key 值]
    public void onItemClick(final FragmentActivity activity, final DataItemDetail item, final String pageTitle) {
        this.activity = activity;
        String type = item.getString("type");
        final String key = item.getString("key");
        if (type.equals("nextSub") || type.equals("next")) {
            //[设置项的上级页面]
            if (key.equals("systemZone")) {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTIMEZONE.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
            } else if (key.equals("colorSetting")) {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCOLORTYPE.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
            } else if (key.equals("soundSetting")) {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKVOICE.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
            } else if (key.equals("aboutUs")) {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKABOUTUS.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
            } else if (key.equals("systemSetting")) {
            }
            // Every next or nextSub row reaches this call, whether or not a tracking event was
            // sent above.
            ActivityManager.showSettingActivity(activity, key, pageTitle, item.getString("title"));
        } else if (type.equals("func") || type.equals("center")) {
            //[按钮功能]
            this.handleActionClick(activity, key);
        } else if (type.equals("log")) {
            submitLog(activity);
        } else if (type.equals("page")) {
            //[页面内功能]
            this.handlePageClick(activity, key, pageTitle, item);
        } else if (type.equals("check")) {
            //[勾选按钮功能]
            this.handleCheckClick(activity, key, item.getString(key));
        } else if (type.equals("custom")) {
            //[自定义功能]
            this.handleCustomClick(activity, item);
        } else if (type.equals("url") || type.equals("urlRgs") || type.equals("profile")) {
            openDetailLink(activity, item, pageTitle);
        }
    }
    /**
     * 客服起服务
     *
     * @param activity
     */
    private void startKf5Service(Activity activity) {
        try {
            PermissionUtil permissionUtil = new PermissionUtil();
            if (permissionUtil.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                startKf5Chat(activity);
            } else {
                showPhonePermissionDialog(activity);
            }
        } catch (Exception e) {
            Logger.i(logTag, "e=" + e.getMessage());
        }
    }
    /**
     * 权限已关闭Dialog
     *
     * @param activity
     */
    private void showPhonePermissionDialog(final Activity activity) {
        String title = "温馨提醒";
        String msg = "需开启电话权限才能使用客服功能\n(请点击设置进入系统设定页，并将电话权限开启)";
        String positive = "设置";
        String negative = "取消";
        PermissionSettingDialog dialog = new PermissionSettingDialog(activity, title, msg, positive, negative, result -> {
            if (result) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
    /**
     * 启动客服
     *
     * @param activity
     */
    private void startKf5Chat(Activity activity) {
        Map<String, String> info = new ArrayMap<>();
        // Example: a logged-in real account with phone "1001234" starts with "100" and so is
        // treated as a guest here.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || GTConfig.instance().mCurLoginPhone.equals("")
                || GTConfig.instance().mCurLoginPhone.startsWith("111") || GTConfig.instance().mCurLoginPhone.startsWith("100")) {
            Log.i("kf5测试", "163=" + com.kf5.sdk.system.utils.Utils.getDeviceId(activity));
            info.put("email", "guest" + com.kf5.sdk.system.utils.Utils.getDeviceId(activity) + "@163.com");
            info.put("name", "guest");
        } else {
            LogUtil.logInfo("kf5测试", "手机号码=" + GTConfig.instance().mCurLoginPhone);
            info.put("phone", GTConfig.instance().mCurLoginPhone);
            info.put("name", GTConfig.instance().mCurLoginPhone);
        }
        com.kf5.sdk.system.utils.SPUtils.saveAppID(BuildConfig_.kf5_appid);//注意参数设置
        com.kf5.sdk.system.utils.SPUtils.saveHelpAddress(BuildConfig_.kf5_helpaddress);//注意参数设置
        com.kf5.sdk.system.utils.SPUtils.saveUserAgent(DateUtils2.getUserAgent(new SoftReference<Context>(activity)));//UA参数可以自定义

        //如果有直接启动客服，没有则重新请求
        if (!com.kf5.sdk.system.utils.SPUtils.getAppid().equals("") && !com.kf5.sdk.system.utils.SPUtils.getUserToken().equals("")) {
            LogUtil.logInfo("kf5测试", "有 token，和appid=" + com.kf5.sdk.system.utils.SPUtils.getAppid());
            Intent intent = new Intent(activity, KF5ChatActivity.class);
            // Started with a request code so the caller can receive a result. If finishAfterStart
            // is set, the current activity is closed right after.
            activity.startActivityForResult(intent, 100);
            if (finishAfterStart) {
                activity.finish();
            }
        } else {
            LogUtil.logInfo("kf5测试", "沒有 token，和appid");
            postDeviceInfo(activity, info);
        }
    }
    /**
     * 打开客服聊天页面
     *
     * @param context
     */
    private void openKf5Chat(Context context) {
        context.startActivity(new Intent(context, KF5ChatActivity.class));
        if (finishAfterStart) {
            ((Activity) context).finish();
        }
    }
    /**
     * 注册接口
     */
    private void postDeviceInfo(Context context, Map<String, String> info) {
        //注意参数设置
        com.kf5.sdk.system.init.UserInfoAPI.getInstance().loginUser(info, new CreateUserCallback(this, context, info));
    }
    /**
     * Calls the KF5 createUser API with LoginCallback, which receives this presenter, the context
     * and the same info map. It is reachable from outside through submitSettingsWith, while
     * postDeviceInfo above calls loginUser with CreateUserCallback.
     */
    private void fetchSettings(Context context, Map<String, String> info) {
        //注意参数设置
        com.kf5.sdk.system.init.UserInfoAPI.getInstance().createUser(info, new LoginCallback(this, context, info));
    }
    /**
     * Puts the device id into the caller's info map under "deviceToken", so the map is changed for
     * any later use. It then issues saveDeviceToken and getUserInfo back to back without waiting
     * for the first callback.
     */
    private void registerDevice(Context context, Map<String, String> info) {
        //注意参数设置
        info.put("deviceToken", com.kf5.sdk.system.utils.Utils.getDeviceId(context));
        com.kf5.sdk.system.init.UserInfoAPI.getInstance().saveDeviceToken(info, new DeviceTokenCallback(this, context));
        //注意参数设置
        com.kf5.sdk.system.init.UserInfoAPI.getInstance().getUserInfo(info, new UserInfoCallback(this));
    }
    //[日志上传]
    public void submitLog(Activity activity) {
        checkRecovery(activity);
    }
    //[开关功能]
    public void onSwitchChanged(FragmentActivity activity, DataItemDetail item, boolean isChecked) {
        String key = item.getString("key");
        if (key.equals("screenBright")) {
            GTConfig.instance().setBooleanValue("keepscreenonopen", isChecked);
            // Applies the keep-screen-on flag from the value just saved, and only to the passed
            // activity's window.
            if (GTConfig.instance().getBooleanValue("keepscreenonopen", false)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKALWAYSLIGHT.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
        } else if (key.equals("orderSound")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeSoundOnisopen", isChecked);
        } else if (key.equals("orderShake")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeVibratorOnisopen", isChecked);
        } else if (key.equals("autoLogin")) {
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2", isChecked);
            // The tracking event records the new autoLogin state: "1" when it is turned on and "2"
            // when it is turned off.
            if (isChecked) {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKAUTOLOGIN.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, "1");
            } else {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKAUTOLOGIN.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, "2");
            }
        }else if (key.equals("orderTrade")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeTrade", isChecked);
        }else if (key.equals("orderQuote")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeQuote", isChecked);
        }else if (key.equals("orderOnLive")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeOnlive", isChecked);
        }else if (key.equals("orderNews")) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeNews", isChecked);
        }else if (key.equals("priceFontBig")) {
            GTConfig.instance().setBooleanValue("priceFontBig", isChecked);
        }
    }
    /**
     * 链接项跳转
     *
     * @param activity
     * @param item
     */
    private void openDetailLink(FragmentActivity activity, DataItemDetail item, String pageTitle) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        String key = item.getString("key");
        if (key.equals("fundDetail")) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
        } else if (key.equals("aboutUs")) {
            activity.startActivity(new Intent(activity, AboutOurActivity.class));
        } else if (key.equals("ActiveFriends")) {
            Logger.e("way", "邀请好友只能是真实用户才能进入...");
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    this.openModule(activity, "ActiveFriends");
                } else {
                    ActivityManager.goToActiveFriends(activity, false);
                }
                return;
            }
            ActivityManager.goToActiveFriends(activity, false);
        } else {
            if (key.equals("helpUser")) {
                // Overrides the url and tag on the passed row object itself, so the change stays
                // on that item after the call.
                item.setStringValue("url", "beginner_guide/264");
                item.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            }
            ActivityManager.showWebPageActivity(activity, item);
        }
    }
    /**
     * 按钮项点击
     *
     * @param activity
     * @param key
     */
    //[按钮功能]
    private void handleActionClick(FragmentActivity activity, String key) {
        if (key.equals("clearCache")) {
            PopupDoubleBtnDialog popupDoubleBtnDialog = PopupDoubleBtnDialog.createCacheDialog((BaseActivity) activity);
            popupDoubleBtnDialog.show();
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCLEAR.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
        } else if (key.equals("versionUpdate")) {
            //版本更新
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            UpgradeManager upgradeManager = new UpgradeManager();
            NotificationController notificationController = new NotificationController();
            upgradeManager.checkVersionManually(new VersionUpdateListener(this, notificationController));
        } else if (key.equals("exit")) {
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKLOGOUT.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
            PopupDoubleBtnDialog.createExitDialog(activity).show();
        } else if (key.equals("changeAccount")) {
            switchAccount(activity);
        } else if (!key.equals("securitySettings") && key.equals("configUpdate")) {
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            showLoading(activity);
            AppMain.getApp().setConfigPresenter(activity, true, new ConfigLoadCallback(this, activity));
        }
    }
    /**
     * A guest is switched to the real account type and sent back to the login page, with the
     * login-page analytics tag set first. Other accounts get an account-switch dialog from a fresh
     * LoginPresenter. A tap is ignored while the previous loader reports hasLoginTried.
     */
    private void switchAccount(Activity context) {
        baseActivity = (BaseActivity) activity;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            //如果是游客模式點擊切換登入字串必須改變。才能回到 loginpage 頁面
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            AppContances.ANALYTICS_LOGIN_PAGE = "MeClickProfilePhoto";
            ActivityManager.backLogin(context, false);

        } else {
            if (this.loader != null && loader.hasLoginTried) {
                Logger.e(logTag, "切换账号 isLoading is true");
                return;
            }
            this.loader = new LoginPresenter(context);
            this.loader.showAccountSwitchDialog(context, new AccountSecuritySwitchCallback(this, context));
        }
    }
    /**
     * 页面跳转项状态更新
     *
     * @param activity
     * @param key
     * @param pageTitle
     */
    private void handlePageClick(FragmentActivity activity, String key, String pageTitle, DataItemDetail item) {
        String title = item.getString("title");
        if (key.equals("appDes")) {
            ActivityManager.showDesActivity(activity, pageTitle, title);
        } else if (key.equals("userGuide")) {
            ActivityManager.showHelpActivity(activity, false, pageTitle, title);
        } else if (key.equals("modifyPassword")) {
            ActivityManager.showModifyActivity(activity, pageTitle);
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGEPASSWORD.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
        } else if (key.equals("privacyClause")) {
            ActivityManager.showPrivacyActivity(activity, pageTitle, title, 1);
        } else if (key.equals("serviseProjectTag")) {
            ActivityManager.showPrivacyActivity(activity, pageTitle, title, 2);
        } else if (key.equals("MyMessage")) {
            ActivityManager.gotoBulletinListActivity(activity);
        } else if (key.equals("feedback")) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } else if (key.equals("onlineServices")) {
            // A new presenter is created here, so this instance's finishAfterStart and other
            // fields do not apply to the chat launch.
            new SettingsPresenter().checkKf5Entry(activity);
        } else if (key.equals("pushManager")) {
            if(ValueUtils.isLoggedInAccount()) {
                ActivityManager.gotoPushManagerActivity(activity);
            }else{
                ActivityManager.toLoginResult(activity, 204, 2);
            }
        } else if (key.equals("alarmInfo")) {
            // Real accounts open the alarm list, demo accounts go through openModule, and every
            // other type is sent to login.
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    this.openModule(activity, "alarmInfo");
                } else {
                    ActivityManager.toLoginResult(activity, 202, 2);
                }
                return;
            }
            ActivityManager.gotoWarnListActivity(activity);
        } else if (key.equals("calculatorInfo")) {
            if (ValueUtils.isLoggedInAccount()) {
                ActivityManager.gotoCalculatorActivity(activity, null);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (key.equals("hotActive")) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                this.openModule(activity, "formPoint");
            } else {
                ActivityManager.showActivityIndex(activity);
            }
        } else if(key.equals("myDevice")){
            ActivityManager.showMyDeviceActivity(activity);
        }else if (key.equals("couponManage")) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                this.openModule(activity, "couponManage");
            } else {
                if (ValueUtils.isLoggedInAccount()) {
                    ActivityManager.showCouponManagementActivity(activity);
                } else {
                    ActivityManager.toLoginResult(activity, 202, 2);
                }
            }
        } else if (key.equals("accountCancel")) {
            ActivityManager.showAccountCancelActivity(activity);
        }
    }
    /**
     * 模拟账户下打开功能模块
     */
    private void openModule(Activity context, String flag) {
        new AccountSwitchPresenter(context).changeAccount(1, flag);
    }

    /**
     * 多选按钮状态更新
     *
     * @param activity
     * @param key
     * @param pageTitle
     */
    private void handleCheckClick(FragmentActivity activity, String key, String pageTitle) {
        if (key.equals("greenUp")) {
            ColorTheme.getInstance().applyGreenRedTheme();
            GTConfig.instance().savePrefColorConfig("greenRed");
            activity.finish();
        } else if (key.equals("redUp")) {
            ColorTheme.getInstance().applyRedGreenTheme();
            GTConfig.instance().savePrefColorConfig("redGreen");
            activity.finish();
        } else if (key.equals("zh_CN") || key.equals("zh_TW") || key.equals("en")) {
            if (key.equals("zh_CN")) {
                GTConfig.instance().saveLanguage("zh_CN");
            } else if (key.equals("zh_TW")) {
                GTConfig.instance().saveLanguage("zh_TW");
            } else if (key.equals("en")) {
                GTConfig.instance().saveLanguage("en");
            }

            // The language is read back from GTConfig after saving, so the terminal receives
            // exactly what was stored.
            AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
            GTConfig.instance().configureLanguage(activity);
            AppConfig.getInstance().reloadAssetJson();
            ChartOptionsManager.reset();
            GTConfig.instance().setJpushAliasAndTags(null);
            // The main activity is looked up in the session store under its class name plus
            // GTSDataListener.mainNum. It may be absent, hence the null check.
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.finish();
            }
            if (AppSettingActivity.instance != null) {
                AppSettingActivity.instance.finish();
            }
            ActivityManager.showMainTab(activity, "mySelf", 16);
            activity.finish();
        } else {
            // Integer.valueOf runs inside the log call, so a non-numeric key throws
            // NumberFormatException before the zone is changed. For example, key "8" sets the zone
            // to 8 and updates the formatter to match.
            Logger.e("key == "+Integer.valueOf(key));
            //处理时区编号
            AppTerminal.instance().setZoneType(Integer.valueOf(key));
            StringFormatter.instance().updateZone(Integer.valueOf(key));
            activity.finish();
        }
    }
    /**
     * 更多设置
     * @param activity
     * @param item
     */
    public void handleCustomClick(FragmentActivity activity, DataItemDetail item) {
        String url = item.getString("value");
        String des = AppConfig.getInstance().configJson.optString(url);
        String key = item.getString("key");
        if(key.equals("contactService")) {
            new SettingsPresenter().checkKf5Entry(activity);
        }
    }
    /**
     * 初始化客服入口
     *
     * @param context
     */
    public void initKf5Entry(Context context) {
        LogUtil.logInfo("kf5测试", "init_getInterFaceKf5");
        LogUtil.logInfo("kf5测试", "下单响应按钮事件");
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        try {
            startKf5Service((Activity) context);
        } catch (Exception e) {
            // 忽略启动客服时的异常
        }
    }
    /**
     * 检查启动客服入口
     *
     * @param mActivity
     */
    public void checkKf5Entry(Context mActivity) {

        LogUtil.logInfo("kf5测试", "下单响应按钮事件");
        if(ValueUtils.isRapidClick())return;
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        try {
            startKf5Service((Activity) mActivity);
        } catch (Exception e) {
            // 忽略启动客服时的异常
        }
    }
    /**
     * 显示加载框
     */
    public void showLoading(Context context) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(context, "", "");
            loadingDialog.setCancelable(false);
        }
    }
    /**
     * Clears the field so the next showLoading creates a new dialog; a second call does nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Maps an hour offset from -12 to 12 to the same string resources that buildTimeZoneItems
     * uses. Values outside that range fall back to the GMT_0 label. For example, -3 gives GMT_1_3
     * and 13 gives GMT_0.
     */
    private int gmtToStringRes(int gmt) {
        int stringResId = R.string.GMT_0;
        switch (gmt) {
            case -12:
                stringResId = R.string.GMT_1_12;
                break;
            case -11:
                stringResId = R.string.GMT_1_11;
                break;
            case -10:
                stringResId = R.string.GMT_1_10;
                break;
            case -9:
                stringResId = R.string.GMT_1_9;
                break;
            case -8:
                stringResId = R.string.GMT_1_8;
                break;
            case -7:
                stringResId = R.string.GMT_1_7;
                break;
            case -6:
                stringResId = R.string.GMT_1_6;
                break;
            case -5:
                stringResId = R.string.GMT_1_5;
                break;
            case -4:
                stringResId = R.string.GMT_1_4;
                break;
            case -3:
                stringResId = R.string.GMT_1_3;
                break;
            case -2:
                stringResId = R.string.GMT_1_2;
                break;
            case -1:
                stringResId = R.string.GMT_1_1;
                break;
            case 0:
                stringResId = R.string.GMT_0;
                break;
            case 1:
                stringResId = R.string.GMT_1;
                break;
            case 2:
                stringResId = R.string.GMT_2;
                break;
            case 3:
                stringResId = R.string.GMT_3;
                break;
            case 4:
                stringResId = R.string.GMT_4;
                break;
            case 5:
                stringResId = R.string.GMT_5;
                break;
            case 6:
                stringResId = R.string.GMT_6;
                break;
            case 7:
                stringResId = R.string.GMT_7;
                break;
            case 8:
                stringResId = R.string.GMT_8;
                break;
            case 9:
                stringResId = R.string.GMT_9;
                break;
            case 10:
                stringResId = R.string.GMT_10;
                break;
            case 11:
                stringResId = R.string.GMT_11;
                break;
            case 12:
                stringResId = R.string.GMT_12;
                break;
        }
        return stringResId;
    }
    /**
     * Controls whether startKf5Chat and openKf5Chat close the launching activity once chat opens.
     */
    public void setFinishAfterStart(boolean finishAfterStart) {
        this.finishAfterStart = finishAfterStart;
    }
    /**
     * 检查当前登录账户是否需要上传日志
     * @param mActivity
     */
    private void checkRecovery(Context mActivity) {
        if(!GTConfig.instance().getLoginName().equals("")) {
            String logPath = LogModel.getInstance().getRootLogPath();
            String zipPath = LogModel.getInstance().getZipLogFilePath();
            String crashPath = ExceptionLogger.localPath;
            // optString returns an empty string when configJson has no companyId.
            String companyId = AppConfig.getInstance().configJson.optString("companyId");
            RecoveryManager recoveryManager = new RecoveryManager(logPath, zipPath, crashPath, companyId);
            LoadingDialog loadingDialog = LoadingDialog.show(mActivity, "", "");
            recoveryManager.checkNeedRecover(GTConfig.instance().getLoginName(), new LogUploadListener(this, loadingDialog, mActivity));
        }
    }



    /** Returns the log tag. */
    public static String getLogTag(SettingsPresenter presenter) {
        // Static access to the log tag for code that holds only a presenter reference.
        return presenter.logTag;
    }

    /** Returns the login presenter used for the account switch. */
    public static LoginPresenter getLoader(SettingsPresenter presenter) {
        // Returns the current account-switch loader, which may be null before the first non-guest
        // switch.
        return presenter.loader;
    }

    /** Sets the login presenter used for the account switch. */
    public static void setLoader(SettingsPresenter presenter, LoginPresenter loader) {
        // Replacing the loader also replaces the hasLoginTried guard that switchAccount checks.
        presenter.loader = loader;
    }

    /** Logs the support user in after the user could not be created. */
    public static void submitSettingsWith(SettingsPresenter presenter, Context context, Map<String, String> info) {
        // Runs fetchSettings, which calls the KF5 createUser API with LoginCallback.
        presenter.fetchSettings(context, info);
    }

    /** Registers (creates) the support user after a failed login. */
    public static void fetchSettingsWith(SettingsPresenter presenter, Context context, Map<String, String> info) {
        // Runs postDeviceInfo, which calls the KF5 loginUser API with CreateUserCallback.
        presenter.postDeviceInfo(context, info);
    }

    /** Binds the device token and user info of the support user. */
    public static void registerDeviceWith(SettingsPresenter presenter, Context context, Map<String, String> info) {
        // Runs registerDevice, which adds "deviceToken" to the same info map before both KF5
        // calls.
        presenter.registerDevice(context, info);
    }

    /** Opens the support chat. */
    public static void openKf5ChatFor(SettingsPresenter presenter, Context context) {
        // Opens chat through openKf5Chat, honouring finishAfterStart.
        presenter.openKf5Chat(context);
    }
}
