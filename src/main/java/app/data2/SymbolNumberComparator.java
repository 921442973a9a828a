/*
 * Sorts items in ascending order of the integer formed by all digits in SymbolNameGB, with names
 * that contain no digits counting as 0.
 */
package app.data2;

import java.util.Comparator;

import www.com.library.model.DataItemDetail;

public class SymbolNumberComparator implements Comparator<DataItemDetail> {

    @Override
    public int compare(DataItemDetail o1, DataItemDetail o2) {
        String name1 = o1.getString("SymbolNameGB");
        String name2 = o2.getString("SymbolNameGB");

        int num1 = parseNumber(name1);
        int num2 = parseNumber(name2);

        // 按数字大小升序排序
        return num1 - num2;
    }

    // 提取字符串中的数字
    public int parseNumber(String str) {
        // Example: "A12B3" keeps "123" and parses to 123. A digit string too long for an int makes
        // parseInt throw.
        String numberStr = str.replaceAll("\\D", ""); // 去掉所有非数字字符
        return numberStr.isEmpty() ? 0 : Integer.parseInt(numberStr); // 如果没有数字返回0
    }
}
