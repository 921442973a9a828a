package www.com.library.util;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * String checks and helpers used across the app.
 */
public class StringUtils {

    /** One or more decimal digits. */
    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    /** A decimal number with an optional sign and fraction, e.g. "12", "-0.5", "3.25". */
    private static final Pattern DECIMAL = Pattern.compile("[+-]?[0-9]+(\\.[0-9]+)?");

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when text is one or more digits only, e.g. "350"; false for null, "" or "3.5". */
    public static boolean isDigit(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }

    /** True when text is a decimal number such as "100", "-2" or "0.75". */
    public static boolean isDoubleOrFloat(String text) {
        return text != null && DECIMAL.matcher(text).matches();
    }

    /**
     * Orders two product names: case-insensitive alphabetical order, ties broken by the exact
     * text; empty names sort after all others. Returns a negative number when first comes first.
     */
    public static int sortPro(String first, String second) {
        boolean firstEmpty = isEmpty(first);
        boolean secondEmpty = isEmpty(second);
        if (firstEmpty || secondEmpty) {
            return firstEmpty == secondEmpty ? 0 : (firstEmpty ? 1 : -1);
        }
        int result = first.compareToIgnoreCase(second);
        return result != 0 ? result : first.compareTo(second);
    }

    /** The entries of strs that are neither null nor empty, in order; an empty list for null. */
    public static ArrayList<String> removeNullStrInStrArr(String[] strs) {
        ArrayList<String> list = new ArrayList<String>();
        if (strs == null) {
            return list;
        }
        for (String str : strs) {
            if (!isEmpty(str)) {
                list.add(str);
            }
        }
        return list;
    }
}
