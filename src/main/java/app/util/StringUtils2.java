/*
 * Static string helpers for list conversion, digit and phone checks, lenient number parsing,
 * padding, masking, a custom ordering and keyword highlighting. No helper keeps state or depends
 * on another, apart from isNumericOfLength using isDigits and compareStrings using compareChars.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class StringUtils2 {
    public static final String PLACEHOLDER = "---";

    /**
     * 功能：判断一个字符串是否包含在集合中
     */
    public static boolean containsItem(String value, ArrayList<String> items) {
        // A null or empty list gives false without calling contains.
        if (items != null && items.size() != 0) {
            return items.contains(value);
        } else {
            return false;
        }
    }

    /**
     * 将字符串数组转换为ArrayList列表（过滤空值）
     * @param values    需要转换的字符串数组
     * @return          ArrayList列表
     */
    public static ArrayList<String> toNonEmptyList(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        if (values != null && values.length > 0) {
            for (String value : values) {
                // Drops null and empty entries but keeps whitespace-only strings.
                if (value != null && !"".equals(value)) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    /**
     * 功能：判断字符串值是否是纯数字
     */
    public static boolean isDigits(String value) {
        // The * pattern alone would accept an empty string, so empty input is rejected first; 007
        // passes, while -1 and 1.5 do not.
        return !(value == null || value.isEmpty()) && value.matches("[0-9]*");
    }

    /**
     * 功能：验证电话号码是否有效
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // Accepts exactly eleven digits, or 86 followed by zero to three hyphens and then
            // eleven digits; spaces or a leading + fail.
            return phoneNumber.matches("(^[0-9]{11})$|(^86(-){0,3}[0-9]{11})$");
        }
    }

    /**
     * 功能：使用安全的方式将字符串转换为数字
     */
    public static double parseDoubleSafe(String value) {
        // Commas are removed first, so 1,234.5 parses as 1234.5; null, empty and unparsable input
        // all give 0.
        String v = value == null ? null : value.replace(",", "");
        double d = 0.00;
        try {
            if (v != null && v.compareTo("") != 0) {
                d = Double.parseDouble(v);
            }
        } catch (Exception e) {
            d = 0.00;
        }
        return d;
    }

    public static List<String> toList(String[] values) {
        // Unlike toNonEmptyList, null and empty entries are kept.
        List<String> list = new ArrayList<>();
        if (values != null && values.length > 0) {
            for (String str : values) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 功能：添加图片后缀
     */
    public static String appendImageSuffix(String value) {
        return value + "_image";
    }

    /**
     * 功能：判断字符串是否是指定长度的数字
     */
    public static boolean isNumericOfLength(String value, int len) {
        return isDigits(value) && value.length() == len;
    }

    /**
     * 功能：将整数转换为两位数字
     */
    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero: 7 becomes 07, 12 stays 12 and -3 stays -3.
        if (value >= 0 && value <= 9) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * 功能：判断字符串是否是null或者空字符串
     */
    public static boolean isBlank(Object str) {
        // Any object is accepted; a non-null value is judged by its trimmed toString, so two
        // spaces count as blank.
        if (str == null || str.equals("")) {
            return true;
        } else {
            return str.toString().trim().equals("");
        }
    }

    /**
     * 功能：比较两个字符串大小
     */
    public static int compareStrings(String str1, String str2) {
        char[] c1 = str1.toCharArray();
        char[] c2 = str2.toCharArray();
        // Characters are compared up to the shorter length, and compareChars is positive when the
        // first string's character is smaller, so abc against abd gives 1. When one string is a
        // prefix of the other, the shorter gives the positive result: ab against abc gives 1. A
        // null argument throws.
        int min = (c1.length < c2.length ? c1.length : c2.length);
        for (int i = 0; i < min; i++) {
            int temp = compareChars(c1[i], c2[i]);
            if (temp != 0) {
                return compareChars(c1[i], c2[i]);
            }
        }
        return Integer.compare(c2.length, c1.length);
    }

    /**
     * 功能：比较两个字符
     */
    public static int compareChars(char a, char b) {
        return (b > a ? 1 : (b == a ? 0 : -1));
    }

    /**
     * 功能：格式化手机号码
     */
    public static String maskPhone(String phone) {
        // Keeps characters 0 to 2 and from index 7 on, replacing indexes 3 to 6 with four stars.
        // An 11-character input keeps its length; input shorter than 7 characters throws.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 功能：设置搜索关键词颜色高亮显示
     */
    public static SpannableString highlightKeyword(String content, String keyword, int highlightColor) {
        SpannableString spannable = new SpannableString(content);
        if (!TextUtils.isEmpty(keyword)) {
            int len = keyword.length();
            int index = 0;
            // Each match is coloured and the search resumes after it, so matches never overlap:
            // keyword aa in aaa colours only the first two characters. An empty keyword leaves the
            // text plain.
            while ((index = content.indexOf(keyword, index)) != -1) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), index, index + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                index = index + len;
            }
        }
        return spannable;
    }
}
