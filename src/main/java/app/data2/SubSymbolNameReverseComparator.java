package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;

public class SubSymbolNameReverseComparator implements Comparator<DataItemDetail> {
    public final DataManager owner;

    public SubSymbolNameReverseComparator(DataManager owner) {
        this.owner = owner;
    }

    /**
     * Passes item2 to sortPro before item1, the reverse of SubSymbolNameComparator. A null item
     * compares equal to everything.
     */
    public int compare(DataItemDetail item1, DataItemDetail item2) {
        if ((item1 == null) || (item2 == null)) {
            return 0;
        }
        return StringUtils.sortPro(item2.getString("SubSymbolName"), item1.getString("SubSymbolName"));
    }
}
