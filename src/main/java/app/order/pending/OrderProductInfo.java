package app.order.pending;

import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

/**
 * Price bands of the product on an order form: the order price, the allowed stop-loss,
 * take-profit and pending-price ranges with their defaults (set by {@link OrderPriceHelper}), and
 * the product's precision with the point/price factors (set from the trade parameters by
 * {@link #setRange(DataItemDetail)}).
 */
public class OrderProductInfo {

    /** 1 for a buy, other values for a sell. */
    public int action;
    /** Product code id. */
    public String codeId = "";
    /** Reference (order or open) price. */
    public String price = "";
    /** Decimal places of the product's prices. */
    public int digits;
    /** Decimal places dropped when prices are turned into points; 0 keeps full precision. */
    public int digitOffset;
    /** Points per unit of price, 10^digits. */
    public double priceToPoint = 1d;
    /** Price of one point, 10^-digits; also the step of the price inputs. */
    public double pointToPrice = 1d;

    /** Smallest and largest stop-loss/take-profit distance, in points. */
    public String minPoint = "";
    public String maxPoint = "";
    /** Default stop-loss and take-profit distance, in points (the nearest allowed). */
    public String defaultLossPoint = "";
    public String defaultWinPoint = "";

    /** Allowed stop-loss prices and the default. */
    public String stopLossLow = "";
    public String stopLossHigh = "";
    public String stopLossDefault = "";
    /** Allowed take-profit prices and the default. */
    public String takeProfitLow = "";
    public String takeProfitHigh = "";
    public String takeProfitDefault = "";
    /** Allowed pending-order prices and the default. */
    public String pendingPriceLow = "";
    public String pendingPriceHigh = "";
    public String pendingPriceDefault = "";

    /**
     * Reads the product's trade parameters: "Digits_" gives the precision and the point factors,
     * and the distances "MinPrice"/"MaxPrice" give the point range, whose nearest end is the
     * default distance.
     */
    public void setRange(DataItemDetail priceRange) {
        digits = priceRange.getInt("Digits_");
        priceToPoint = Math.pow(10, digits);
        pointToPrice = DoubleConverter.toDouble(digits, 1d / priceToPoint);
        double minDistance = DoubleConverter.toDoubleData(priceRange.getString("MinPrice"));
        double maxDistance = DoubleConverter.toDoubleData(priceRange.getString("MaxPrice"));
        minPoint = DoubleConverter.toStringData(minDistance * priceToPoint, 1);
        maxPoint = DoubleConverter.toStringData(maxDistance * priceToPoint, 1);
        defaultLossPoint = minPoint;
        defaultWinPoint = minPoint;
    }
}
