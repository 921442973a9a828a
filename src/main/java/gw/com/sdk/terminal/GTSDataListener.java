/*
 * Receives replies from the native terminal layer, updates the app's caches and connection state
 * from them, and republishes each reply on EventBus under a string topic. One onServerResponse
 * overload handles chart replies that carry a native object (time-sharing and K-line lists), and
 * the other dispatches on cmd for replies that carry a JSON string. Order replies are routed
 * through seqList, which maps a request's seq to its request type, so addSeqList must run before
 * the matching REPLY_ORDER_SUCCESS or REPLY_ORDER_FAILED arrives. subscribe and unsubscribe attach
 * and detach a network receiver whose state changes drive ReconnectManager and AppTerminal. Most
 * posts carry a Bundle built by bundleRxBus with the keys iNotification, iValue and strObject.
 */
package gw.com.sdk.terminal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.DataListener;
import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.main_account.LoginActivity;
import gw.com.sdk.ui.main_account.ModifyPassActivity;

import app.chart.dialog.ChartDataLoader;
import app.config2.AppConfig;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.data2.OrderCache;
import app.util2.BuildEnv;
import app.util2.CacheUtils;
import app.util2.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.okhttp.TradeMonitor;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.NetworkReceiver;
import www.com.library.view.LoadingDialog;


/**
 * The native layer calls back through the two onServerResponse overloads. UI work is handed to the
 * current activity through runOnUiThread, and the data is handed to DataManager, OrderCache and
 * ReconnectManager.
 */
public class GTSDataListener extends DataListener {
    /**
     * Message text for the login-result popups, looked up from the assets JSON by iValue. The UI
     * Runnables read this field when they run rather than holding a local copy.
     */
    public String mContent = "";
    // seq -> request type of a pending order request
    public HashMap<String, String> seqList = new HashMap<>();
    /**
     * Registered in subscribe and unregistered in unsubscribe, both against the application object
     * from AppMain.getApp().
     */
    public NetworkReceiver mReceiver = new NetworkReceiver();
    /**
     * Set by the first call to instance() and returned by every later call, so seqList and
     * mReceiver are shared by everyone who uses the listener.
     */
    public static GTSDataListener instance;
    public static int curSeq = 100;
    public static int mainNum = 0;

    /**
     * Creates the listener on the first call only. Because every later call returns that same
     * object, an entry added through addSeqList is visible when the native layer later calls
     * onServerResponse on it.
     */
    public static GTSDataListener instance() {
        if (instance == null) {
            instance = new GTSDataListener();
        }
        return instance;
    }

    // store seq
    public void addSeqList(String key, String value) {
        Logger.e("addSeqList key " + key + ", " + value);
        // A second request with the same seq overwrites the earlier type. Keys are the seq as a
        // decimal string, matched in REPLY_ORDER_SUCCESS and REPLY_ORDER_FAILED as
        // iNotification + "".
        seqList.put(key, value);
    }

    // remove seq
    public void removeSeqList(String key) {
        // Removing a key that is not present leaves the map unchanged. In this class it is called
        // only from the REPLY_ORDER_SUCCESS path, after the reply has been dispatched.
        seqList.remove(key);
    }

    /**
     * Registers one NetWorkListener on mReceiver. Each connectivity change is posted first and
     * then, if a screen is in front, applied to ReconnectManager and AppTerminal.
     */
    public void subscribe() {

        mReceiver.register(AppMain.getApp(),
                new NetworkReceiver.NetWorkListener() {
                    @Override
                    public void onNetWorkState(boolean netState) {

                        // Posted before the activity check, so the sticky "8005" value is updated
                        // on every change, even when there is no activity to act on it.
                        EventBus.getInstance().postSticky("8005", netState);
                        Activity activity = AppActivities.getSingleton().currentActivity();
                        // With no current activity, the reconnect flags and the terminal's network
                        // state stay as they were.
                        if (activity == null) return;

                        // On loss of network, any running reconnect is stopped and further ones
                        // are disabled. The terminal is then told there is no network, and the
                        // message stored under key "1008" of the assets JSON is shown.
                        if (!netState) {
                            ReconnectManager.getInstance().stopReconnect(true);
                            ReconnectManager.getInstance().reconnectEnabled = false;
                            AppTerminal.instance().setNetWorkState(AppContances.NET_WORK_NO_TYPE, false);
                            ReconnectManager
                                    .getInstance()
                                    .showAlertMessage(
                                            AppConfig.getInstance()
                                                    .getAssetsJson().optString("1008"));
                            Logger.e("\u65ad\u5f00\u7f51\u7edc\u8fde\u63a5\u3002\u3002\u3002");
                        } else {
                            Logger.e("\u5efa\u7acb\u7f51\u7edc\u8fde\u63a5\u3002\u3002\u3002");
                            // The flag is turned back on before the terminal gets the network type
                            // and before scheduleReconnect is called below.
                            ReconnectManager.getInstance().reconnectEnabled = true;
                            AppTerminal.instance().setNetWorkState(NetworkMonitor.getNetworkType(activity), true);

                            // A reconnect is scheduled only when the front screen is not
                            // LoginActivity and GTConfig's hasShowMain flag is set. On the login
                            // screen, or before that flag is set, only the flag and the network
                            // state are updated.
                            if (!(activity instanceof LoginActivity)
                                    && GTConfig.instance().hasShowMain) {
                                ReconnectManager.getInstance()
                                        .scheduleReconnect();
                            }
                        }
                    }
                });
    }

    /**
     * Counterpart of subscribe. It unregisters the same receiver from the same application object.
     */
    public void unsubscribe() {

        mReceiver.unregister(AppMain.getApp());
    }

    /**
     * Handles the two chart replies whose data comes as a native object. Any other cmd leaves the
     * Bundle unposted.
     */
    @Override
    public void onServerResponse(int cmd, int iNotification, Object object,
                                 int iValue, int seq) {

        // Built before the switch and filled by whichever case matches. An unmatched cmd discards
        // it without posting.
        Bundle model = new Bundle();

        switch (cmd) {
            // The time-sharing list is loaded from AppTerminal using the code id and start time in
            // the notify model. When object is not a GTTNotifyModel, the bundle holds only
            // iNotification and iValue.
            case GTSConst.REPLY_UPTRENDDATA_LIST:
                // time-sharing chart data
                if (object instanceof GTTNotifyModel) {
                    GTTNotifyModel mModel = (GTTNotifyModel) object;

                    // Passed empty as an output argument; getUptrendDataList appends the rows into
                    // it.
                    ArrayList<GTTTimeDataModel> modelArrayList = new ArrayList<>();
                    AppTerminal.instance().getUptrendDataList(mModel.uiCodeID,
                            mModel.uiStartTime, modelArrayList);
                    Logger.i("onServerResponse \u5206\u65f6\u56fe\u6570\u636e\u56de\u5305 modelArrayList.size = "
                            + modelArrayList.size());

                    model.putSerializable("GTTNotifyModel", mModel);
                    model.putSerializable("mTimeList", modelArrayList);
                } else {
                    Logger.i("onServerResponse \u5206\u65f6\u56fe\u6570\u636e\u56de\u5305 cmd = " + cmd
                            + " iNotification = " + iNotification
                            + ",iValue = " + iValue);
                }

                // Written in both branches, so every "10002" subscriber can read these two ints
                // even when no model or list was attached.
                model.putInt("iNotification", iNotification);
                model.putInt("iValue", iValue);
                EventBus.getInstance().post("10002", model);

                break;

            case GTSConst.REPLY_KLINEDATA_LIST:
                // K-line chart data
                if (object instanceof GTTNotifyModel) {
                    GTTNotifyModel mModel = (GTTNotifyModel) object;
                    // Both formula objects are created up front, so the bundle always carries
                    // them. They are filled only on the indicator path below.
                    GTTFormularContent superFormular = new GTTFormularContent();
                    GTTFormularContent secondFormular = new GTTFormularContent();

                    // Stays null, and is then never put in the bundle, unless the indicator path
                    // below runs with a non-empty list.
                    GTTIndexDataRequest mRequest = null;
                    Logger.i("onServerResponse K\u7ebf\u56fe\u6570\u636e\u56de\u5305 cmd = " + cmd
                            + " uCodeId = " + mModel.uiCodeID + " uInterval = "
                            + mModel.uiInterval + " uParam = " + mModel.uiParam
                            + " uCurTime = " + mModel.uiStartTime + " nShNum = "
                            + mModel.nShNum + ",iValue = " + iValue + ", uSeq = " + seq);

                    ArrayList<GTTKDataModel> modelArrayList = new ArrayList<>();
                    // The list is filled as an output argument from the code id, interval, param,
                    // start time and nShNum of the notify model.
                    AppTerminal.instance().getKLineDataList(mModel.uiCodeID,
                            mModel.uiInterval,
                            mModel.uiParam,
                            mModel.uiStartTime,
                            mModel.nShNum, modelArrayList);

                    // indicators are only loaded unless this is an appended update
                    if (mModel.nShNum != 0 && !(iValue != 0 && mModel.uiAppend != 0)) {
                        // Reached only when nShNum is nonzero and the reply is not an append. For
                        // example, with nShNum 200: iValue 1 and uiAppend 0 enters; iValue 1 and
                        // uiAppend 1 skips; iValue 0 enters whatever uiAppend is. With nShNum 0 it
                        // always skips.
                        Logger.i("onServerResponse mKLineList.size = " + modelArrayList.size());
                        // An empty list gives no index request, so "mGttIndexDataRequest" is
                        // absent and both formulas are left as constructed.
                        if (modelArrayList.size() > 0) {
                            // The bar count is passed negated, so 120 bars give -120, and the last
                            // argument is 1. The REPLY_MSG_GETINDICATOR and REPLY_KLINETICK_UPDATE
                            // cases pass 0, 0 instead.
                            mRequest = ChartDataLoader.getInstance().createIndexRequest(
                                    mModel.uiCodeID,
                                    -modelArrayList.size(),
                                    mModel.uiStartTime,
                                    1);
                            // The order matters here: the main formula is filled, reset, then the
                            // second formula is filled. The reset object is what goes into the
                            // bundle. The REPLY_MSG_GETINDICATOR case repeats this same order.
                            AppTerminal.instance()
                                    .getFormularContent(ChartConfig.getInstance()
                                            .getMainKType(), superFormular, 0);
                            superFormular.reset();
                            AppTerminal.instance()
                                    .getFormularContent(ChartConfig.getInstance()
                                            .getSecondKType(), secondFormular, 0);

                            // Only here is the request added. A "10001" subscriber reading this
                            // key gets null for appended updates, for an nShNum of 0 and for an
                            // empty list.
                            model.putSerializable("mGttIndexDataRequest", mRequest);
                        }
                    }

                    // Whenever object is a GTTNotifyModel, these four entries are always added,
                    // whatever happened on the indicator path.
                    model.putSerializable("GTTNotifyModel", mModel);
                    model.putSerializable("SuperFormular", superFormular);
                    model.putSerializable("SecondFormular", secondFormular);
                    model.putSerializable("mKLineList", modelArrayList);
                } else {
                    Logger.i("onServerResponse K\u7ebf\u56fe\u6570\u636e\u56de\u5305 cmd = " + cmd
                            + " iNotification = " + iNotification
                            + ",iValue = " + iValue);
                }


                model.putInt("iNotification", iNotification);
                model.putInt("iValue", iValue);
                // Posted with post, not postSticky, so only subscribers already listening on
                // "10001" receive this K-line reply.
                EventBus.getInstance().post("10001", model);

                break;
        }
    }

    /**
     * Handles replies that carry a JSON string. Most cases update a cache and then post the raw
     * values on a topic. A cmd not listed here is ignored.
     */
    @Override
    public void onServerResponse(int cmd, int iNotification, int iValue, int id, String strObject) {

        switch (cmd) {

            case GTSConst.REPLY_LOGIN_RESULT: {
                // When iNotification is 6, both connections are marked down. Then, depending on
                // the current screen: a popup is shown on a live non-login screen, a "1000" post
                // is made on the login screen, or nothing more happens.
                if (iNotification == 6) {
                    // forced logout
                    ReconnectManager.getInstance().setQuoteConnected(false);
                    ReconnectManager.getInstance().setTradeConnected(false);
                    final BaseActivity activity = (BaseActivity) AppActivities
                            .getSingleton().currentActivity();
                    // With iValue 1004 while ModifyPassActivity or ForgetPwdActivity is in front,
                    // the handler returns after marking the connections down. It sets no kick-out
                    // flag, shows no popup and posts no event.
                    if (iValue == 1004) {
                        if (activity instanceof ModifyPassActivity) {
                            return;
                        }
                        if (activity instanceof ForgetPwdActivity) {
                            return;
                        }
                    }
                    // The assets JSON is looked up by iValue as a string key, e.g. iValue 1004
                    // reads key "1004".
                    mContent = AppConfig.getInstance()
                            .getAssetsJson().optString("" + iValue);
                    // Set before the screen checks below. It is cleared again only on the
                    // LoginActivity branch.
                    GTConfig.instance().mHasKickOut = true;
                    if (activity != null && !activity.isFinishing()
                            && !(activity instanceof LoginActivity)) {
                        // All dialog work for the kick-out happens inside runOnUiThread on the
                        // current activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog, the base dialog and the popup window are
                                // each closed only when they exist and their owner activity is not
                                // finishing. The confirm popup is then shown with mContent as it
                                // reads when the Runnable runs.
                                if (LoadingDialog.instance() != null
                                        && LoadingDialog.instance().getOwnerActivity() != null
                                        && !LoadingDialog.instance().getOwnerActivity().isFinishing()) {
                                    LoadingDialog.instance().dismiss();
                                }
                                if (BaseDialog.getInstance() != null
                                        && BaseDialog.getInstance().getOwnerActivity() != null
                                        && !BaseDialog.getInstance().getOwnerActivity().isFinishing()) {
                                    BaseDialog.getInstance().dismiss();
                                }
                                if (BasePopWindow.instance() != null
                                        && BasePopWindow.instance().activity != null
                                        && !BasePopWindow.instance().activity.isFinishing()) {
                                    BasePopWindow.instance().hidden();
                                }
                                PopupConfirmDialog.showWithMessage(activity, mContent);
                                // Posted from inside the UI Runnable, after the popup has been
                                // shown.
                                EventBus.getInstance().post("REPLY_STATUS_FORCELOGIN", true);
                            }
                        });
                        // Leaves the case here, so the generic "1000" post at the end of this case
                        // is skipped for this path.
                        break;
                    }
                    // On the login screen the kick-out flag is cleared again, and "1000" carries
                    // 1100 in place of the reply's own iValue.
                    if (activity != null && activity instanceof LoginActivity) {
                        GTConfig.instance().mHasKickOut = false;
                        EventBus.getInstance().post("1000", bundleRxBus(iNotification, 1100, strObject));
                    }
                    // Every iNotification 6 reply stops here, so the generic "1000" post below is
                    // only for other notifications. With no activity, or a finishing one, only the
                    // connection flags and mMainKickOut state change.
                    return;
                }

                // For iValue 34 on a non-login screen, the flag is set and both connections are
                // marked down. Unlike the iNotification 6 path, open dialogs are not dismissed,
                // and control falls through to the generic "1000" post below.
                if (iValue != 1 && iValue == 34) {
                    final BaseActivity activity = (BaseActivity) AppActivities
                            .getSingleton().currentActivity();
                    if (activity != null
                            && !(activity instanceof LoginActivity)) {
                        GTConfig.instance().mHasKickOut = true;
                        ReconnectManager.getInstance().setQuoteConnected(false);
                        ReconnectManager.getInstance().setTradeConnected(false);

                        mContent = AppConfig.getInstance()
                                .getAssetsJson().optString("" + iValue);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PopupConfirmDialog.showWithMessage(activity, mContent);
                            }
                        });
                    }
                }

                // Reached by every login result except the iNotification 6 ones. It records 111
                // with TradeMonitor and then posts the unchanged iNotification and iValue on
                // "1000".
                TradeMonitor.getJsonBuild(111);
                Logger.i("onServerResponse \u767b\u5f55\u72b6\u6001\u56de\u8c03");
                EventBus.getInstance().post("1000", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            case GTSConst.REPLY_DICT_LIST: {
                Logger.e("onServerResponse \u91cd\u8fde\u6570\u636e\u5b57\u5178\u56de\u5305 iNotification = " + iNotification
                        + " iValue = " + iValue);
                // Sticky, so a subscriber that attaches to "1100" after the dictionary arrives
                // still gets the last one.
                EventBus.getInstance().postSticky("1100", bundleRxBus(iNotification, iValue, strObject));
                break;
            }

            case GTSConst.REPLY_SYMBOL_LIST: {
                Logger.i("onServerResponse \u884c\u60c5\u5217\u8868\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03REPLY_SYMBOL_LIST iNotification = "
                        + iNotification + " strObject = ");

                // The null check comes before isJsonData. A null or non-JSON payload skips both
                // the cache and the flag scan, but the self-zone post below can still happen.
                if (strObject != null && JsonUtil.isJsonData(strObject)) {
                    // The codes are cached under the zone number in iNotification before the array
                    // is scanned.
                    DataManager.getInstance().cacheZoneCodes(iNotification, strObject);

                    try {
                        JSONArray array = new JSONArray(strObject);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Stops at the first entry whose TradeState is nonzero; e.g.
                                // states [0, 0, 3] set the flag at index 2. An entry without
                                // TradeState throws JSONException, which ends the scan through the
                                // catch below.
                                JSONObject objs = array.optJSONObject(i);
                                if (objs.getInt("TradeState") != 0) {
                                    // The flag key is the zone number as a string, e.g. zone 5
                                    // gives "5". This case only ever sets it to true.
                                    DataManager.getInstance().setFlag(iNotification + "", true);
                                    break;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Posted only for the self zone and only when switch "15" is on. The payload goes
                // out even if it was null or not JSON.
                if (iNotification == GTSConst.ZONE_TYPE_SELF && DataManager.getInstance().isSwitchOn("15")) {
                    EventBus.getInstance().postSticky("5001", bundleRxBus(iNotification, iValue, strObject));
                }

                break;
            }
            case GTSConst.REPLY_SYMBOL_UPDATE: {
                Logger.i("onServerResponse \u884c\u60c5\u5217\u8868\u4ea7\u54c1\u66f4\u65b0\u63a5\u6536\u5230\u56de\u8c03REPLY_SYMBOL_UPDATE iNotification = "
                        + iNotification + " iValue = " + iValue + " strObject = " + strObject);

                // Only the first array element is used; any further ticks in the same payload are
                // not read.
                if (JsonUtil.isJsonData(strObject)) {
                    DataItemDetail detailData = null;
                    try {
                        JSONArray array = new JSONArray(strObject);
                        if (array.length() > 0) {
                            JSONObject objs = array.getJSONObject(0);
                            detailData = DataManager.getInstance().upsertTick(objs.optInt("CodeId"), objs);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted whenever the payload is JSON. The value is null when the array was
                    // empty or parsing threw.
                    EventBus.getInstance().post("5002", detailData);
                }

                break;
            }

            // A JSON payload replaces the position list and anything else clears it. The
            // "positionType" flag is set either way, before the sticky "2001" post.
            case GTSConst.REPLY_POSTION_LIST: {
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().setPositionList(strObject);
                } else {
                    DataManager.getInstance().positionList.clear();
                }

                DataManager.getInstance().setFlag("positionType", true);

                EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));

                break;
            }
            // Updates the matching position from the payload, then posts on "2002" with post, not
            // postSticky.
            case GTSConst.REPLY_POSTION_UPDATE: {
                Logger.i("onServerResponse REPLY_POSTION_UPDATE\u6301\u4ed3\u5217\u8868\u5355\u6761\u8ba2\u5355\u66f4\u65b0REPLY_POSTION_UPDATE iNotification = "
                        + iNotification + " iValue = " + iValue + " strObject = ");

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().updatePositionJson(strObject);
                }

                EventBus.getInstance().post("2002", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // Additions republish the full-list topic "2001" so list subscribers refresh.
            // REPLY_POSTION_DELETE does the same.
            case GTSConst.REPLY_POSTION_ADD: {
                Logger.i("onServerResponse REPLY_POSTION_ADD\u6301\u4ed3\u5217\u8868\u6dfb\u52a0REPLY_POSTION_ADD iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().addPosition(strObject);
                }

                EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            case GTSConst.REPLY_POSTION_DELETE: {
                Logger.i("onServerResponse REPLY_POSTION_DELETE\u6301\u4ed3\u5217\u8868\u5220\u9664REPLY_POSTION_DELETE iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);

                // The position is removed by the id in iNotification; the payload is not parsed.
                DataManager.getInstance().removePosition(iNotification);

                EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // Batch update: the ids returned by updatePositionsFromJson go out on "2005". They are
            // null when the payload is not JSON.
            case GTSConst.REPLY_POSTION_UPDATELIST: {
                ArrayList<Integer> ids = null;
                if (JsonUtil.isJsonData(strObject)) {
                    ids = DataManager.getInstance().updatePositionsFromJson(iNotification, strObject);
                }

                // Built by hand rather than with bundleRxBus because it carries an Integer list
                // under "object" in place of strObject.
                Bundle bundle = new Bundle();
                bundle.putInt("iNotification", iNotification);
                bundle.putInt("iValue", iValue);
                bundle.putIntegerArrayList("object", ids);

                EventBus.getInstance().post("2005", bundle);
                break;
            }
            // Fills OrderCache, but sets the same "positionType" flag as REPLY_POSTION_LIST.
            case GTSConst.REPLY_POSTION_SUM_LIST: {
                if (JsonUtil.isJsonData(strObject)) {
                    OrderCache.getInstance().loadFromJson(strObject);
                } else {
                    OrderCache.getInstance().dataResult.clear();
                }

                DataManager.getInstance().setFlag("positionType", true);

                EventBus.getInstance().postSticky("2006", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // Same shape as REPLY_POSTION_UPDATELIST, but the ids come from
            // OrderCache.collectMatchingIds and are posted on "2007".
            case GTSConst.REPLY_POSTION_SUM_UPDATELIST: {
                ArrayList<Integer> ids = null;
                if (JsonUtil.isJsonData(strObject)) {
                    ids = OrderCache.getInstance().collectMatchingIds(iNotification, strObject);
                }

                Bundle bundlebatch = new Bundle();
                bundlebatch.putInt("iNotification", iNotification);
                bundlebatch.putInt("iValue", iValue);
                bundlebatch.putIntegerArrayList("object", ids);

                EventBus.getInstance().post("2007", bundlebatch);
                break;
            }
            // A JSON payload replaces the deal history and anything else clears it. "dealType" is
            // set before the sticky "3001" post.
            case GTSConst.REPLY_DEAL_LIST: {
                Logger.i("onServerResponse \u5f53\u65e5\u6210\u4ea4\u5217\u8868\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03REPLY_DEAL_LIST iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = ");

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().setHistoryList(strObject);
                } else {
                    DataManager.getInstance().historyList.clear();
                }

                DataManager.getInstance().setFlag("dealType", true);

                EventBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // A single deal is parsed, appended to the history and, for some deal types, shown as
            // a tip. The sticky "3001" post happens whatever the parse outcome.
            case GTSConst.REPLY_DEAL_ADD: {
                Logger.i("onServerResponse \u5f53\u65e5\u6210\u4ea4\u5217\u8868\u6dfb\u52a0REPLY_DEAL_ADD iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);

                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONObject objData = new JSONObject(strObject);
                        // Declared final so the UI Runnable below can use it after this method has
                        // returned.
                        final DataItemDetail mDealData2 = new DataItemDetail();
                        JsonUtil.toDataItemDetail(mDealData2, objData);

                        DataManager.getInstance().addHistory(mDealData2);
                        Logger.i("onServerResponse \u5f53\u65e5\u6210\u4ea4\u5217\u8868\u6dfb\u52a0 mDealData2.dealType = " + mDealData2.getInt("DealType"));
                        // deal types closed by the system get a tip
                        if (mDealData2.getInt("DealType") == 2
                                || mDealData2.getInt("DealType") == 4
                                || mDealData2.getInt("DealType") == 16
                                || mDealData2.getInt("DealType") == 32
                                || mDealData2.getInt("DealType") == 64
                                || mDealData2.getInt("DealType") == 160) {
                            // The tip is shown only when a current activity exists and is not
                            // finishing, and it runs on that activity's UI thread.
                            final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (activity != null
                                    && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.showOrderTips(activity, mDealData2);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Posted even when parsing threw or the payload was not JSON, with the raw string
                // as received.
                EventBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // A JSON payload replaces the close list and anything else clears it. "profitType" is
            // set before the sticky "3004" post.
            case GTSConst.REPLY_WIN_LIST: {
                Logger.i("onServerResponse \u5f53\u65e5\u76c8\u4e8f\u5217\u8868\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03REPLY_WIN_LIST iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = ");

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().setCloseList(strObject);
                } else {
                    DataManager.getInstance().closeList.clear();
                }

                DataManager.getInstance().setFlag("profitType", true);

                EventBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            // A JSON payload is added to the close list, and the returned item is posted sticky on
            // "3005". The sticky "3004" post happens in every case.
            case GTSConst.REPLY_WIN_ADD:
                Logger.i("onServerResponse \u5f53\u65e5\u76c8\u4e8f\u5217\u8868\u6dfb\u52a0REPLY_WIN_ADD iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                if (JsonUtil.isJsonData(strObject)) {
                    DataItemDetail detailData = DataManager.getInstance().addCloseOrder(strObject);
                    EventBus.getInstance().postSticky("3005", detailData);
                }

                EventBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));

                break;
            // A JSON payload replaces the pending-order list and anything else clears it.
            // "pendingType" is set before the sticky "4001" post.
            case GTSConst.REPLY_ORDER_LIST:
                Logger.i("onServerResponse \u6302\u5355\u5217\u8868\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03REPLY_ORDER_LIST iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = ");

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().setOrderList(strObject);
                } else {
                    DataManager.getInstance().orderList.clear();
                }

                DataManager.getInstance().setFlag("pendingType", true);

                EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;
            // Single updates, additions (REPLY_ORDER_ADD) and removals (REPLY_ORDER_CANCEL,
            // REPLY_ORDER_DELETE) all republish on the list topic "4001".
            case GTSConst.REPLY_ORDER_UPDATE:
                Logger.i("onServerResponse \u6302\u5355\u5217\u8868\u5355\u6761\u8ba2\u5355\u66f4\u65b0 iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().updateOrderJson(strObject);
                }

                EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_ORDER_ADD: {
                Logger.i("onServerResponse \u6302\u5355\u5217\u8868\u6dfb\u52a0REPLY_ORDER_ADD iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().addOrder(strObject);
                }

                EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));

                break;
            }
            // Cancel and delete share one path: the order whose id is in iNotification is removed,
            // and the payload is not read.
            case GTSConst.REPLY_ORDER_CANCEL:
            case GTSConst.REPLY_ORDER_DELETE:
                Logger.i("onServerResponse \u6302\u5355\u5217\u8868\u5220\u9664 iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = ");

                DataManager.getInstance().removeOrder(iNotification);

                EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;
            // Batch order update: the list is updated only from a JSON payload, but the sticky
            // "4005" post always happens.
            case GTSConst.REPLY_ORDER_UPDATELIST:
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().updateOrderListJson(strObject);
                }

                EventBus.getInstance().postSticky("4005", bundleRxBus(iNotification, iValue, strObject));
                break;

            // Loads every tick in the payload and marks the zone and flag "14".
            // refreshSubscription runs only after both flags are set, and then the sticky "5005"
            // post is made.
            case GTSConst.REPLY_SYMBOL_ALLLIST: {
                Logger.i("onServerResponse \u884c\u60c5\u6240\u6709\u677f\u5757\u4ea7\u54c1\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03REPLY_SYMBOL_ALLLIST iNotification = "
                        + iNotification + " iValue = " + iValue + "  strObject =");

                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().loadTicks(strObject);
                }

                // The zone flag, keyed by the zone number as a string, is set only while
                // isSwitchOn reports it off.
                if (!DataManager.getInstance().isSwitchOn(iNotification + "")) {
                    DataManager.getInstance().setFlag(iNotification + "", true);
                }
                DataManager.getInstance().setFlag("14", true);
                DataManager.getInstance().refreshSubscription();

                EventBus.getInstance().postSticky("5005", bundleRxBus(iNotification, iValue, strObject));

                break;
            }
            // Subscribers get the result of Copy(), not the item returned by updateTick. The
            // REPLY_SYMBOL_UPDATE case posts the upsertTick result directly.
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE: {
                DataItemDetail detailData = null;
                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONArray array = new JSONArray(strObject);
                        if (array.length() > 0) {
                            JSONObject objs = array.getJSONObject(0);
                            detailData = DataManager.getInstance().updateTick(objs.optInt("CodeId"), objs);
                            // Copy() is called only on a non-null result, so a missing code id
                            // leaves detailData null.
                            if (detailData != null) detailData = detailData.Copy();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted with post, not postSticky, and may carry null when the payload was not
                // JSON, the array was empty or parsing threw.
                EventBus.getInstance().post("5006", detailData);
                break;
            }

            // Update and add share one path. The user info is replaced only from a JSON payload,
            // but DataManager's current userInfo is always posted sticky on "6002", even when
            // unchanged.
            case GTSConst.REPLY_ACCOUNT_UPDATE:
            case GTSConst.REPLY_ACCOUNT_ADD: {
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.getInstance().setUserInfo(strObject);
                }

                EventBus.getInstance().postSticky("6002", DataManager.getInstance().userInfo);
                break;
            }

            // order request succeeded
            case GTSConst.REPLY_ORDER_SUCCESS: {
                Logger.i("onServerResponse \u4e0b\u5355\u6210\u529f\u901a\u77e5REPLY_ORDER_SUCCESS cmd = " + cmd
                        + " iNotification = " + iNotification + " iValue = " + iValue + "seqList ==  " + seqList.get(iNotification + "") + "str = " + strObject);

                // The seq is looked up as iNotification in decimal, e.g. seq 205 reads key "205".
                // Type "15" records 15 and posts on "4004" with iValue forced to 0, skipping the
                // model building below.
                if ("15".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(15);
                    EventBus.getInstance().post("4004", bundleRxBus(iNotification, 0, strObject));
                } else {

                    // The reply's own JSON is used first. Only when that gives nothing, or
                    // isValidDetailData is false, is the item looked up in the caches by the id in
                    // iValue.
                    DataItemDetail itemDetail = null;
                    if (JsonUtil.isJsonData(strObject)) {
                        try {
                            JSONObject objData = new JSONObject(strObject);
                            itemDetail = new DataItemDetail();
                            JsonUtil.toDataItemDetail(itemDetail, objData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (itemDetail == null || !itemDetail.isValidDetailData()) {
                        // Types "10" and "14" read positions, "11" and "13" read pending orders,
                        // and "12" reads closed orders. For example, seq 205 stored as "12" with
                        // iValue 7 looks up closed order 7. Any other type logs and leaves
                        // itemDetail as it was.
                        if ("10".equals(seqList.get(iNotification + ""))) {
                            itemDetail = DataManager.getInstance().findPositionById(iValue);
                        } else if ("11".equals(seqList.get(iNotification + ""))) {
                            itemDetail = DataManager.getInstance().findOrderById(iValue);
                        } else if ("12".equals(seqList.get(iNotification + ""))) {
                            itemDetail = DataManager.getInstance().findCloseById(iValue);

                            // Tracking happens only on this fallback path for type "12". A
                            // Direction of "1" tracks with last argument "1", "2" tracks with "0",
                            // and any other value tracks nothing.
                            if (itemDetail != null && itemDetail.getString("Direction").equals("1")) {
                                EventTracker.trackEvent(EventTracker.AnalyticsEvent.SELL.getLabel(), EventTracker.TabPage.TRADE.getLabel(), null, "1");
                            } else if (itemDetail != null && itemDetail.getString("Direction").equals("2")) {
                                EventTracker.trackEvent(EventTracker.AnalyticsEvent.SELL.getLabel(), EventTracker.TabPage.TRADE.getLabel(), null, "0");
                            }
                        } else if ("14".equals(seqList.get(iNotification + ""))) {
                            itemDetail = DataManager.getInstance().findPositionById(iValue);
                        } else if ("13".equals(seqList.get(iNotification + ""))) {
                            itemDetail = DataManager.getInstance().findOrderById(iValue);
                        } else {
                            Logger.e("\u4e0b\u5355\u6210\u529f\u901a\u77e5 seq \u4e0d\u5339\u914d\u7c7b\u578b " + seqList.get(iNotification + ""));
                        }
                    }

                    // Records the request type with TradeMonitor; types outside 10 to 14 record
                    // nothing.
                    if ("10".equals(seqList.get(iNotification + ""))) {
                        TradeMonitor.getJsonBuild(10);
                    } else if ("11".equals(seqList.get(iNotification + ""))) {
                        TradeMonitor.getJsonBuild(11);
                    } else if ("12".equals(seqList.get(iNotification + ""))) {
                        TradeMonitor.getJsonBuild(12);
                    } else if ("14".equals(seqList.get(iNotification + ""))) {
                        TradeMonitor.getJsonBuild(14);
                    } else if ("13".equals(seqList.get(iNotification + ""))) {
                        TradeMonitor.getJsonBuild(13);
                    }

                    // Starts as an empty DataItemDetail, so "model" is never null in the bundle
                    // even when neither the payload nor the caches gave an item.
                    DataItemDetail model = new DataItemDetail();
                    if (itemDetail != null) {
                        model = itemDetail.Copy();
                    } else {
                        Logger.e("\u4e0b\u5355\u6210\u529f\u901a\u77e5 itemDetail is null");
                    }

                    model.Dump();
                    // This is the only place a seq entry is removed. Failures (REPLY_ORDER_FAILED)
                    // and type "15" successes leave their entry in seqList.
                    removeSeqList(iNotification + "");
                    // The seq in iNotification and the id in iValue go to "7000" alongside the
                    // model, using post, not postSticky.
                    Bundle data = new Bundle();
                    data.putInt("iNotification", iNotification);
                    data.putInt("iValue", iValue);
                    data.putParcelable("model", model);

                    EventBus.getInstance().post("7000", data);
                }
                break;
            }
            // order request failed
            case GTSConst.REPLY_ORDER_FAILED: {
                Logger.i("onServerResponse \u4e0b\u5355\u5931\u8d25\u901a\u77e5REPLY_ORDER_FAILED cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + ", seqList ==  " + seqList.get(iNotification + "") + ", id = " + id + ", str = " + strObject);


                // Same TradeMonitor mapping as the success path, keyed by the stored type of this
                // seq.
                if ("10".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(10);

                } else if ("11".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(11);

                } else if ("12".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(12);

                } else if ("14".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(14);

                } else if ("13".equals(seqList.get(iNotification + ""))) {
                    TradeMonitor.getJsonBuild(13);
                }

                // Types "40", "41" and "42" post sticky on "40012", "40010" and "40011". This
                // check is separate from the one below, so such a seq is also in seqList and posts
                // on "7001" too.
                if ("40".equals(seqList.get(iNotification + ""))) {
                    EventBus.getInstance().postSticky("40012", bundleRxBus(iNotification, iValue, strObject));
                } else if ("41".equals(seqList.get(iNotification + ""))) {
                    EventBus.getInstance().postSticky("40010", bundleRxBus(iNotification, iValue, strObject));
                } else if ("42".equals(seqList.get(iNotification + ""))) {
                    EventBus.getInstance().postSticky("40011", bundleRxBus(iNotification, iValue, strObject));
                }

                // For a known seq: type "15" posts on "4004" with the original iValue, type "30"
                // posts on "7002", and any other type posts on "7001".
                if (seqList.containsKey(iNotification + "")) {
                    if (seqList.get(iNotification + "").equals("15")) {
                        EventBus.getInstance().post("4004", bundleRxBus(iNotification, iValue, strObject));
                    } else if (seqList.get(iNotification + "").equals("30")) {
                        // Built by hand because the "7002" bundle carries the id argument and no
                        // strObject.
                        Bundle model = new Bundle();
                        model.putInt("iNotification", iNotification);
                        model.putInt("iValue", iValue);
                        model.putInt("id", id);
                        EventBus.getInstance().post("7002", model);
                    } else {
                        EventBus.getInstance().post("7001", bundleRxBus(iNotification, iValue, strObject));

                    }

                } else if (iValue == 39) {
                    // Reached only for a seq that is not in seqList with iValue 39. A known seq
                    // with iValue 39 goes through the branches above instead.
                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    Logger.i("isMainThread=" + (activity != null && activity.isMainThread()));
                    // The fail dialog is shown only when the current activity exists, is not
                    // finishing and has resumed set.
                    if (activity != null
                            && !activity.isFinishing() && activity.resumed) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An exception from showOrderFailDialog is logged and dropped, so
                                // it does not escape the UI Runnable.
                                try {
                                    activity.showOrderFailDialog();
                                } catch (Exception e) {
                                    Logger.i("getNoticWran=fail=" + e.getMessage());
                                }
                            }
                        });

                    }
                }

                break;
            }

            case GTSConst.REPLY_QLOGIN_STATE:
                Logger.e("onServerResponse \u91cd\u8fde\u884c\u60c5\u670d\u52a1\u5668\u72b6\u6001 iNotification = "
                        + iNotification + " iValue = " + iValue);
                // An iNotification of 0 is handled as connected. Any other value posts false on
                // "8000" and marks the quote connection down.
                if (iNotification == 0) {
                    // Subscriptions are cleared before true is posted on "8000", so handlers of
                    // that event run after clearSubscribed.
                    DataManager.getInstance().clearSubscribed();
                    EventBus.getInstance().post("8000", true);
                    ReconnectManager.getInstance().setQuoteConnected(true);
                } else {
                    EventBus.getInstance().post("8000", false);
                    ReconnectManager.getInstance().setQuoteConnected(false);
                }
                break;

            case GTSConst.REPLY_TLOGIN_STATE:
                Logger.e("onServerResponse \u91cd\u8fde\u4ea4\u6613\u670d\u52a1\u5668\u72b6\u6001 iNotification = "
                        + iNotification + " iValue = " + iValue);
                // An iNotification of 0 posts true on "8001" and marks the trade connection up.
                // Any other value posts false and marks it down.
                if (iNotification == 0) {
                    EventBus.getInstance().post("8001", true);
                    ReconnectManager.getInstance().setTradeConnected(true);
                } else {
                    EventBus.getInstance().post("8001", false);
                    ReconnectManager.getInstance().setTradeConnected(false);
                }

                // Nothing follows the switch, so this return has the same effect as the break
                // below; guest accounts still get the "8001" post and the connection flag.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    return;
                }
                break;

            case GTSConst.REPLY_NETWORK_STATE:
                // Only an iValue of 0 is forwarded to ReconnectManager, which receives
                // iNotification. Other values are ignored.
                if (iValue == 0) {
                    ReconnectManager.getInstance().onServerResponse(iNotification);
                }
                break;

            // Notice type 1 comes from REPLY_POS_WARNING_PRICE_NOTIFY. The REPLY_POS_WARNING_NOTIFY
            // case uses type 2.
            case GTSConst.REPLY_POS_WARNING_PRICE_NOTIFY: {
                getNoticWran(bundleRxBus(iNotification, iValue, strObject), 1);
                break;
            }

            // config file finished downloading
            case GTSConst.REPLY_NOTIFY_CFG_UPDATE: {
                Logger.i(cmd + "--strObject=" + strObject + "-iNotification-" + iNotification + "-iValue-" + iValue);

                // The config is reloaded only when iNotification matches BuildEnv.getConfigValue()
                // and the BTC global setting is enabled.
                if (iNotification == BuildEnv.getConfigValue() && AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    UploadConfigFile();
                }
                break;
            }

            case GTSConst.REPLY_CLOSE_TIME: {
                Logger.i("GTSConst.REPLY_CLOSE_TIME strObject=" + strObject + "-iNotification-" + iNotification + "-iValue-" + iValue);

                // Written to the file named by timeConfigName only when the payload is non-null,
                // longer than one character and JSON. Otherwise the existing file is left alone.
                if (strObject != null
                        && strObject.length() > 1 && JsonUtil.isJsonData(strObject)) {
                    CacheUtils.writeFile(AppConfig.getInstance().timeConfigName, strObject);
                }
                break;
            }
            case GTSConst.REPLY_HIS_TICK: {

                Logger.i(cmd + "--strObject=" + strObject + "-iNotification-" + iNotification + "-iValue-" + iValue);

                // History ticks are not cached here; the raw payload goes sticky on "9004".
                EventBus.getInstance().postSticky("9004", bundleRxBus(iNotification, iValue, strObject));
                break;
            }

            case GTSConst.REPLY_UPTRENDDATA_NEXTDAY: {
                Logger.i("onServerResponse \u5206\u65f6\u56fe\u6570\u636e\u6700\u540e\u4e00\u6839\u7ebf\u66f4\u65b0\u5230\u8fbe\u7b2c\u4e8c\u4e2a\u4ea4\u6613\u65e5REPLY_UPTRENDDATA_NEXTDAY cmd = " + cmd + " iNotification = " +
                        iNotification);
                // Forwarded unchanged on "10003" with post, not postSticky.
                EventBus.getInstance().post("10003", bundleRxBus(iNotification, iValue, strObject));
                break;
            }
            case GTSConst.REPLY_HIGHLOWDATA: {
                Logger.i(cmd + "--REPLY_HIGHLOWDATA --strObject=" + strObject + "-iNotification-" + iNotification + "-iValue-" + iValue);
                // Forwarded unchanged on "10004" with post, not postSticky.
                EventBus.getInstance().post("10004", bundleRxBus(iNotification, iValue, strObject));
                break;
            }

            // indicator switched
            case GTSConst.REPLY_MSG_GETINDICATOR: {
                // Builds the formulas in the same order as the REPLY_KLINEDATA_LIST case. The
                // request count is the negated kLineNumbers, with 0, 0 as the last arguments.
                GTTFormularContent superFormular = new GTTFormularContent();
                // Unlike the K-line list reply, this runs with no bar list and no nShNum check, so
                // the request is always created.
                GTTFormularContent secondFormular = new GTTFormularContent();
                AppTerminal.instance()
                        .getFormularContent(ChartConfig.getInstance()
                                .getMainKType(), superFormular, 0);
                superFormular.reset();
                AppTerminal.instance()
                        .getFormularContent(ChartConfig.getInstance()
                                .getSecondKType(), secondFormular, 0);
                // iNotification serves as the code id. The bar count comes from GTTKDataManager's
                // kLineNumbers, e.g. 150 gives -150.
                GTTIndexDataRequest mRequest = ChartDataLoader.getInstance().createIndexRequest(
                        iNotification,
                        -GTTKDataManager.getInstance().kLineNumbers,
                        0, 0);
                Logger.i("onServerResponse \u6307\u6807\u5207\u6362\u6570\u636e\u56de\u5305REPLY_MSG_GETINDICATOR cmd = "
                        + cmd + " iNotification = " + iNotification);
                // The formula keys here are "SuperFormularContent" and "SecondFormularContent",
                // not the "SuperFormular" and "SecondFormular" keys of the "10001" bundle.
                Bundle model = new Bundle();
                model.putInt("iNotification", iNotification);
                model.putInt("iValue", iValue);
                model.putString("strObject", strObject);
                model.putSerializable("SuperFormularContent", superFormular);
                model.putSerializable("SecondFormularContent", secondFormular);
                model.putSerializable("mGttIndexDataRequest", mRequest);
                EventBus.getInstance().post("12000", model);
                break;
            }

            // latest K-line bar
            case GTSConst.REPLY_KLINETICK_UPDATE: {
                GTTKDataModel modelItem = new GTTKDataModel();
                // The latest bar is filled into modelItem as an output argument, using the native
                // K-line type of the chart's current periodicity.
                AppTerminal.instance().getKLineDataLatest(iNotification, ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType(), 0, modelItem);
                // The count is the negated cache size, e.g. 300 cached bars give -300. It is
                // stored under "mRequest" rather than "mGttIndexDataRequest".
                GTTIndexDataRequest mRequest = ChartDataLoader
                        .getInstance()
                        .createIndexRequest(
                                iNotification,
                                -GTTKDataManager.getInstance().getCacheSize(),
                                0, 0);
                Bundle model = new Bundle();
                model.putInt("iNotification", iNotification);
                model.putInt("iValue", iValue);
                model.putSerializable("object", modelItem);
                model.putSerializable("mRequest", mRequest);
                EventBus.getInstance().post("12001", model);
                break;
            }

            // latest time-sharing bar
            case GTSConst.REPLY_UPTRENDTICK_UPDATE: {
                GTTTimeDataModel modelItem = new GTTTimeDataModel();
                // iNotification is the code id. Unlike the K-line tick, no index request is built
                // for the time-sharing bar.
                AppTerminal.instance().getUptrendDataLatest(iNotification, modelItem);
                Logger.i("onServerResponse \u5206\u65f6\u6700\u540e\u4e00\u6839\u7ebf\u6570\u636e\u56de\u5305 cmd = " + cmd
                        + " iNotification = " + iNotification + " iValue = " + iValue + modelItem.toString());
                Bundle model = new Bundle();
                model.putInt("iNotification", iNotification);
                model.putInt("iValue", iValue);
                model.putSerializable("object", modelItem);
                EventBus.getInstance().post("12002", model);
                break;
            }

            case GTSConst.REPLY_MARGIN_UPDATE:
                Logger.i("onServerResponse \u5c42\u7ea7\u4fdd\u8bc1\u91d1\u63a5\u6536\u5230\u56de\u8c03REPLY_MARGIN_UPDATE iNotification = "
                        + iNotification + " iValue = " + iValue + "  strObject =" + strObject);

                // setActive receives iNotification before the raw values are posted on "13000".
                DataManager.getInstance().setActive(iNotification);

                EventBus.getInstance().post("13000", bundleRxBus(iNotification, iValue, strObject));
                break;

            // The four warning replies only forward the raw values, sticky on "40000" to "40003",
            // with no caching here.
            case GTSConst.REPLY_POS_WARNING_ADD:
                EventBus.getInstance().postSticky("40000", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_POS_WARNING_UPDATE:
                EventBus.getInstance().postSticky("40001", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_POS_WARNING_DEL:
                EventBus.getInstance().postSticky("40002", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_POS_WARNING_LIST:
                EventBus.getInstance().postSticky("40003", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_POS_WARNING_NOTIFY: {
                getNoticWran(bundleRxBus(iNotification, iValue, strObject), 2);
                break;
            }
            // Forwarded sticky on "40005" without touching any cache.
            case GTSConst.REPLY_WARNING:
                EventBus.getInstance().postSticky("40005", bundleRxBus(iNotification, iValue, strObject));
                break;
            case GTSConst.REPLY_GROUP_UPDATE: {
                // The payload is ignored here; the account info is read fresh from AppTerminal
                // instead.
                String assetInfo = AppTerminal.instance().GetAccountInfo();

                if (JsonUtil.isJsonData(assetInfo)) {
                    DataManager.getInstance().setUserInfo(assetInfo);
                }

                int mAcountType = GTConfig.instance().getAccountType();
                // Only real accounts get the sticky "40006" post. The user info above is refreshed
                // for every account type.
                if (mAcountType == GTConfig.ACC_TYPE_REAL) {
                    EventBus.getInstance().postSticky("40006", true);
                }
                break;
            }
        }
    }

    /**
     * Returns a new Bundle on each call, keyed iNotification, iValue and strObject, which is the
     * shape most topics in this class share.
     */
    private synchronized Bundle bundleRxBus(int iNotification, int iValue, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt("iNotification", iNotification);
        bundle.putInt("iValue", iValue);
        bundle.putString("strObject", data);

        return bundle;
    }

    // shows a notice on the current screen
    public void getNoticWran(final Bundle model, final int type) {
        // Shows the notice through showDelayedNotice, where type is 1 for price notices and 2 for
        // the other warning notices. It is skipped without a live current activity, and an
        // exception from the call is logged and dropped.
        final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null
                && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.showDelayedNotice(activity, model, type);
                    } catch (Exception e) {
                        Logger.i("getNoticWran=fail=" + e.getMessage());
                    }
                }
            });
        }
    }

    // reload the config file after a random delay of up to one minute
    private void UploadConfigFile() {
        // The activity is captured now and handed to setConfigPresenter only when the delay ends.
        // Nothing runs if no live activity is in front at call time.
        final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (mOwnerAct != null && !mOwnerAct.isFinishing()) {
            mOwnerAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Created inside the UI Runnable, so the no-argument Handler binds to the
                        // main thread's looper and the delayed task runs there.
                        Handler handler = new Handler();
                        Random random = new Random();
                        // The delay falls in the range 0 to 59999 ms, e.g. 42137 waits about 42
                        // seconds before the reload.
                        int randomDelay = random.nextInt(60000);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the main thread, outside the surrounding try, so
                                // an exception here is not caught by the catch below.
                                AppMain.getApp().setConfigPresenter(mOwnerAct, true, null);
                            }
                        }, randomDelay);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            });
        }
    }
}
