/*
 * Orders quote items for a chosen sortType. Type 3 sorts by amplitude, (HighPrice − LowPrice) /
 * CurPrice, largest first. Type 1 sorts ascending by Percent and type 2 descending by Percent. Any
 * other type, or a null item, makes every pair compare equal.
 */
package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

public class ChangeRateComparator implements Comparator<DataItemDetail> {
    public final DataManager owner;
    public final int sortType;

    public ChangeRateComparator(DataManager owner, int sortType) {
        this.owner = owner;
        this.sortType = sortType;
    }

    //涨跌幅大小顺序
    public int compare(DataItemDetail item1, DataItemDetail item2) {
        if ((item1 == null) || (item2 == null)) {
            return 0;
        }
        // Example: high 110, low 90 and current price 100 give an amplitude of 0.2. An item with
        // 0.3 returns -1 against it and so sorts ahead.
        if (sortType == 3) { // 振幅  最高价-最低价/当前价
            float k1 = (DoubleConverter.toFloatData(item1.getString("HighPrice")) - DoubleConverter.toFloatData(item1.getString("LowPrice"))) / DoubleConverter.toFloatData(item1.getString("CurPrice"));
            float k2 = (DoubleConverter.toFloatData(item2.getString("HighPrice")) - DoubleConverter.toFloatData(item2.getString("LowPrice"))) / DoubleConverter.toFloatData(item2.getString("CurPrice"));
            if (Float.compare(k1, k2) > 0) {
                return -1;
            } else if (Float.compare(k1, k2) == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        // When item1 has the larger Percent, sortType 1 returns 1, which places item1 later
        // (ascending order). sortType 2 returns -1, which places it earlier.
        if (DoubleConverter.toFloatData(item1.getString("Percent")) > DoubleConverter.toFloatData(item2.getString("Percent"))) {
            if (sortType == 1) {
                return 1;
            } else if (sortType == 2) {
                return -1;
            } else {
                return 0;
            }
        } else if (DoubleConverter.toFloatData(item1.getString("Percent")) == DoubleConverter.toFloatData(item2.getString("Percent"))) {
            return 0;
        } else {
            if (sortType == 1) {
                return -1;
            } else if (sortType == 2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
