/*
 * Stateless string helpers: array-to-list conversion, comma-tolerant number parsing, digit and
 * phone-number checks, a char-wise comparison with reversed sign, two-digit padding and a blank
 * test. Null or empty input is handled as its own case in most methods. compareStrings requires
 * both arguments to be non-null.
 */
package app.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils2 {
    public static final String DASH_PLACEHOLDER = "---";

    public static ArrayList<String> toArrayList(String[] stringArray) {
        ArrayList<String> allValues = new ArrayList<>();
        if (stringArray != null && stringArray.length > 0) {
            for (String i : stringArray) {
                // Null and empty entries are dropped, so {"a", null, "", "b"} yields [a, b].
                // toList below keeps every entry, nulls included.
                if (null != i && !"".equals(i)) {
                    allValues.add(i);
                }
            }
        }
        return allValues;
    }

    public static List<String> toList(String[] stringArray) {
        List<String> allValues = new ArrayList<>();
        if (stringArray != null && stringArray.length > 0) {
            for (String i : stringArray) {
                allValues.add(i);
            }
        }
        return allValues;
    }

    public static boolean containsItem(String s, ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        return arrayList.contains(s);
    }

    public static double parseDouble(String s) {
        double ans = 0;
        // Commas are stripped first so grouped numbers parse, e.g. "1,234.5" becomes 1234.5. Null,
        // empty or unparsable input yields 0.
        s = null == s ? null : s.replace(",", "");
        if (null != s && 0 != s.compareTo("")) {
            try {
                ans = Double.parseDouble(s);
            } catch (Exception e) {
                ans = 0;
            }
        }
        return ans;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Accepts exactly 11 digits, or "86" followed by zero to three hyphens and then 11 digits.
        // Any other length or character fails.
        return phoneNumber.matches("(^[0-9]{11})$|(^86(-){0,3}[0-9]{11})$");
    }

    public static boolean isDigitsOnly(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        // "[0-9]*" would also match the empty string, which is why empty input is rejected above.
        return str.matches("[0-9]*");
    }

    public static boolean isDigitsOfLength(String str, int length) {
        return isDigitsOnly(str) && str.length() == length;
    }

    // Result of the first differing char pair; else the lengths, compared with the same reversed
    // sign.
    public static int compareStrings(String str1, String str2) {
        char[] chars1 = str1.toCharArray();
        char[] chars2 = str2.toCharArray();
        int len = chars1.length < chars2.length ? chars1.length : chars2.length;
        for (int i = 0; i < len; i++) {
            if (compareChars(chars1[i], chars2[i]) != 0) {
                return compareChars(chars1[i], chars2[i]);
            }
        }
        // When one string is a prefix of the other, the shorter ranks higher. compareStrings("ab",
        // "abc") returns Integer.compare(3, 2) = 1, the same sign compareChars gives when str2's
        // char is larger, so the result is the negation of natural order.
        return Integer.compare(chars2.length, chars1.length);
    }

    public static int compareChars(char c1, char c2) {
        if (c2 > c1) {
            return 1;
        } else if (c2 == c1) {
            return 0;
        } else {
            return -1;
        }
    }

    public static String padZero(int number) {
        // Only 0 to 9 gain a leading zero: 7 gives "07", 12 gives "12" and -3 gives "-3".
        if (number < 0 || number > 9) {
            return String.valueOf(number);
        } else {
            return "0" + number;
        }
    }

    public static boolean isBlank(Object obj) {
        // A String "" returns at once. Any other object is blank when its toString trims to empty,
        // e.g. "   ".
        if (obj == null || (obj.equals(""))) {
            return true;
        } else if (obj.toString().trim().equals("")) {
            return true;
        }
        return false;
    }
}
