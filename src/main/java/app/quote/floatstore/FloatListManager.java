/*
 * Keeps the ordered list of quote codes shown in the floating quote window, as strings in codes
 * with the same values as integers in codeSet, and mirrors changes to the '#'-joined list kept by
 * QuoteSpUtil. The first getInstance call after creation or release loads the list from
 * preferences, or from FakeTradeFeed.favoriteIds when none is stored, but only once DataManager
 * reports switch "15" on. Readers such as getPage go through collectDetails, which looks each code
 * up in DataManager's tickMap. Add and remove calls also set the matching tick's IsFloat field to
 * 1 or 0.
 */
package app.quote.floatstore;

import android.util.Log;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class FloatListManager {

    /**
     * Cleared by release, so the next getInstance builds a new manager.
     */
    public static volatile FloatListManager instance;
    public List<String> codes;
    public HashSet<Integer> codeSet;
    /**
     * Stays true until a load completes, so initData retries on each getInstance while the switch
     * is off.
     */
    public boolean needsInit = true;

    public static synchronized FloatListManager getInstance() {
        if (instance == null) {
            synchronized (FloatListManager.class) {
                if (instance == null) {
                    instance = new FloatListManager();
                    instance.initCollections();
                }
            }
        }

        // Runs on every call, but after one completed load initData returns at once.
        instance.initData();
        return instance;
    }

    private void initCollections() {
        codes = new CopyOnWriteArrayList<>();
        codeSet = new HashSet<>();
    }

    private void initData() {
        if (!needsInit) return;

        if (!DataManager.getInstance().isSwitchOn("15")) {
            return;
        }
        Log.e("", "QuoteFloatDataManager initData-1");
        codes.clear();
        codeSet.clear();

        // Each stored code must parse as an integer, or Integer.valueOf below throws.
        codes.addAll(QuoteSpUtil.getInstance().getFloatList());
        if (codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                codeSet.add(Integer.valueOf(codes.get(i)));
            }
        } else {
            // Nothing stored, so the list is seeded from the favourites, which are also persisted.
            fillFromCodeList();
        }
        // Prunes codes without a usable tick before the list is first used.
        collectDetails();
        needsInit = false;
    }

    /**
     * Returns the ticks for the codes in list order, skipping and then removing from codes any
     * code whose tick is missing or has a TradeState of 0. The removal touches only the in-memory
     * list: codeSet and the stored string keep the code.
     */
    public DataItemResult collectDetails() {
        ConcurrentHashMap<String, DataItemDetail> ticks = DataManager.getInstance().tickMap;
        DataItemResult result = new DataItemResult();
        List<String> failedCodes = new ArrayList<>();

        // An exception mid-loop keeps the ticks gathered so far, and the failed codes found before
        // it are still pruned.
        try {
            for (int i = 0; i < codes.size(); i++) {
                String codeId = codes.get(i);
                DataItemDetail detail = ticks.get(codeId);
                if (detail == null || detail.getInt("TradeState") == 0) {
                    failedCodes.add(codeId);
                } else {
                    result.addItem(detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清理无效数据
        if (failedCodes.size() > 0) {
            for (int i = 0; i < failedCodes.size(); i++) {
                codes.remove(failedCodes.get(i));
            }
        }

        return result;
    }

    public int getSize() {
        Logger.e("getFloatTickList 删除后size = " + (codes != null ? codes.size() : 0));
        return codes != null ? codes.size() : 0;
    }

    /**
     * Acts only when codes is empty. Favourite ids 3 and 7 become the codes "3" and "7" and the
     * stored string "3#7".
     */
    public void fillFromCodeList() {
        if (codes.size() < 1) {
            int size = FakeTradeFeed.favoriteIds.size();
            String saveString = "";
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String codeId = FakeTradeFeed.favoriteIds.get(i).toString();
                    codes.add(codeId);
                    codeSet.add(Integer.valueOf(codeId));

                    if ("".equals(saveString)) {
                        saveString = codeId;
                    } else {
                        saveString = saveString + "#" + codeId;
                    }
                }
                QuoteSpUtil.getInstance().saveFloatList(saveString);
            }
        }
    }

    /**
     * Clears the shared instance and this object's collections; needsInit true makes the next
     * instance load again.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }

        if (codes != null) {
            codes.clear();
            codes = null;
        }

        if (codeSet != null) {
            codeSet.clear();
            codeSet = null;
        }

        needsInit = true;
    }

    /**
     * Sets IsFloat to 1 on each tick whose CodeId is in codes and to 0 on every other tick; with a
     * null or empty list no tick is touched.
     */
    public void updateFloatFlags() {
        if (codes == null || codes.size() < 1) {
            return;
        }

        ConcurrentHashMap<String, DataItemDetail> ticks = DataManager.getInstance().tickMap;
        for (String key : ((AbstractMap<String, DataItemDetail>) ticks).keySet()) {
            DataItemDetail detail = ticks.get(key);
            if (detail == null) {
                continue;
            }

            boolean isFloat = false;
            for (int i = 0; i < codes.size(); i++) {
                int codeId = detail.getInt("CodeId");
                if (codes.get(i).equals(codeId + "")) {
                    isFloat = true;
                    break;
                }
            }

            if (isFloat) {
                detail.setIntValue("IsFloat", 1);
            } else {
                detail.setIntValue("IsFloat", 0);
            }
        }
    }

    /**
     * A new code goes to the front of codes and to the end of the stored string; a code already
     * listed only gets its IsFloat flag set.
     */
    public void addItem(DataItemDetail detail) {
        setFloatFlag(1, detail.getInt("CodeId"));

        if (!codes.contains(detail.getInt("CodeId") + "")) {
            codes.add(0, detail.getInt("CodeId") + "");
            QuoteSpUtil.getInstance().addFloatCode(detail.getInt("CodeId"));
            codeSet.add(detail.getInt("CodeId"));
        }
    }

    /**
     * Only the first matching entry is removed, and the stored string changes only when a match is
     * found.
     */
    public void removeItem(DataItemDetail detail) {
        setFloatFlag(0, detail.getInt("CodeId"));
        codeSet.remove(detail.getInt("CodeId"));
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).equals(detail.getInt("CodeId") + "")) {
                codes.remove(i);
                QuoteSpUtil.getInstance().removeFloatCode(detail.getInt("CodeId"));
                break;
            }
        }
    }

    /**
     * page counts from 1, and the page size comes from the KEY_SHOW_NUMBER preference, default
     * "6". With 6 per page, page 2 covers items 6 to 11, cut at the count of valid ticks.
     */
    public DataItemResult getPage(int page, boolean showAll) {
        String pageSize = QuoteSpUtil.getInstance().getString(QuoteSpUtil.KEY_SHOW_NUMBER, "6");
        int num = Integer.valueOf(pageSize);
        int startLoc = (page - 1) * num;
        int endLoc = num + startLoc;

        DataItemResult allTicks = collectDetails();
        // page 0 or below starts at 0; with showAll its end stays at or below 0, so the page comes
        // back empty.
        if (startLoc < 0) {
            startLoc = 0;
        }

        int i = startLoc;
        int j = endLoc;
        if (!showAll) {
            // Without showAll the page holds only its first item.
            j = i + 1;
        }
        if (j > allTicks.getDataCount()) {
            j = allTicks.getDataCount();
        }

        DataItemResult newTicks = new DataItemResult();
        for (; i < j; i++) {
            newTicks.addItem(allTicks.getItem(i));
        }

        return newTicks;
    }

    /**
     * Codes with no tick in tickMap are skipped.
     */
    private void setFloatFlag(int flag, int codeId) {
        ConcurrentHashMap<String, DataItemDetail> ticks = DataManager.getInstance().tickMap;
        if (ticks != null && ticks.containsKey(codeId + "")) {
            DataItemDetail detail = ticks.get(codeId + "");
            detail.setIntValue("IsFloat", flag);
        }
    }

    /**
     * Appends without storing the code or adding it to codeSet.
     */
    public void addCode(final int codeId) {
        setFloatFlag(1, codeId);
        if (!codes.contains(codeId + "")) {
            codes.add(codeId + "");
        }
    }

    /**
     * Replaces codes with the result's CodeIds in order and stores them joined by '#'; codeSet is
     * not rebuilt, and an empty result stores an empty string.
     */
    public void replaceList(DataItemResult result) {
        codes = new CopyOnWriteArrayList<>();

        int num = result.getDataCount();
        String saveString = "";
        for (int i = 0; i < num; i++) {
            DataItemDetail detail = result.getItem(i);
            codes.add(detail.getInt("CodeId") + "");
            String st = codes.get(i);

            if ("".equals(saveString)) {
                saveString = st;
            } else {
                saveString = saveString + "#" + st;
            }
        }
        QuoteSpUtil.getInstance().saveFloatList(saveString);
        Logger.e("gw.com.android", "addFloatList 悬浮产品编辑 " + codes.size() + codes.toString());
    }
}
