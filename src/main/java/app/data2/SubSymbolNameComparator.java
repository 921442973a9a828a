package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;

public class SubSymbolNameComparator implements Comparator<DataItemDetail> {
    public final DataManager owner;

    public SubSymbolNameComparator(DataManager owner) {
        this.owner = owner;
    }

    /**
     * Passes str1 to sortPro before str2, so names sort in ascending order. A null item compares
     * equal to everything.
     */
    public int compare(DataItemDetail str1, DataItemDetail str2) {
        if ((str1 == null) || (str2 == null)) {
            return 0;
        }
        return StringUtils.sortPro(str1.getString("SubSymbolName"), str2.getString("SubSymbolName"));
    }
}
