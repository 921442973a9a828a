/*
 * Validates order inputs and derives stop-loss, take-profit and pending-entry levels for an order
 * form. checkOrderAllowed gates submission on network state, connection state and action codes,
 * and shows a dialog when it refuses. The range getters all funnel into getRangeErrorMessage,
 * which returns a message from the AppConfig assets JSON, or an empty string for valid input. The
 * fill methods write the reference price, bounds and defaults into an OrderProductInfo. The
 * point/price converters read its action, digits, pointToPrice and priceToPoint, and the
 * two-argument converters also read curInfo.price, so a fill method must run first.
 */
package app.order.pending;

import static www.com.library.util.DoubleConverter.toDouble;
import static www.com.library.util.DoubleConverter.toDoubleData;
import static www.com.library.util.DoubleConverter.toFloatData;
import static www.com.library.util.DoubleConverter.toIntData;
import static www.com.library.util.DoubleConverter.toStringData;

import android.app.Activity;
import android.text.TextUtils;

import app.config2.AppConfig;
import app.common.ReconnectManager;

import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.views.NumericEdit;

import java.math.BigDecimal;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;

/** 下单价格校验及点数与价格转换辅助类 */
 public class OrderPriceHelper {
    /**
     * Overload that always runs the network and connection checks before the action checks.
     */
    public static boolean checkOrderAllowed(Activity context, int tradeAction, int tradeSubAction, boolean allowsConditional) {
        return checkOrderAllowed(context, tradeAction, tradeSubAction, allowsConditional, true);
    }

    /** 检查是否允许下单 */
    public static boolean checkOrderAllowed(Activity context, int tradeAction, int tradeSubAction, boolean allowsConditional, boolean requiresValidation) {
        String alertMessage = null;
        // A null context falls back to the current activity from AppActivities, so the dialogs
        // below still have a host.
        if (context == null) {
            context = AppActivities.getSingleton().currentActivity();
        }
        // With validation on, no network returns false with no dialog. A network that is up while
        // either the trade link or the quote link is down shows the reconnect dialog and returns
        // false. Only both links up falls through to the action checks.
        if (requiresValidation) {
            if (!NetworkMonitor.hasNetWork()) {
                return false;
            } else if (ReconnectManager.getInstance().tradeConnected && ReconnectManager.getInstance().quoteConnected) {
                // 连接正常，继续检查
            } else {
                ReconnectManager.getInstance().showConfirmDialog(context);
                return false;
            }
        }
        // tradeAction 3 wins over any sub action and blocks with message "1018". Otherwise sub
        // action 1 leaves alertMessage null and is allowed; 0, 2, 3 and 4 each block with their
        // own keyed message; 5 blocks only when allowsConditional is true; any other value is
        // allowed.
        if (tradeAction == 3) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1018");
        } else if (tradeSubAction == 1) {
        } else if (tradeSubAction == 0) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1016");
        } else if (tradeSubAction == 2) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1017");
        } else if (tradeSubAction == 3) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1018");
        } else if (tradeSubAction == 4) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1019");
        } else {
            if (allowsConditional) {
                if (tradeSubAction == 5) {
                    alertMessage = AppConfig.getInstance().getAssetsJson().optString("1020");
                }
            }
        }
        // Null means no branch picked a message. Once one is picked, even an empty string, it is
        // shown in an untitled confirm dialog and the order is refused.
        if (alertMessage == null) {
            return true;
        }
        PopupConfirmDialog.createWithTitleAndContent(context, "", alertMessage).show();
        return false;
    }

    /**
     * This getter and the ones down to getPriceLimitError differ only in message key. None sets
     * checkEmpty, so a blank value returns an empty string and counts as valid.
     */
    public static String getVolumeRangeError(String min, String max, String volume) {
        return getRangeErrorMessage(min, max, volume, "1027");
    }

    public static String getStopLossRangeError(String min, String max, String stopLoss) {
        return getRangeErrorMessage(min, max, stopLoss, "1026");
    }

    public static String getTakeProfitRangeError(String min, String max, String takeProfit) {
        return getRangeErrorMessage(min, max, takeProfit, "1025");
    }

    public static String getEntryPriceError(String min, String max, String conditionPrice) {
        return getRangeErrorMessage(min, max, conditionPrice, "1407");
    }

    public static String getLimitPriceError(String min, String max, String limitPrice) {
        return getRangeErrorMessage(min, max, limitPrice, "1408");
    }

    public static String getTriggerPriceError(String min, String max, String triggerPrice) {
        return getRangeErrorMessage(min, max, triggerPrice, "1410", false);
    }

    public static String getPriceLimitError(String min, String max, String marketPrice) {
        return getRangeErrorMessage(min, max, marketPrice, "1024");
    }

    public static String getRangeErrorMessage(String min, String max, String angleCoin, String errorKey) {
        return getRangeErrorMessage(min, max, angleCoin, errorKey, false);
    }

    /**
     * Compares as floats, with min and max inclusive. A value strictly below min or above max
     * returns the message for messageKey, and anything between returns an empty string. A blank
     * value returns the message only when checkEmpty is true. For min "1" and max "10", both "12"
     * and "0.5" give the message, while "10" gives "". An exception from parsing or lookup is
     * printed and the empty string is returned.
     */
    public static String getRangeErrorMessage(String mMin, String mMax, String angleCoin, String messageKey, boolean checkEmpty) {
        String message = "";
        try {
            if (TextUtils.isEmpty(angleCoin)) {
                if (checkEmpty) {
                    message = AppConfig.getInstance().getAssetsJson().optString(messageKey);
                }
            } else if (toFloatData(angleCoin) < toFloatData(mMin)) {
                message = AppConfig.getInstance().getAssetsJson().optString(messageKey);
            } else if (toFloatData(angleCoin) > toFloatData(mMax)) {
                message = AppConfig.getInstance().getAssetsJson().optString(messageKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * @param min   最小值
     * @param max   最大值
     * @param step  步长
     * @param value 下单值
     * @return 错误提示，无误时为空
     */
    public static String getOrderPriceError(String min, String max, String step, String value) {
        // Values equal to min or max at two-decimal tolerance return an empty string at once,
        // skipping the format, range and step checks below.
        boolean equalsMin = DoubleConverter.isEqual(toFloatData(value), toFloatData(min), 2);
        String orderPriceError = "";
        if (!equalsMin && !DoubleConverter.isEqual(toFloatData(value), toFloatData(max), 2)) {
            // Rejects with message "1023" any value with nothing before the decimal point: ""
            // splits to [""], ".5" to ["", "5"] and "." to an empty array. "5." splits to ["5"]
            // and passes on.
            if (value.isEmpty() || value.indexOf(".") != -1) {
                String[] orderSplit = value.split("\\.");
                if (orderSplit == null || orderSplit.length == 0 || "".equals(orderSplit[0])) {
                    return AppConfig.getInstance().getAssetsJson().optString("1023");
                }
            }
            float floatValue = toFloatData(value);
            // The range test below requires a non-zero value between min and max at two-decimal
            // tolerance. The step test scales value and step by 100, rounds each to two places and
            // takes the remainder as an int. Value 1.25 with step 0.1 gives 125 % 10 = 5, so
            // message "1053" is returned with %s replaced by the step; 1.30 gives 130 % 10 = 0 and
            // an empty string.
            double priceValue = floatValue;
            //非0 且在最小值与最大值之间
            if (!DoubleConverter.isEqual(priceValue, 0.0, 2) && !DoubleConverter.isLT(priceValue, toFloatData(min), 2)
                    && !DoubleConverter.isGT(priceValue, toFloatData(max), 2)) {
                /** 放大100倍后看当前值是否为步长的整数倍*/
                return !DoubleConverter.isEqual((int) (DoubleConverter.toFloat(2, floatValue * 100.0F)
                        % DoubleConverter.toFloat(2, toFloatData(step) * 100.0F)), 0.0, 2)
                        ? AppConfig.getInstance().getAssetsJson().optString("1053").replace("%s", step) : orderPriceError;
            }
            // Reached for a zero value or one outside min and max.
            return AppConfig.getInstance().getAssetsJson().optString("1023");
        }
        return "";
    }

    /**
     * 下单价格区间判断
     *
     * @return
     */
    public static String getMarginStepError(String min, String max, String tradeUnit) {
        // Plain range check under key "1409"; a blank value passes.
        return getRangeErrorMessage(min, max, tradeUnit, "1409", false);
    }

    /**
     * 数量超过限制检测
     */
    public static String getVolumeLimitError(String volumeLimit, String volume) {
        // A blank volume and a volume whose integer value exceeds volumeLimit both give message
        // "1022"; a volume equal to the limit passes.
        String alertMessage = "";
        if (TextUtils.isEmpty(volume)) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1022");
        } else if (toIntData(volume) > toIntData(volumeLimit)) {
            alertMessage = AppConfig.getInstance().getAssetsJson().optString("1022");
        }
        return alertMessage;
    }

    /**
     * Range check only, under key "1028"; a blank value passes.
     */
    public static String getVolumeStepError(String min, String max, String volume) {
        return getRangeErrorMessage(min, max, volume, "1028");
    }

    /**
     * 点数与价格间转换
     */
    public static String convertStopLossPointToPrice(String point, OrderProductInfo curInfo) {
        // These four overloads take curInfo.price as the reference price. curInfo must be
        // non-null, because it is dereferenced outside any try block.
        return convertStopLossPointToPrice(point, curInfo, curInfo.price);
    }

    public static String convertStopLossPriceToPoint(String price, OrderProductInfo curInfo) {
        return convertStopLossPriceToPoint(price, curInfo, curInfo.price);
    }

    public static String convertTakeProfitPointToPrice(String point, OrderProductInfo curInfo) {
        return convertTakeProfitPointToPrice(point, curInfo, curInfo.price);
    }

    public static String convertTakeProfitPriceToPoint(String price, OrderProductInfo curInfo) {
        return convertTakeProfitPriceToPoint(price, curInfo, curInfo.price);
    }

    /**
     * Converts take-profit points to a price. A buy (action 1) adds point × pointToPrice to
     * sysPrice and any other action subtracts it; both the offset and the result are rounded to
     * curInfo.digits. With pointToPrice 0.01, digits 2, point 50 and sysPrice 100.00, a buy gives
     * 100.50 and a sell gives 99.50.
     */
    public static String convertTakeProfitPointToPrice(String curPoint, OrderProductInfo curInfo, String sysPrice) {
        if (TextUtils.isEmpty(curPoint)) {
            return "";
        }
        try {
            // BigDecimal compareTo ignores scale, so "0", "0.0" and "0.00" all return "0" without
            // using sysPrice. A non-numeric string throws here and lands in the catch, which also
            // returns "0".
            if (new BigDecimal(curPoint).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }
            double mCurPoint = toDoubleData(curPoint);
            double mSysPrice = toDoubleData(sysPrice);
            double mPrice;
            if (curInfo.action == 1) {
                mPrice = toDouble(curInfo.digits, toDouble(curInfo.digits, curInfo.pointToPrice * mCurPoint) + mSysPrice);
            } else {
                mPrice = toDouble(curInfo.digits, mSysPrice - toDouble(curInfo.digits, curInfo.pointToPrice * mCurPoint));
            }
            Logger.e("changePointToPrice 止盈点转换成价格 mCurPoint = " + mCurPoint + ", mSysPrice = " + mSysPrice + ", mPrice " + mPrice + ", " + curInfo.digits);
            return toStringData(mPrice, curInfo.digits);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Inverse of the method above; mCurPoint here holds the entered price. The price and sysPrice
     * are each multiplied by priceToPoint and rounded to digits - digitOffset places before
     * subtracting. A buy subtracts the reference from the entered price, other actions do the
     * reverse, and the result is formatted to one decimal place. With priceToPoint 100, digit 2,
     * price 100.50 and sysPrice 100.00, a buy gives 10050 - 10000 = 50.
     */
    public static String convertTakeProfitPriceToPoint(String curPrice, OrderProductInfo curInfo, String sysPrice) {
        if (TextUtils.isEmpty(curPrice)) {
            return "";
        }
        try {
            if (new BigDecimal(curPrice).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }
            double mCurPoint = toDoubleData(curPrice);
            double mSysPrice = toDoubleData(sysPrice);
            double mPoint;
            int digit = curInfo.digits - curInfo.digitOffset;
            if (curInfo.action == 1) {
                mPoint = toDouble(digit, mCurPoint * curInfo.priceToPoint) - toDouble(digit, curInfo.priceToPoint * mSysPrice);
            } else {
                mPoint = toDouble(digit, curInfo.priceToPoint * mSysPrice) - toDouble(digit, mCurPoint * curInfo.priceToPoint);
            }
            Logger.e("changePointToPrice 止盈价格转换成点数 curPrice = " + curPrice + ", mSysPrice = " + mSysPrice + ", mPoint " + mPoint + ", " + (curInfo.digits - curInfo.digitOffset));
            return toStringData(mPoint, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Stop-loss mirror of the take-profit conversion: a buy subtracts point × pointToPrice from
     * sysPrice and any other action adds it. With pointToPrice 0.01, digits 2, point 50 and
     * sysPrice 100.00, a buy gives 99.50 and a sell gives 100.50. Blank, zero and unparseable
     * input are handled as in the take-profit version.
     */
    public static String convertStopLossPointToPrice(String point, OrderProductInfo curInfo, String sysPrice) {
        if (TextUtils.isEmpty(point)) {
            return "";
        }
        try {
            if (new BigDecimal(point).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }
            double mCurPoint = toDoubleData(point);
            double mSysPrice = toDoubleData(sysPrice);
            double mPrice = 0;
            if (curInfo.action == 1) {
                mPrice = toDouble(curInfo.digits, mSysPrice - toDouble(curInfo.digits, curInfo.pointToPrice * mCurPoint));
            } else {
                mPrice = toDouble(curInfo.digits, toDouble(curInfo.digits, curInfo.pointToPrice * mCurPoint) + mSysPrice);
            }
            Logger.e("changePointToPrice 止损点转换成价格 mCurPoint = " + mCurPoint + ", mSysPrice = " + mSysPrice + ", mPrice " + mPrice + ", " + curInfo.digits);
            return toStringData(mPrice, curInfo.digits);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * A buy computes the reference minus the entered price and other actions do the reverse, so a
     * stop loss on the losing side yields a positive count. With priceToPoint 100, a buy price of
     * 99.50 against sysPrice 100.00 gives 10000 - 9950 = 50, formatted to one decimal place.
     */
    public static String convertStopLossPriceToPoint(String price, OrderProductInfo curInfo, String sysPrice) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            if (new BigDecimal(price).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }
            double mCurPoint = toDoubleData(price);
            double mSysPrice = toDoubleData(sysPrice);
            double mPoint = 0;
            int digit = curInfo.digits - curInfo.digitOffset;
            if (curInfo.action == 1) {

                mPoint = toDouble(digit, curInfo.priceToPoint * mSysPrice) - toDouble(digit, mCurPoint * curInfo.priceToPoint);
            } else {

                mPoint = toDouble(digit, mCurPoint * curInfo.priceToPoint) - toDouble(digit, curInfo.priceToPoint * mSysPrice);
            }
            Logger.e("changePointToPrice 止损价格转换成点数 curPrice = " + price + ", mSysPrice = " + mSysPrice + ", mPoint " + mPoint + ", " + (curInfo.digits - curInfo.digitOffset));
            return toStringData(mPoint, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 按照下单价格更新各个区间
     */
    public static void fillBuySideLevels(DataItemDetail product, DataItemDetail priceRange, OrderProductInfo curInfo, int action) {

        // Does nothing unless both product and priceRange are present. MinPrice and MaxPrice are
        // used as distances from the reference price, not as absolute prices. For a buy the
        // reference is BuyPrice; the stop loss runs from price - max to price - min and the take
        // profit from price + min to price + max. A sell mirrors both, and each default is the
        // bound nearest the price. With price 100, MinPrice 0.5, MaxPrice 5 and digits 2, a buy
        // gets stop loss 95.00 to 99.50 (default 99.50) and take profit 100.50 to 105.00 (default
        // 100.50).
        if (product != null && priceRange != null) {
            curInfo.action = action;
            curInfo.codeId = product.getString("CodeId");
            curInfo.setRange(priceRange);
            double minPrice = toDoubleData(priceRange.getString("MinPrice"));
            double maxPrice = toDoubleData(priceRange.getString("MaxPrice"));
            //buy
            if (action == 1) {
                String buyingPos = product.getString("BuyPrice");
                curInfo.price = buyingPos;
                curInfo.stopLossLow = subtractAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.stopLossHigh = subtractAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.takeProfitLow = addAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.takeProfitHigh = addAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossHigh;
                curInfo.takeProfitDefault = curInfo.takeProfitLow;
            } else {
                String sellingPos = product.getString("SellPrice");
                curInfo.price = sellingPos;
                curInfo.stopLossLow = addAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.stopLossHigh = addAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.takeProfitLow = subtractAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.takeProfitHigh = subtractAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossLow;
                curInfo.takeProfitDefault = curInfo.takeProfitHigh;
            }

        }
    }

    /**
     * 按照下单价格更新卖价各个区间
     */
    public static void fillSellSideLevels(DataItemDetail product, DataItemDetail priceRange, OrderProductInfo curInfo, int action) {
        // Builds the same bounds and defaults as fillBuySideLevels, but the reference price comes
        // from the opposite quote: a buy (action 1) takes SellPrice and any other action takes
        // BuyPrice.
        if (product != null && priceRange != null) {
            curInfo.action = action;
            curInfo.codeId = product.getString("CodeId");
            curInfo.setRange(priceRange);
            double minPrice = toDoubleData(priceRange.getString("MinPrice"));
            double maxPrice = toDoubleData(priceRange.getString("MaxPrice"));
            //buy
            if (action == 1) {
                String buyingPos = product.getString("SellPrice");
                curInfo.price = buyingPos;
                curInfo.stopLossLow = subtractAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.stopLossHigh = subtractAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.takeProfitLow = addAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.takeProfitHigh = addAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossHigh;
                curInfo.takeProfitDefault = curInfo.takeProfitLow;
            } else {
                String sellingPos = product.getString("BuyPrice");
                curInfo.price = sellingPos;
                curInfo.stopLossLow = addAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.stopLossHigh = addAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.takeProfitLow = subtractAndFormat(toDoubleData(curInfo.price), maxPrice, curInfo.digits);
                curInfo.takeProfitHigh = subtractAndFormat(toDoubleData(curInfo.price), minPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossLow;
                curInfo.takeProfitDefault = curInfo.takeProfitHigh;
            }
        }
    }

    /**
     * 按照下单价格更新各个区间
     */
    public static void fillLevelsWithPrice(DataItemDetail product, DataItemDetail priceRange, OrderProductInfo curInfo, String price, int action, int tradeSubAction) {

        // Stop-loss and take-profit bounds are built around the caller's price, as in
        // fillBuySideLevels. The pending-entry bounds are built around the live quote (BuyPrice
        // for a buy, SellPrice otherwise) with the same min and max distances. For a buy,
        // tradeSubAction 2 puts the entry below the quote and any other value puts it above; for a
        // sell, 2 puts it above and other values below. The entry default is always the bound
        // nearest the quote: BuyPrice 100, MinPrice 0.5, MaxPrice 5 and sub action 2 give 95.00 to
        // 99.50, default 99.50.
        if (product != null && priceRange != null) {
            curInfo.action = action;
            curInfo.price = price;
            curInfo.codeId = product.getString("CodeId");
            curInfo.setRange(priceRange);
            double price2d = toDoubleData(price);
            double minPrice = toDoubleData(priceRange.getString("MinPrice"));
            double maxPrice = toDoubleData(priceRange.getString("MaxPrice"));
            //buy
            if (action == 1) {
                String buyingPos = product.getString("BuyPrice");

                if (tradeSubAction == 2) {
                    curInfo.pendingPriceLow = subtractAndFormat(toDoubleData(buyingPos), maxPrice, curInfo.digits);
                    curInfo.pendingPriceHigh = subtractAndFormat(toDoubleData(buyingPos), minPrice, curInfo.digits);
                    curInfo.pendingPriceDefault = curInfo.pendingPriceHigh;
                } else {
                    curInfo.pendingPriceLow = addAndFormat(toDoubleData(buyingPos), minPrice, curInfo.digits);
                    curInfo.pendingPriceHigh = addAndFormat(toDoubleData(buyingPos), maxPrice, curInfo.digits);
                    curInfo.pendingPriceDefault = curInfo.pendingPriceLow;
                }
                curInfo.stopLossLow = subtractAndFormat(price2d, maxPrice, curInfo.digits);
                curInfo.stopLossHigh = subtractAndFormat(price2d, minPrice, curInfo.digits);
                curInfo.takeProfitLow = addAndFormat(price2d, minPrice, curInfo.digits);
                curInfo.takeProfitHigh = addAndFormat(price2d, maxPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossHigh;
                curInfo.takeProfitDefault = curInfo.takeProfitLow;
            } else {
                String sellingPos = product.getString("SellPrice");
                if (tradeSubAction == 2) {
                    curInfo.pendingPriceLow = addAndFormat(toDoubleData(sellingPos), minPrice, curInfo.digits);
                    curInfo.pendingPriceHigh = addAndFormat(toDoubleData(sellingPos), maxPrice, curInfo.digits);
                    curInfo.pendingPriceDefault = curInfo.pendingPriceLow;
                } else {
                    curInfo.pendingPriceLow = subtractAndFormat(toDoubleData(sellingPos), maxPrice, curInfo.digits);
                    curInfo.pendingPriceHigh = subtractAndFormat(toDoubleData(sellingPos), minPrice, curInfo.digits);
                    curInfo.pendingPriceDefault = curInfo.pendingPriceHigh;
                }
                curInfo.stopLossLow = addAndFormat(price2d, minPrice, curInfo.digits);
                curInfo.stopLossHigh = addAndFormat(price2d, maxPrice, curInfo.digits);
                curInfo.takeProfitLow = subtractAndFormat(price2d, maxPrice, curInfo.digits);
                curInfo.takeProfitHigh = subtractAndFormat(price2d, minPrice, curInfo.digits);
                curInfo.stopLossDefault = curInfo.stopLossLow;
                curInfo.takeProfitDefault = curInfo.takeProfitHigh;
            }

        }
    }

    /**
     * Subtracts through DoubleConverter.sub, then formats to mScale decimal places. The fill
     * methods pass curInfo.digits, so 100 - 0.5 at scale 2 becomes 99.5 formatted to two places.
     */
    public static String subtractAndFormat(double x, double y, int mScale) {
        double result = DoubleConverter.sub(x, y);
        return DoubleConverter.toStringData(result, mScale);
    }

    /**
     * Addition counterpart of subtractAndFormat, used for the bounds above the reference price.
     */
    public static String addAndFormat(double x, double y, int mScale) {
        double result = DoubleConverter.add(x, y);
        return DoubleConverter.toStringData(result, mScale);
    }

    /** 重新设置editview里的数字值修正边界问题 */
    public static void clampEditValue(boolean isButton, String min, String max, NumericEdit view) {
        app.util2.LogUtil.logInfo("getCurrentMaxOrMinValue", isButton + "-min=" + min + "-max=" + max + "-mSure=" + view.getValueString());

        // A button-driven change always clamps the value into min..max; for example, "12" with max
        // "10" becomes "10". Typed input is clamped only when the text is non-empty and parses to
        // non-zero, so an empty or zero field is not replaced by min. In that case the current
        // text is set back unchanged.
        if (isButton) {
            if (toFloatData(view.getValueString()) > toFloatData(max)) {
                view.setText(max);
            } else if (toFloatData(view.getValueString()) < toFloatData(min)) {
                view.setText(min);
            }
        } else {
            if (toFloatData(view.getText()) != 0 && !view.getText().equals("") && !view.getText().equals(null)) {
                if (toFloatData(view.getValueString()) > toFloatData(max)) {
                    view.setText(max);
                } else if (toFloatData(view.getValueString()) < toFloatData(min)) {
                    view.setText(min);
                }
            }else {
                view.setText(view.getText());
            }

        }

    }

}
