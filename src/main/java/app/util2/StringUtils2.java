package app.util2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

/**
 * 字符串相关的操作类，StringUtils
 */
@SuppressWarnings("unused")
public class StringUtils2
{

    public static final String DASH_PLACEHOLDER = "---";

    /**
     * Checks if an ArrayList contains S or not.
     *
     * @param s a string object
     * @param list an ArrayList type variable containing a list of String type objects
     * @return true if list contains s, otherwise false
     */
    public static boolean listContains(final String s, @Nullable final ArrayList<String> list)
    {
        // A null or empty list gives false without calling contains; a null s matches a null
        // element.
        return list != null && list.size() != 0 && list.contains(s);
    }

    /**
     * Creates a new ArrayList and copies all non-empty elements from the provided array into this
     * new ArrayList.
     *
     * @return a new ArrayList with all the non-empty elements of a string array
     */
    @NonNull
    public static ArrayList<String> toNonEmptyList(@Nullable final String[] strings)
    {
        final ArrayList<String> strList = new ArrayList<>();
        if (strings != null && strings.length > 0)
        {
            for (final String string : strings)
            {
                // Drops null and zero-length entries only; whitespace-only strings are kept.
                if (string != null && !"".equals(string))
                {
                    strList.add(string);
                }
            }
        }

        return strList;
    }

    /**
     * Tests if the specified String S is of numeric type or not.
     *
     * @param s string to be checked
     * @return {@code true} if the string is of numeric type, otherwise {@code false}.
     */
    public static boolean isNumeric(final String s)
    {
        boolean valid = false;

        try
        {
            // Double.valueOf trims whitespace and accepts forms such as "NaN", "Infinity", "1e3"
            // and "2d", so those count as numeric; null throws and gives false.
            Double.valueOf(s);
            valid = true;
        }
        catch (final Exception e)
        {
            // not a number (or null)
        }

        return valid;
    }

    public static boolean isDigitsOnly(@Nullable final String s)
    {
        // Empty is rejected here because "[0-9]*" would match the empty string; only ASCII 0-9
        // pass.
        if (s == null || s.isEmpty())
        {
            return false;
        }
        return s.matches("[0-9]*");
    }

    public static boolean isNumericOfLength(@NonNull final String s, final int len)
    {
        // isDigitsOnly runs first, so a null s returns false before length() is called.
        return isDigitsOnly(s) && s.length() == len;
    }

    /* Validate email address with a simple pattern:
    word characters, optionally joined by single dashes or dots, then "@",
    then a domain of letters/digits joined by dots or dashes, ending in a dot and a suffix.
     */
    public static boolean isValidEmail(@NonNull final String email)
    {
        String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    // The matcher is built but never applied; this always reports no special characters.
    public static boolean hasSpecialChars(@NonNull final String s)
    {
        final String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？《》]";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(s);
        return false;
    }

    // mask email [abc **** @domain]
    @NonNull
    public static String maskEmail(@NonNull final String email)
    {
        int index = email.lastIndexOf("@");
        if (isValidEmail(email) && index > -1 && (email.length() > 8))
        {
            return email.substring(0, index < 3 ? index - 1 : 3) + " **** " + email.substring(index);
        }
        return email;
    }

    /**
     * Return the first three and last four characters with " **** " between them when the string
     * is longer than 8 characters, else return the original string
     *
     * @param s String to disguise
     * @return Disguised String
     */
    @NonNull
    public static String maskMiddleDigits(@NonNull final String s)
    {
        if (s.length() > 8)
        {
            // Length above 8 keeps the prefix and suffix from overlapping: "123456789" gives "123
            // **** 6789".
            return s.substring(0, 3) + " **** " + s.substring(s.length() - 4);
        }

        return s;
    }

    @NonNull
    public static String maskCardNumber(@NonNull final String s)
    {
        if (s.length() > 4)
        {
            // Always shows three masked groups whatever the length: "123456" gives "**** **** ****
            // 3456". Four characters or fewer pass through unmasked.
            return "**** **** **** " + s.substring(s.length() - 4);
        }

        return s;
    }

    @Nullable
    public static String orDashIfEmpty(@Nullable final String s)
    {
        // Whitespace-only strings are returned as they are, not replaced by the placeholder.
        if (s == null || "".equals(s))
        {
            return DASH_PLACEHOLDER;
        }

        return s;
    }

    @NonNull
    public static String formatLastFourDigits(@NonNull final String s)
    {
        final StringBuilder sb = new StringBuilder();
        int len = s.length();

        // "123456" gives "(3456)"; up to four characters are wrapped whole, and "" gives "()".
        if (len > 4)
        {
            sb.append("(").append(s.substring(len - 4)).append(")");
        }
        else
        {
            sb.append("(").append(s).append(")");
        }

        return sb.toString();
    }

    /**
     * Validate the input password: 6 to 18 letters or digits.
     *
     * @param password a String password
     * @return true if password is valid, otherwise false
     */
    public static boolean isValidPassword(final String password)
    {
        // matches() needs the whole input to fit, so any other character, or a length outside
        // 6-18, fails.
        final String regex = "[0-9a-zA-Z]{6,18}";

        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    /**
     * Disguise the digits of the string
     * <p/>
     * pinNumber length: digits kept at start / end
     * 0-1: whole value becomes *
     * 2: 0 / 1
     * 3-6: 1 / 1
     * 7: 1 / 2
     * 8: 2 / 2
     * 9: 2 / 3
     * 10: 3 / 3
     * 11 and more: 3 / 4
     *
     * @param pinNumber Input pinNumber
     * @return The disguise pinNumber
     */
    public static String maskDigits(String pinNumber)
    {
        if (pinNumber == null)
        {
            pinNumber = "";
        }

        String pin = "";

        int pinLength = pinNumber.length();

        // Null was turned into "" above, so empty and one-character input both become a single
        // "*".
        if (pinLength <= 1)
        {
            pin = "*";
        }
        else if (pinLength == 2)
        {
            // Lookarounds only test neighbours, so every digit with enough digits on both sides is
            // starred: "12" gives "*2". Non-digit characters are never starred and block matches
            // across them.
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{0})\\d(?=\\d{1})");
        }
        else if (pinLength >= 3 && pinLength <= 6)
        {
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{1})\\d(?=\\d{1})");
        }
        else if (pinLength == 7)
        {
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{1})\\d(?=\\d{2})");
        }
        else if (pinLength == 8)
        {
            // "12345678" gives "12****78".
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{2})\\d(?=\\d{2})");
        }
        else if (pinLength == 9)
        {
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{2})\\d(?=\\d{3})");
        }
        else if (pinLength == 10)
        {
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{3})\\d(?=\\d{3})");
        }
        else if (pinLength >= 11)
        {
            // "12345678901" gives "123****8901"; longer input keeps the same 3 / 4 edges.
            pin = replaceRegexWithStars(pinNumber, "(?<=\\d{3})\\d(?=\\d{4})");
        }

        return pin;
    }

    /**
     * Replace regex with *
     *
     * @param value Input value
     * @param regex replaceAll regex
     * @return The disguise value
     */
    public static String replaceRegexWithStars(final String value, final String regex)
    {
        // regex is a java.util.regex pattern, so metacharacters meant literally must be escaped by
        // the caller.
        return value.replaceAll(regex, "*");
    }

    /**
     * 全角字符转换为半角字符
     *
     * @param QJStr 要转换的字符串, 全角字符
     * @return 半角字符
     */
    public static String toHalfWidth(@NonNull final String QJStr)
    {
        final char[] chars = QJStr.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // U+3000 becomes an ASCII space; U+FF01-U+FF5E shift down by 0xFEE0 to U+0021-U+007E,
            // e.g. '０' (U+FF10) becomes '0'. Other characters are unchanged.
            if (chars[i] == 0x3000)
            {
                chars[i] = ' ';
            }
            else if (chars[i] > 0xFF00 && chars[i] < 0xFF5F)
            {
                chars[i] -= 0xfee0;
            }
        }
        return new String(chars);
    }


    /**
     * Take the host (and port) of the URL and mask it.
     *
     * @param hostName URL whose host is to be masked
     * @return An empty string if the URL is malformed or has no host. Otherwise the host with the
     * three characters before the last dot replaced by stars
     */
    public static String maskHostName(@NonNull final String hostName)
    {
        String value = "";
        try
        {
            URL url = new URL(hostName);
            value = url.getHost();
            int port = url.getPort();
            // getPort() returns -1 when the URL names no port, so a default port is never
            // appended.
            if (port != -1)
            {
                value += ":" + port;
            }
            Logger.e("失败域名11：" + value);

            if (!TextUtils.isEmpty(value))
            {
                // A host without a dot, such as "localhost", is returned unmasked.
                if (value.contains("."))
                {
                    int start = value.lastIndexOf(".");
                    int end = value.length();

                    value = value.substring(0, Math.max(0, start - 3)) + "******" + value.substring(start, end);
                }
                Logger.e("失败域名2222：" + value);
            }
        }
        catch (MalformedURLException e)
        {
            // A malformed URL leaves value as "".
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Creates a new ArrayList and copies all elements from the provided array into this
     * new ArrayList.
     *
     * @return a list of Strings copied from the provided String array
     */
    @NonNull
    public static List<String> toStringList(@Nullable final String[] strings)
    {
        final List<String> strList = new ArrayList<>();
        if (strings != null && strings.length > 0)
        {
            for (final String string : strings)
            {
                // Unlike toNonEmptyList, null and empty entries are copied too.
                strList.add(string);
            }
        }

        return strList;
    }

    /**
     * Format the price with the product precision.
     *
     * @param value Input price
     * @return formatted price, or "0.00" if the value is empty or "0"
     */
    public static String formatPrice(@Nullable final String value, @NonNull final ProductPrecision precision)
    {
        // Only the exact text "0" short-circuits; "0.0" still goes to precision.format.
        // Non-numeric text makes Double.valueOf throw NumberFormatException.
        if (value == null || "".equals(value) || "0".equals(value))
        {
            return "0.00";
        }
        return precision.format(Double.valueOf(value));
    }

    /**
     * Format the price with the product precision.
     *
     * @param value Input price
     * @return formatted price, or "---" if the value is empty or "0"
     */
    public static String formatPriceOrDash(@Nullable final String value, @NonNull final ProductPrecision precision)
    {
        // Same checks as formatPrice, with the dash placeholder in place of "0.00".
        if (value == null || "".equals(value) || "0".equals(value))
        {
            return DASH_PLACEHOLDER;
        }
        return precision.format(Double.valueOf(value));
    }

    public static String formatAmount(double value, @NonNull ProductPrecision precision)
    {
        // A value DoubleConverter.isZero accepts skips the precision and always shows "0.00".
        if (DoubleConverter.isZero(value))
        {
            return "0.00";
        }
        return precision.format(value);
    }

    public static String prefixPlusIfOne(String value, int occurrence)
    {
        // Only exactly 1 adds the sign; 0, 2 or negatives leave value unchanged.
        if (occurrence == 1)
        {
            return "+" + value;
        }
        return value;
    }

    public static String maskMiddleChars(String value)
    {
        StringBuilder str = new StringBuilder();

        int len = value.length();

        // Only strings over 12 characters are masked, keeping the first four and last two: 13
        // characters give 4 + 7 stars + 2.
        if (len > 12)
        {
            for (int i = 0; i < len; i++)
            {
                char c = value.charAt(i);
                if (i < 4 || i >= len - 2)
                {
                    str.append(c);
                }
                else
                {
                    str.append('*');
                }
            }
            value = str.toString();
        }

        return value;
    }

    /**
     * Converts an integer to a String, with a leading zero for values 0-9.
     *
     * @param value the number to convert (not validated)
     * @return the number as a String, with one leading zero if between 0 and 9
     */
    @NonNull
    public static String padTwoDigits(final int value)
    {
        // Negatives are not padded: 7 gives "07", -5 gives "-5", 12 gives "12".
        if ((value >= 0) && (value <= 9))
        {
            return "0" + value;
        }

        return String.valueOf(value);
    }

    /**
     * Check the object if it is null or blank string.
     *
     * @param value Any object
     * @return True if it is null or an empty string, otherwise false
     */
    public static boolean isBlank(@Nullable final Object value)
    {
        if (value == null || value.equals(""))
        {
            return true;
        }

        // Non-string objects are judged by toString(); whitespace-only text counts as blank.
        String s = value.toString().trim();

        return s.equals("");
    }


    /**
     * Check the string has maximum decimal places based on the given integer.
     *
     * @param s String to be checked
     * @param decimal Maximum number of decimal places
     * @return true if the string has maximum decimal places, else return false.
     */
    public static boolean hasMaxDecimalPlaces(@NonNull final String s, int decimal)
    {
        // Counts characters after the first dot: "1.234" with decimal 2 gives 5 - 2 = 3 > 2, so
        // false. "12." has 0, and text with no dot always passes.
        if (s.indexOf(".") < 0 || s.length() <= 0)
        {
            return true;
        }
        else if (s.length() - (s.indexOf(".") + 1) <= decimal)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static String passThrough(String value)
    {

        return value;
    }
}
