package app.data2;

import java.util.Comparator;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class SubSymbolNameCaseComparator implements Comparator<DataItemDetail> {


    @Override
    public int compare(DataItemDetail str1, DataItemDetail str2) {
        Logger.i("str1.getString(GTSConst.JSON_KEY_SYMBOLNAMEGB)=" + str1.getString("SubSymbolName"));
        // The tie-break uses char values, so "ABC" sorts before "abc".
        int result = String.CASE_INSENSITIVE_ORDER.compare(str1.getString("SubSymbolName"), str2.getString("SubSymbolName"));
        if (result == 0) {
            // If they are equal ignoring case, compare case-sensitively to differentiate lowercase and uppercase
            return str1.getString("SubSymbolName").compareTo(str2.getString("SubSymbolName"));
        }
        return result;
    }


}
