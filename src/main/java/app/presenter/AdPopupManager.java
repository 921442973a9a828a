/*
 * Decides when and which popup ads appear, and fills inline ad slots. loadFuncAds requests the ad
 * list for a type only when no request is in flight, no popup is visible and the cached cooldown
 * has passed. Given ad JSON, dispatchPopupAds either sends adType 3 items on home and personal pop
 * windows through a login check, or falls to showPopupAds, which picks a single item by a stored
 * per-key sequence. Chosen items and result lists reach UI-thread runnables only while the host
 * activity is resumed. The five dialog fields are shared state that also blocks new requests while
 * any is showing, and handleAdAction turns a clicked ad into navigation plus a recorded click.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import app.common.MessageParser;
import app.config2.AppConfig;
import app.dialog.AdImageDialog;
import app.dialog.AdsCouponDialog;
import app.dialog.CouponAdDialog;
import app.dialog.CouponDialog2;
import app.finance.api.NewsService;

import com.bumptech.glide.Glide;

import ad.timing.AdTimeRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;
import www.com.library.view.TintImageView;

public class AdPopupManager extends BasePresenter {

    /**
     * Image URLs of top-banner items with a non-empty imgUrl, rebuilt by loadTopBanner; positions
     * here can differ from item positions in topBanner when items are skipped.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Parsed top-banner items, replaced wholesale on each loadTopBanner call.
     */
    public DataItemResult topBanner = new DataItemResult();
    /**
     * TokenPresenter created for each target-popup attempt in tryShowTargetPopup; every attempt
     * replaces the previous one.
     */
    public TokenPresenter presenter2;
    /**
     * Guards loadFuncAds against overlapping requests: it is set true just before a request is
     * sent, and any call made while it is true returns at once.
     */
    public boolean requesting = false;

    /**
     * Popup dialogs, each created lazily on first use and then reused and rebound; doubleBtnDialog
     * is instead rebuilt on every showDoubleBtnDialog call. isAnyDialogShowing checks all five.
     */
    public AdImageDialog detailDialog = null;
    public PopupDoubleBtnDialog doubleBtnDialog = null;
    public CouponAdDialog resultDialog = null;
    public AdsCouponDialog listDialog = null;
    public CouponDialog2 mySelfDialog = null;

    /**
     * Stores the host activity in the inherited field; dialogs are constructed on it, and the post
     * methods use it for the resumed check and the UI-thread hand-off.
     */
    public AdPopupManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static forwarders give other classes access to the private methods of the same names, with
     * the manager instance passed explicitly.
     */
    public static void handleAdJsonResponse(AdPopupManager manager, DataItemDetail detail, String json, int adType, String key, String value, int selectIndex) {
        manager.handleAdJsonResponse(detail, json, adType, key, value, selectIndex);
    }

    public static void showResultDialog(AdPopupManager manager, DataItemResult result) {
        manager.showResultDialog(result);
    }

    public static void showPopupAds(AdPopupManager manager, String json, int adType, String key, boolean isSpecial) {
        manager.showPopupAds(json, adType, key, isSpecial);
    }

    public static void showDetailDialog(AdPopupManager manager, DataItemDetail detail) {
        manager.showDetailDialog(detail);
    }

    public static void showListDialog(AdPopupManager manager, DataItemResult result) {
        manager.showListDialog(result);
    }

    public static void showMySelfDialog(AdPopupManager manager, DataItemResult result, String key) {
        manager.showMySelfDialog(result, key);
    }

    /**
     * Binds the item to the single reused image dialog, then shows it only if the activity
     * currently on top is a MainActivity that is not finishing and the dialog is not already
     * visible.
     */
    private void showDetailDialog(DataItemDetail result) {
        if (detailDialog == null) {
            detailDialog = new AdImageDialog(activity);
            detailDialog.setCancelable(false);
            detailDialog.setCanceledOnTouchOutside(true);
        }
        detailDialog.bind(result, this);

        // The local variable shadows the field: the dialog is built on the manager's activity, but
        // whether it shows depends on whichever activity is current.
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing() && !detailDialog.isShowing()
                && activity instanceof MainActivity) {
            detailDialog.show();
        }
    }

    /**
     * Requests the function-ad list for the given type unless a request is in flight, a popup is
     * visible, or the cached config for this type says its cooldown has not passed.
     */
    public void loadFuncAds(int type) {
        if (requesting) {
            return;
        }
        if (isAnyDialogShowing()) {
            return;
        }
        // The key for the type names both the cooldown window checked through AdTimeRecorder and,
        // with a _json suffix, the stored ad config.
        String key = CFCon.getOnceType(type);
        Logger.e("getFuncAdsList request type == " + key);
        String object = GTConfig.instance().getStringValue(key+"_json");
        Logger.e("getFuncAdsList 缓存数据 object == "+key+", "+object);
        // With no cached JSON, isAdDue returns true, so the request goes ahead.
        if (isAdDue(object, key)) {
            requesting = true;
            NewsService api = new NewsService();
            // The type goes to the service as a string; SaveResultCallBack is given the type and
            // key along with the manager.
            api.getAdList(activity, type + "", new SaveResultCallBack(this, type, key));
        }
    }

    /**
     * Any visible popup, including the two-button dialog, blocks a new ad request.
     */
    private boolean isAnyDialogShowing() {
        if (listDialog != null && listDialog.isShowing()) return true;
        if (resultDialog != null && resultDialog.isShowing()) return true;
        if (mySelfDialog != null && mySelfDialog.isShowing()) return true;
        if (detailDialog != null && detailDialog.isShowing()) return true;
        if (doubleBtnDialog != null && doubleBtnDialog.isShowing()) return true;
        return false;
    }

    /**
     * Same checks as showDetailDialog, but the current MainActivity's fragmentTag must also be
     * "home"; fragmentTag must be non-null, since equals is called on it.
     */
    private void showResultDialog(DataItemResult result) {
        if (resultDialog == null) {
            resultDialog = new CouponAdDialog(activity);
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(true);
        }
        resultDialog.setCoupon(result, this);

        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing() && !resultDialog.isShowing()
                && activity instanceof MainActivity
                && activity.fragmentTag.equals("home")) {
            resultDialog.show();
        }
    }

    /**
     * Same rule as showResultDialog, applied to the list dialog: the current activity must be a
     * MainActivity on the "home" tag, not finishing, with the dialog not already showing.
     */
    private void showListDialog(DataItemResult result) {
        if (listDialog == null) {
            listDialog = new AdsCouponDialog(activity);
            listDialog.setCancelable(false);
            listDialog.setCanceledOnTouchOutside(true);
        }
        listDialog.setData(result, this);

        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing() && activity.fragmentTag.equals("home") && !listDialog.isShowing()
                && activity instanceof MainActivity) {
            listDialog.show();
        }
    }

    /**
     * Shows the self-page dialog only when the current MainActivity's fragmentTag is "mySelf"; the
     * key is passed to the dialog with the data.
     */
    private void showMySelfDialog(DataItemResult result, String key) {
        if (mySelfDialog == null) {
            mySelfDialog = new CouponDialog2(activity);
            mySelfDialog.setCancelable(false);
            mySelfDialog.setCanceledOnTouchOutside(true);
        }
        mySelfDialog.setData(result, key, this);

        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing() && !mySelfDialog.isShowing()
                && activity instanceof MainActivity
                && activity.fragmentTag.equals("mySelf")) {
            mySelfDialog.show();
        }
    }

    /**
     * Builds a new two-button dialog on every call from the item's title and content, with
     * must-look and close buttons wired to ActionDialogListener. It replaces the field before the
     * visibility checks, so it is built even when it is not shown.
     */
    public void showDoubleBtnDialog(DataItemDetail result) {
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        doubleBtnDialog = PopupDoubleBtnDialog.createCompact(activity, true,
                result.getString("title"), result.getString("content"),
                AppMain.getAppString(R.string.must_look), AppMain.getAppString(R.string.btn_close),
                new ActionDialogListener(this, activity, result));

        if (activity != null && !activity.isFinishing() && !doubleBtnDialog.isShowing()
                && activity instanceof MainActivity) {
            doubleBtnDialog.show();
        }
    }

    /**
     * Schedules ShowDetailDialogTask on the UI thread only while the manager's activity is alive
     * and resumed, so nothing is queued for a screen in the background.
     */
    public void postDoubleBtnDialog(DataItemDetail result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The host activity must be a BaseActivity, since the resumed flag is read from it.
        BaseActivity baseActivity = (BaseActivity) activity;
        if (!baseActivity.resumed) {
            return;
        }

        activity.runOnUiThread(new ShowDetailDialogTask(this, result));
    }

    /**
     * Entry point for popup ads of one ad type, and an empty item list does nothing. Home and
     * personal pop windows first try the adType 3 target path; only when that finds no adType 3
     * item does the ordinary sequence-based popup run, with nothing filtered out.
     */
    public void dispatchPopupAds(String json, int adType, String key) {
        DataItemResult resultAd = MessageParser.parseResultByIndex(json, adType);
        if (resultAd.getDataCount() < 1) {
            return;
        }
        boolean isSpecial = false;
        if (adType == CFCon.ADS_HOME_POP_WINDOW_TYPE
                || adType == CFCon.ADS_ME_POP_WINDOW_TYPE) {
            isSpecial = tryShowTargetPopup(json, adType, key);
        }
        if (!isSpecial) {
            showPopupAds(json, adType, key, false);
        }
    }

    /**
     * Looks for the first item whose adType is 3. If one is found, it starts a login check through
     * a new TokenPresenter whose callback carries the position string ("home" or "personal"), that
     * item, its index and the original arguments. It returns true as soon as the check starts, not
     * when the check completes.
     */
    private boolean tryShowTargetPopup(String json, int adType, String key) {
        DataItemResult resultAd = MessageParser.parseResultByIndex(json, adType);
        if (resultAd.getDataCount() < 1) {
            return false;
        }
        boolean result = false;
        DataItemDetail detail = null;
        int selectIndex = 0;
        for (int i = 0; i < resultAd.getDataCount(); i++) {
            detail = resultAd.getItem(i);
            // detail keeps the last item examined, but it is used only when result was set, and
            // then it holds the matched item.
            if (detail != null && detail.getInt("adType") == 3) {
                result = true;
                selectIndex = i;
                break;
            }
        }
        if (result) {
            String pos;
            if (adType == CFCon.ADS_HOME_POP_WINDOW_TYPE) {
                pos = "home";
            } else {
                pos = "personal";
            }
            presenter2 = new TokenPresenter(activity);
            presenter2.ensureLoggedIn(new SendMessageShowCallBack(this, pos, detail, json, adType, key, selectIndex));
        }
        return result;
    }

    /**
     * Parses the JSON reply in value, which must have code "OK" and a data object whose own data
     * array holds the items; the outer imgUrl goes into the result's detail info. A non-empty list
     * is posted to the UI thread, while an empty list falls back to the ordinary popups with
     * adType 3 items excluded. Other codes or non-JSON input do nothing, and parse errors are
     * printed and swallowed.
     */
    private void handleAdJsonResponse(DataItemDetail detail, String json, int adType, String key, String value, int selectIndex) {
        if (JsonUtil.isJsonData(value)) {
            try {
                DataItemResult result = new DataItemResult();
                JSONObject jsonObject = new JSONObject(value);
                String statusCode = jsonObject.optString("code");
                if (statusCode.equals("OK") && jsonObject.optJSONObject("data") != null) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    result.detailInfo.setStringValue("imgUrl", object.optString("imgUrl"));
                    JSONArray array = object.optJSONArray("data");
                    JsonUtil.toDataItemResult(result, array);

                    if (result.getDataCount() > 0) {
                        postResultOnUiThread(result, detail, adType, key, selectIndex);
                    } else {
                        showPopupAds(json, adType, key, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks one popup from the parsed items. With isSpecial true, adType 3 items are dropped
     * first, since the target path handles them. The stored sequence for key chooses the index,
     * and the number passed on is that index plus one.
     */
    private void showPopupAds(String json, int adType, String key, boolean isSpecial) {
        DataItemResult resultAd = MessageParser.parseResultByIndex(json, adType);
        if (resultAd.getDataCount() < 1) {
            return;
        }
        DataItemResult resultAdTem = new DataItemResult();
        if (isSpecial) {
            DataItemDetail item;
            for (int i = 0; i < resultAd.getDataCount(); i++) {
                item = resultAd.getItem(i);
                if (item.getInt("adType") != 3) {
                    resultAdTem.addItem(item);
                }
            }
        } else {
            resultAdTem.appendItems(resultAd);
        }
        if (resultAdTem.getDataCount() < 1) {
            return;
        }
        // Sequence 0, which is also the default when nothing is stored, means choose by the
        // isTarget flag; any other value is used as an index.
        int sequence = GTConfig.instance().getIntValue(key, 0);
        Log.e("dealPopAdsData", "广告弹出第几张 == "+key+", "+sequence);
        int selectIndex = 0;
        // The first item flagged isTarget that is not adType 3 wins. If none is flagged,
        // selectIndex stays 0 and the first item is posted, so each call posts a single popup.
        if (sequence == 0) {
            boolean isTarget = false; // 是否目标广告
            for (int i = 0; i < resultAdTem.getDataCount(); i++) {
                DataItemDetail detail = resultAdTem.getItem(i);
                Log.e("dealPopAdsData", "广告弹出第几张 == "+i+", "+detail.getBoolean("isTarget"));
                if (detail.getBoolean("isTarget") && detail.getInt("adType") != 3) {
                    selectIndex = i;
                    isTarget = true;
                    break;
                }
            }
            /* 2. 1次只弹一个 */
            if (isTarget) {
                postPopupOnUiThread(resultAdTem.getItem(selectIndex), key, selectIndex + 1);
                return;
            }
            postPopupOnUiThread(resultAdTem.getItem(selectIndex), key, selectIndex + 1);

        } else {
            // A sequence at or past the item count falls back to index 0. With three items,
            // sequence 1 posts index 1 as number 2, and sequence 5 posts index 0 as number 1.
            if (sequence < resultAdTem.getDataCount()) {
                selectIndex = sequence;
            }
            postPopupOnUiThread(resultAdTem.getItem(selectIndex), key, selectIndex + 1);
        }
    }

    /**
     * Decides whether the cached config allows a new request. Non-JSON input, including no cache,
     * counts as due; valid JSON is flattened into a detail and judged by isCooldownOver. A JSON
     * parse error is printed and also counts as due.
     */
    private boolean isAdDue(String value, String key) {
        if (JsonUtil.isJsonData(value)) {
            DataItemDetail resultItem = new DataItemDetail();
            try {
                JSONObject jsonObject = new JSONObject(value);
                JsonUtil.toDataItemDetail(resultItem, jsonObject);
                return isCooldownOver(resultItem, key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the negation of AdTimeRecorder.isWithinInterval for key over the chosen window. An
     * empty or "0" interval uses a 2-hour window; otherwise timeUnit "m" means minutes and any
     * other unit means hours. For example, interval "30" with "m" checks a 30-minute window, and
     * "3" with "h" checks 3 hours.
     */
    private boolean isCooldownOver(DataItemDetail detail, String key) {
        if (detail == null) {
            return false;
        }
        String intervalStr = detail.getString("interval");
        if (intervalStr == null || intervalStr.equals("") || intervalStr.equals("0")) {
            return !AdTimeRecorder.isWithinInterval(TimeUnit.HOURS, 2L, key);
        }
        String unit = detail.getString("timeUnit");
        // Here the interval must be an integer string, and timeUnit must be present, since equals
        // is called on it.
        int interval = Integer.parseInt(intervalStr);

        Logger.e("getFuncAdsList 广告类型时间："+intervalStr+", "+interval+", "+AdTimeRecorder.isWithinInterval(TimeUnit.MINUTES, interval, key));
        if (unit.equals("m")) {
            return !AdTimeRecorder.isWithinInterval(TimeUnit.MINUTES, interval, key);
        } else { // h
            return !AdTimeRecorder.isWithinInterval(TimeUnit.HOURS, interval, key);
        }
    }

    /**
     * Hands one chosen popup to AdCacheSaver on the UI thread with key and the 1-based number. A
     * null item, a finishing activity or a BaseActivity that is not resumed drops it silently.
     */
    private void postPopupOnUiThread(DataItemDetail detail, String key, int number) {
        if (detail == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!((BaseActivity) activity).resumed) {
            return;
        }

        activity.runOnUiThread(new AdCacheSaver(this, key, detail, number));
    }

    /**
     * Same guards as postPopupOnUiThread, then runs CouponAdCacheRunnable on the UI thread with
     * the result list, the item and its position.
     */
    private void postResultOnUiThread(DataItemResult result, DataItemDetail detail, int adType, String key, int position) {
        if (result == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!((BaseActivity) activity).resumed) {
            return;
        }

        activity.runOnUiThread(new CouponAdCacheRunnable(this, key, detail, position, result));
    }

    /**
     * Replaces the banner data from json and keeps only non-empty image URLs. For example, items
     * with imgUrl "a", "" and "b" give imageUrls ["a", "b"], so "b" sits at index 1 while its item
     * sits at index 2.
     */
    public void loadTopBanner(String json) {
        imageUrls.clear();
        topBanner = MessageParser.parseResultByIndex(json, CFCon.ADS_HOME_TOP_BANNER_TYPE);
        if (topBanner.getDataCount() > 0) {
            for (int i = 0; i < topBanner.getDataCount(); i++) {
                if (topBanner.getItem(i).getString("imgUrl") != null && topBanner.getItem(i).getString("imgUrl").length() > 0) {
                    imageUrls.add(topBanner.getItem(i).getString("imgUrl"));
                }
            }
        }
    }

    /**
     * Hides the slot first, so it stays hidden unless the first parsed item has both a non-empty
     * imgUrl and a non-empty linkUrl. In that case the image loads with the default ad drawable as
     * placeholder and error image, WebPageClickListener goes on the image, and
     * OnceTipClickListener goes on the close button along with the container.
     */
    public void showPositionAd(FragmentActivity activity, String ordersAds, TintImageView orderPositionRightCar, TintImageView orderPositionClose, RelativeLayout orderPositionRelative) {
        orderPositionRelative.setVisibility(View.GONE);
        // 广告
        DataItemResult resultAd = MessageParser.parseResultByIndex(ordersAds, CFCon.ADS_POSITION_TYPE);
        DataItemDetail item = null;
        if (resultAd != null && !(resultAd.getDataCount() < 1)) {
            item = resultAd.getItem(0);
            if (item != null && item.getString("imgUrl").length() >= 1 && item.getString("linkUrl").length() >= 1) {
                orderPositionRelative.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.getString("imgUrl")).placeholder(R.mipmap.a_default_adslip).error(R.mipmap.a_default_adslip).into(orderPositionRightCar);
                orderPositionRightCar.setOnClickListener(new WebPageClickListener(this, item, activity));
                orderPositionClose.setOnClickListener(new OnceTipClickListener(this, orderPositionRelative));
            }
        }
    }

    /**
     * Returns before touching the view when any argument is missing, so the view then keeps its
     * previous visibility. Otherwise the rules of showPositionAd apply, with WebLinkClickListener
     * on the image and no close button.
     */
    public void showCreateOrderAd(FragmentActivity activity, String adsStr, TintImageView ivAdsPage) {
        if (ivAdsPage == null || activity == null || TextUtils.isEmpty(adsStr)) {
            return;
        }

        ivAdsPage.setVisibility(View.GONE);
        // 广告
        DataItemResult resultAd = MessageParser.parseResultByIndex(adsStr, CFCon.ADS_CREATE_ORDER_TYPE);
        DataItemDetail item = null;
        if (resultAd != null && !(resultAd.getDataCount() < 1)) {
            item = resultAd.getItem(0);
            if (item != null && item.getString("imgUrl").length() >= 1 && item.getString("linkUrl").length() >= 1) {
                ivAdsPage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(item.getString("imgUrl")).placeholder(R.mipmap.a_default_adslip).error(R.mipmap.a_default_adslip).into(ivAdsPage);
                ivAdsPage.setOnClickListener(new WebLinkClickListener(this, item, activity));
            }
        }
    }

    /**
     * Turns a clicked ad into navigation: a non-empty appAction code picks an in-app destination,
     * and otherwise linkAddress opens a page. For codes 3, 4, 8, 9 and 10, demo accounts are
     * switched through changeAccount(1, tag) with a tag naming the destination. Guests go to login
     * for codes 2, 3, 4, 8 and 10. A CLICK event with the ad's advertisingId is recorded at the
     * end.
     */
    public void handleAdAction(Activity activity, DataItemDetail detail) {
        String action = detail.getString("appAction");
        if (!action.equals("")) {
            MainActivity mainActivity = null;
            // Codes outside 1 to 11 match no case, so there is no navigation, though the click is
            // still recorded.
            switch (action) {
                // Register and login act only for guest accounts; for other account types these
                // codes do nothing.
                case "1": // 注册
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.showRegister(activity, "fromAds");
                    }
                    break;
                case "2": // 登录
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.toLoginResult(activity, 200, 1);
                    }
                    break;
                // Accounts that are neither guest nor demo go to the user-info edit screen.
                case "3": // 去开户 //升级演示帐号
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.toLoginResult(activity, 200, 1);
                    } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                        accountSwitchPresenter.changeAccount(1, "onKyc");
                    } else {
                        ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
                    }
                    break;
                case "4": // 存款
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.toLoginResult(activity, 200, 1);
                    } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                        accountSwitchPresenter.changeAccount(1, "deposit");
                    } else {
                        ActivityManager.showDeposit(activity, 0.0);
                    }
                    break;
                // Pages inside MainActivity are reached through the instance registered in
                // ObjectSessionStore under the class's simple name plus mainNum; if none is
                // registered, nothing happens.
                case "5": // 行情交易
                    // 查找该页面对象
                    mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.showPage("quote", "");
                    }
                    break;
                case "6": // 公告
                    ActivityManager.gotoBulletinListActivity(activity);
                    break;
                case "7": // 我的
                    mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.showPage("mySelf", "");
                    }
                    break;
                case "8": // 提款
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.toLoginResult(activity, 200, 1);
                    } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                        accountSwitchPresenter.changeAccount(1, "draw");
                    } else {
                        ActivityManager.showToDraw(activity, null, null);
                    }
                    break;
                // Guests are not sent to login here; only demo accounts are switched, and every
                // other account opens the activity index.
                case "9": // 活动中心
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                        accountSwitchPresenter.changeAccount(1, "formPoint");
                    } else {
                        ActivityManager.showActivityIndex(activity);
                    }
                    break;
                case "10": // 风险评测
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        ActivityManager.toLoginResult(activity, 200, 1);
                    } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                        accountSwitchPresenter.changeAccount(1, "formRisk");
                    } else {
                        // The activity must be a BaseActivity. Loading is shown before risk
                        // products are queried, and RiskAssessmentCallBack receives both
                        // references.
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.showLoading();
                        TokenPresenter presenter = new TokenPresenter(activity);
                        presenter.queryRiskProduct(0, new RiskAssessmentCallBack(this, baseActivity, activity));
                    }
                    break;
                case "11": // 实时订阅
                    mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.showPage("community", "real_time");
                    }
                    break;
            }
        } else {
            String url = detail.getString("linkAddress");
            if (url != null && !"".equals(url)) {
                // For invite links, demo accounts are switched first, while guest and real
                // accounts open the invite page directly. The return for accounts that are not
                // real skips the click event at the end of the method.
                if (url.contains("invite/zh-CN/home") || url.contains("invite340/zh-CN/home")) {
                    Logger.e("way", "邀请好友只能是真实用户才能进入...");
                    if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            AccountSwitchPresenter accountSwitchPresenter = new AccountSwitchPresenter(activity);
                            accountSwitchPresenter.changeAccount(1, "ActiveFriends");
                        } else {
                            ActivityManager.goToActiveFriends(activity, false);
                        }
                        return;
                    }
                    ActivityManager.goToActiveFriends(activity, false);
                } else {
                    // Links carrying this marker open a bundled asset page instead of the link
                    // itself.
                    if (url.contains("newxingke-action")) {
                        DataItemDetail detail2 = new DataItemDetail();
                        detail2.setStringValue("key", "adsDetail2");
                        detail2.setStringValue("title", detail.getString("title"));
                        detail2.setStringValue("type", "url");
                        detail2.setStringValue("value", "");
                        detail2.setStringValue("url", "file:///android_asset/active-new/index.html");
                        ActivityManager.showWebPageActivity(activity, detail2);
                    } else {
                        // Other links pass through AppConfig.fillTemplate before opening, under
                        // the key adsDetail.
                        url = AppConfig.fillTemplate(url);
                        DataItemDetail detail2 = new DataItemDetail();
                        detail2.setStringValue("key", "adsDetail");
                        detail2.setStringValue("title", detail.getString("title"));
                        detail2.setStringValue("type", "url");
                        detail2.setStringValue("value", "");
                        detail2.setStringValue("url", url);
                        ActivityManager.showWebPageActivity(activity, detail2);
                    }
                }
            }
        }
        // The event uses this.activity, the manager's host, rather than the activity parameter;
        // NewsCallBack receives the outcome.
        int advertisingId = detail.getInt("advertisingId");
        NewsService api = new NewsService();
        api.saveAdEvent(this.activity, advertisingId, "CLICK", new NewsCallBack(this));
    }
}
