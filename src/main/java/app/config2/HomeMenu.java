/*
 * Builds the item lists behind the home, quote, news, trade and chart tabs and menus, and sends a
 * tapped item to the screen it opens. Most list builders read a JSON array from AppConfig's
 * configJson, or first try a ready result in DataCache, and pass it through parseItemArray. The
 * two menu builders instead assemble fixed items whose set depends on the demo flag and on
 * isQuoteFloatEnabled. A click goes through onItemClick, which dispatches on the item's "type" to
 * routeItem, openWebItem or settings. routeItem then picks by "key" and account type between the
 * login screen, an account switch through AccountSwitchPresenter, or the target screen. The
 * instance keeps the last clicked activity and the loading dialog opened before the risk query.
 */
package app.config2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import gw.com.sdk.ui.tab5_main.AboutOurActivity;

import app.data2.DataManager;
import app.common.ValueUtils;
import app.dialog.ConfirmDialog;
import app.presenter.AccountSwitchPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.LoadingDialog;

public class HomeMenu {
    /**
     * Set to true by both private launchers just before an account switch is requested; nothing in
     * this class sets it back, so clearing it is left to the code that reads it.
     */
    public static boolean launchPending = false;

    /**
     * Dialog created by showLoading; null before the first call and again after dismissLoading.
     */
    public LoadingDialog loadingDialog;

    /**
     * Replaced on every click that gets past the rapid-click guard in onItemClick, so it always
     * refers to the most recent activity that handled an item.
     */
    public FragmentActivity hostActivity;

    /**
     * Dismisses and forgets the dialog, so the next showLoading builds a new one; does nothing
     * when no dialog is held.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Opens a loading dialog only when none is held or the held one is no longer showing, so
     * repeated calls while it is visible do not stack dialogs. A held dialog that has already
     * closed is simply replaced.
     */
    public void showLoading(Context context) {
        Dialog dialog = this.loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.loadingDialog = LoadingDialog.show(context, "", "");
            // Not cancelable, so the back key cannot remove it and only dismissLoading does.
            this.loadingDialog.setCancelable(false);
        }
    }

    // Lets other classes of this package start the account switch flow
    public static void delegateLaunchLoginPage(HomeMenu delegator, Activity activity, String threadName) {
        // The delegator's own launchLoginPage runs, so the call raises launchPending and asks for
        // switch mode 1 with threadName as the target tag.
        delegator.launchLoginPage(activity, threadName);
    }

    /**
     * Static entry to the private launchMeTopPage of the given instance, which requests switch
     * mode 2 tagged "fromMeTop".
     */
    public static void delegateLaunchMeTopPage(HomeMenu delegator, Activity activity) {
        delegator.launchMeTopPage(activity);
    }

    /**
     * Raises launchPending before the presenter runs, then requests switch mode 1 with a tag
     * naming where the user was headed; routeItem and openWebItem pass tags such as "deposit",
     * "onKyc" or "ActiveFriends" when a demo user picks a real-only item.
     */
    private void launchLoginPage(Activity activity, String param) {
        launchPending = true;
        new AccountSwitchPresenter(activity).changeAccount(1, param);
    }

    /**
     * Same sequence as launchLoginPage, but with mode 2 and the fixed tag "fromMeTop" instead of a
     * caller-supplied target.
     */
    private void launchMeTopPage(Activity activity) {
        launchPending = true;
        new AccountSwitchPresenter(activity).changeAccount(2, "fromMeTop");
    }

    /**
     * Turns a config array into list items, keeping only entries whose "hasNeed" optBoolean reads
     * as true or whose string form is "1". Unlike parseItemArray it stores the flags with the same
     * test and falls back to "title" when the localized description is empty. It does not copy
     * pageType, pageUrlKey or iconUrl.
     */
    public static DataItemResult parseLabeledItems(JSONArray jsonArrayForKey, String s) {
        DataItemResult result = new DataItemResult();
        // An empty array yields an empty result, not null.
        for (int i = 0; i < jsonArrayForKey.length(); i++) {
            // optJSONObject returns null for entries that are not objects, such as numbers or
            // strings, and those entries are skipped.
            JSONObject item = jsonArrayForKey.optJSONObject(i);
            if (item != null) {
                // The raw "title" is kept as the item key; the text shown to the user is chosen
                // separately below.
                String key = item.optString("title");
                boolean hasNeedBool = item.optBoolean("hasNeed");
                String hasNeedStr = item.optString("hasNeed");
                // Example: {"hasNeed":"1"} passes because optString gives "1" even though
                // optBoolean gives false; {"hasNeed":0} or a missing flag drops the entry.
                if (hasNeedBool || "1".equals(hasNeedStr)) {
                    DataItemDetail detail = new DataItemDetail();
                    detail.setStringValue("key", key);
                    detail.setStringValue("labelList", item.optString("labelList"));

                    boolean isSelectedBool = item.optBoolean("isSelected");
                    String isSelectedStr = item.optString("isSelected");
                    // Stored as a plain boolean so readers of the item do not have to repeat the
                    // "1" check.
                    detail.setBooleanValue("isSelected", isSelectedBool || "1".equals(isSelectedStr));

                    boolean hasNeedBool2 = item.optBoolean("hasNeed");
                    String hasNeedStr2 = item.optString("hasNeed");
                    // This is the same test that let the entry in, so the stored hasNeed is always
                    // true here.
                    detail.setBooleanValue("hasNeed", hasNeedBool2 || "1".equals(hasNeedStr2));

                    String displayTitle;
                    // Only "zh_CN" reads "des"; every other language reads "twDes".
                    if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                        displayTitle = item.optString("des");
                    } else {
                        displayTitle = item.optString("twDes");
                    }
                    // Example: language "en", twDes missing, title "Gold" gives the display title
                    // "Gold".
                    if (TextUtils.isEmpty(displayTitle)) {
                        displayTitle = item.optString("title");
                    }
                    detail.setStringValue("title", displayTitle);

                    // When "type" is set, "type" gets the localized type and "value" is copied.
                    // When "type" is empty, the "value" text goes into "type" and no "value" key
                    // is set, so {"type":"","value":"page"} ends up with type "page".
                    if (item.optString("type").length() > 0) {
                        if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                            detail.setStringValue("type", item.optString("type"));
                        } else {
                            // Outside zh_CN, twType wins only when it is non-empty; otherwise the
                            // plain type is used.
                            if (item.optString("twType").length() > 0) {
                                detail.setStringValue("type", item.optString("twType"));
                            } else {
                                detail.setStringValue("type", item.optString("type"));
                            }
                        }
                        detail.setStringValue("value", item.optString("value"));
                    } else {
                        detail.setStringValue("type", item.optString("value"));
                    }
                    result.addItem(detail);
                }
            }
        }
        return result;
    }

    /**
     * Applies the same hasNeed filter and type/value rules as parseLabeledItems, but stores
     * hasNeed and isSelected from optBoolean alone. An entry let in by the string "1" is therefore
     * stored with hasNeed false. The display title has no fallback, and pageType, pageUrlKey and
     * iconUrl are also copied.
     */
    public static DataItemResult parseItemArray(JSONArray jsonArrayForKey) {
        DataItemResult result = new DataItemResult();
        for (int i = 0; i < jsonArrayForKey.length(); i++) {
            JSONObject item = jsonArrayForKey.optJSONObject(i);
            if (item != null) {
                String key = item.optString("title");
                boolean hasNeedBool = item.optBoolean("hasNeed");
                String hasNeedStr = item.optString("hasNeed");
                if (hasNeedBool || "1".equals(hasNeedStr)) {
                    DataItemDetail detail = new DataItemDetail();
                    detail.setStringValue("key", key);
                    detail.setStringValue("labelList", item.optString("labelList"));
                    // A string "1" here is stored as false, since optBoolean does not read "1" as
                    // true.
                    detail.setBooleanValue("isSelected", item.optBoolean("isSelected"));
                    detail.setBooleanValue("hasNeed", item.optBoolean("hasNeed"));

                    String displayTitle;
                    if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                        displayTitle = item.optString("des");
                    } else {
                        displayTitle = item.optString("twDes");
                    }
                    // No fallback: when the localized description is missing, the title is stored
                    // as an empty string.
                    detail.setStringValue("title", displayTitle);

                    if (item.optString("type").length() > 0) {
                        if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                            detail.setStringValue("type", item.optString("type"));
                        } else {
                            if (item.optString("twType").length() > 0) {
                                detail.setStringValue("type", item.optString("twType"));
                            } else {
                                detail.setStringValue("type", item.optString("type"));
                            }
                        }
                        detail.setStringValue("value", item.optString("value"));
                    } else {
                        detail.setStringValue("type", item.optString("value"));
                    }
                    // optString gives an empty string for missing keys, so these three keys are
                    // present on every item.
                    detail.setStringValue("pageType", item.optString("pageType"));
                    detail.setStringValue("pageUrlKey", item.optString("pageUrlKey"));
                    detail.setStringValue("iconUrl", item.optString("iconUrl"));
                    result.addItem(detail);
                }
            }
        }
        return result;
    }

    /**
     * With the BTC global flag off, the "quoteTypeList_info" array is parsed fresh on each call
     * and the cache is not consulted. With it on, a cached result is returned when present,
     * otherwise "quoteTypeList" is parsed.
     */
    public static DataItemResult buildQuoteTypeItemsCached() {
        if (!AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            return buildQuoteTypeInfoItems();
        }
        // The cast assumes whatever DataCache holds under this name is a DataItemResult.
        DataItemResult cached = (DataItemResult) DataCache.getValue("quoteTypeList");
        return cached != null ? cached : buildQuoteTypeItems();
    }

    /**
     * A missing or empty "quoteTabList" gives an empty result rather than null, so callers can
     * iterate without a null check.
     */
    public static DataItemResult buildQuoteTabItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("quoteTabList");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Uncached parse of "quoteTypeList"; this is also the fallback of buildQuoteTypeItemsCached
     * when the cache is empty.
     */
    public static DataItemResult buildQuoteTypeItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("quoteTypeList");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Uncached parse of "quoteTypeList_info", used when the BTC global flag is off.
     */
    public static DataItemResult buildQuoteTypeInfoItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("quoteTypeList_info");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Cache first; on a miss "tradeTypeList" is parsed, and the parsed result is not written back
     * here.
     */
    public static DataItemResult buildTradeTypeItemsCached() {
        DataItemResult cached = (DataItemResult) DataCache.getValue("tradeTypeList");
        return cached != null ? cached : buildTradeTypeItems();
    }

    /**
     * Missing or empty "tradeTypeList" yields an empty result.
     */
    public static DataItemResult buildTradeTypeItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("tradeTypeList");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Parses an item's nested "labelList" JSON text into items with the string-tolerant parser.
     * The results differ by input: a null detail or empty text gives null, while unparsable text
     * or "[]" gives an empty result. For example "" returns null, and "abc" throws a JSONException
     * that is caught and then returns empty.
     */
    public static DataItemResult parseLabelList(DataItemDetail detail) {
        if (detail == null) {
            return null;
        }
        String labelListStr = detail.getString("labelList");
        if (TextUtils.isEmpty(labelListStr)) {
            return null;
        }
        JSONArray jsonArrayForKey = null;
        try {
            jsonArrayForKey = new JSONArray(labelListStr);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name argument is passed through; parsing depends only on the array.
        return (jsonArrayForKey != null && jsonArrayForKey.length() > 0) ? parseLabeledItems(jsonArrayForKey, "labelList") : new DataItemResult();
    }

    /**
     * Always starts with the recommend tab (type 16). The self-select tab (type 14) is appended
     * only for non-guest accounts that have at least one self-selected id, so the result holds one
     * or two items.
     */
    public static DataItemResult buildRecommendItems() {
        DataItemResult result = new DataItemResult();

        DataItemDetail recommendItem = new DataItemDetail();
        recommendItem.setStringValue("title", AppMain.getAppString(R.string.home_recommend_text));
        recommendItem.setIntValue("type", 16);
        result.addItem(recommendItem);

        // A guest gets only the recommend tab even when self-selected ids exist.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || DataManager.getInstance().selfSelectIds.size() <= 0) {
            return result;
        }

        DataItemDetail selfItem = new DataItemDetail();
        selfItem.setStringValue("title", AppMain.getAppString(R.string.home_self_text));
        selfItem.setIntValue("type", 14);
        result.addItem(selfItem);
        return result;
    }

    /**
     * With the BTC global flag on, a cached "newsTypeListInfo" result wins and the parse is the
     * fallback. With it off, "newsTypeListInfo_info" is parsed on every call.
     */
    public DataItemResult buildNewsTypeItemsCached() {
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            DataItemResult cached = (DataItemResult) DataCache.getValue("newsTypeListInfo");
            return cached != null ? cached : buildNewsTypeItems();
        }
        JSONObject config2 = AppConfig.getInstance().configJson;
        JSONArray arrayForKey2 = config2.optJSONArray("newsTypeListInfo_info");
        return (arrayForKey2 != null && arrayForKey2.length() > 0) ? parseItemArray(arrayForKey2) : new DataItemResult();
    }

    /**
     * Uncached parse of "newsTypeListInfo"; missing or empty gives an empty result.
     */
    public static DataItemResult buildNewsTypeItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("newsTypeListInfo");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Generic parse of any configJson array by key; an unknown key returns an empty result.
     */
    public DataItemResult buildItemsByKey(String key) {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray jsonArray = config.optJSONArray(key);
        if (jsonArray != null && jsonArray.length() > 0) {
            return HomeMenu.parseItemArray(jsonArray);
        }
        return new DataItemResult();
    }

    /**
     * Parses the "newsTypeIndexList" array on each call, with no cache.
     */
    public DataItemResult buildNewsIndexItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("newsTypeIndexList");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Parses the "moreType" array on each call; missing or empty gives an empty result.
     */
    public DataItemResult buildMoreItems() {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray("moreType");
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Same behaviour as buildItemsByKey: any configJson key, empty result when the array is absent
     * or empty.
     */
    public DataItemResult buildItemsByConfigKey(String key) {
        JSONObject config = AppConfig.getInstance().configJson;
        JSONArray intValue = config.optJSONArray(key);
        return (intValue != null && intValue.length() > 0) ? parseItemArray(intValue) : new DataItemResult();
    }

    /**
     * Returns seven items in every case. It starts with xueyuan and demoTrade, then four items
     * that depend on isDemo, then one tail item chosen by isQuoteFloatEnabled and then isDemo. The
     * order here is the order shown, and routeItem dispatches on each item's "key".
     */
    public List<DataItemDetail> buildDemoMenu(boolean isDemo) {
        List<DataItemDetail> items = new ArrayList<>();

        DataItemDetail xueyuanItem = new DataItemDetail();
        xueyuanItem.setStringValue("key", "xueyuan");
        xueyuanItem.setStringValue("title", AppMain.getAppString(R.string.trade_school_old));
        // Because the type is "page", onItemClick sends this item to routeItem, which builds its
        // own web item for "xueyuan" with hasBack set rather than reading the url stored here.
        xueyuanItem.setStringValue("type", "page");
        xueyuanItem.setIntValue("iconID", R.mipmap.a_home_more_newshelp);
        xueyuanItem.setStringValue("url", AppMain.getAppString(R.string.xueyuan_url));
        xueyuanItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
        items.add(xueyuanItem);

        DataItemDetail demoTradeItem = new DataItemDetail();
        demoTradeItem.setStringValue("key", "demoTrade");
        demoTradeItem.setStringValue("type", "page");
        demoTradeItem.setStringValue("title", AppMain.getAppString(R.string.main_trade_demo_title));
        demoTradeItem.setIntValue("iconID", R.mipmap.a_home_more_real);
        items.add(demoTradeItem);

        if (isDemo) {
            DataItemDetail alarmItem = new DataItemDetail();
            alarmItem.setStringValue("key", "alarmInfo");
            alarmItem.setStringValue("title", AppMain.getAppString(R.string.warning_title_type1));
            alarmItem.setStringValue("type", "page");
            alarmItem.setIntValue("iconID", R.mipmap.a_home_more_warn);
            items.add(alarmItem);

            DataItemDetail hotActiveItem = new DataItemDetail();
            hotActiveItem.setStringValue("key", "hotActive");
            hotActiveItem.setStringValue("title", AppMain.getAppString(R.string.activity_index_app_title));
            hotActiveItem.setStringValue("type", "page");
            hotActiveItem.setIntValue("iconID", R.mipmap.a_home_integral);
            items.add(hotActiveItem);

            DataItemDetail positionItem = new DataItemDetail();
            positionItem.setStringValue("key", "positionType");
            positionItem.setStringValue("title", AppMain.getAppString(R.string.quote_position_my_title));
            positionItem.setStringValue("type", "page");
            positionItem.setIntValue("iconID", R.mipmap.a_home_more_position);
            items.add(positionItem);

            DataItemDetail forwardItem = new DataItemDetail();
            forwardItem.setStringValue("key", "ActiveFriends");
            forwardItem.setStringValue("title", AppMain.getAppString(R.string.invite_rebate));
            // "urlRgs" routes through openWebItem, where the ActiveFriends key is checked against
            // the account type.
            forwardItem.setStringValue("type", "urlRgs");
            forwardItem.setIntValue("iconID", R.mipmap.a_home_more_forward);
            items.add(forwardItem);
        } else {
            DataItemDetail aboutUsItem = new DataItemDetail();
            aboutUsItem.setStringValue("key", "aboutUs");
            aboutUsItem.setStringValue("title", AppMain.getAppString(R.string.about_our));
            aboutUsItem.setStringValue("type", "page");
            aboutUsItem.setIntValue("iconID", R.mipmap.a_home_more_about_us);
            items.add(aboutUsItem);

            DataItemDetail hotActiveItem = new DataItemDetail();
            hotActiveItem.setStringValue("key", "hotActive");
            hotActiveItem.setStringValue("title", AppMain.getAppString(R.string.activity_index_app_title));
            hotActiveItem.setStringValue("type", "page");
            hotActiveItem.setIntValue("iconID", R.mipmap.a_home_integral);
            items.add(hotActiveItem);

            DataItemDetail calendarItem = new DataItemDetail();
            calendarItem.setStringValue("key", "calendar");
            calendarItem.setStringValue("title", AppMain.getAppString(R.string.calendar_1));
            calendarItem.setStringValue("type", "page");
            calendarItem.setIntValue("iconID", R.mipmap.a_home_cal);
            items.add(calendarItem);

            DataItemDetail flashItem = new DataItemDetail();
            flashItem.setStringValue("key", "flash_news");
            flashItem.setStringValue("title", AppMain.getAppString(R.string.industry_news));
            flashItem.setStringValue("type", "page");
            flashItem.setIntValue("iconID", R.mipmap.a_home_flash);
            items.add(flashItem);
        }

        // With the quote float enabled the tail is real-time tracking for both account kinds.
        // Without it, demo users get about-us and others get the help center.
        if (AppConfig.getInstance().isQuoteFloatEnabled()) {
            DataItemDetail trackingItem = new DataItemDetail();
            trackingItem.setStringValue("key", "real_time_tracking");
            trackingItem.setStringValue("title", AppMain.getAppString(R.string.real_time_tracking));
            trackingItem.setStringValue("type", "page");
            trackingItem.setIntValue("iconID", 0);
            trackingItem.setIntValue("iconID", R.mipmap.a_home_tick);
            items.add(trackingItem);
        } else if (isDemo) {
            DataItemDetail aboutUsItem2 = new DataItemDetail();
            aboutUsItem2.setStringValue("key", "aboutUs");
            aboutUsItem2.setStringValue("title", AppMain.getAppString(R.string.about_our));
            aboutUsItem2.setStringValue("type", "page");
            aboutUsItem2.setIntValue("iconID", R.mipmap.a_home_more_about_us);
            items.add(aboutUsItem2);
        } else {
            DataItemDetail helpItem = new DataItemDetail();
            helpItem.setStringValue("key", "helpUser");
            helpItem.setStringValue("title", AppMain.getAppString(R.string.help_center));
            // Type "url" goes to openWebItem, which rewrites this url and tag for the helpUser key
            // before opening the page.
            helpItem.setStringValue("type", "url");
            helpItem.setStringValue("url", "beginner_guide/264");
            helpItem.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            helpItem.setIntValue("iconID", R.mipmap.a_home_more_help);
            items.add(helpItem);
        }

        return items;
    }

    /**
     * Builds the trade menu: 18 items with the quote float enabled, 17 without. isDemo swaps
     * single entries: calculator versus position, calendar and flash versus invite and calculator,
     * and about-us versus alarm. The quote float flag decides where the help, user-property and
     * alarm entries fall.
     */
    public List<DataItemDetail> buildTradeMenu(boolean isDemo) {
        List<DataItemDetail> items = new ArrayList<>();
        new DataItemDetail();

        DataItemDetail pendingItem = new DataItemDetail();
        pendingItem.setStringValue("key", "pendingType");
        pendingItem.setStringValue("title", AppMain.getAppString(R.string.my_pending));
        pendingItem.setStringValue("type", "page");
        pendingItem.setIntValue("iconID", R.mipmap.a_home_more_pending);
        items.add(pendingItem);

        DataItemDetail dealItem = new DataItemDetail();
        dealItem.setStringValue("key", "dealType");
        dealItem.setStringValue("title", AppMain.getAppString(R.string.deal_on_the_day));
        dealItem.setStringValue("type", "page");
        dealItem.setIntValue("iconID", R.mipmap.a_home_more_deal);
        items.add(dealItem);

        DataItemDetail profitItem = new DataItemDetail();
        profitItem.setStringValue("key", "profitType");
        profitItem.setStringValue("title", AppMain.getAppString(R.string.profit_on_the_day));
        profitItem.setStringValue("type", "page");
        profitItem.setIntValue("iconID", R.mipmap.a_home_more_profit);
        items.add(profitItem);

        // Demo users get the calculator at this spot; other users get the position page and find
        // the calculator later in the list.
        if (isDemo) {
            DataItemDetail calculatorItem = new DataItemDetail();
            calculatorItem.setStringValue("key", "calculatorInfo");
            calculatorItem.setStringValue("title", AppMain.getAppString(R.string.calculator));
            calculatorItem.setStringValue("type", "page");
            calculatorItem.setIntValue("iconID", R.mipmap.a_home_more_calculator);
            items.add(calculatorItem);
        } else {
            DataItemDetail positionItem = new DataItemDetail();
            positionItem.setStringValue("key", "positionType");
            positionItem.setStringValue("title", AppMain.getAppString(R.string.quote_position_my_title));
            positionItem.setStringValue("type", "page");
            positionItem.setIntValue("iconID", R.mipmap.a_home_more_position);
            items.add(positionItem);
        }

        DataItemDetail tradeRecordItem = new DataItemDetail();
        tradeRecordItem.setStringValue("key", "tradeRecord");
        tradeRecordItem.setStringValue("title", AppMain.getAppString(R.string.title_activity_history));
        tradeRecordItem.setStringValue("type", "page");
        tradeRecordItem.setIntValue("iconID", R.mipmap.a_home_more_history);
        items.add(tradeRecordItem);

        DataItemDetail entrustItem = new DataItemDetail();
        entrustItem.setStringValue("key", "entrustRecord");
        entrustItem.setStringValue("title", AppMain.getAppString(R.string.pendingDeal));
        entrustItem.setStringValue("type", "page");
        entrustItem.setIntValue("iconID", R.mipmap.a_home_more_history_pending);
        items.add(entrustItem);

        DataItemDetail profitLossItem = new DataItemDetail();
        profitLossItem.setStringValue("key", "profitAndLossRecord");
        profitLossItem.setStringValue("title", AppMain.getAppString(R.string.profitDeal));
        profitLossItem.setStringValue("type", "page");
        profitLossItem.setIntValue("iconID", R.mipmap.a_home_more_history_profit);
        items.add(profitLossItem);

        DataItemDetail creditItem = new DataItemDetail();
        creditItem.setStringValue("key", "creditRecord");
        creditItem.setStringValue("title", AppMain.getAppString(R.string.moneyDeal));
        creditItem.setStringValue("type", "page");
        creditItem.setIntValue("iconID", R.mipmap.a_home_more_asset);
        items.add(creditItem);

        DataItemDetail depositItem = new DataItemDetail();
        depositItem.setStringValue("key", "deposit");
        depositItem.setStringValue("title", AppMain.getAppString(R.string.funding_details_2));
        depositItem.setStringValue("type", "page");
        depositItem.setIntValue("iconID", R.mipmap.a_home_more_deposit);
        items.add(depositItem);

        DataItemDetail drawItem = new DataItemDetail();
        drawItem.setStringValue("key", "draw");
        drawItem.setStringValue("title", AppMain.getAppString(R.string.funding_details_5));
        drawItem.setStringValue("type", "page");
        drawItem.setIntValue("iconID", R.mipmap.a_home_more_draw);
        items.add(drawItem);

        DataItemDetail accountUpdateItem = new DataItemDetail();
        accountUpdateItem.setStringValue("key", "accountUpdate");
        accountUpdateItem.setStringValue("title", AppMain.getAppString(R.string.account_update));
        accountUpdateItem.setStringValue("type", "page");
        accountUpdateItem.setIntValue("iconID", R.mipmap.a_home_more_account_update);
        items.add(accountUpdateItem);

        // The first two branches add the same help item; only a non-demo account without the quote
        // float gets user-property at this spot.
        if (AppConfig.getInstance().isQuoteFloatEnabled()) {
            DataItemDetail helpItem = new DataItemDetail();
            helpItem.setStringValue("key", "helpUser");
            helpItem.setStringValue("title", AppMain.getAppString(R.string.help_center));
            helpItem.setStringValue("type", "url");
            helpItem.setStringValue("url", "beginner_guide/264");
            helpItem.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            helpItem.setIntValue("iconID", R.mipmap.a_home_more_help);
            items.add(helpItem);
        } else if (isDemo) {
            DataItemDetail helpItem = new DataItemDetail();
            helpItem.setStringValue("key", "helpUser");
            helpItem.setStringValue("title", AppMain.getAppString(R.string.help_center));
            helpItem.setStringValue("type", "url");
            helpItem.setStringValue("url", "beginner_guide/264");
            helpItem.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            helpItem.setIntValue("iconID", R.mipmap.a_home_more_help);
            items.add(helpItem);
        } else {
            DataItemDetail propertyItem = new DataItemDetail();
            propertyItem.setStringValue("key", "userProperty");
            propertyItem.setStringValue("title", AppMain.getAppString(R.string.user_property));
            propertyItem.setStringValue("type", "page");
            propertyItem.setStringValue("url", "contract/zh-CN/detail");
            propertyItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
            propertyItem.setIntValue("iconID", R.mipmap.a_home_more_property);
            items.add(propertyItem);
        }

        // Demo users get calendar and flash news here; other users get invite-friends and the
        // calculator.
        if (isDemo) {
            DataItemDetail calendarItem = new DataItemDetail();
            calendarItem.setStringValue("key", "calendar");
            calendarItem.setStringValue("title", AppMain.getAppString(R.string.calendar_1));
            calendarItem.setStringValue("type", "page");
            calendarItem.setIntValue("iconID", R.mipmap.a_home_cal);
            items.add(calendarItem);

            DataItemDetail flashItem = new DataItemDetail();
            flashItem.setStringValue("key", "flash_news");
            flashItem.setStringValue("title", AppMain.getAppString(R.string.flash));
            flashItem.setStringValue("type", "page");
            flashItem.setIntValue("iconID", R.mipmap.a_home_flash);
            items.add(flashItem);
        } else {
            DataItemDetail forwardItem = new DataItemDetail();
            forwardItem.setStringValue("key", "ActiveFriends");
            forwardItem.setStringValue("title", AppMain.getAppString(R.string.invite_rebate));
            forwardItem.setStringValue("type", "urlRgs");
            forwardItem.setIntValue("iconID", R.mipmap.a_home_more_forward);
            items.add(forwardItem);

            DataItemDetail calculatorItem = new DataItemDetail();
            calculatorItem.setStringValue("key", "calculatorInfo");
            calculatorItem.setStringValue("title", AppMain.getAppString(R.string.calculator));
            calculatorItem.setStringValue("type", "page");
            calculatorItem.setIntValue("iconID", R.mipmap.a_home_more_calculator);
            items.add(calculatorItem);
        }

        DataItemDetail myInfoItem = new DataItemDetail();
        myInfoItem.setStringValue("key", "myInfo");
        myInfoItem.setStringValue("title", AppMain.getAppString(R.string.verified));
        myInfoItem.setStringValue("type", "page");
        myInfoItem.setIntValue("iconID", R.mipmap.a_home_more_kyc);
        items.add(myInfoItem);

        DataItemDetail riskItem = new DataItemDetail();
        riskItem.setStringValue("key", "RiskAssessment");
        riskItem.setStringValue("title", AppMain.getAppString(R.string.risk_assessment));
        riskItem.setStringValue("type", "page");
        riskItem.setIntValue("iconID", R.mipmap.a_home_more_risk);
        items.add(riskItem);

        // With the quote float on, both about-us or alarm and user-property are appended. With it
        // off, only one item is appended, whichever of the two the earlier branch did not already
        // place.
        if (AppConfig.getInstance().isQuoteFloatEnabled()) {
            if (isDemo) {
                DataItemDetail aboutUsItem = new DataItemDetail();
                aboutUsItem.setStringValue("key", "aboutUs");
                aboutUsItem.setStringValue("title", AppMain.getAppString(R.string.about_our));
                aboutUsItem.setStringValue("type", "page");
                aboutUsItem.setIntValue("iconID", R.mipmap.a_home_more_about_us);
                items.add(aboutUsItem);
            } else {
                DataItemDetail alarmItem = new DataItemDetail();
                alarmItem.setStringValue("key", "alarmInfo");
                alarmItem.setStringValue("title", AppMain.getAppString(R.string.warning_title_type1));
                alarmItem.setStringValue("type", "page");
                alarmItem.setIntValue("iconID", R.mipmap.a_home_more_warn);
                items.add(alarmItem);
            }

            DataItemDetail propertyItem = new DataItemDetail();
            propertyItem.setStringValue("key", "userProperty");
            propertyItem.setStringValue("title", AppMain.getAppString(R.string.user_property));
            propertyItem.setStringValue("type", "page");
            propertyItem.setStringValue("url", "contract/zh-CN/detail");
            propertyItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
            propertyItem.setIntValue("iconID", R.mipmap.a_home_more_property);
            items.add(propertyItem);
        } else if (isDemo) {
            DataItemDetail propertyItem = new DataItemDetail();
            propertyItem.setStringValue("key", "userProperty");
            propertyItem.setStringValue("title", AppMain.getAppString(R.string.user_property));
            propertyItem.setStringValue("type", "page");
            propertyItem.setStringValue("url", "contract/zh-CN/detail");
            propertyItem.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
            propertyItem.setIntValue("iconID", R.mipmap.a_home_more_property);
            items.add(propertyItem);
        } else {
            DataItemDetail alarmItem = new DataItemDetail();
            alarmItem.setStringValue("key", "alarmInfo");
            alarmItem.setStringValue("title", AppMain.getAppString(R.string.warning_title_type1));
            alarmItem.setStringValue("type", "page");
            alarmItem.setIntValue("iconID", R.mipmap.a_home_more_warn);
            items.add(alarmItem);
        }

        return items;
    }

    /**
     * Five chart tabs in a fixed order, each using the same string as its key and its type.
     */
    public DataItemResult buildKlineTabs() {
        DataItemResult result = new DataItemResult();

        DataItemDetail klineItem = new DataItemDetail();
        klineItem.setStringValue("key", "k_kline");
        klineItem.setStringValue("title", AppMain.getAppString(R.string.chart_tab_kline));
        klineItem.setStringValue("type", "k_kline");
        result.addItem(klineItem);

        DataItemDetail analysisItem = new DataItemDetail();
        analysisItem.setStringValue("key", "k_analysis");
        analysisItem.setStringValue("title", AppMain.getAppString(R.string.chart_tab_analysis));
        analysisItem.setStringValue("type", "k_analysis");
        result.addItem(analysisItem);

        DataItemDetail dataItem = new DataItemDetail();
        dataItem.setStringValue("key", "k_data");
        dataItem.setStringValue("title", AppMain.getAppString(R.string.chart_tab_data));
        dataItem.setStringValue("type", "k_data");
        result.addItem(dataItem);

        DataItemDetail desItem = new DataItemDetail();
        desItem.setStringValue("key", "k_des");
        desItem.setStringValue("title", AppMain.getAppString(R.string.chart_tab_des));
        desItem.setStringValue("type", "k_des");
        result.addItem(desItem);

        DataItemDetail questionItem = new DataItemDetail();
        questionItem.setStringValue("key", "k_question");
        questionItem.setStringValue("title", AppMain.getAppString(R.string.chart_tab_question));
        questionItem.setStringValue("type", "k_question");
        result.addItem(questionItem);

        return result;
    }

    /**
     * Entry point for any menu or grid tap. Taps that ValueUtils reports as rapid are ignored.
     * Otherwise the item's "type" decides the route: "page" goes to routeItem by key; "url",
     * "urlRgs" and "profile" go to openWebItem; "log" opens customer-service entry checks; "next"
     * opens a settings screen. Any other type does nothing.
     */
    public void onItemClick(FragmentActivity activity, DataItemDetail detail, boolean flag) {
        if (ValueUtils.isRapidClick()) {
            return;
        }
        // Stored only after the rapid-click guard, so an ignored tap leaves the previous activity
        // in place.
        this.hostActivity = activity;
        String type = detail.getString("type");
        String key = detail.getString("key");

        if (type.equals("page")) {
            routeItem(activity, key, flag);
        } else if (!type.equals("url") && !type.equals("urlRgs") && !type.equals("profile")) {
            if (type.equals("log")) {
                new SettingsPresenter().checkKf5Entry(activity);
            } else if (type.equals("next")) {
                // The item title is passed both as the screen title and as its second text
                // argument.
                ActivityManager.showSettingActivity(activity, key, detail.getString("title"), detail.getString("title"));
            }
        } else {
            openWebItem(activity, detail, flag);
        }
    }

    /**
     * Returns silently when there is no network, with no message to the user.
     */
    public void openWebItem(FragmentActivity activity, DataItemDetail detail, boolean flag) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        String key = detail.getString("key");
        // For invite-friends, only a demo account is turned into an account switch; real accounts
        // and all other types, including guests, go straight to the invite screen.
        if (key.equals("ActiveFriends")) {
            Logger.e("way", "邀请好友只能是真实用户才能进入...");
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    launchLoginPage(activity, "ActiveFriends");
                } else {
                    ActivityManager.goToActiveFriends(activity, false);
                }
            } else {
                ActivityManager.goToActiveFriends(activity, false);
            }
        } else if (key.equals("helpUser")) {
            // The url and tag are overwritten on the caller's own item, so the item keeps these
            // values after the click.
            String helpUserUrl = "beginner_guide/264";
            detail.setStringValue("url", helpUserUrl);
            detail.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            ActivityManager.showWebPageActivity(activity, detail);
        } else {
            ActivityManager.showWebPageActivity(activity, detail);
        }
    }

    /**
     * Maps an item key to its screen, checking the account type first. Guests are usually sent to
     * login with the fixed arguments 202 and 2. Demo users on real-only features start an account
     * switch tagged with the feature. aboutUs, calendar, flash_news, xueyuan, more, contactService
     * and real_time_tracking open for any account type. An unknown key does nothing.
     */
    public void routeItem(FragmentActivity activity, String key, boolean flag) {
        int accountType = GTConfig.instance().getAccountType();
        boolean isGuest = accountType == GTConfig.ACC_TYPE_GUEST;
        // The account type is read again rather than reusing accountType; both reads feed the
        // guest and demo flags used by most branches below.
        boolean isDemo = GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO;

        if (key.equals("alarmInfo")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "alarmInfo");
            } else {
                ActivityManager.gotoWarnListActivity(activity);
            }
        } else if (key.equals("calculatorInfo")) {
            if (!isGuest) {
                ActivityManager.gotoCalculatorActivity(activity, null);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (key.equals("more")) {
            ActivityManager.showHomeMoreActivity(activity);
        } else if (key.equals("positionType")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            // The main screen is looked up in ObjectSessionStore under its class name plus
            // mainNum; when it is not found no tab is switched. When flag is true the calling
            // activity is still finished.
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "positionType");
            }
            // flag lets the caller close its own screen after the main screen switches tabs.
            if (flag) {
                activity.finish();
            }
        } else if (key.equals("pendingType")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "pendingType");
            }
            if (flag) {
                activity.finish();
            }
        } else if (key.equals("dealType")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "dealType");
            }
            if (flag) {
                activity.finish();
            }
        } else if (key.equals("profitType")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "profitType");
            }
            if (flag) {
                activity.finish();
            }
        } else if (key.equals("tradeRecord")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            // Each record key passes its own fixed number to toHistoryActivity: 1, 2, 3, 4, and 8
            // for historyQuotation.
            ActivityManager.toHistoryActivity(activity, 1);
        } else if (key.equals("entrustRecord")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            ActivityManager.toHistoryActivity(activity, 2);
        } else if (key.equals("profitAndLossRecord")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            ActivityManager.toHistoryActivity(activity, 3);
        } else if (key.equals("creditRecord")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            ActivityManager.toHistoryActivity(activity, 4);
        } else if (key.equals("historyQuotation")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
                return;
            }
            ActivityManager.toHistoryActivity(activity, 8);
        } else if (key.equals("contactService")) {
            new SettingsPresenter().checkKf5Entry(activity);
        } else if (key.equals("demoTrade")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else {
                // Demo users are offered the switch to a real account, everyone else the switch to
                // demo. The listener receives this instance, the demo flag and the activity so the
                // confirm action can act on them.
                String title = AppMain.getAppString(isDemo ? R.string.change_real_account : R.string.change_demo_account);
                String content = AppMain.getAppString(isDemo ? R.string.btn_change_trade_real : R.string.btn_change_trade_demo);
                ConfirmDialog.show2(activity, title, content, new AssessmentButtonListener(this, isDemo, activity));
            }
        } else if (key.equals("myInfo")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "onKyc");
            } else if (GTConfig.instance().isHasAuth) {
                ActivityManager.gotoKycInfoActivity(activity);
            } else {
                ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
            }
        } else if (key.equals("deposit")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "deposit");
            } else {
                // Opens the deposit screen with an amount of 0.0.
                ActivityManager.showDeposit(activity, 0.0D);
            }
        } else if (key.equals("draw")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "draw");
            } else {
                // Opens the withdrawal screen with both optional arguments null.
                ActivityManager.showToDraw(activity, null, null);
            }
        } else if (key.equals("accountUpdate")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "onAccountUpdate");
            } else {
                ActivityManager.ShowAccountGradeActivity(activity);
            }
        } else if (key.equals("aboutUs")) {
            Intent intent = new Intent(activity, AboutOurActivity.class);
            activity.startActivity(intent);
        } else if (key.equals("pointTask")) {
            // Unlike most keys there is no guest check, so a guest reaches the activity index
            // directly.
            if (isDemo) {
                launchLoginPage(activity, "formPoint");
            } else {
                ActivityManager.showActivityIndex(activity);
            }
        } else if (key.equals("calendar")) {
            // Calendar and flash news share one activity, told apart by the "type" extra: 2 for
            // calendar, 1 for flash news.
            Intent intent = new Intent(activity, NewTypeActivity.class);
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        } else if (key.equals("flash_news")) {
            Intent intent = new Intent(activity, NewTypeActivity.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else if (key.equals("xueyuan")) {
            // A new item is built instead of reusing the tapped one, so the page always gets the
            // xueyuan url, its tag and hasBack set to true.
            DataItemDetail detailCopy = new DataItemDetail();
            detailCopy.setStringValue("key", "xueyuan");
            detailCopy.setStringValue("url", AppMain.getAppString(R.string.xueyuan_url));
            detailCopy.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
            detailCopy.setBooleanValue("hasBack", true);
            ActivityManager.showWebPageActivity(activity, detailCopy);
        } else if (key.equals("RiskAssessment")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isDemo) {
                launchLoginPage(activity, "formRisk");
            } else {
                // The loading dialog is opened before the query, and the callback gets this
                // instance, which holds that dialog through loadingDialog.
                showLoading(activity);
                new TokenPresenter(activity).queryRiskProduct(0, new RiskAssessmentCallback(this, activity));
            }
        } else if (key.equals("hotActive")) {
            // Same routing as pointTask: only demo accounts switch, and guests go straight to the
            // activity index.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                launchLoginPage(activity, "formPoint");
            } else {
                ActivityManager.showActivityIndex(activity);
            }
        } else if (key.equals("couponManage")) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                launchLoginPage(activity, "couponManage");
            } else {
                // Non-demo accounts reach coupons only when ValueUtils reports a logged-in
                // account; otherwise they go to login.
                if (ValueUtils.isLoggedInAccount()) {
                    ActivityManager.showCouponManagementActivity(activity);
                } else {
                    ActivityManager.toLoginResult(activity, 202, 2);
                }
            }
        } else if (key.equals("real_time_tracking")) {
            ActivityManager.gotoFloatSettingActivity(activity);
        } else if (key.equals("userProperty")) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else {
                // Opens the property page for the first trading tick, using its CodeId, Zone,
                // display name and SubSymbolName.
                DataItemDetail firstTick = DataManager.getInstance().getFirstTradingTick();
                if (firstTick != null) {
                    int codeId = firstTick.getInt("CodeId");
                    int zone = firstTick.getInt("Zone");
                    String displayName = DataManager.getInstance().getDisplayName(firstTick);
                    ActivityManager.showPropertyActivity(activity, codeId, zone, displayName, firstTick.getString("SubSymbolName"));
                } else {
                    // With no trading tick available, a popup with an empty title shows the text
                    // stored under a fixed key of the assets JSON.
                    String isQueryAsset = AppConfig.getInstance().getAssetsJson().optString("1021");
                    PopupConfirmDialog.createWithTitleAndContent(activity, "", isQueryAsset).show();
                }
            }
        }
    }
}
