/*
 * Sorts by SubSymbolName ignoring case, then breaks ties case-sensitively by UTF-16 code units.
 * For example, "ABC" sorts before "abc" because 'A' (65) is less than 'a' (97). Every comparison
 * writes a log line.
 */
package app.data2;

import java.util.Comparator;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class SubSymbolNameCaseComparator implements Comparator<DataItemDetail> {


    @Override
    public int compare(DataItemDetail item1, DataItemDetail item2) {
        Logger.i("str1.getString(GTSConst.JSON_KEY_SYMBOLNAMEGB)=" + item1.getString("SubSymbolName"));
        int result = String.CASE_INSENSITIVE_ORDER.compare(item1.getString("SubSymbolName"), item2.getString("SubSymbolName"));
        if (result == 0) {
            // If they are equal ignoring case, compare case-sensitively to differentiate lowercase and uppercase
            return item1.getString("SubSymbolName").compareTo(item2.getString("SubSymbolName"));
        }
        return result;
    }


}
