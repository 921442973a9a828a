/*
 * Sorts newest Time first, breaks ties by larger Id first, and treats a null item as equal to
 * anything.
 */
package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;

public class TimeIdComparator implements Comparator<DataItemDetail> {
    public final DataManager owner;

    public TimeIdComparator(DataManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DataItemDetail item1, DataItemDetail item2) {

        if ((item1 == null) || (item2 == null)) {
            return 0;
        }
        if (item1.getInt("Time") > item2.getInt("Time")) {
            return -1;
        } else if (item1.getInt("Time") == item2.getInt("Time")) {
            // Example: with equal Time, Id 7 against Id 9 returns 1, so the item with Id 9 comes
            // first.
            if (item2.getInt("Id") > item1.getInt("Id")) {
                return 1;
            } else if (item2.getInt("Id") == item1.getInt("Id")) {
                return 0;
            } else {
                return -1;
            }

        } else {
            return 1;
        }
    }
}
