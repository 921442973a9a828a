package www.com.library.util;

import android.util.Base64;

/**
 * Base64 text to bytes and back, through android.util.Base64.
 */
public class Base64Utils {

    /** The bytes as Base64 text on one line; null for null. */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text (line breaks and spaces are skipped); null for null. */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
