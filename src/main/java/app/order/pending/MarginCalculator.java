/*
 * Estimates order margin and the maximum affordable lots for one quote code. The constructor
 * records CNY-account mode and loads tiered margin levels through loadLevels. getMarginText and
 * getMarginValue refresh the mid rate, then either multiply lots by price or, when tiers exist,
 * charge only the extra tier margin that the new lots add on top of existing same-side lots. In
 * CNY mode the tiered result is converted with weighted open rates built from the position
 * summary, which those two methods store in positionResult before getOpenMargin reads it.
 * calcInitialMargin divides available funds by a per-lot margin.
 */
package app.order.pending;

import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;

import app.data2.DataManager;
import app.presenter.BasePresenter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.app.AppContances;

public class MarginCalculator extends BasePresenter {

    /**
     * Quote code used for tier loading and position lookups; each loadLevels call replaces it.
     */
    public int itemCode;

    /**
     * Margin tiers, one item per tier. VolumesMax_ is the tier's upper lot bound and
     * MarginInitial_ its per-lot margin. When empty, margin is priced plainly as lots times price.
     */
    public DataItemResult levels;

    /**
     * Mirrors DataManager.isActive() as of the last loadLevels call, and chooses between tiered
     * and plain margin.
     */
    public boolean marginMode = false;

    /**
     * Set only in the constructor. It selects conversion by middleRate and the CNH suffix in the
     * margin methods.
     */
    public boolean cnyMode = false;

    /**
     * Assigned only in the tiered branch of getMarginText and getMarginValue, and read by
     * getOpenMargin during that same call.
     */
    public DataItemResult positionResult;

    /**
     * Refreshed at the start of getMarginText and getMarginValue when the tick for the fixed code
     * exists; otherwise the previous values, initially 0, are kept.
     */
    public double middleRate = 0;
    public int rateDigits = 0;

    /**
     * Keeps its previous value when loadLevels receives no quote detail.
     */
    public String marginCurrency = "";

    public MarginCalculator(int quoteCode, DataItemDetail detail) {
        this.itemCode = quoteCode;
        levels = new DataItemResult();
        // cnyMode is read before the first loadLevels call and is not refreshed afterwards.
        cnyMode = DataManager.getInstance().isCnyAccount();

        loadLevels(quoteCode, detail);
    }

    public void loadLevels(int itemCode, DataItemDetail quoteDetail) {
        this.itemCode = itemCode;

        if(quoteDetail != null) {
            marginCurrency = quoteDetail.getString("MarginCurrency");
        }
        marginMode = DataManager.getInstance().isActive(); //保证金模式

        // Tiers are fetched only in margin mode for non-guest accounts; every other case leaves
        // levels empty.
        if(marginMode && GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST){
            String  jsonStr2 = AppTerminal.instance().getMarginLevel(this.itemCode);
            Logger.e("层级保证金 jsonStr2 == "+ jsonStr2);

            // Exceptions are printed and swallowed. If the JSONArray constructor throws, clear()
            // has not yet run, so the earlier tiers remain.
            try {
                if(JsonUtil.isJsonData(jsonStr2)) {
                    JSONArray marketJson2 = new JSONArray(jsonStr2);
                    levels.clear();
                    JsonUtil.toDataItemResult(levels, marketJson2);
                }else{
                    levels.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            levels.clear();
        }
    }

    /**
     * 初始保证金手数
     */
    public double calcInitialMargin(double price){

        DataItemDetail accoutInfo  = DataManager.getInstance().userInfo;

        // Without a user info snapshot the result is 0.
        if (accoutInfo != null ) {
            double available = DoubleConverter.toDoubleData(accoutInfo.getString("Available"));
            // The price argument serves as the per-lot margin unless margin mode has tiers, in
            // which case the first tier's MarginInitial_ replaces it.
            double initMargin = price;

            if (marginMode && levels.getDataCount() > 0) {
                DataItemDetail initMarginInfo = levels.getItem(0);
                initMargin  = DoubleConverter.toDoubleData(initMarginInfo.getString("MarginInitial_")); //单手保证金
            }

            // 需要确定保证金币种
            //混合账户下如果是港币，取港币的HKD/USD价格
            if(!TextUtils.isEmpty(marginCurrency) && marginCurrency.equals("HKD") ) {

                // The HKD conversion happens only when the tick for this fixed code exists. The
                // per-lot margin is divided by that tick's CurPrice and rounded to two decimals.
                DataItemDetail hkdDetail = DataManager.getInstance().getTickByCode(3289649);
                if(hkdDetail != null) {
                    double rateHkd = DoubleConverter.toDoubleData(hkdDetail.getString("CurPrice"));
                    double initMarginTemp = initMargin / rateHkd;
                    initMargin = DoubleConverter.toDouble(2, initMarginTemp);

                    Logger.e("初始保证金手数 ：hkdRate"+rateHkd+"， "+
                            initMarginTemp+"， "+
                            "" +""+ initMargin);
                }
            }

            Logger.e("初始保证金手数2 ：initMargin"+initMargin);

            // A per-lot margin equal to zero at two decimals returns 0 instead of dividing by it.
            if(DoubleConverter.isEqual(initMargin,0.0d,2))
                return 0.0d;

            // Example: 10000 available with a per-lot margin of 500 gives 20.00 lots.
            double initNum = available / initMargin;
            Logger.e("初始保证金手数222 ："+"initMargin"+available+
                    ", "+ initMargin+", "+  initNum);
            return DoubleConverter.toDouble(2, initNum); //可手数
        }
        return 0.0d;
    }

    public String getMarginText(double lots, float price, int tradeDir){
        DataItemDetail detail2 = DataManager.getInstance().getTickByCode(3224113); //人民币
        if(detail2 != null) {
            rateDigits = detail2.getInt("Digits_");
            middleRate = DoubleConverter.toDouble(rateDigits,DoubleConverter.toDoubleData(detail2.getString("CurPrice")));
        }
        Logger.e("devlog", price + "-中间价rate == "+middleRate+", rateDigit ="+rateDigits + "isMargin="+ marginMode);
        //非保证金账户下，预估保证金== 价格 * 手数
        if(!marginMode) {
            return formatMargin(lots, price);
        }

        // Margin mode with no tiers falls back to the same plain lots-times-price estimate.
        if (marginMode && levels.getDataCount() < 1) {
            return formatMargin(lots, price);

        } else {
            // Only same-side existing lots count: the sell total for a sale, and the buy total for
            // any other direction.
            positionResult = DataManager.getInstance().getPositionSummary(itemCode);
            double marginTotalLots = 0.0;
            if(tradeDir == AppContances.TRADE_TYPE_SALE) {
                marginTotalLots = DoubleConverter.toFloatData(positionResult.detailInfo.getString("position_total_sell_lots"));
            } else {
                marginTotalLots = DoubleConverter.toFloatData(positionResult.detailInfo.getString("position_total_buy_lots"));
            }

            // Both lot counts are rounded to two decimals before they are compared against tier
            // bounds.
            double lotsd   = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(lots));
            double marginTotalLotsd   = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(marginTotalLots));

            // CNY mode uses the rate-weighted tier difference with the CNH suffix. Otherwise the
            // plain tier difference is suffixed with marginCurrency, or with the USD string when
            // that is empty.
            if(cnyMode) {
                double cnyMoneyCNY = getItemLevelLockMoneyCNY(marginTotalLotsd, lotsd, tradeDir, middleRate);
                Logger.e("devlog", cnyMode + "-保证金人民币最终结果 getItemLevelLockMoneyCNY MarginInitial == "+cnyMoneyCNY);

                return DoubleConverter.toStringData(cnyMoneyCNY + 0.0001, 2)+ AppMain.getAppString(R.string.CNH);

            }

            double marginMoney = getItemLevelLockMoney(marginTotalLotsd, lotsd);
            Logger.e("devlog", cnyMode + "-保证金美元最终结果 getItemLevelLockMoney MarginInitial == "+marginMoney);
            if(!TextUtils.isEmpty(marginCurrency)){
                return DoubleConverter.toStringData(marginMoney + 0.0001, 2)+ marginCurrency;
            }

            return DoubleConverter.toStringData(marginMoney + 0.0001, 2)
                    + AppMain.getAppString(R.string.USD);
        }
    }

    /**
     * 获取保证金金额,美元还是人民币,不带币种
     */
    public String getMarginValue(double lots, float price, int tradeDir){
        // The rate refresh and branch order match getMarginText; only the output differs, which
        // here is a bare number.
        DataItemDetail detail2 = DataManager.getInstance().getTickByCode(3224113); //人民币
        if(detail2 != null) {
            rateDigits = detail2.getInt("Digits_");
            middleRate = DoubleConverter.toDouble(rateDigits,DoubleConverter.toDoubleData(detail2.getString("CurPrice")));
        }
        //非保证金账户下，预估保证金== 价格 * 手数
        if(!marginMode) {
            return formatPlainMargin(lots, price);
        }

        if (marginMode && levels.getDataCount() < 1) {
            return formatPlainMargin(lots, price);

        } else {
            positionResult = DataManager.getInstance().getPositionSummary(itemCode);
            double marginTotalLots = 0.0;
            if(tradeDir == AppContances.TRADE_TYPE_SALE) {
                marginTotalLots = DoubleConverter.toFloatData(positionResult.detailInfo.getString("position_total_sell_lots"));
            } else {
                marginTotalLots = DoubleConverter.toFloatData(positionResult.detailInfo.getString("position_total_buy_lots"));
            }
            double lotsd   = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(lots));
            double marginTotalLotsd   = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(marginTotalLots));

            if(cnyMode) {
                double cnyMoneyCNY = getItemLevelLockMoneyCNY(marginTotalLotsd, lotsd, tradeDir, middleRate);
               return DoubleConverter.toStringData(cnyMoneyCNY + 0.0001, 2);
            } else {
                double marginMoney = getItemLevelLockMoney(marginTotalLotsd, lotsd);
               return DoubleConverter.toStringData(marginMoney + 0.0001, 2);
            }
        }
    }

    private String formatPlainMargin(double lots, float price) {
        // Example: 2 lots at price 1.5 give 3.0, which becomes 21.30 in CNY mode with middleRate
        // 7.1. BigDecimal rounds half up to two places.
        double marginValue = lots * price;
        if(cnyMode) {
            return new BigDecimal(marginValue * middleRate).setScale(2, RoundingMode.HALF_UP).toString();
        } else {
            return new BigDecimal(marginValue).setScale(2, RoundingMode.HALF_UP).toString();
        }
    }

    private String formatMargin(double lots, float price) {
        double marginValue = lots * price;

        // Builds a labelled string from string resources: the CNY template with the converted
        // value, the generic template plus marginCurrency, or the USD template when no currency is
        // known.
        if(cnyMode) {
            return AppMain.getAppString(R.string.order_title_CNY, marginValue * middleRate);
        } else {

            if(!TextUtils.isEmpty(marginCurrency)){
                return AppMain.getAppString(R.string.order_title_cy, marginValue) + marginCurrency;
            }else{
                return AppMain.getAppString(R.string.order_title_USD, marginValue);
            }

        }
    }

    /**
     * 获取加权汇率
     *
     * @param marginTotalLots ：下单之前持仓手数
     * @param lots            ： 下单手数
     * @param tradeDir        ： 下单方向
     * @param price           ： 中间价
     */
    private double getItemLevelOpenRate(double marginTotalLots,
                                        double lots, int tradeDir, double price) {
        // The weighted rate is (mid price × new lots + existing same-side OpenMarginRate × Volume
        // sum) / total lots, or 0 when the total is 0. Example: a sum of 14.0 over 2 lots plus 1
        // new lot at 7.3 gives 21.3 / 3 = 7.1.
        double openRate = 0.0d;
        double marginTotalLotsd = marginTotalLots + lots;

        if (marginTotalLotsd != 0.0d) {
            double d1 = price * lots;
            double d2 = getOpenMargin(tradeDir); //持仓单之前加权汇率
            openRate = (d1 + d2) / marginTotalLotsd;  //加权汇率
        }

        //如果新开张，加权汇率等于当前中间价
        boolean is1 = DoubleConverter.isEqual(marginTotalLots, 0, 2);
        // With no prior lots, the result is rounded to rateDigits, the same rounding applied to
        // middleRate.
        if(is1){
            openRate = DoubleConverter.toDouble(rateDigits, openRate);
        }

        Logger.e("保证金加权汇率 getItemLevelOpenRate OpenRate == "+openRate);
        return openRate;
    }

    /**
     * 单个仓位的保证金计算
     *
     * @param tStr   :手数
     */
    public double calcLoopItemMargin(double tStr) {


        // 找到需要取到的层级
        int level = 1;
        // level starts at 1, rises once for each tier whose VolumesMax_ is below tStr, and is then
        // capped at the tier count. With no tiers it becomes 0 and the margin is 0.
        for (int i = 0; i < levels.getDataCount(); i++) {
            //计算层级

            DataItemDetail detail = levels.getItem(i);
            //最大层级手数大于该手数，往上升级。
            if (tStr > DoubleConverter.toDoubleData(detail.getString("VolumesMax_"))) {
                level = level + 1;
            }
        }

        if (level > levels.getDataCount()) {
            level = levels.getDataCount();
        }

        int tempLevel = level;


        // Each tier before the reached one adds its full band, (VolumesMax_ minus the previous
        // bound) × MarginInitial_; the reached tier adds only the lots above the previous bound.
        // Example: with tiers 100 at 10 and 200 at 20, 150 lots cost 100×10 + 50×20 = 2000, and 50
        // lots cost 50×10 = 500.
        double lotsMargin = 0.0d;
        // 手数 转换的 保证金是多少 除去最后一级，是其它的层级,例如第一层100～200，第二层是200以上
        //最后一层是其它，加权计算
        for (int i = 0; i < tempLevel; i++) {
            double volumesMax = DoubleConverter.toDoubleData(levels.getItem(i).getString("VolumesMax_"));
            double initM = DoubleConverter.toDoubleData(levels.getItem(i).getString("MarginInitial_"));

            double midM = 0.0d;
            if (i == 0) { //在最低层级,限仓手数
                // When the first tier is the reached one, every lot is charged at its rate. With a
                // single tier this includes lots above its bound.
                if (tempLevel == 1) { //在最后一级或者最低层级
                    midM =   (tStr * initM);

                } else {
                    midM = volumesMax * initM;
                }
            } else if (i >= tempLevel - 1) { // 最后层
                double lowerVolMax = DoubleConverter.toDoubleData(levels.getItem(i - 1).getString("VolumesMax_"));
                double mid0 = tStr - lowerVolMax;
                double mid1 = Math.abs(mid0);
                midM = mid1 * initM;

            } else {
                midM = (volumesMax - DoubleConverter.toDoubleData(
                        levels.getItem(i - 1).getString("VolumesMax_"))) * initM;
            }
            lotsMargin = lotsMargin + midM;

        }
        Logger.e("保证金层级计算结果 MarginInitial == "+lotsMargin);
        return lotsMargin;
    }

    /**
     * 层级保证金计算方法
     * @param marginTotalLots 下单之前仓位手数
     * @param lots  下单手数
     */
    private double getItemLevelLockMoney(double marginTotalLots, double lots) {

        // The order is charged only the margin it adds. With the example tiers, 50 existing lots
        // plus 100 new lots cost 2000 − 500 = 1500.
        double startLots = marginTotalLots + lots;
        double mid1 = calcLoopItemMargin(startLots);
        double mid2 = calcLoopItemMargin(marginTotalLots);

        return mid1 - mid2;

    }


    /**
     * 层级保证金计算方法
     */
    private double getItemLevelLockMoneyCNY(double marginTotalLots, double lots, int tradeDir, double price) {
        double mid0 = 0.0d;
        double diff = marginTotalLots + lots; //下单总手数
        double mid1 = calcLoopItemMargin(diff);
        double openRate = getItemLevelOpenRate(marginTotalLots, lots, tradeDir, price);

        double mid2 = calcLoopItemMargin(marginTotalLots);
        double openRateByTradeDir = getItemLevelOpenRateByTradeDir(marginTotalLots, tradeDir);
        // Each margin is converted at its own rate. The total after the order uses the weighted
        // rate that includes the new lots, the existing margin uses the existing positions'
        // average rate, and the difference is returned.
        mid0 = ((mid1 * openRate) - (mid2 * openRateByTradeDir));

        return mid0;
    }


    /**
     * 持仓单平均汇率
     */
    private double getItemLevelOpenRateByTradeDir(double marginTotalLotsd, int tradeDir) {

        double openRatio = 0.0d;
        // Gives the average open rate of the existing same-side lots, or 0 when there are none.
        if (marginTotalLotsd != 0.0d) {
            double d1 = 0.0;
            d1 = getOpenMargin(tradeDir);
            openRatio = d1 / marginTotalLotsd;  //所有持仓单平均汇率
        }
        Logger.e("保证金持仓单加权汇率 getItemLevelOpenRateByTradeDir OpenRate == "+openRatio);
        return openRatio;
    }



    private double getOpenMargin(int tradeDir){

        DataItemResult detailResult = positionResult;
        int totalItem = detailResult.getDataCount();
        double margin = 0.0d;

        if(totalItem > 0){
            // Sums OpenMarginRate × Volume over items whose Direction matches. A sale matches sale
            // positions, any other direction matches buy positions, and null items are skipped.
            for(int i=0; i<detailResult.getDataCount(); i++){
                DataItemDetail detail = detailResult.getItem(i);
                if(tradeDir == AppContances.TRADE_TYPE_SALE){ //卖
                    if(detail != null ? detail.getInt("Direction") == AppContances.TRADE_TYPE_SALE : false){
                        double temp = DoubleConverter.toDoubleData(detail.getString("OpenMarginRate"));
                        double lots = DoubleConverter.toDoubleData(detail.getString("Volume"));
                        margin = margin + temp * lots;
                    }


                }else{
                    if(detail != null ? detail.getInt("Direction") == AppContances.TRADE_TYPE_BUY : false){
                        double temp = DoubleConverter.toDoubleData(detail.getString("OpenMarginRate"));
                        double lots = DoubleConverter.toDoubleData(detail.getString("Volume"));
                        margin = margin +  temp * lots;
                    }
                }
            }
        }

        return margin;
    }

}
