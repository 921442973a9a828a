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
     * Passes item1 to sortPro before item2, so names sort in ascending order. A null item compares
     * equal to everything.
     */
    public int compare(DataItemDetail item1, DataItemDetail item2) {
        if ((item1 == null) || (item2 == null)) {
            return 0;
        }
        return StringUtils.sortPro(item1.getString("SubSymbolName"), item2.getString("SubSymbolName"));
    }
}
