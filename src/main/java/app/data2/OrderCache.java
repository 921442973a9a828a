/*
 * Holds the singleton cache of order rows in a DataItemResult, plus a LongSparseArray that maps
 * each row's "Id" to its position. loadFromJson replaces every row and rebuilds that index.
 * collectMatchingIds merges incremental JSON into existing rows without adding or removing any, so
 * positions stay unchanged. findDetail and updatePositionSummary locate a row by CodeId and
 * Direction, and recompute its profit, percent and volume totals from DataManager's positions.
 */
package app.data2;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class OrderCache {
    // 主数据存储
    public DataItemResult dataResult = new DataItemResult();

    // ID快速索引表
    public LongSparseArray<Integer> idIndex = new LongSparseArray<>();

    // 单例实现
    public static volatile OrderCache instance = null;

    /**
     * If two rows share an Id, the later row's position wins, because put overwrites the earlier
     * entry.
     */
    private synchronized void rebuildIndex() {
        idIndex.clear();
        for (int i = 0; i < dataResult.getDataCount(); i++) {
            DataItemDetail item = dataResult.getItem(i);
            int id = item.getInt("Id");
            idIndex.put(id, i);
        }
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created even under
     * concurrent first calls.
     */
    public static OrderCache getInstance() {
        if (instance == null) {
            synchronized (OrderCache.class) {
                if (instance == null) {
                    instance = new OrderCache();
                }
            }
        }
        return instance;
    }
    /**
     * Nulling instance makes the next getInstance() build a fresh, empty cache. This object is
     * left with null fields.
     */
    public void clearCache(){
        if (instance != null) {
            instance = null;
        }
        if (dataResult!=null){
            dataResult.clear();
            dataResult = null;
        }
        if (idIndex!=null){
            idIndex.clear();
            idIndex = null;
        }
    }

    /**
     * 通过ID快速定位数据项
     */
    public int findIndex(int id) {
        // Returns -1 for an Id that is not in the index.
        Integer index = idIndex.get(id);
        return index != null ? index : -1;
    }

    /**
     * 全量初始化数据
     * @param jsonData 全量JSON数据
     */
    public synchronized void loadFromJson(String jsonData) {
        // The old rows are cleared before parsing. On a parse error the stack trace is printed,
        // and the index is still rebuilt from whatever rows dataResult then holds.
        try {
            dataResult.clear();
            JSONArray parser = new JSONArray(jsonData);
            JsonUtil.toDataItemResult(dataResult, parser);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rebuildIndex();
    }

    /**
     * 解析增量订单JSON数据
     *
     * @param jsonData JSON格式字符串
     * @return 匹配的ID列表
     */
    public ArrayList<Integer> collectMatchingIds(int nCodeId, String jsonData) {
        // The set removes duplicate Ids, so the returned list follows hash order, not input order.
        HashSet<Integer> resultSet = new HashSet<>(); // 自动去重
        try {
            JSONArray jsonArray = new JSONArray(jsonData);

            for (int i=0; i<jsonArray.length(); i++){
                JSONObject jtem = jsonArray.getJSONObject(i);
                // Every row whose CodeId matches adds the incoming Id, even if Direction differs.
                // The first row matching both CodeId and Direction is overwritten, and the scan
                // stops there. Example: incoming CodeId 5, Direction 1, Id 42 against rows (5,2)
                // then (5,1): Id 42 is collected and the second row is filled. A missing key
                // throws, which ends the whole loop, and the Ids gathered so far are returned.
                for (DataItemDetail item : dataResult.getDataList()) {
                    if (jtem.getInt("CodeId") != item.getInt("CodeId")) {
                        continue;
                    }
                    resultSet.add(jtem.getInt("Id")); // 仅收集存在于顺序表中的ID
                    if (jtem.getInt("Direction") == item.getInt("Direction")) {
                        fillFromJson(item, jtem);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(resultSet);
    }


    /**
     * A non-zero price state is stored with arrow 0. A zero state keeps the row's previous state
     * and sets the arrow to 1. All other fields are overwritten, so keys absent from the JSON
     * replace old values with the opt defaults.
     */
    private void fillFromJson(DataItemDetail detail, JSONObject json) {
        // 买卖价格状态全量更新
        if (json.optInt("BuyPriceState") != 0) {
            detail.setIntValue("BuyPriceState", json.optInt("BuyPriceState"));
            detail.setIntValue("BuyPriceArraw", 0);
        } else {
            detail.setIntValue("BuyPriceArraw", 1);
        }

        if (json.optInt("SellPriceState") != 0) {
            detail.setIntValue("SellPriceState", json.optInt("SellPriceState"));
            detail.setIntValue("SellPriceArraw", 0);
        } else {
            detail.setIntValue("SellPriceArraw", 1);
        }

        // 价格字段批量赋值
        detail.setStringValue("OpenPrice", json.optString("OpenPrice"));
        detail.setStringValue("BuyPrice", json.optString("BuyPrice"));
        detail.setStringValue("SellPrice", json.optString("SellPrice"));

        // 业务字段全量更新
        detail.setStringValue("ZoomRule", json.optString("ZoomRule"));
        detail.setStringValue("Interest", json.optString("Interest"));
        detail.setStringValue("Commission", json.optString("Commission"));
        detail.setStringValue("OrderPrice", json.optString("OrderPrice"));
        detail.setStringValue("StopLoss", json.optString("StopLoss"));
        detail.setStringValue("StopProfit", json.optString("StopProfit"));
        detail.setStringValue("Profit", json.optString("Profit"));
        detail.setIntValue("UseDip", json.optInt("UseDip"));
        detail.setIntValue("ExpireType", json.optInt("ExpireType"));

        // 状态字段数值化处理
        detail.setIntValue("ProfitState", json.optInt("ProfitState"));
        detail.setIntValue("StopLossState", json.optInt("StopLossState"));
        detail.setIntValue("StopProfitState", json.optInt("StopProfitState"));
        detail.setIntValue("OrderPriceState", json.optInt("OrderPriceState"));
        detail.setIntValue("Time", json.optInt("Time"));
        detail.setIntValue("Pos_Update_Time", json.optInt("Pos_Update_Time"));
        detail.setIntValue("OrderType", json.optInt("OrderType"));
        detail.setIntValue("Direction", json.optInt("Direction"));
        detail.setStringValue("Volume", json.optString("Volume"));
        detail.setIntValue("TradeState", json.optInt("TradeState"));
        detail.setIntValue("Digits_", json.optInt("Digits_"));
        detail.setStringValue("Pos_YKL", json.optString("Pos_YKL"));
        detail.setIntValue("Pos_Count", json.optInt("Pos_Count"));
    }

    /**
     * Linear scan that returns the first row matching both CodeId and Direction, or null when none
     * matches.
     */
    public DataItemDetail findDetail(int nCodeId, int nDirection){
        DataItemDetail save = null;
        for (DataItemDetail item: dataResult.getDataList()){
            if ((nCodeId == item.getInt("CodeId")) && nDirection == item.getInt("Direction")){
                return item;
            }
        }
        return save;
    }
    /**
     * 更新一键平仓的盈亏合计
     */
    public void updatePositionSummary(int nCodeId, int nDirection, DataItemDetail save) {
        DataItemResult posItem = DataManager.getInstance().getPositionsWithIds(nCodeId, nDirection);
        // Nothing changes when there is no summary row or DataManager returns no position result.
        if ((null == save) || (null == posItem)) {
            return;
        }

        // Example: positions with profit 10 and -4, margins 100×0.5 and 200×0.5 and volumes 1 and
        // 2 give profit 6, margin 150, percent 4.00 and volume 3.00. Any non-numeric field makes
        // parseFloat throw to the caller.
        float profit = 0;
        float margin = 0;
        float volume = 0;
        for (DataItemDetail posDetail : posItem.getDataList()) {
            float tempProfit = Float.parseFloat(posDetail.getString("Profit"));
            float tempVolume = Float.parseFloat(posDetail.getString("Volume"));
            profit += tempProfit;
            volume += tempVolume;

            float tempMargin = Float.parseFloat(posDetail.getString("MarginInitial_"));
            float tempOpenMarginRate = Float.parseFloat(posDetail.getString("OpenMarginRate"));
            float positionMargin = tempMargin * tempOpenMarginRate;

            margin += positionMargin;

           Logger.v("一键平仓盈亏计算1 = " + tempMargin + "， " + tempOpenMarginRate + ", " + positionMargin);
            Logger.v("一键平仓盈亏计算2 = " + profit + "， " + margin + ", " + volume);
        }

        float percent = 0;
        percent = 100.0f * (profit) / margin;
        // When margin is zero to 2 decimals, percent is forced to 0 instead of keeping the result
        // of dividing by it.
        if (DoubleConverter.isEqual(margin, 0.0, 2)) {
            percent = 0.0f;
        }

       Logger.v("一键平仓盈亏计算3 = " + profit + ", " + percent + ", " + volume);

        // The sign is judged at 2 decimals, so a profit of 0.004 gives ProfitState 0.
        if (DoubleConverter.isGT(profit, 0, 2)) {
            save.setIntValue("ProfitState", 1);
        } else if (DoubleConverter.isLT(profit, 0, 2)) {
            save.setIntValue("ProfitState", -1);
        } else {
            save.setIntValue("ProfitState", 0);
        }
        save.setStringValue("Profit", DoubleConverter.toStringData(profit, 2));
        save.setStringValue("Pos_YKL", DoubleConverter.toStringData(percent, 2));
        save.setStringValue("Volume", DoubleConverter.toStringData(volume, 2));

       Logger.v("一键平仓盈亏计算4 = " + save.getString("Profit") + ", "
                + save.getString("Pos_YKL") + ", "
                + save.getString("Volume"));

    }

}
