package app.util2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import www.com.library.app.Logger;

/**
 * Decodes percent-encoded (application/x-www-form-urlencoded) text as UTF-8.
 */
public class UrlDecoder {

    /**
     * Returns the decoded text; text that cannot be decoded (e.g. a broken "%" escape) is returned
     * unchanged.
     */
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger.e("UrlDecoder", e);
            return text;
        }
    }
}
