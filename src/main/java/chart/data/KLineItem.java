/*
 * Holds one daily candle, which StockData.parseKLine fills field by field; toString joins every
 * field as name=value pairs separated by spaces.
 */
package chart.data;

public class KLineItem {
    public String date;
    public float open;
    public float close;
    public float high;
    public float low;
    public float volume;
    /**
     * parseKLine leaves changePrice and range at their zero defaults.
     */
    public double changePrice;
    // 涨幅
    public float range;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("date=").append(date).append(" open=").append(open).append(" close=")
                .append(close).append(" high=").append(high).append(" low=").append(low)
                .append(" vol=").append(volume).append(" changePrice=").append(changePrice)
                .append(" range=").append(range);

        return sb.toString();
    }
}
