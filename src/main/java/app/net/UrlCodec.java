/*
 * Percent-decodes and encodes strings as UTF-8 using java.net's URLDecoder and URLEncoder, so a
 * space encodes as "+". Null, empty input or any exception from the codec returns "".
 */
package app.net;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {

    public static String decode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            return URLDecoder.decode(source, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
