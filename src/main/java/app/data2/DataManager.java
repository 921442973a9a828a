/*
 * Holds the app's trading state in memory as one shared instance: quote ticks keyed by the string
 * form of their CodeId, open positions, pending orders, history and close records, the user's
 * self-selected codes and the account details. Server JSON comes in through the set, load, add and
 * update methods, which parse it into DataItemDetail rows. Display code then reads those rows,
 * filtered by quote zone, trade state and the precious-metals setting. The methods that change
 * positionList and orderList also keep positionCodes, orderCodes, codeCounts and positionIndex in
 * step with them. The subscription builders merge self-select, position, order and floating-window
 * codes, and return null when the merged set equals subscribedCodes.
 */
package app.data2;

import android.os.Looper;
import android.util.Log;
import android.util.LongSparseArray;

import com.app.sdk.R;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatViewService;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

import app.config2.AppConfigReader;
import app.config2.HomeMenu;
import app.quote.floatstore.FloatListManager;
import app.util2.DateUtils;
import app.util2.LogUtil;
import app.util2.WorkerThreadPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

/**
 * All state sits in public fields that other classes read and write directly. The collections are
 * created by initLists rather than by a constructor, so an object made with plain new has null
 * collections except the few set where they are declared.
 */
public class DataManager {
    /**
     * Account details filled by setUserInfo. Its "Type" value drives isCnyAccount, and its count
     * drives hasMultipleAccounts.
     */
    public DataItemDetail userInfo;
    /**
     * One quote row per product, keyed by "" + CodeId. Every lookup builds the same string key, so
     * code 12 is found only under "12". loadTicks keeps the existing row objects, so lists that
     * hold them see later updates.
     */
    public ConcurrentHashMap<String, DataItemDetail> tickMap;
    /**
     * Open positions. positionIndex, positionCodes and codeCounts are derived from this list and
     * rebuilt or patched by each method that changes it.
     */
    public DataItemResult positionList;
    /**
     * Pending orders. orderCodes holds their nonzero CodeIds and is rebuilt by setOrderList and
     * removeOrder.
     */
    public DataItemResult orderList;
    public DataItemResult historyList;
    public DataItemResult closeList;
    /**
     * The code list returned by the last subscription builder that saw a change. Builders compare
     * their new set against it in both directions and return null on a match, so the same
     * subscription is not sent twice.
     */
    public List<Integer> subscribedCodes;
    /**
     * Self-selected CodeIds in display order. loadSelfSelect, setSelfSelect and setSelfSelectIds
     * replace the whole list object, so a caller still holding the old list from getSelfSelectIds
     * won't see the new contents.
     */
    public List<Integer> selfSelectIds;
    /**
     * Number of open positions per product, keyed by "" + CodeId. setPositionList and addPosition
     * increment it, and removePosition decrements it with a floor of zero.
     */
    public ConcurrentHashMap<String, Integer> codeCounts;
    /**
     * CodeIds of open positions plus any nonzero CodeMiddle, with zero codes skipped. The
     * subscription builders add these so held products keep receiving quotes.
     */
    public HashSet<Integer> positionCodes;
    public HashSet<Integer> orderCodes;
    /**
     * Position Ids chosen by collectPositions, keyed by "" + Id, with at most ten entries added.
     * getPositionsWithIds and getPickedCount read this map.
     */
    public ConcurrentHashMap<String, Integer> pickedPositionIds;
    /**
     * Zone string mapped to the ordered CodeIds from cacheZoneCodes. fillTradingItems and
     * fillTicksFromZoneCache list ticks in this order.
     */
    public ConcurrentHashMap<String, List<Integer>> zoneCodeMap;
    /**
     * Position Id mapped to its index in positionList. Entries are only overwritten, never
     * removed, so a stored index must be checked against the Id found there.
     */
    public LongSparseArray<Integer> positionIndex;
    /**
     * volatile so a thread that sees the reference set by getInstance doesn't read an older cached
     * value of the field.
     */
    public static volatile DataManager instance = null;

    public String logTag = "DataManager";
    public boolean active = false;

    /**
     * Lazily built cache for getTradingList. It is filled once and then returned as is while it
     * holds any rows.
     */
    public DataItemResult tradingList = new DataItemResult();
    /**
     * Named boolean switches written by setFlag and read by isSwitchOn.
     */
    public ConcurrentHashMap<String, Boolean> flagMap;

    /**
     * Cached CodeId strings for getTradingCodes. Only getTradingCodes touches it, and it only
     * adds, so once filled the contents never change.
     */
    public ArrayList cachedCodes = new ArrayList();
    /**
     * sortDigitalTicks compares the part of a SubSymbolName before "/" with these prefixes to pick
     * the group.
     */
    public static String btcPrefix = "BTC";
    public static String ethPrefix = "ETH";
    public static String ltcPrefix = "LTC";
    public static String usdwPrefix = "USDW";
    public static String otherPrefix = "other";
    /**
     * Shared comparator for the ungrouped remainder in sortDigitalTicks.
     */
    public static Comparator<DataItemDetail> nameComparator = new SubSymbolNameCaseComparator();

    public static String getLogTag(DataManager manager) {
        return manager.logTag;
    }

    /**
     * Creates the instance on first use and checks again under the class lock, so two threads
     * racing past the first check still make only one. After reset clears the field, the next call
     * builds a fresh instance with new collections.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                    instance.initLists();
                }
            }
        }

        return instance;
    }

    /**
     * Creates every collection the instance methods rely on. Maps and lists touched from worker
     * threads use the java.util.concurrent types.
     */
    private void initLists() {
        this.flagMap = new ConcurrentHashMap();
        this.userInfo = new DataItemDetail();
        this.tickMap = new ConcurrentHashMap();
        this.positionList = new DataItemResult();
        this.orderList = new DataItemResult();
        this.historyList = new DataItemResult();
        this.closeList = new DataItemResult();
        this.subscribedCodes = new CopyOnWriteArrayList();
        this.selfSelectIds = new CopyOnWriteArrayList();
        this.codeCounts = new ConcurrentHashMap();
        this.positionCodes = new HashSet();
        this.orderCodes = new HashSet();
        this.pickedPositionIds = new ConcurrentHashMap();
        this.zoneCodeMap = new ConcurrentHashMap();
        this.positionIndex = new LongSparseArray();
    }

    /**
     * Rewrites the Id-to-index entry for every current position. It must run after each insert or
     * removal in positionList. For example, after addPosition puts a new row at 0, the row that
     * was at 0 moves to 1 and its entry has to follow.
     */
    private synchronized void rebuildIndex() {
        int i = 0;

        for (int count = this.positionList.getDataCount(); i < count; ++i) {
            DataItemDetail position = this.positionList.getItem(i);
            int id = position.getInt("Id");
            this.positionIndex.put(id, i);
        }

    }

    /**
     * Lists the tradable ticks of one zone in the order cached by cacheZoneCodes. A tick is added
     * only when its row exists, its TradeState is 1, and its Zone matches codeZone, or codeZone is
     * "15", which accepts every zone. When the precious-metals setting is non-empty, a tick also
     * needs Zone 4 and a SubSymbolName contained in that setting. Any exception ends the scan,
     * leaving result with whatever was added so far.
     */
    public void fillTradingItems(String codeZone, DataItemResult result) {
        try {
            // A zone that cacheZoneCodes never stored gives null here, and nothing is added.
            List<Integer> codes = (List) this.zoneCodeMap.get("" + codeZone);
            AppConfigReader instance = new AppConfigReader();
            String mPreciousMetals = instance.getPreciousMetals();
            int tradeStatus;
            if (codes != null && codes.size() > 0) {
                for (int i = 0; i < codes.size(); ++i) {
                    int code = codes.get(i);
                    DataItemDetail model = this.tickMap.get("" + code);
                    if (model != null) {

                        tradeStatus = model.getInt("TradeState");
                        // TradeState 0 ticks are dropped here. Of the remaining ticks, only
                        // TradeState 1 passes the check below.
                        if (tradeStatus != 0) {
                            if (codeZone.equals("" + model.getInt("Zone")) || codeZone.equals("15")) {
                                tradeStatus = model.getInt("TradeState");
                                String SubSymbolName = model.getString("SubSymbolName");
                                Logger.i(this.logTag, "tradeStatus--" + tradeStatus);
                                if (tradeStatus == 1) {
                                    // The match is a substring test on the configured string. Any
                                    // SubSymbolName that occurs inside it passes.
                                    if (!mPreciousMetals.isEmpty()) {
                                        if (model.getInt("Zone") == 4 && mPreciousMetals.contains(model.getString("SubSymbolName"))) {
                                            result.addItem(model);
                                        }
                                    } else {
                                        result.addItem(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Linear scan of positionList keeping the positions whose CodeId and Direction both equal the
     * arguments. The result is empty when nothing matches.
     */
    public DataItemResult getPositionsByCodeDirection(int codeId, int direction) {
        DataItemResult result = new DataItemResult();
        Iterator iterator = this.positionList.getDataList().iterator();

        while (iterator.hasNext()) {
            DataItemDetail position = (DataItemDetail) iterator.next();
            int _codeId = position.getInt("CodeId");
            int _direction = position.getInt("Direction");
            if (_codeId == codeId && _direction == direction) {
                result.addItem(position);
            }
        }

        return result;
    }

    /**
     * Returns CodeId strings of non-suspended ticks whose Zone equals a home-menu "type", grouped
     * by menu order. Once the cache holds anything it is returned untouched. If nothing matched,
     * the scan runs again on the next call. In precious-metals mode only the name test applies
     * here, with no Zone 4 requirement.
     */
    public ArrayList<String> getTradingCodes() {
        try {
            if (this.cachedCodes.size() > 0) {
                return this.cachedCodes;
            } else {
                DataItemResult menus = HomeMenu.buildQuoteTypeItemsCached();
                AppConfigReader instance = new AppConfigReader();
                String mPreciousMetals = instance.getPreciousMetals();

                for (int i = 0; i < menus.getDataCount(); ++i) {
                    // Iterating a ConcurrentHashMap key set doesn't throw when ticks are added or
                    // removed at the same time, but changes made mid-scan may or may not show up.
                    Iterator iterator = this.tickMap.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        DataItemDetail model = this.tickMap.get(key);
                        if (model != null) {

                            int tradeStatus = model.getInt("TradeState");
                            if (tradeStatus != 0) {
                                String type = "" + model.getInt("Zone");
                                // A tick is added only under the menu entry whose type string
                                // equals its Zone number, so the outer menu loop sets the grouping
                                // order.
                                if (type.equals(menus.getItem(i).getString("type"))) {
                                    if (!mPreciousMetals.isEmpty()) {
                                        if (mPreciousMetals.contains(model.getString("SubSymbolName"))) {
                                            this.cachedCodes.add("" + model.getInt("CodeId"));
                                        }
                                    } else {
                                        this.cachedCodes.add("" + model.getInt("CodeId"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return this.cachedCodes;
    }

    /**
     * Clears the tick's IsSelf flag first, then removes the first list entry whose string form
     * equals the CodeId. The loop stops after one removal, so at most one entry goes per call.
     */
    public void removeSelfSelect(DataItemDetail code) {
        int _code = code.getInt("CodeId");
        this.setSelfFlag(0, _code);

        for (int i = 0; i < this.selfSelectIds.size(); ++i) {
            if (this.selfSelectIds.get(i).toString().equals("" + code.getInt("CodeId"))) {
                this.selfSelectIds.remove(i);
                break;
            }
        }

    }

    /**
     * Builds the trading tick list once from the home-menu zones, in menu order, keeping any tick
     * with nonzero TradeState. In precious-metals mode a tick also needs Zone 4 and a contained
     * SubSymbolName. Later calls return the same cached object while it is non-empty.
     */
    public DataItemResult getTradingList() {
        try {
            if (this.tradingList.getDataCount() > 0) {
                return this.tradingList;
            } else {
                DataItemResult menus = HomeMenu.buildQuoteTypeItemsCached();
                AppConfigReader instance = new AppConfigReader();
                String mPreciousMetals = instance.getPreciousMetals();

                for (int i = 0; i < menus.getDataCount(); ++i) {
                    Iterator iterator = this.tickMap.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        DataItemDetail model = this.tickMap.get(key);
                        if (model != null) {

                            int tradeStatus = model.getInt("TradeState");
                            if (tradeStatus != 0) {
                                String type = "" + model.getInt("Zone");
                                if (type.equals(menus.getItem(i).getString("type"))) {
                                    if (!mPreciousMetals.isEmpty()) {
                                        if (model.getInt("Zone") == 4 && mPreciousMetals.contains(model.getString("SubSymbolName"))) {
                                            this.tradingList.addItem(model);
                                        }
                                    } else {
                                        this.tradingList.addItem(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return this.tradingList;
    }

    public List<Integer> getSelfSelectIds() {
        return this.selfSelectIds;
    }

    /**
     * Returns the ticks for the self-select codes that have a row in tickMap with nonzero
     * TradeState, in list order. Codes that are missing or suspended are removed from
     * selfSelectIds. The removal pass runs after the scan, so the scan's indexes stay valid while
     * it runs.
     */
    public DataItemResult pruneSelfSelect() {
        DataItemResult mList = new DataItemResult();
        ArrayList<Integer> skipIndex = new ArrayList();

        try {
            for (int e = 0; e < this.selfSelectIds.size(); ++e) {
                String key = this.selfSelectIds.get(e).toString();
                DataItemDetail item = this.tickMap.get(key);
                if (item != null) {
                    int tradeStatus = item.getInt("TradeState");
                    if (tradeStatus != 0) {
                        String zoneStr = item.getString("SubSymbolName");
                        mList.addItem(item);
                        continue;
                    }
                }

                // Reached for missing ticks and for TradeState 0, because the continue above skips
                // this line for kept items.
                skipIndex.add(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (skipIndex.size() > 0) {
            // Removes from the highest index down so earlier indexes stay put. With skipIndex [1,
            // 3] on five codes, removing 3 first and then 1 hits both targets. Removing 1 first
            // would shift the old index 3 to 2.
            for (int i = skipIndex.size() - 1; i >= 0; --i) {
                int index = skipIndex.get(i);
                // Indexes that no longer fall inside the list are skipped rather than throwing.
                if (index >= 0 && index < this.selfSelectIds.size()) {
                    int code = this.selfSelectIds.get(index);
                    this.selfSelectIds.remove(index);
                }
            }
        }

        return mList;
    }

    /**
     * Replaces the self-select list from a JSON array of integer CodeIds, then asks for a
     * subscription refresh. The list is replaced before parsing, so unparseable input leaves it
     * empty. A bad element partway through leaves the codes before it.
     */
    public void loadSelfSelect(String result) {
        try {
            this.selfSelectIds = new CopyOnWriteArrayList();
            JSONArray array = new JSONArray(result);

            for (int i = 0; i < array.length(); ++i) {
                int code = array.getInt(i);
                this.selfSelectIds.add(code);
            }

            this.refreshSubscription();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean hasMultipleAccounts() {
        return this.userInfo.getCount() > 1;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isCnyAccount() {
        String currency = this.userInfo.getString("Type");
        return currency.equals("CNY");
    }

    /**
     * Only 1 and 0 change the flag. Any other value leaves it as it was.
     */
    public void setActive(int active) {
        if (active == 1) {
            this.active = true;
        } else if (active == 0) {
            this.active = false;
        }

    }

    /**
     * Drops the instance reference first, then empties and nulls each collection, and finally
     * releases the floating list manager. After this, methods called on this old object hit null
     * fields. Callers must go through getInstance, which builds a new instance. pickedPositionIds
     * is emptied but kept.
     */
    public void reset() {
        Logger.i(this.logTag, "reset");
        if (instance != null) {
            instance = null;
        }

        if (this.flagMap != null) {
            this.flagMap.clear();
            this.flagMap = null;
        }

        if (this.userInfo != null) {
            this.userInfo.clear();
            this.userInfo = null;
        }

        if (this.tickMap != null) {
            this.tickMap.clear();
            this.tickMap = null;
        }

        if (this.orderList != null) {
            this.orderList.clear();
            this.orderList = null;
        }

        if (this.positionList != null) {
            this.positionList.clear();
            this.positionList = null;
        }

        if (this.historyList != null) {
            this.historyList.clear();
            this.historyList = null;
        }

        if (this.closeList != null) {
            this.closeList.clear();
            this.closeList = null;
        }

        if (this.subscribedCodes != null) {
            this.subscribedCodes.clear();
            this.subscribedCodes = null;
        }

        if (this.selfSelectIds != null) {
            this.selfSelectIds.clear();
            this.selfSelectIds = null;
        }

        if (this.codeCounts != null) {
            this.codeCounts.clear();
            this.codeCounts = null;
        }

        if (this.positionCodes != null) {
            this.positionCodes.clear();
            this.positionCodes = null;
        }

        if (this.orderCodes != null) {
            this.orderCodes.clear();
            this.orderCodes = null;
        }

        if (this.pickedPositionIds != null) {
            this.pickedPositionIds.clear();
        }

        if (this.zoneCodeMap != null) {
            this.zoneCodeMap.clear();
            this.zoneCodeMap = null;
        }

        if (this.positionIndex != null) {
            this.positionIndex.clear();
            this.positionIndex = null;
        }

        FloatListManager.getInstance().release();
        this.active = false;
    }

    public void postSubscribeUpdate() {
        // Hands the self-select subscription sync to the worker pool, so the calling thread,
        // possibly the main thread, doesn't run it.
        WorkerThreadPool.getInstance().execute(new SelfSelectSyncTask(this));
    }

    /**
     * Posts the sync only when both the tick map and the self-select list are non-empty. When
     * either is empty, nothing is scheduled and nothing runs later by itself.
     */
    public void refreshSubscription() {
        boolean mIsMainThread = this.isMainThread();
        Logger.i(this.logTag, "isMainThread=" + mIsMainThread);
        Logger.i(this.logTag, this.selfSelectIds.size() + "=setSelfSelect-mTickMap=" + this.tickMap.size());
        if (this.tickMap.size() != 0 && this.selfSelectIds.size() != 0) {
            this.postSubscribeUpdate();
        }
    }

    /**
     * Emptying subscribedCodes makes the next builder see a difference and return its full list.
     * For example, after this call a builder producing {1, 2}, the same set as before, returns [1,
     * 2] instead of null.
     */
    public void clearSubscribed() {
        Logger.e("gw.com.android", "订阅产品: 清理code避免下次发送相同的产品");
        if (this.subscribedCodes != null) {
            this.subscribedCodes.clear();
        }

    }

    /**
     * Scans positionList for the position whose Id equals code and logs its price and stop values.
     * Returns null when no position has that Id.
     */
    public DataItemDetail getDisplayNameDetail(int code) {
        Logger.e("getPositionModel = " + code);

        for (int i = 0; i < this.positionList.getDataCount(); ++i) {
            Logger.e("getPositionModel = " + i + " ," + this.positionList.getItem(i).getInt("Id"));
            if (code == this.positionList.getItem(i).getInt("Id")) {
                Logger.e("getPositionModel = " + this.positionList.getItem(i).getInt("Id") + ", " + this.positionList.getItem(i).getString("OrderPrice") + ", " + this.positionList.getItem(i).getString("StopLoss") + ", " + this.positionList.getItem(i).getString("StopProfit"));
                return this.positionList.getItem(i);
            }
        }

        return null;
    }

    /**
     * Looks the tick up under "" + code. Returns null for a product with no row.
     */
    public DataItemDetail getTickByCode(int code) {
        if (this.tickMap.containsKey("" + code)) {
            DataItemDetail tick = this.tickMap.get("" + code);
            return tick;
        } else {
            return null;
        }
    }

    /**
     * Linear scan comparing unboxed values, so a code is found whatever Integer object the list
     * holds.
     */
    public boolean isSelfSelect(int code) {
        boolean isSelf = false;

        for (int i = 0; i < this.selfSelectIds.size(); ++i) {
            if (code == this.selfSelectIds.get(i)) {
                isSelf = true;
                break;
            }
        }

        return isSelf;
    }

    /**
     * Zones other than "7", "6" and "15" keep the cached zone order from fillTradingItems. Those
     * three scan the whole tickMap instead. Either way only TradeState 1 ticks in the zone are
     * returned, with "15" taking every zone, and the precious-metals filter applies as in
     * fillTradingItems.
     */
    public DataItemResult getTickListByType(String type) {
        Logger.i("gw.com.android", "getTickList type " + type);
        DataItemResult mList = new DataItemResult();
        if (!type.equals("7") && !type.equals("6") && !type.equals("15")) {
            this.fillTradingItems(type, mList);
        } else {
            Iterator iterator = this.tickMap.keySet().iterator();
            AppConfigReader instance = new AppConfigReader();
            String mPreciousMetals = instance.getPreciousMetals();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                DataItemDetail tick = this.tickMap.get(key);
                if (tick != null) {
                    int tradeStatus = tick.getInt("TradeState");
                    if (tradeStatus != 0 && (type.equals("" + tick.getInt("Zone")) || type.equals("15"))) {
                        tradeStatus = tick.getInt("TradeState");
                        String name = tick.getString("SubSymbolName");
                        Logger.i(this.logTag, "tradeStatus--" + tradeStatus);
                        if (tradeStatus == 1) {
                            if (!mPreciousMetals.isEmpty()) {
                                if (tick.getInt("Zone") == 4 && mPreciousMetals.contains(tick.getString("SubSymbolName"))) {
                                    mList.addItem(tick);
                                }
                            } else {
                                mList.addItem(tick);
                            }
                        }
                    }
                }
            }

            // The map's iteration order carries no meaning, so the full-scan result is put in a
            // fixed order by name.
            Collections.sort(mList.getDataList(), new SubSymbolNameReverseComparator(this));
        }

        return mList;
    }

    /**
     * Parses one order update and refreshes the first order whose Id matches. A missing Id reads
     * as 0 through optInt, so only an order with Id 0 could match. Parse failures are printed, and
     * the list is left as it was.
     */
    public void updateOrderJson(String json) {
        try {
            JSONObject object = new JSONObject(json);

            for (int i = 0; i < this.orderList.getDataCount(); ++i) {
                if (object.optInt("Id") == this.orderList.getItem(i).getInt("Id")) {
                    fillOrderFields(this.orderList.getItem(i), object);
                    Logger.e("updateOneOrderList = " + this.orderList.getItem(i).getInt("Id") + ", " + this.orderList.getItem(i).getString("OrderPrice") + ", " + this.orderList.getItem(i).getString("StopLoss") + ", " + this.orderList.getItem(i).getString("StopProfit"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as getTickByCode, except the caller supplies the string key itself.
     */
    public DataItemDetail getTickByKey(String code) {
        if (this.tickMap.containsKey(code)) {
            DataItemDetail tick = this.tickMap.get(code);
            return tick;
        } else {
            return null;
        }
    }

    /**
     * A switch never set reads as false.
     */
    public boolean isSwitchOn(String name) {
        return this.flagMap.containsKey(name) ? this.flagMap.get(name) : false;
    }

    /**
     * Builds the codes to subscribe for a quote zone. Zone "14" takes the self-select list. Other
     * zones take the nonzero CodeIds of non-suspended ticks in that zone, with "15" taking all
     * zones. Position codes, order codes, the floating-window codes while the window shows, and
     * the fixed code 3224113 for CNY accounts are added. The set removes duplicates. Any exception
     * returns null, the same value as "unchanged".
     */
    public ArrayList getSubscribeCodes(String codeZone) {
        try {
            Logger.e(this.logTag, "getQuoteSubscribeCodes type == " + codeZone);
            HashSet<Integer> set = new HashSet();
            if (codeZone.equals("14")) {
                Logger.i(this.logTag, "订阅产品：自选产品数量" + this.selfSelectIds.size());
                set.addAll(this.selfSelectIds);
            } else {
                Iterator iterator = this.tickMap.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    DataItemDetail tick = this.tickMap.get(key);
                    if (tick != null) {

                        if (codeZone.equals("" + tick.getInt("Zone")) || codeZone.equals("15")) {
                            int tradeStatus = tick.getInt("TradeState");
                            if (tradeStatus != 0) {
                                int code = tick.getInt("CodeId");
                                if (code != 0) {
                                    set.add(tick.getInt("CodeId"));
                                }
                            }
                        }
                    }
                }
            }

            set.addAll(this.positionCodes);
            set.addAll(this.orderCodes);
            if (FloatViewService.windowShowing) {
                set.addAll(FloatListManager.getInstance().codeSet);
            }

            if (this.isCnyAccount()) {
                set.add(3224113);
            }

            ArrayList<Integer> list = new ArrayList();
            list.addAll(set);
            // Only send a new subscription when the code set differs from the last one
            if (!list.containsAll(this.subscribedCodes) || !this.subscribedCodes.containsAll(list)) {
                this.subscribedCodes.clear();
                this.subscribedCodes.addAll(list);
                Log.e(this.logTag, "订阅产品：" + list.size());
                return list;
            } else {
                Logger.e("订阅产品：产品重复了,不发送订阅！！！");
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The array is parsed before tickMap is cleared, so unparseable input leaves the old ticks in
     * place. A bad element partway through leaves only the ticks before it. Keys are "" + CodeId,
     * matching every other lookup in this class. A product already held keeps its tick object,
     * refilled, so the lists showing it still get the updates updateTick writes into it.
     */
    public void loadTicks(String result) {
        try {
            JSONArray array = new JSONArray(result);
            // Snapshot of the current rows, taken before the clear, so each product can reuse its
            // old object.
            ConcurrentHashMap<String, DataItemDetail> held = new ConcurrentHashMap<>(this.tickMap);
            this.tickMap.clear();

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                // The reuse lookup uses optInt, so an element without CodeId is looked up, and
                // stored, under "0".
                DataItemDetail model = held.containsKey("" + object.optInt("CodeId")) ? held.get("" + object.optInt("CodeId")) : new DataItemDetail();
                JsonUtil.toDataItemDetail(model, object);
                this.tickMap.put("" + model.getInt("CodeId"), model);
            }

            Logger.e("gw.com.android", "addAllTickList = " + this.tickMap.size());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges the floating-window codes into the current subscription without dropping any existing
     * code, so the list can only grow here. Returns null when the window adds nothing new. With
     * subscribedCodes [1, 2] and window codes {2, 3}, it returns the three codes and stores them.
     */
    public ArrayList<Integer> getFloatSubscribeCodes() {
        try {
            Logger.e("订阅产品FloatViewService：, " + FloatListManager.getInstance().codeSet.size());
            HashSet<Integer> set = new HashSet();
            set.addAll(FloatListManager.getInstance().codeSet);
            set.addAll(this.subscribedCodes);
            ArrayList<Integer> list = new ArrayList();
            list.addAll(set);
            if (!list.containsAll(this.subscribedCodes) || !this.subscribedCodes.containsAll(list)) {
                this.subscribedCodes.clear();
                this.subscribedCodes.addAll(list);
                Log.e(this.logTag, "订阅产品：" + list.size());
                return list;
            } else {
                Logger.e("订阅产品：产品重复了,不发送订阅！！！");
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares this thread's Looper with the main one. A thread without a Looper gets null from
     * myLooper and so reports false.
     */
    public boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper mCurrentLooper = Looper.myLooper();
        return mainLooper == mCurrentLooper;
    }

    /**
     * Refreshes the first position whose Id equals the update's Id, using the same field rules as
     * orders. No match changes nothing.
     */
    public void updatePositionJson(String json) {
        try {
            JSONObject object = new JSONObject(json);

            for (int i = 0; i < this.positionList.getDataCount(); ++i) {
                if (object.optInt("Id") == this.positionList.getItem(i).getInt("Id")) {
                    fillOrderFields(this.positionList.getItem(i), object);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The list is cleared before parsing, so invalid JSON leaves history empty rather than keeping
     * the old rows.
     */
    public synchronized void setHistoryList(String result) {
        try {
            this.historyList.clear();
            JSONArray array = new JSONArray(result);
            JsonUtil.toDataItemResult(this.historyList, array);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same zone split as getTickListByType, but any nonzero TradeState is kept, not only 1, and
     * the full-scan zones sort with SubSymbolNameComparator. Other zones follow the zoneCodeMap
     * order through fillTicksFromZoneCache.
     */
    public DataItemResult getSortedTickList(String type) {
        Logger.e("gw.com.android", "getTickList type " + type);
        DataItemResult mList = new DataItemResult();
        if (!type.equals("7") && !type.equals("6") && !type.equals("15")) {
            this.fillTicksFromZoneCache(type, mList);
        } else {
            Iterator iterator = this.tickMap.keySet().iterator();
            AppConfigReader instance = new AppConfigReader();
            String mPreciousMetals = instance.getPreciousMetals();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                DataItemDetail tick = this.tickMap.get(key);
                if (tick != null) {
                    int tradeStatus = tick.getInt("TradeState");
                    if (tradeStatus != 0 && (type.equals("" + tick.getInt("Zone")) || type.equals("15"))) {
                        if (!mPreciousMetals.isEmpty()) {
                            if (tick.getInt("Zone") == 4 && mPreciousMetals.contains(tick.getString("SubSymbolName"))) {
                                mList.addItem(tick);
                            }
                        } else {
                            mList.addItem(tick);
                        }
                    }
                }
            }

            Collections.sort(mList.getDataList(), new SubSymbolNameComparator(this));
        }

        return mList;
    }

    /**
     * Builds a subscription for one product plus the position, order, floating-window and CNY
     * codes. A code of 0 means no extra product. Returns null when the set equals the last one
     * sent or when anything throws.
     */
    public ArrayList<Integer> getSubscribeCodesFor(int code) {
        try {
            HashSet<Integer> set = new HashSet();
            if (code != 0) {
                set.add(code);
            }

            set.addAll(this.positionCodes);
            set.addAll(this.orderCodes);
            if (FloatViewService.windowShowing) {
                set.addAll(FloatListManager.getInstance().codeSet);
            }

            if (this.isCnyAccount()) {
                set.add(3224113);
            }

            ArrayList<Integer> list = new ArrayList();
            list.addAll(set);
            if (!list.containsAll(this.subscribedCodes) || !this.subscribedCodes.containsAll(list)) {
                this.subscribedCodes.clear();
                this.subscribedCodes.addAll(list);
                Log.e(this.logTag, "订阅产品：" + list.size());
                return list;
            } else {
                Logger.e("订阅产品：产品重复了,不发送订阅！！！");
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds orderList and orderCodes from a JSON array. Both are emptied before parsing, so
     * invalid input leaves no orders and no order codes. Orders with CodeId 0 stay in the list but
     * are kept out of orderCodes.
     */
    public synchronized void setOrderList(String result) {
        try {
            this.orderList.clear();
            this.orderCodes = new HashSet();
            JSONArray array = new JSONArray(result);
            JsonUtil.toDataItemResult(this.orderList, array);

            for (int i = 0; i < this.orderList.getDataCount(); ++i) {
                DataItemDetail model = this.orderList.getItem(i);
                if (model != null) {
                    int code = model.getInt("CodeId");
                    if (code != 0) {
                        this.orderCodes.add(model.getInt("CodeId"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan of historyList for a matching Id. Returns null when there is none.
     */
    public DataItemDetail findHistoryById(int code) {
        for (int i = 0; i < this.historyList.getDataCount(); ++i) {
            if (code == this.historyList.getItem(i).getInt("Id")) {
                return this.historyList.getItem(i);
            }
        }

        return null;
    }

    /**
     * Replaces the self-select list with the CodeIds of the given rows, in their order. With
     * reSubscribe set, the sync is posted unconditionally, unlike refreshSubscription, which skips
     * it when either map is empty.
     */
    public void setSelfSelect(DataItemResult result, boolean reSubscribe) {
        this.selfSelectIds = new CopyOnWriteArrayList();

        for (int i = 0; i < result.getDataCount(); ++i) {
            this.selfSelectIds.add(result.getItem(i).getInt("CodeId"));
        }

        if (reSubscribe) {
            this.postSubscribeUpdate();
        }

    }

    /**
     * The "zh_CN" language reads SymbolNameGB, and every other language reads SymbolNameBIG. A
     * null model gives an empty string.
     */
    public String getDisplayName(DataItemDetail model) {
        if (model == null) {
            return "";
        } else {
            String lang = GTConfig.instance().getLanguage();
            return lang.equals("zh_CN") ? model.getString("SymbolNameGB") : model.getString("SymbolNameBIG");
        }
    }

    /**
     * Collects every position on one product and sums Volume and Profit overall and per side into
     * the result's detailInfo. Any Direction other than TRADE_TYPE_BUY counts as sell. For
     * example, a buy of 1.0 lots at profit 5 and a sell of 0.5 at profit -2 give a total of 3, buy
     * 1.0/5 and sell 0.5/-2. With no positions all five totals are zero, and no SymbolNameGB is
     * set.
     */
    public DataItemResult getPositionSummary(int code) {
        DataItemResult result = new DataItemResult();

        try {
            if (this.positionList == null) {
                return result;
            }

            int i = 0;
            double totalProfit = 0.0D;
            double totalBuyLots = 0.0D;
            double totalSellLots = 0.0D;
            double totalBuyProfit = 0.0D;
            double totalSellProfit = 0.0D;

            for (i = 0; i < this.positionList.getDataCount(); ++i) {
                if (this.positionList.getItem(i).getInt("CodeId") == code) {
                    result.addItem(this.positionList.getItem(i));
                }
            }

            for (i = 0; i < result.getDataCount(); ++i) {
                DataItemDetail position = result.getItem(i);
                double volume = DoubleConverter.toDoubleData(position.getString("Volume"));
                double profit = DoubleConverter.toDoubleData(position.getString("Profit"));
                int direction = position.getInt("Direction");
                totalProfit += profit;
                if (direction == AppContances.TRADE_TYPE_BUY) {
                    totalBuyLots += volume;
                    totalBuyProfit += profit;
                } else {
                    totalSellLots += volume;
                    totalSellProfit += profit;
                }

                // The name is taken from the first matching position only, since all rows in
                // result share the same CodeId.
                if (i == 0) {
                    result.detailInfo.setStringValue("SymbolNameGB", position.getString("SymbolNameGB"));
                }
            }

            result.detailInfo.setStringValue("position_total_profits", DoubleConverter.toStringData(totalProfit));
            result.detailInfo.setStringValue("position_total_buy_lots", DoubleConverter.toStringData(totalBuyLots));
            result.detailInfo.setStringValue("position_total_buy_profits", DoubleConverter.toStringData(totalBuyProfit));
            result.detailInfo.setStringValue("position_total_sell_lots", DoubleConverter.toStringData(totalSellLots));
            result.detailInfo.setStringValue("position_total_sell_profits", DoubleConverter.toStringData(totalSellProfit));
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Applies each update in the array to the first order with the same Id. Elements with no
     * matching order are skipped. A parse error stops the remaining elements, and earlier ones
     * stay applied.
     */
    public void updateOrderListJson(String json) {
        try {
            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);

                for (int j = 0; j < this.orderList.getDataCount(); ++j) {
                    if (object.optInt("Id") == this.orderList.getItem(j).getInt("Id")) {
                        fillOrderFields(this.orderList.getItem(j), object);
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

    /**
     * Sets IsSelf only on an existing tick row. An unknown code does nothing.
     */
    private void setSelfFlag(int isSelf, int code) {
        if (this.tickMap.containsKey("" + code)) {
            DataItemDetail model = this.tickMap.get("" + code);
            model.setIntValue("IsSelf", isSelf);
        }

    }

    /**
     * Stable split that puts ChildZone 1 rows first and all others after, each group keeping its
     * input order. For example, rows with ChildZone [2, 1, 3, 1] come out as the two 1s, then 2,
     * then 3. Null rows are dropped.
     */
    public DataItemResult sortByChildZone(DataItemResult list) {
        DataItemResult result = new DataItemResult();

        try {
            DataItemResult mChildZone1 = new DataItemResult();
            DataItemResult mChildZoneOther = new DataItemResult();

            for (int model = 0; model < list.getDataCount(); ++model) {
                DataItemDetail model1 = list.getItem(model);
                if (model1 != null) {
                    if (model1.getInt("ChildZone") == 1) {
                        mChildZone1.addItem(model1);
                    } else {
                        mChildZoneOther.addItem(model1);
                    }
                }
            }

            result.appendItems(mChildZone1);
            result.appendItems(mChildZoneOther);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Rebuilds positionList and its derived data from a JSON array. It clears the list and
     * codeCounts, replaces positionCodes, then records each row's index, codes and count.
     * positionIndex isn't cleared, so entries for Ids no longer present remain, and
     * findPositionById checks the Id at the index. Invalid JSON leaves the list empty.
     */
    public synchronized void setPositionList(String result) {
        try {
            this.positionList.clear();
            this.codeCounts.clear();
            this.positionCodes = new HashSet();
            JSONArray array = new JSONArray(result);
            JsonUtil.toDataItemResult(this.positionList, array);

            for (int i = 0; i < this.positionList.getDataCount(); ++i) {
                DataItemDetail model = this.positionList.getItem(i);
                int code = model.getInt("CodeId");
                int id = model.getInt("Id");
                this.positionIndex.put(id, i);
                if (code != 0) {
                    this.positionCodes.add(code);
                    if (model.getInt("CodeMiddle") != 0) {
                        this.positionCodes.add(model.getInt("CodeMiddle"));
                    }
                }

                // Counts positions per product key. Two positions on code 5 and one on 7 give
                // {"5": 2, "7": 1}. A CodeId of 0 is counted under "0".
                Integer count = 0;
                if (this.codeCounts.containsKey("" + code)) {
                    count = this.codeCounts.get("" + code);
                }

                this.codeCounts.put("" + code, count + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sortDetails(List<DataItemDetail> list) {
        Collections.sort(list, new SymbolNumberComparator());
    }

    /**
     * Returns the recorded index, or -1 when the Id has none. The index may point at a different
     * row after removals, so check the Id there before trusting it.
     */
    public int getPositionIndex(int code) {
        Integer index = this.positionIndex.get(code);
        return index != null ? index : -1;
    }

    /**
     * Looks the position up through the Id index, and scans positionList when the index entry is
     * missing or stale; null when no position has the Id.
     */
    public DataItemDetail findPositionById(int id) {
        int index = getPositionIndex(id);
        // Fast path. The index is used only when it lies inside the list and the row there still
        // has this Id.
        if (index >= 0 && index < this.positionList.getDataCount()
                && this.positionList.getItem(index).getInt("Id") == id) {
            return this.positionList.getItem(index);
        }
        for (int i = 0; i < this.positionList.getDataCount(); ++i) {
            if (id == this.positionList.getItem(i).getInt("Id")) {
                return this.positionList.getItem(i);
            }
        }
        return null;
    }

    /**
     * Stores the ordered CodeIds of one zone's product list. The stock, ideal and self-select zone
     * constants and non-JSON text are ignored. An empty array leaves any earlier entry for the
     * zone in place. The map is written only after the whole array is read, so an element without
     * CodeId aborts the call and stores nothing.
     */
    public void cacheZoneCodes(int codeZone, String mResult) {
        if (codeZone != GTSConst.ZONE_TYPE_STOCK && codeZone != GTSConst.ZONE_TYPE_IDEAL && codeZone != GTSConst.ZONE_TYPE_SELF && JsonUtil.isJsonData(mResult)) {
            try {
                JSONArray array = new JSONArray(mResult);
                if (array.length() > 0) {
                    List<Integer> codes = new ArrayList();

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            codes.add(object.getInt("CodeId"));
                            Logger.e("name = " + object.getString("SymbolNameGB"));
                        }
                    }

                    this.zoneCodeMap.put("" + codeZone, codes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds one notice line for products held in open positions that expire within the next week.
     * Each product's property JSON comes from the terminal, and its ExpireTime is read as epoch
     * seconds. Notices are joined with five spaces. Each CodeId is checked once, but only after
     * its property parses, so a JSON error lets the next position on that product try again. Any
     * other exception returns an empty string.
     */
    public String getExpiryNotice() {
        try {
            HashSet<Integer> codes = new HashSet();
            String dateStr = "";
            Iterator iterator = this.positionList.getDataList().iterator();

            while (true) {
                while (iterator.hasNext()) {
                    DataItemDetail position = (DataItemDetail) iterator.next();
                    if (position != null) {
                        int code = position.getInt("CodeId");

                        int timeInt;
                        // Several positions on one product produce one notice, because the set
                        // records codes already handled.
                        if (!codes.contains(code)) {
                            String property = AppTerminal.instance().getProtertyModel(code);

                            try {
                                if (JsonUtil.isJsonData(property)) {
                                    JSONObject object = new JSONObject(property);
                                    timeInt = object.optInt("ExpireTime");
                                    String name = position.getString("SymbolNameGB");
                                    LogUtil.logInfo("getPositionNotice", name + " dateStr = " + timeInt);
                                    // Warn about products expiring within the next week
                                    if (timeInt > 0 && name.length() > 0) {
                                        Calendar now = Calendar.getInstance();
                                        Calendar future = Calendar.getInstance();
                                        // The value is widened to long before multiplying by 1000.
                                        // In int arithmetic any value above 2147483 would
                                        // overflow.
                                        future.setTimeInMillis((long) timeInt * 1000L);
                                        int days = DateUtils.daysBetween(now, future);
                                        LogUtil.logInfo("getPositionNotice", "days: " + days);
                                        // Negative day counts, meaning already expired, and counts
                                        // of 7 or more are left out.
                                        if (days >= 0 && days < 7) {
                                            // MONTH counts from 0, so 1 is added before display. An
                                            // expiry on the 3rd of month 0 shows as 1/3.
                                            String date = AppMain.getAppString(R.string.user_info_product_tips_date, new Object[]{1 + future.get(Calendar.MONTH), future.get(Calendar.DAY_OF_MONTH)});
                                            int nowYear = now.get(Calendar.YEAR);
                                            int futureYear = future.get(Calendar.YEAR);
                                            // The year is added to the text only
                                            // when the expiry falls in a different calendar year
                                            // from now, e.g. a check on December 29 for an expiry
                                            // on January 2.
                                            if (nowYear != futureYear) {
                                                date = AppMain.getAppString(R.string.user_info_product_tips_date2, new Object[]{futureYear, 1 + future.get(Calendar.MONTH), future.get(Calendar.DAY_OF_MONTH)});
                                            }

                                            // Notices after the first are appended with five
                                            // spaces between them.
                                            if (dateStr.length() > 0) {
                                                dateStr = dateStr + "     " + AppMain.getAppString(R.string.user_info_product_tips_title, new Object[]{name, date});
                                            } else {
                                                dateStr = AppMain.getAppString(R.string.user_info_product_tips_title, new Object[]{position.getString("SymbolNameGB"), date});
                                            }
                                        }
                                    }
                                }

                                codes.add(code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return dateStr;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Linear scan of orderList for a matching Id, logging each Id it passes. Returns null when
     * none matches or when the scan throws.
     */
    public DataItemDetail findOrderById(int id) {
        try {
            Logger.e("getOrderModel = " + id);

            for (int i = 0; i < this.orderList.getDataCount(); ++i) {
                Logger.e("getOrderModel = " + i + " ," + this.orderList.getItem(i).getInt("Id"));
                if (id == this.orderList.getItem(i).getInt("Id")) {
                    Logger.e("getOrderModel = " + this.orderList.getItem(i).getInt("Id") + ", " + this.orderList.getItem(i).getString("OrderPrice") + ", " + this.orderList.getItem(i).getString("StopLoss") + ", " + this.orderList.getItem(i).getString("StopProfit"));
                    return this.orderList.getItem(i);
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Parses one new position and puts it at the front of positionList. It copies the current
     * tick's price state and arrow flags into the row, so the new row shows the same price
     * direction as the quote. It then adds the codes to positionCodes and bumps codeCounts. The
     * index is rebuilt afterwards, even when parsing failed, so positionIndex always matches the
     * list.
     */
    public synchronized void addPosition(String result) {
        try {
            JSONObject object = new JSONObject(result);
            DataItemDetail model = new DataItemDetail();
            JsonUtil.toDataItemDetail(model, object);
            // With no tick row for the product, the position keeps whatever state fields its own
            // JSON carried.
            DataItemDetail tick = this.tickMap.get("" + model.getInt("CodeId"));
            if (tick != null) {
                model.setIntValue("BuyPriceState", tick.getInt("BuyPriceState"));
                model.setIntValue("SellPriceState", tick.getInt("SellPriceState"));
                model.setIntValue("BuyPriceArraw", tick.getInt("BuyPriceArraw"));
                model.setIntValue("SellPriceArraw", tick.getInt("SellPriceArraw"));
            }

            // Newest first: an existing list gets the row at index 0, and an empty one gets it as
            // its only row.
            if (this.positionList.getDataCount() > 0) {
                this.positionList.addItem(0, model);
            } else {
                this.positionList.addItem(model);
            }

            int code = model.getInt("CodeId");
            if (code != 0) {
                this.positionCodes.add(code);
                if (model.getInt("CodeMiddle") != 0) {
                    this.positionCodes.add(model.getInt("CodeMiddle"));
                }
            }

            Integer count = 0;
            if (this.codeCounts.containsKey("" + code)) {
                count = this.codeCounts.get("" + code);
            }

            this.codeCounts.put("" + code, count + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.rebuildIndex();
    }

    /**
     * Removes every position with this Id and rebuilds positionCodes from the rows that stay. Each
     * removed row is stored in MarketOrderCloseFragment.detailMap if that map lacks it, and the
     * product's count drops by one, never below zero. positionCodes is replaced before the loop,
     * so an exception partway leaves it holding only the codes seen so far.
     */
    public synchronized void removePosition(int id) {
        try {
            this.positionCodes = new HashSet();

            for (int i = 0; i < this.positionList.getDataCount(); ++i) {
                DataItemDetail position = this.positionList.getItem(i);
                int code = position.getInt("CodeId");
                if (position.getInt("Id") == id) {
                    if (!MarketOrderCloseFragment.detailMap.containsKey(id)) {
                        MarketOrderCloseFragment.detailMap.put(id, position);
                    }

                    Logger.e("removePosition id is " + id);
                    this.positionList.removeByIndex(i);
                    // The next item moved into this index; visit it again
                    --i;
                    Integer count = 0;
                    if (this.codeCounts.containsKey("" + code)) {
                        count = this.codeCounts.get("" + code);
                    }

                    if (count > 0) {
                        count = count - 1;
                    }

                    this.codeCounts.put("" + code, count);
                } else if (code != 0) {
                    this.positionCodes.add(code);
                    if (position.getInt("CodeMiddle") != 0) {
                        this.positionCodes.add(position.getInt("CodeMiddle"));
                    }
                }
            }
        } catch (Exception e) {

        }

        // Runs after removal, or after a failure, so every remaining Id points at its new index.
        this.rebuildIndex();
    }

    /**
     * Goes through the home-menu zones in order, skipping type "14". It returns the tick row of
     * the first product in the first zone whose sorted list is non-empty and starts with a nonzero
     * CodeId. Returns null when no zone qualifies or anything throws.
     */
    public DataItemDetail getFirstTradingTick() {
        try {
            DataItemResult menus = HomeMenu.buildQuoteTypeItemsCached();
            if (menus != null) {
                for (int i = 0; i < menus.getDataCount(); ++i) {
                    DataItemDetail model = menus.getItem(i);
                    if (model != null) {
                        String zones = model.getString("type");
                        if (!zones.equals(String.valueOf(14))) {
                            DataItemResult tickList = DataManager.getInstance().getSortedTickList(zones);
                            if (tickList != null && tickList.getDataCount() > 0) {
                                int code = tickList.getDataList().get(0).getInt("CodeId");
                                if (code != 0) {
                                    return DataManager.getInstance().getTickByCode(code);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Removes every order with this Id and rebuilds orderCodes from the remaining orders. Null
     * rows are skipped. orderCodes is replaced before the loop, so a failure partway leaves it
     * partial.
     */
    public synchronized void removeOrder(int id) {
        try {
            this.orderCodes = new HashSet();

            for (int i = 0; i < this.orderList.getDataCount(); ++i) {
                DataItemDetail position = this.orderList.getItem(i);
                if (position != null) {
                    if (position.getInt("Id") == id) {
                        Logger.e("removeOrder id is " + id);
                        this.orderList.removeByIndex(i);
                        // The next item moved into this index; visit it again
                        --i;
                    } else {
                        int code = position.getInt("CodeId");
                        if (code != 0) {
                            this.orderCodes.add(position.getInt("CodeId"));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies the rows of the configured child zone into a new result, or all rows when the setting
     * is -1. It then sorts them with sortResult unless sortType is 0. The input list itself isn't
     * reordered.
     */
    public DataItemResult filterByQuoteZone(DataItemResult list, int sortType) {
        DataItemResult mList = new DataItemResult();
        if (GTConfig.instance().quoteChildZone == -1) {
            mList.appendItems(list);
        } else {
            for (int i = 0; i < list.getDataCount(); ++i) {
                DataItemDetail item = list.getItem(i);
                if (item != null && item.getInt("ChildZone") == GTConfig.instance().quoteChildZone) {
                    mList.addItem(item);
                }
            }
        }

        if (sortType == 0) {
            return mList;
        } else {
            sortResult(mList, sortType);
            return mList;
        }
    }

    /**
     * Parses a close record, puts it at the front of closeList and returns it. Returns null when
     * the JSON can't be parsed.
     */
    public synchronized DataItemDetail addCloseOrder(String result) {
        try {
            JSONObject object = new JSONObject(result);
            DataItemDetail model = new DataItemDetail();
            JsonUtil.toDataItemDetail(model, object);
            if (this.closeList.getDataCount() > 0) {
                this.closeList.addItem(0, model);
            } else {
                this.closeList.addItem(model);
            }

            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lists a zone's ticks in the order cached by cacheZoneCodes, keeping any nonzero TradeState.
     * Zone "15" accepts any tick Zone. The precious-metals filter matches fillTradingItems. Unlike
     * that method, exceptions here reach the caller.
     */
    public void fillTicksFromZoneCache(String codeZone, DataItemResult result) {
        List<Integer> codes = (List) this.zoneCodeMap.get("" + codeZone);
        AppConfigReader instance = new AppConfigReader();
        String mPreciousMetals = instance.getPreciousMetals();
        int i;
        if (codes != null && codes.size() > 0) {
            for (i = 0; i < codes.size(); ++i) {
                int code = codes.get(i);
                DataItemDetail model = this.tickMap.get("" + code);
                if (model != null) {
                    int tradeStatus = model.getInt("TradeState");
                    if (tradeStatus != 0 && (codeZone.equals("" + model.getInt("Zone")) || codeZone.equals("15"))) {
                        if (!mPreciousMetals.isEmpty()) {
                            if (model.getInt("Zone") == 4 && mPreciousMetals.contains(model.getString("SubSymbolName"))) {
                                result.addItem(model);
                            }
                        } else {
                            result.addItem(model);
                        }
                    }
                }
            }
        }

    }

    /**
     * Parses one new order and puts it at the front of orderList, copying the product tick's price
     * state and arrow flags when a tick row exists. Nonzero CodeIds are added to orderCodes. An
     * order with CodeId 0 is listed but not subscribed.
     */
    public synchronized void addOrder(String result) {
        try {
            JSONObject object = new JSONObject(result);
            DataItemDetail model = new DataItemDetail();
            JsonUtil.toDataItemDetail(model, object);
            DataItemDetail tick = this.tickMap.get("" + model.getInt("CodeId"));
            if (tick != null) {
                model.setIntValue("BuyPriceState", tick.getInt("BuyPriceState"));
                model.setIntValue("SellPriceState", tick.getInt("SellPriceState"));
                model.setIntValue("BuyPriceArraw", tick.getInt("BuyPriceArraw"));
                model.setIntValue("SellPriceArraw", tick.getInt("SellPriceArraw"));
            }

            if (this.orderList.getDataCount() > 0) {
                this.orderList.addItem(0, model);
            } else {
                this.orderList.addItem(model);
            }

            if (model.getInt("CodeId") != 0) {
                this.orderCodes.add(model.getInt("CodeId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the price fields of an existing tick in place and returns it. It returns null for a
     * null object or for a product with no row, and never creates a row; use upsertTick for that.
     */
    public DataItemDetail updateTick(int code, JSONObject object) {
        if (object == null) {
            return null;
        } else if (this.tickMap.containsKey("" + code)) {
            DataItemDetail model = this.tickMap.get("" + code);
            fillTickFields(model, object);
            return model;
        } else {
            return null;
        }
    }

    /**
     * Returns the stored number of open positions for the product, or 0 when it has none recorded.
     */
    public int getCodeCount(int code) {
        Integer num = 0;
        if (this.codeCounts.containsKey("" + code)) {
            num = this.codeCounts.get("" + code);
        }

        return num;
    }

    /**
     * Marks the tick as self-selected and inserts its code at the front of the list, unless the
     * code is already present. A duplicate keeps its old position.
     */
    public void addSelfSelect(DataItemDetail code) {
        this.setSelfFlag(1, code.getInt("CodeId"));
        if (!this.selfSelectIds.contains(code.getInt("CodeId"))) {
            this.selfSelectIds.add(0, code.getInt("CodeId"));
        }

    }

    public String getSubSymbolName(DataItemDetail model) {
        if (model == null) {
            return "";
        } else {
            String subSymbolName = model.getString("SubSymbolName");
            return subSymbolName;
        }
    }

    /**
     * Applies each array element to the first position with the same Id and returns the Ids that
     * were updated, each once. getInt throws on an element without Id, which stops the rest.
     * Updates already made stay, and the Ids gathered so far are returned.
     */
    public ArrayList<Integer> updatePositionsFromJson(int code, String json) {
        HashSet<Integer> codes = new HashSet();

        try {
            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);

                for (int j = 0; j < this.positionList.getDataCount(); ++j) {
                    if (object.getInt("Id") == this.positionList.getItem(j).getInt("Id")) {
                        codes.add(object.getInt("Id"));
                        this.fillOrderFields(this.positionList.getItem(j), object);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList(codes);
    }

    /**
     * Sorts the given list in place with ChangeRateComparator, built from sortType, and returns
     * the same object. A null or empty list comes back unchanged.
     */
    public DataItemResult sortResult(DataItemResult list, int sortType) {
        if (list != null && list.getDataCount() > 0) {
            Logger.e("排序类型 == " + sortType);
            // Sort type 0 keeps the current order
            if (sortType == 0) {
                return list;
            }
            Collections.sort(list.getDataList(), new ChangeRateComparator(this, sortType));
        }

        return list;
    }

    /**
     * For zone "6" only, groups rows by the part of SubSymbolName before "/": BTC first, then ETH,
     * then LTC, then everything else, including names without "/". The three prefix groups sort
     * with SymbolNumberComparator and the rest with nameComparator. A name such as "ETH/xyz" lands
     * in the ETH group. Other zones get the input list back as is.
     */
    public DataItemResult sortDigitalTicks(DataItemResult list, String cZone) {
        Logger.i(this.logTag, "getSortTickDigitalList");
        if (!cZone.equals("6")) {
            return list;
        } else {
            DataItemResult result = new DataItemResult();
            DataItemResult btcResult = new DataItemResult();
            DataItemResult ethResult = new DataItemResult();
            DataItemResult ltcResult = new DataItemResult();
            DataItemResult areaOther = new DataItemResult();
            Logger.i(this.logTag, "getSortTickDigitalList=" + list.getDataCount());

            for (int i = 0; i < list.getDataCount(); ++i) {
                String name = list.getDataList().get(i).getString("SubSymbolName");
                String code = list.getDataList().get(i).getString("CodeId");
                Logger.i(this.logTag, "getSubName=" + name);
                if (name.contains("/")) {
                    String[] names = name.split("/");
                    if (names[0].equals(btcPrefix)) {
                        btcResult.addItem(list.getDataList().get(i));
                    } else if (names[0].equals(ethPrefix)) {
                        ethResult.addItem(list.getDataList().get(i));
                    } else if (names[0].equals(ltcPrefix)) {
                        ltcResult.addItem(list.getDataList().get(i));
                    } else {
                        areaOther.addItem(list.getDataList().get(i));
                    }
                } else {
                    areaOther.addItem(list.getDataList().get(i));
                }
            }

            Collections.sort(areaOther.getDataList(), nameComparator);
            sortDetails(btcResult.getDataList());
            sortDetails(ethResult.getDataList());
            sortDetails(ltcResult.getDataList());
            result.appendItems(btcResult);
            result.appendItems(ethResult);
            result.appendItems(ltcResult);
            result.appendItems(areaOther);
            Logger.i(this.logTag, "mList=" + result.getDataCount());
            return result;
        }
    }

    /**
     * Replaces the account details from JSON and copies the account Name into the config's current
     * name only when that is still empty. The old details are cleared only after the JSON parses,
     * so invalid input keeps them.
     */
    public void setUserInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            this.userInfo.clear();
            JsonUtil.toDataItemDetail(this.userInfo, object);
            if ("".equals(GTConfig.instance().mCurName)) {
                GTConfig.instance().mCurName = this.userInfo.getString("Name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies a server update into an order or position row. A state field changes only when the
     * update carries a nonzero value. Its arrow flag is set to 0 when a new state arrived and to 1
     * when it didn't. All other fields are overwritten, and absent keys become "" or 0 through
     * optString and optInt.
     */
    private void fillOrderFields(DataItemDetail model, JSONObject object) {
        if (object.optInt("BuyPriceState") != 0) {
            model.setIntValue("BuyPriceState", object.optInt("BuyPriceState"));
            model.setIntValue("BuyPriceArraw", 0);
        } else {
            model.setIntValue("BuyPriceArraw", 1);
        }

        if (object.optInt("SellPriceState") != 0) {
            model.setIntValue("SellPriceState", object.optInt("SellPriceState"));
            model.setIntValue("SellPriceArraw", 0);
        } else {
            model.setIntValue("SellPriceArraw", 1);
        }

        model.setStringValue("OpenPrice", object.optString("OpenPrice"));
        model.setStringValue("BuyPrice", object.optString("BuyPrice"));
        model.setStringValue("SellPrice", object.optString("SellPrice"));
        model.setStringValue("ZoomRule", object.optString("ZoomRule"));
        model.setStringValue("Interest", object.optString("Interest"));
        model.setStringValue("Commission", object.optString("Commission"));
        model.setStringValue("OrderPrice", object.optString("OrderPrice"));
        model.setStringValue("StopLoss", object.optString("StopLoss"));
        model.setStringValue("StopProfit", object.optString("StopProfit"));
        model.setStringValue("Profit", object.optString("Profit"));
        model.setIntValue("UseDip", object.optInt("UseDip"));
        model.setIntValue("ExpireType", object.optInt("ExpireType"));
        model.setIntValue("ProfitState", object.optInt("ProfitState"));
        model.setIntValue("StopLossState", object.optInt("StopLossState"));
        model.setIntValue("StopProfitState", object.optInt("StopProfitState"));
        model.setIntValue("OrderPriceState", object.optInt("OrderPriceState"));
        model.setIntValue("Time", object.optInt("Time"));
        model.setIntValue("Pos_Update_Time", object.optInt("Pos_Update_Time"));
        model.setIntValue("OrderType", object.optInt("OrderType"));
        model.setIntValue("Direction", object.optInt("Direction"));
        model.setStringValue("Volume", object.optString("Volume"));
        model.setIntValue("TradeState", object.optInt("TradeState"));
        model.setIntValue("Digits_", object.optInt("Digits_"));
        model.setStringValue("MarginInitial_", object.optString("MarginInitial_"));
        model.setStringValue("OpenMarginRate", object.optString("OpenMarginRate"));
        model.setStringValue("Pos_YKL", object.optString("Pos_YKL"));
    }

    /**
     * Refreshes an existing tick in place, or creates a new row filled from the whole JSON object
     * and stores it under "" + itemCode. A null object returns null and stores nothing.
     */
    public DataItemDetail upsertTick(int itemCode, JSONObject json) {
        if (json == null) {
            return null;
        } else {
            DataItemDetail tick;
            if (this.tickMap.containsKey("" + itemCode)) {
                tick = this.tickMap.get("" + itemCode);
                fillTickFields(tick, json);
                return tick;
            } else {
                tick = new DataItemDetail();
                JsonUtil.toDataItemDetail(tick, json);
                this.tickMap.put("" + itemCode, tick);
                return tick;
            }
        }
    }

    /**
     * Applies a quote update to a tick row. Each price-state field changes only on a nonzero
     * value, and each arrow flag follows the same 0 or 1 rule as fillOrderFields. CurPriceBgState
     * always takes the incoming value, even 0. Prices, times and trade state are overwritten, with
     * absent keys becoming "" or 0.
     */
    public void fillTickFields(DataItemDetail tick, JSONObject json) {
        if (json.optInt("CurPriceState") != 0) {
            tick.setIntValue("CurPriceState", json.optInt("CurPriceState"));
            tick.setIntValue("CurPriceArraw", 0);
        } else {
            tick.setIntValue("CurPriceArraw", 1);
        }

        tick.setIntValue("CurPriceBgState", json.optInt("CurPriceState"));
        if (json.optInt("OpenPriceState") != 0) {
            tick.setIntValue("OpenPriceState", json.optInt("OpenPriceState"));
        }

        if (json.optInt("CloseState") != 0) {
            tick.setIntValue("CloseState", json.optInt("CloseState"));
        }

        if (json.optInt("HighPriceState") != 0) {
            tick.setIntValue("HighPriceState", json.optInt("HighPriceState"));
        }

        if (json.optInt("LowPriceState") != 0) {
            tick.setIntValue("LowPriceState", json.optInt("LowPriceState"));
        }

        if (json.optInt("BuyPriceState") != 0) {
            tick.setIntValue("BuyPriceState", json.optInt("BuyPriceState"));
            tick.setIntValue("BuyPriceArraw", 0);
        } else {
            tick.setIntValue("BuyPriceArraw", 1);
        }

        if (json.optInt("SellPriceState") != 0) {
            tick.setIntValue("SellPriceState", json.optInt("SellPriceState"));
            tick.setIntValue("SellPriceArraw", 0);
        } else {
            tick.setIntValue("SellPriceArraw", 1);
        }

        tick.setStringValue("CurPrice", json.optString("CurPrice"));
        tick.setStringValue("OpenPrice", json.optString("OpenPrice"));
        tick.setStringValue("ClosePrice", json.optString("ClosePrice"));
        tick.setStringValue("HighPrice", json.optString("HighPrice"));
        tick.setStringValue("LowPrice", json.optString("LowPrice"));
        tick.setStringValue("BuyPrice", json.optString("BuyPrice"));
        tick.setStringValue("SellPrice", json.optString("SellPrice"));
        tick.setStringValue("ZoomRule", json.optString("ZoomRule"));
        tick.setStringValue("Diff", json.optString("Diff"));
        tick.setStringValue("Rise", json.optString("Rise"));
        tick.setStringValue("Percent", json.optString("Percent"));
        tick.setStringValue("CurPrice_Map", json.optString("CurPrice_Map"));
        tick.setIntValue("Time", json.optInt("Time"));
        tick.setIntValue("asPosition", json.optInt("asPosition"));
        tick.setIntValue("StartTime", json.optInt("StartTime"));
        tick.setIntValue("Digits_", json.optInt("Digits_"));
        tick.setIntValue("TradeState", json.optInt("TradeState"));
        tick.setIntValue("OpenStatus", json.optInt("OpenStatus"));
        // A suspended product, TradeState 0, loses its self-select mark on the tick row.
        // selfSelectIds is not changed here.
        if (json.optInt("TradeState") == 0) {
            tick.setIntValue("IsSelf", 0);
        }

    }

    /**
     * Returns 0 once the map is gone instead of throwing.
     */
    public int getPickedCount() {
        return this.pickedPositionIds != null ? this.pickedPositionIds.size() : 0;
    }

    /**
     * Returns the positions on one product and side whose Id was picked by collectPositions. Their
     * Ids are also stored as a JSON array string under "positionIds" in detailInfo. For example,
     * picked Ids 7 and 9 give "[7,9]". Returns null when the scan throws.
     */
    public DataItemResult getPositionsWithIds(int code, int direction) {
        try {
            DataItemResult result = new DataItemResult();
            JSONArray positions = new JSONArray();
            Iterator iterator = this.positionList.getDataList().iterator();

            while (true) {
                while (iterator.hasNext()) {
                    DataItemDetail position = (DataItemDetail) iterator.next();
                    int id = position.getInt("Id");
                    int _codeId = position.getInt("CodeId");
                    int _direction = position.getInt("Direction");
                    if (_codeId == code && _direction == direction && this.pickedPositionIds != null && this.pickedPositionIds.containsKey("" + id)) {
                        result.addItem(position);
                        positions.put(id);
                    }
                }

                result.detailInfo.setStringValue("positionIds", positions.toString());
                return result;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Cleared before parsing, so invalid JSON leaves the close list empty.
     */
    public synchronized void setCloseList(String result) {
        try {
            this.closeList.clear();
            JSONArray array = new JSONArray(result);
            JsonUtil.toDataItemResult(this.closeList, array);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan of closeList for a matching Id, logging as it goes. Returns null when none
     * matches.
     */
    public DataItemDetail findCloseById(int code) {
        Logger.e("getCloseModel = " + code);

        for (int i = 0; i < this.closeList.getDataCount(); ++i) {
            Logger.e("getCloseModel = " + i + " ," + this.closeList.getItem(i).getInt("Id"));
            if (code == this.closeList.getItem(i).getInt("Id")) {
                Logger.e("getCloseModel = " + this.closeList.getItem(i).getInt("Id") + ", " + this.closeList.getItem(i).getString("OrderPrice") + ", " + this.closeList.getItem(i).getString("ClosePrice"));
                return this.closeList.getItem(i);
            }
        }

        return null;
    }

    /**
     * Returns the tick rows for the given codes in the same order. Codes without a row are
     * skipped, so the result can be shorter than the input.
     */
    public DataItemResult getTicksByCodes(List<Integer> codes) {
        DataItemResult result = new DataItemResult();

        try {
            for (int i = 0; i < codes.size(); ++i) {
                String key = codes.get(i).toString();
                DataItemDetail item = this.tickMap.get(key);
                if (item != null) {
                    result.addItem(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Marks the tick and appends the code at the end of the list if absent. addSelfSelect inserts
     * at the front instead.
     */
    public void addSelfSelectCode(int code) {
        this.setSelfFlag(1, code);
        if (!this.selfSelectIds.contains(code)) {
            this.selfSelectIds.add(code);
        }

    }

    /**
     * Stores the caller's list object as the self-select list, so later changes the caller makes
     * to that list show up here.
     */
    public void setSelfSelectIds(ArrayList<Integer> selfSelectIds) {
        this.selfSelectIds = selfSelectIds;
        Logger.i("initSelf is " + this.selfSelectIds.size());
    }

    /**
     * Merges the given ids with the position, order, floating-window and CNY codes. Returns the
     * list only when the set differs from the last one sent, and null otherwise or on any
     * exception.
     */
    public ArrayList<Integer> buildSubscribeList(List ids) {
        try {
            HashSet<Integer> set = new HashSet();
            set.addAll(ids);
            set.addAll(this.positionCodes);
            set.addAll(this.orderCodes);
            if (FloatViewService.windowShowing) {
                set.addAll(FloatListManager.getInstance().codeSet);
            }

            if (this.isCnyAccount()) {
                set.add(3224113);
            }

            ArrayList<Integer> list = new ArrayList();
            list.addAll(set);
            if (!list.containsAll(this.subscribedCodes) || !this.subscribedCodes.containsAll(list)) {
                this.subscribedCodes.clear();
                this.subscribedCodes.addAll(list);
                Log.e(this.logTag, "订阅产品：" + list.size());
                return list;
            } else {
                Logger.e("订阅产品：产品重复了,不发送订阅！！！");
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns every position on one product and side. As a side effect it records their Ids in
     * pickedPositionIds while the map holds fewer than ten entries. Starting empty with twelve
     * matches, the first ten Ids are picked. Ids picked earlier stay in the map.
     */
    public DataItemResult collectPositions(int code, int direction) {
        DataItemResult allResult = new DataItemResult();

        try {
            Iterator iterator = this.positionList.getDataList().iterator();

            while (iterator.hasNext()) {
                DataItemDetail position = (DataItemDetail) iterator.next();
                int id = position.getInt("Id");
                int _codeId = position.getInt("CodeId");
                int _direction = position.getInt("Direction");
                if (_codeId == code && _direction == direction) {
                    allResult.addItem(position);
                    if (this.pickedPositionIds != null && this.pickedPositionIds.size() < 10) {
                        this.pickedPositionIds.put("" + id, id);
                    }
                }
            }
        } catch (Exception e) {

        }

        return allResult;
    }

    /**
     * Copies the rows into a new result and sorts the copy with TimeIdComparator, leaving the
     * input order as it was. A sort failure is printed, and the copy is returned unsorted.
     */
    public DataItemResult sortedCopy(DataItemResult list) {
        if (list == null) {
            return null;
        } else {
            DataItemResult mSorted = new DataItemResult();
            mSorted.appendItems(list);

            try {
                if (mSorted.getDataCount() > 0) {
                    Collections.sort(mSorted.getDataList(), new TimeIdComparator(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mSorted;
        }
    }

    /**
     * Newest first, like the other add methods.
     */
    public synchronized void addHistory(DataItemDetail model) {
        if (this.historyList.getDataCount() > 0) {
            this.historyList.addItem(0, model);
        } else {
            this.historyList.addItem(model);
        }

    }

    public void setFlag(String name, boolean value) {
        this.flagMap.put(name, value);
    }

    /**
     * Returns tick rows for the codes in order, stopping once the result reaches limit. A limit of
     * -1 means no limit. Because the check runs after each add, a limit of 0 still returns one row
     * when any code has a tick.
     */
    public DataItemResult getTicksLimit(List<Integer> codes, int limit) {
        DataItemResult result = new DataItemResult();

        try {
            for (int i = 0; i < codes.size(); ++i) {
                String key = codes.get(i).toString();
                DataItemDetail item = this.tickMap.get(key);
                if (item != null) {
                    result.addItem(item);
                    if (limit != -1 && result.getDataCount() >= limit) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
