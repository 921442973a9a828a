package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;

public class TimeIdComparator implements Comparator<DataItemDetail> {
    public final DataManager owner;

    public TimeIdComparator(DataManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DataItemDetail str1, DataItemDetail str2) {

        if ((str1 == null) || (str2 == null)) {
            return 0;
        }
        // Newest Time comes first. Equal times put the larger Id first, and a null item compares
        // equal to everything.
        if (str1.getInt("Time") > str2.getInt("Time")) {
            return -1;
        } else if (str1.getInt("Time") == str2.getInt("Time")) {
            if (str2.getInt("Id") > str1.getInt("Id")) {
                return 1;
            } else if (str2.getInt("Id") == str1.getInt("Id")) {
                return 0;
            } else {
                return -1;
            }

        } else {
            return 1;
        }
    }
}
