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
     * Passes str2 to sortPro before str1, the reverse of SubSymbolNameComparator. A null item
     * compares equal to everything.
     */
    public int compare(DataItemDetail str1, DataItemDetail str2) {
        if ((str1 == null) || (str2 == null)) {
            return 0;
        }
        return StringUtils.sortPro(str2.getString("SubSymbolName"), str1.getString("SubSymbolName"));
    }
}
